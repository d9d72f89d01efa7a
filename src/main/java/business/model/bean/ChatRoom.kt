/*
 * Holds one chat room as decoded from serialized data, with SerialName mapping the snake_case keys
 * onto properties. copy gives an independent object for editing, but only Options is duplicated;
 * the other object fields are shared. toRoomSync turns the room into the local Room kept by
 * TargetManager. It looks the Room up by id, then either creates one or overwrites the stored one,
 * and writes the result back. mine reads AccountManager each time it is accessed.
 */
package business.model.bean

import business.account.model.singleton.AccountManager
import business.login.model.IntimacyDecoration
import business.model.singleton.TargetManager
import imlib.model.bean.putAll
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.extension.ICopyable
import platform.JavaSerializable

/**
 * IM/ZEGO 自定义的聊天室
 */
@Serializable
class ChatRoom : ICopyable<ChatRoom>, JavaSerializable {

    /** 房间id */
    var id = ""
    /** 名字 */
    var name = ""

    @SerialName("cover_url")
    var cover: String? = null
    var time: Time? = null

    var type = 0
    /** 话题 */
    var topic = 1
    /** 类型 */
    @SerialName("type_v2")
    var typeV2 = ""
    /** 二级话题 */
    var sub_topic = ""
    /** 项目内游戏id */
    var game_id = 0

    /** 房号 */
    @SerialName("no")
    var number = 0

    /**
     * Compared with STATUS_OPEN (1) and STATUS_CLOSE (2) below; toRoomSync stores it as a decimal
     * string, e.g. "1".
     */
    var status = 0

    /** 背景id */
    @SerialName("background_id")
    var backgroundId = ""
    @SerialName("background_url")
    var backgroundUrl = ""

    var notice: String? = null

    var welcome: String? = null

    /** 创建者的账号id */
    @SerialName("creator_id")
    var creatorId = ""

    var creator: AccountDetail? = null

    var heat = 0

    /** 在线人数 */
    @SerialName("online_num")
    var onlineNumber = 0

    var online_member_ids: List<String>? = null
    var onlineAccounts: List<Account?>? = null

    /**
     * Non-null and built fresh for each room, so callers can read its switches without a null
     * check.
     */
    var options = Options()

    var isTop = false

    /** 项目内游戏模式id */
    var game_info: String? = null

    /**
     * Stays -1 when the key is missing from the input, because kotlinx.serialization keeps default
     * values for absent keys.
     */
    @SerialName("follow_type")
    var followType = -1

    /** 创建者的姓名卡编码 */
    var name_card_code = ""
    /** 匹配到的姓名卡 */
    var nameCardProduct: IntimacyDecoration? = null

    /**
     * Not stored; re-evaluated on every read, so the result follows the currently logged-in
     * account.
     */
    val mine: Boolean
        get() = creatorId == AccountManager.accountId

    /**
     * Time, creator, both lists and nameCardProduct are copied by reference, so changing them
     * through one object shows in the other; plain values are copied.
     */
    override fun copy(): ChatRoom {
        val newRoom = ChatRoom()
        newRoom.id = id
        newRoom.name = name
        newRoom.cover = cover
        newRoom.time = time
        newRoom.type = type
        newRoom.topic = topic
        newRoom.typeV2 = typeV2
        newRoom.sub_topic = sub_topic
        newRoom.game_id = game_id
        newRoom.number = number
        newRoom.status = status
        newRoom.backgroundId = backgroundId
        newRoom.backgroundUrl = backgroundUrl
        newRoom.notice = notice
        newRoom.welcome = welcome
        newRoom.creatorId = creatorId
        newRoom.creator = creator
        newRoom.onlineNumber = onlineNumber
        newRoom.online_member_ids = online_member_ids
        newRoom.onlineAccounts = onlineAccounts
        newRoom.heat = heat
        // Duplicated, so changing a switch such as disableChat on the copy leaves the original's
        // switches as they were.
        newRoom.options = options.copy()
        newRoom.isTop = isTop
        newRoom.game_info = game_info
        newRoom.followType = followType
        newRoom.name_card_code = name_card_code
        newRoom.nameCardProduct = nameCardProduct
        return newRoom
    }

    companion object {
        const val STATUS_OPEN = 1
        const val STATUS_CLOSE = 2
    }

    /** 选项 */
    @Serializable
    class Options : JavaSerializable {

        @SerialName("disable_chat")
        var disableChat = false //是否全员禁言
        @SerialName("enable_owner_intimate_seat")
        var enableOwnerIntimateSeat = false //房主亲密位开关
        @SerialName("enable_normal_intimate_seat")
        var enableNormalIntimateSeat = false //普通人亲密位开关

        @SerialName("up_seat_mode")
        var takeSeatMode = 0  // 上麦权限

        fun copy(): Options {
            return Options().also {
                it.disableChat = disableChat
                it.enableOwnerIntimateSeat = enableOwnerIntimateSeat
                it.enableNormalIntimateSeat = enableNormalIntimateSeat
                it.takeSeatMode = takeSeatMode
            }
        }
    }

    /**
     * 将当前房间信息同步到本地Room（IM Room），本地不存在时新建
     */
    fun toRoomSync(overrideLocal: Boolean = true) : Room {
        // Returns null when no local Room with this id exists; that selects the creation branch.
        val room = TargetManager.getRoomSync(id)
        if (room == null) {
            // The extra map holds only strings: numbers go through toString, and a null notice is
            // stored as "".
            val newRoom = Room.create(id, name, cover, type, mapOf(
                "topic" to topic.toString(),
                "status" to status.toString(),
                "backgroundId" to backgroundId,
                "backgroundUrl" to backgroundUrl,
                "notice" to (notice ?: ""),
                "creatorId" to creatorId,
                "onlineNumber" to onlineNumber.toString()
            ))
            TargetManager.updateRoom(newRoom)
            return newRoom
        } else {
            // With overrideLocal false the stored Room is returned as found, and updateRoom is not
            // called.
            if (overrideLocal) {
                room.id = id
                room.name = name
                room.avatar = cover
                room.type = type
                // Writes the same seven keys as the creation branch, so both paths leave the Room
                // with the same extra entries.
                room.putAll(
                    "topic" to topic.toString(),
                    "status" to status.toString(),
                    "backgroundId" to backgroundId,
                    "backgroundUrl" to backgroundUrl,
                    "notice" to (notice ?: ""),
                    "creatorId" to creatorId,
                    "onlineNumber" to onlineNumber.toString()
                )
                // Called after all the fields are set, so the Room is stored in its fully updated
                // state.
                TargetManager.updateRoom(room)
            }
            return room
        }
    }
}
