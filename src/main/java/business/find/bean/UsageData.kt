/*
 * Holds one account's serializable usage record. The day-scoped getters return their stored value
 * only while time.updatedAt falls on the same day as the current clock; on any other day they
 * return a reset value instead. The three serial-named counters are returned as stored.
 */
package business.find.bean

import business.home.isSameDay
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.extension.orZero
import platform.util.currentTimeMillis

@Serializable
class UsageData {
    var id: String = ""
    var time: Time? = null
    var account_id: String = ""
    var screen_time: Long = 0L
        get() { // 手机屏幕使用时长，非当天则为 0
            // Only reads are gated here, so the setter still stores the value, and a record from
            // an earlier day reads 0.
            return if (isSameDay(
                    currentTimeMillis(),
                    time?.updatedAt.orZero()
                )
            ) field else 0L
        }

    var unlock_count: Int = 0
        get() { // 手机解锁次数
            return if (isSameDay(
                    currentTimeMillis(),
                    time?.updatedAt.orZero()
                )
            ) field else 0
        }

    var unlock_time: Long = 0L // 最后一次解锁的毫秒时间戳
        get() {
            // When the record is from an earlier day, this returns the current time rather than
            // zero, so two such reads can differ.
            return if (isSameDay(
                    currentTimeMillis(),
                    time?.updatedAt.orZero()
                )
            ) field else currentTimeMillis()
        }

    var app_time: Long = 0L // APP使用时长
        get() {
            return if (isSameDay(
                    currentTimeMillis(),
                    time?.updatedAt.orZero()
                )
            ) field else 0L
        }
    var app_logo: String = ""
        get() {
            return if (isSameDay(
                    currentTimeMillis(),
                    time?.updatedAt.orZero()
                )
            ) field else ""
        }

    @SerialName("open_damei_count")
    var openDameiCount: Int = 0

    @SerialName("open_damei_time")
    var openDameiTime: Long = 0L

    @SerialName("today_damei_time")
    var todayDameiTime: Long = 0L
}
