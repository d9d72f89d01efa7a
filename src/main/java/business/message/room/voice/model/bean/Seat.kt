/*
 * Holds one voice-room seat: its number, type, role and open/closed status, plus the occupying
 * account and its mic, charm, selection and emoji state. Number, type, role and status are plain
 * fields, while the rest are Compose state, so UI reading them recomposes when they change. The
 * companion's create fills every field from raw ints and the account. Those ints are not checked
 * against the constants.
 */
package business.message.room.voice.model.bean

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

/**
 * 麦位信息数据类
 */
@Serializable
class Seat : JavaSerializable {
    companion object {
        /**
         * 麦位不可用
         */
        const val SEAT_STATUS_CLOSE = 1

        /**
         * 麦位可用
         */
        const val SEAT_STATUS_OPEN = 0

        const val SEAT_TYPE_OWNER = 1  //房主
        const val SEAT_TYPE_GUEST = 0 //用户
        const val SEAT_TYPE_OWNER_INTIMATE = 2 //专属麦位

        //麦克风状态：开麦/关麦/静音
        /**开麦*/
        const val MIC_STATUS_OPEN = 1
        /**关麦*/
        const val MIC_STATUS_OFF = 0
        /**静音*/
        const val MIC_STATUS_MUTE = 2

        /**
         * charm and disabledMic default to 0 and false. Passing a null member makes the seat
         * empty, and memberId then reads null.
         */
        fun create(
            number: Int,
            type: Int,
            micStatus: Int,
            memberRole: Int,
            status: Int,
            member: Account?,
            charm: Int = 0,
            disabledMic : Boolean = false
        ): Seat {
            val seat = Seat()
            seat.number = number
            seat.member = member
            seat.type = type
            seat.micStatus = micStatus
            seat.memberRole = memberRole
            seat.status = status
            seat.member = member
            seat.charm = charm
            seat.disabledMic = disabledMic
            return seat
        }
    }

    // 麦位编号
    @SerialName( "no")
    var number: Int = 0

    // 麦位类型
    var type: Int = 0//0:普通麦，1:房主

    /**
     * Read from the JSON key member_role. No constants for its values are given here.
     */
    @SerialName("member_role")
    var memberRole = 0

    var status = 0 // 状态：0可用，1不可用

    /**
     * Fields delegated to mutableStateOf have no backing field, so kotlinx serialization leaves
     * them out of encoded and decoded data.
     */
    var micStatus by mutableStateOf(0)
    /**
     * 是否禁麦
     * */
    var disabledMic by mutableStateOf(false)

    //魅力值
    var charm by mutableStateOf(0)

    // 麦位占用者
    var member by mutableStateOf<Account?>(null)

    //麦位成员 id
    val memberId: String?
        get() {
            // Derived on every read rather than stored, so it tracks whichever account currently
            // occupies the seat.
            return member?.id
        }

    var checked by mutableStateOf(false) // 是否选中
    var emojiCode by mutableStateOf("") //接收到表情包信息
    var emojiCodeResult by mutableStateOf(0)//接收到表情包信息结果
}
