package app.video.vk

import app.video.source.PageVideoSource

/**
 * VK video pages: the media link is read from the page.
 */
class VkSource : PageVideoSource()
