/*
 * Opens the room's send-gift dialog and connects its callbacks to the voice room model and the
 * combo model. It first decides the direct receiver and which occupied seats start checked, then
 * collects the sender's level and VIP fields as string extras. The dialog gets three callbacks.
 * The first runs after a finished send: it tracks the interaction, updates fans-club state, queues
 * an animation and deducts coins. The second drives the combo counters and lists, and the third
 * opens the recharge sheet.
 */
package business.message.room.voice

import androidx.lifecycle.viewModelScope

import business.account.model.singleton.AccountManager
import business.community.model.SendGiftResult
import business.gift.showRoomSendGiftDialog
import business.gift.widget.findUrl
import business.me.activeGrowthDisplayLevel
import business.message.room.voice.model.bean.FansClubMember
import business.model.bean.Account
import business.model.bean.ComboGift
import business.model.bean.ProductModel
import business.model.bean.Room
import business.vip.showRechargeCoinBottomDialog

import platform.util.getScreenSize

fun sendGiftDialogCoroutine(model: VoiceRoomIMPageModel, target: Account?, room: Room, initialIdx: Int, comboModel: ComboViewModel) {
    // A target who holds an owner or guest seat is reached through the checked seat list, so only
    // a target with no seat is passed as the direct receiver.
    val seatCheckFlag = (model.ownerSeats + model.guestSeats).filter { it.member != null }.firstOrNull { it.memberId == target?.id }
    val receiver = if (target != null && seatCheckFlag == null) target else null
    val scope = model.viewModelScope
    // Occupied seats are listed with owners first, then guests. With no target, only the first
    // seat is checked. With a target, only the seat whose member id matches is checked, so no seat
    // is checked when the target has no seat.
    val checkedCard = (model.ownerSeats + model.guestSeats).filter { it.member != null }.apply {
        forEachIndexed { index, seat ->
            if (target == null) {
                seat.checked = index == 0
            } else {
                seat.checked = seat.member?.id == target.id
            }
        }
    }
    val theme = room
    val sender = AccountManager.account
    // A missing level becomes the text "null" here, through toString or the string template.
    val senderExtra = mutableMapOf(
        "richLevel" to model.selfMemberInfo?.richInfo?.richLevel.toString(),
        "richSmallLevel" to model.selfMemberInfo?.richInfo?.richSmallLevel.toString(),
        "charmLevel" to model.selfMemberInfo?.charmInfo?.charmLevel.toString(),
        "charmSmallLevel" to model.selfMemberInfo?.charmInfo?.charmSmallLevel.toString(),
        "activeLevel" to "${model.selfMemberInfo?.activeGrowthDisplayLevel()}",
        "vipType" to AccountManager.profile.account?.vipType.toString(),
    )
    val roomType = listOf("语音房")
    // Runs once per finished send with the receiving account, which may be null.
    val taskFinishFunction = { account: Account?, gift: ProductModel, count: Int, result: SendGiftResult ->
        model.trackVoiceRoomPublicInteract("gift", account?.id, gift.name)
        if (gift.subType == 5) {
            model.isFollowed = true
            // Membership is recorded only once. The club count starts from 0 when it is absent,
            // and the new member entry uses an empty club id when there is no club info.
            if (!model.isJoinedFansClub) {
                model.isJoinedFansClub = true
                model.fansClubInfo?.memberCount = (model.fansClubInfo?.memberCount ?: 0) + 1
                model.selfFansClubMemberInfo = FansClubMember().apply {
                    clubId = model.fansClubInfo?.id ?: ""
                    memberId = AccountManager.accountId
                }
            }
        }
        // 播放礼物动效
        val animateUrl = findUrl(getScreenSize(), gift.giftExtra?.animation)
        if (!animateUrl.isNullOrEmpty()) {
            // A combo entry is queued only when an animation URL is found for the current screen
            // size.
            comboModel.animateGifts.add(ComboGift().apply {
                this.giftExtra = gift.giftExtra
                this.icon = gift.icon
                this.count = count
                this.sender = AccountManager.account.toMemberSync()
                this.receiverName = account?.name ?: ""
                this.isMyself = true
                this.price = gift.price
            })
        }
        model.coins -= gift.price * count
    }
    // A second of 0 finishes both combo lists. A second of 1 adds one entry per receiver at the
    // front of the combo list. Larger values advance progress on both lists.
    val comboFunction = { second: Int, countDown: Long, gift: ProductModel, comboReceivers: List<Account> ->
        comboModel.number = second
        comboModel.countDown = countDown
        when (second) {
            0 -> {
                comboModel.comboGifts.processFinish()
                comboModel.tagGifts.processFinish()
            }

            1 -> {
                // Entries are added only when the countdown equals 1800, so calls with other
                // countdown values for the same second add nothing.
                if (countDown == 1800L) {
                    comboReceivers.forEach { receiver ->
                        comboModel.comboGifts.add(0, ComboGift().apply {
                            this.giftExtra = ProductModel.GiftExtra().apply {
                                this.animation = gift.giftExtra?.animation ?: emptyMap()
                            }
                            this.icon = gift.icon
                            this.sender = AccountManager.account.toMemberSync()
                            this.receiverName = receiver?.name ?: ""
                            this.isMyself = true
                            this.price = gift.price
                        })
                    }
                }
            }

            else -> {
                if (countDown == 1800L) {
                    comboModel.comboGifts.processProgress(second)
                    comboModel.tagGifts.processProgress(second)
                }
            }
        }
    }
    val rechargeFunction = { second: Int ->
        showRechargeCoinBottomDialog(second, "送礼弹窗")
    }

    // Calls with a null gift are dropped before the local functions run, and finished sends with a
    // null result are dropped as well.
    showRoomSendGiftDialog(scope, receiver, checkedCard, theme, sender, null, 12, room.id, initialIdx, senderExtra, roomType, false,
        { account, gift, count, result -> if (gift != null && result != null) taskFinishFunction(account, gift, count, result) },
        { second, countDown, gift, receivers -> if (gift != null) comboFunction(second, countDown, gift, receivers) },
        rechargeFunction)
}
