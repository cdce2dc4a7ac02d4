package app.video.fansubs

import app.video.source.PageVideoSource

/**
 * Fansubs video pages: the media link is read from the page.
 */
class FansubsSource : PageVideoSource()
