package app.storage

import app.logging.LogTags

/**
 * Holds only a log tag; the prefix comes from LogTags.
 */
object StorageNotLowTracker {
    val TAG: String = LogTags.tagWithPrefix("StorageNotLowTracker")
}
