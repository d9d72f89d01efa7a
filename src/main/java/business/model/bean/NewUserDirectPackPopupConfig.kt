/*
 * Holds popup timing limits decoded by kotlinx.serialization from snake_case keys; any key missing
 * from the input keeps the default written here.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class NewUserDirectPackPopupConfig {
    /**
     * Defaults pair a 24-hour global window with a count of 2, and a 48-hour scene window with a
     * count of 1.
     */
    @SerialName("global_window_hours")
    val globalWindowHours: Int = 24

    @SerialName("global_max_count")
    val globalMaxCount: Int = 2

    @SerialName("scene_window_hours")
    val sceneWindowHours: Int = 48

    @SerialName("scene_max_count")
    val sceneMaxCount: Int = 1

    @SerialName("min_interval_minutes")
    val minIntervalMinutes: Int = 20

    /**
     * Outside code cannot assign these seconds fields, so they stay 0 unless the decoded input
     * supplies them.
     */
    @SerialName("global_window_seconds")
    var globalWindowSeconds: Int = 0
        private set

    @SerialName("scene_window_seconds")
    var sceneWindowSeconds: Int = 0
        private set

    @SerialName("min_interval_seconds")
    var minIntervalSeconds: Int = 0
        private set

    @SerialName("register_window_seconds")
    var registerWindowSeconds: Int = 0
        private set

    @SerialName("one_to_six_delay_seconds")
    var oneToSixDelaySeconds: Int = 0
        private set
}
