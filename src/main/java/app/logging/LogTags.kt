package app.logging

/**
 * Log tags of the storage trackers: "WM-" and the tag, cut to Android's 23-character limit.
 */
object LogTags {
    private const val PREFIX = "WM-"
    private const val MAX_TAG_LENGTH = 23

    fun tagWithPrefix(tag: String): String = PREFIX + tag.take(MAX_TAG_LENGTH - PREFIX.length)
}
