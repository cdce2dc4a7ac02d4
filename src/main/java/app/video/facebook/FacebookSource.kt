package app.video.facebook

import app.video.source.PageVideoSource

/**
 * Facebook video pages: the media link is read from the page.
 */
class FacebookSource : PageVideoSource()
