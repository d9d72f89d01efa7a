/*
 * Sends a magic castle gift request using the selected receiver, room, scene, position and times.
 * It then turns each returned gift into a tracking event, combo and animation queue entries, and a
 * local coin deduction, and posts all of them as one room message. sendingMagicCastleState is set
 * back to false on every path that returns.
 */
package business.message.room.voice

import androidx.compose.runtime.MutableState

import business.account.model.singleton.AccountManager
import business.community.model.SendGiftResult
import business.gift.handleRoomMessage
import business.gift.widget.findUrl
import business.model.api.sendMagicCastleGift
import business.model.bean.Account
import business.model.bean.ComboGift
import business.model.bean.ProductModel

import platform.util.getScreenSize
import platform.util.thinkingTrackDataParam

class MagicCastleSendGift(
    private val model: VoiceRoomIMPageModel,
    private val selectedAccountState: MutableState<Account?>,
    private val sceneIndexState: MutableState<Int>,
    private val indexState: MutableState<Int>,
    private val timesIndexState: MutableState<Int>,
    private val tabs: List<String>,
    private val comboModel: ComboViewModel,
    private val sendingMagicCastleState: MutableState<Boolean>,
) {
    suspend fun send() {
        // With no account selected the request still goes out, with an empty receiver id.
        val receiveId = selectedAccountState.value?.id.orEmpty()
        val roomId = model.chatRoom?.id.orEmpty()
        val level = sceneIndexState.value
        val position = indexState.value
        // Throws if timesIndexState is outside timesList, before the request is made and before
        // the sending flag is reset.
        val times = model.timesList[timesIndexState.value].toInt()
        val result = sendMagicCastleGift(receiveId, roomId, level, position, times)
        if (result == null) {
            sendingMagicCastleState.value = false
            return
        }

        // The request has already succeeded here, but without a chat room or a synced room nothing
        // is shown and no coins are deducted.
        val chatRoom = model.chatRoom ?: run { sendingMagicCastleState.value = false; return }
        val room = chatRoom.toRoomSync(false) ?: run { sendingMagicCastleState.value = false; return }
        val result2 = mutableListOf<Pair<SendGiftResult, ProductModel>>()
        // Gifts with a null gift are skipped completely.
        result.data?.gifts?.forEach { giftItem ->
            giftItem.gift?.let { gift ->
                thinkingTrackDataParam(
                    "voice_secret_reward_draw",
                    mapOf(
                        "pool_id" to sceneIndexState.value.toString(),
                        "pool_name" to tabs[sceneIndexState.value],
                        "gift_name" to gift.name.orEmpty()
                    )
                )
                // Prefer the received count, then the gift's own count, and fall back to one.
                val count = giftItem.receive_count.takeIf { it > 0 } ?: gift.count.takeIf { it > 0 } ?: 1
                val item = SendGiftResult()
                item.msgReply = giftItem.msg_reply
                // The chosen count is written back into the gift so that the product paired in
                // result2 carries it. For example, receive_count 0 and gift count 3 give 3.
                giftItem.gift!!.count = count
                result2.add(item to giftItem.gift!!)

                // A combo entry is always queued, marked finished, with an empty animation map if
                // the gift has none.
                comboModel.comboGifts.add(ComboGift().apply {
                    giftExtra = ProductModel.GiftExtra().apply { animation = gift.giftExtra?.animation ?: emptyMap() }
                    icon = gift.icon.orEmpty()
                    this.count = count
                    sender = AccountManager.account.toMemberSync()
                    receiverName = selectedAccountState.value?.name.orEmpty()
                    isMyself = true
                    finish = true
                    price = giftItem.gift?.price ?: 0
                })

                // An animation entry is queued only when an animation URL is found for the current
                // screen size.
                val sourceUrl = findUrl(getScreenSize(), giftItem.gift?.giftExtra?.animation)
                if (sourceUrl.isNullOrEmpty().not()) {
                    comboModel.animateGifts.add(ComboGift().apply {
                        giftExtra = giftItem.gift!!.giftExtra
                        icon = giftItem.gift!!.icon
                        this.count = count
                        sender = AccountManager.account.toMemberSync()
                        receiverName = selectedAccountState.value?.name.orEmpty()
                        isMyself = true
                        price = giftItem.gift?.price ?: 0
                    })
                }

                // Deducts price times count, so a price of 10 and a count of 3 remove 30 coins
                // from the local balance.
                model.coins -= (giftItem.gift!!.price * count)

            }
        }
        // Each product carries its own count. Missing level or VIP values become the string "null"
        // through toString.
        handleRoomMessage(
            pairs = result2,
            targetAccount = selectedAccountState.value,
            targetRoom = room,
            note = "",
            giftSourceType = 12,
            count = -1,
            msgExtras = mutableMapOf(
                "richLevel" to model.selfMemberInfo?.richInfo?.richLevel.toString(),
                "richSmallLevel" to model.selfMemberInfo?.richInfo?.richSmallLevel.toString(),
                "charmLevel" to model.selfMemberInfo?.charmInfo?.charmLevel.toString(),
                "charmSmallLevel" to model.selfMemberInfo?.charmInfo?.charmSmallLevel.toString(),
                "vipType" to AccountManager.profile.account?.vipType.toString()
            )
        )
        sendingMagicCastleState.value = false
    }
}
