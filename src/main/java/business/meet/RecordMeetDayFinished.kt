/*
 * Sends the meet_day_finished event only when the time stored under KV_USER_FIRST_FINISH_MEET is
 * not on the same day as now, as isSameDay judges, then overwrites the stored time.
 */
package business.meet

import platform.util.baseEventParams
import platform.util.currentTimeMillis
import platform.util.log
import platform.util.onEvent
import platform.util.readLong
import platform.util.timeInfo
import platform.util.writeLong

/**
 * 遇见 tab 当天首次刷完数据时上报事件，并记录上报时间
 */
fun recordMeetDayFinished() {
    // 与上次记录的时间不是同一天时才上报
    val lastTimeStamp = timeInfo(currentTimeMillis())
    val before = timeInfo(readLong("KV_USER_FIRST_FINISH_MEET"))
    when {
        !lastTimeStamp.isSameDay(before) -> {
            onEvent("meet_day_finished", "遇见tab刷完数据", baseEventParams())
            log("ViewOverPanel", "onEvent :: 遇见tab刷完数据")
            // Stores the current time, so any later call on the same day finds the same day and
            // skips the event.
            writeLong("KV_USER_FIRST_FINISH_MEET", currentTimeMillis())
        }
    }
}
