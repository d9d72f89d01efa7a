/*
 * Holds a room's fortune-bag progress decoded with kotlinx.serialization, mapping snake_case JSON
 * keys onto Kotlin properties. Every property has an initializer, so a payload missing any key
 * still decodes, with that default.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RoomFortuneProgress {
    /**
     * No SerialName here, so the JSON key is the property name itself, as with threshold,
     * description, rules, prizes and tasks.
     */
    var pool: Long = 0L

    var threshold: Long = 0L

    @SerialName("dropped_count")
    var droppedCount: Int = 0

    @SerialName("next_bag_index")
    var nextBagIndex: Int = 1

    @SerialName("day_finished")
    var dayFinished: Boolean = false

    @SerialName("claimable_bag_id")
    var claimableBagId: String = ""

    @SerialName("bag_status")
    var bagStatus: Int = 1

    @SerialName("stay_seconds")
    var staySeconds: Long = 0L

    @SerialName("draw_delay_sec")
    var drawDelaySec: Long = 0L

    @SerialName("draw_remain_sec")
    var drawRemainSec: Long = 0L

    @SerialName("drawing_bag_id")
    var drawingBagId: String = ""

    @SerialName("activity_open")
    var activityOpen: Boolean = false

    @SerialName("display_name")
    var displayName: String = ""

    @SerialName("activity_start_at")
    var activityStartAt: Long = 0L

    @SerialName("room_followed")
    var roomFollowed: Boolean = false

    @SerialName("participated")
    var participated: Boolean = false

    @SerialName("participant_count")
    var participantCount: Long = 0L

    @SerialName("sheet_bag_id")
    var sheetBagId: String = ""

    var description: String = ""

    @SerialName("participate_condition")
    var participateCondition: String = ""

    @SerialName("participate_conditions")
    var participateConditions: List<RoomFortuneParticipateCondition> = emptyList()

    @SerialName("jump_url")
    var jumpUrl: String = ""

    var rules: List<String> = emptyList()

    var prizes: List<RoomFortunePrizePreview> = emptyList()

    var tasks: List<RoomFortuneTaskItem> = emptyList()

    @SerialName("hongbao_rain_remain_sec")
    var hongbaoRainRemainSec: Long = 0L

    @SerialName("hongbao_rain_start_at")
    var hongbaoRainStartAt: Long = 0L
}
