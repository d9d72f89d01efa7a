/*
 * Runs after a successful take-seat call: it builds a Seat for the local account from the returned
 * seat item and gift value, replaces it in the model, stamps stage and mute times, and sends a
 * tracking event.
 */
package business.message.room.voice

import business.account.model.singleton.AccountManager
import business.message.room.voice.model.bean.EnterRoom
import business.message.room.voice.model.bean.Seat
import business.model.bean.ChatRoom
import platform.util.currentTimeMillis
import platform.util.thinkingTrackDataParam

/** 上麦成功后写入麦位并记录入麦时间 */
internal fun recordTakeSeat(
    item: EnterRoom.SeatItem,
    wrapper: EnterRoom.SeatWrapper,
    model: VoiceRoomIMPageModel,
    chatRoom: ChatRoom?
) {
    // With no logged-in account the whole block is skipped and the seat is created with a null
    // account.
    val account = AccountManager.account?.apply {
        applyLocalSeatDress(this)
        val serverSelf = model.selfMemberInfo
        // 本地账号缺失的展示信息用服务端返回的成员信息补齐
        if (serverSelf != null) {
            if (giftStarMonthIcons.isEmpty() && serverSelf.giftStarMonthIcons.isNotEmpty()) {
                giftStarMonthIcons = serverSelf.giftStarMonthIcons
            }
            if (bondPartners.isEmpty() && serverSelf.bondPartners.isNotEmpty()) {
                bondPartners = serverSelf.bondPartners
            }
            // Partner ids prefer the server's list; only if that is empty are they derived from
            // bondPartners, which may just have been copied from the server.
            if (bondPartnerIds.isEmpty() && serverSelf.bondPartnerIds.isNotEmpty()) {
                bondPartnerIds = serverSelf.bondPartnerIds
            } else if (bondPartnerIds.isEmpty() && bondPartners.isNotEmpty()) {
                bondPartnerIds = bondPartners.map { it.accountId }
            }
        }
        model.rememberGiftStarMonthIcon(id, giftStarMonthIcons)
    }
    val newSeat = Seat.create(
        item.no,
        item.type,
        item.mic_status,
        item.member_role,
        0,
        account,
        wrapper.gift_value
    )
    model.replaceSeat(newSeat)
    val now = currentTimeMillis()
    model.myEnterStageAt = now
    // Any mic_status other than 1 stamps myMicMutedAt with the same instant as myEnterStageAt.
    if (item.mic_status != 1) {
        model.myMicMutedAt = now
    }
    // 上麦埋点
    val joinStageSource = "click_seat"
    thinkingTrackDataParam(
        "voice_room_enter_stage",
        mapOf(
            "room_id" to chatRoom?.id,
            "stage_position" to item.no,
            "source" to joinStageSource
        )
    )
}
