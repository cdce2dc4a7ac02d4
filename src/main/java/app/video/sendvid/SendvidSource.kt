package app.video.sendvid

import app.video.source.PageVideoSource

/**
 * Sendvid video pages: the media link is read from the page.
 */
class SendvidSource : PageVideoSource()
