package app.storage

import androidx.work.Logger

/**
 * Holds only a log tag; the prefix comes from WorkManager's Logger.
 */
object StorageNotLowTracker {
    val TAG: String = Logger.tagWithPrefix("StorageNotLowTracker")
}
