package app.video.okru

import app.video.source.PageVideoSource

/**
 * ok.ru video pages: the media link is read from the page.
 */
class OkRuSource : PageVideoSource()
