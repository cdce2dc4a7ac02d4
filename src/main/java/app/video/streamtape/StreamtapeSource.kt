package app.video.streamtape

import app.video.source.PageVideoSource

/**
 * Streamtape video pages: the media link is read from the page.
 */
class StreamtapeSource : PageVideoSource()
