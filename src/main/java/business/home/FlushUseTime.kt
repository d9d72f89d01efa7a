/*
 * Uploads the accumulated online duration, unless no use time has been recorded.
 */
package business.home

import library.util.RecordTimeManager

fun flushUseTime() {
    if (RecordTimeManager.useTime == 0) return

    RecordTimeManager.flushOnlineDurationUpload()
}
