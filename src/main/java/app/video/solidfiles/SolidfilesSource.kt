package app.video.solidfiles

import app.video.source.PageVideoSource

/**
 * Solidfiles video pages: the media link is read from the page.
 */
class SolidfilesSource : PageVideoSource()
