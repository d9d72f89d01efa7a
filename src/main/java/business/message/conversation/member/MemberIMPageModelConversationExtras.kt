/*
 * Loads server relation data for a one-to-one member conversation and spreads it over the page
 * model and the local stores. The steps run in this order: request and decode, set the background,
 * fetch follow status, apply everything on the main thread, sync the bond, and optionally show the
 * chat-limit dialog. After that, the receive mode is stored and the local friendship table is
 * matched to the server's isFriend. A failed request is logged and toasted, and the steps continue
 * with null info, so only the writes that depend on info are skipped.
 */
package business.message.conversation.member

import business.home.isSameDay
import business.im.WelbelioClient
import business.message.conversation.member.model.bean.MemberConversationInfo
import business.model.api.BaseAPI
import imlib.model.bean.Conversation
import imlib.model.bean.Friendship
import imlib.model.bean.IMember
import imlib.model.enumerate.ReceiveMode
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.currentTimeMillis
import platform.util.log
import platform.util.readLong
import platform.util.readString
import platform.util.thinkingUpgradePublicProperties
import platform.util.thinkingUpgradeUserSet
import platform.util.toast

internal suspend fun MemberIMPageModel.loadConversationExtras(conversation: Conversation) {
    // Returns without doing anything unless the target is an IMember and a sender exists. The two
    // ids feed both the query and the friendship checks.
    val member = conversation.target as? IMember ?: return
    val current = conversation.sender ?: return
    val accountId = member.id
    val selfId = current.id
    val request = BaseAPI
        .path("v1/relation/get_conversation")
        .addQuery("account_id", accountId)
        .addQuery("self_id", selfId)
    // Cancellation is rethrown so the coroutine still stops. Any other failure becomes null info
    // and the flow continues.
    val infoResult = try {
        val response = request.requestAsString(false)
        HttpManager.parseResult(response, false, null, memberConversationInfoDecoder)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        toast(e)
        null
    }
    val info: MemberConversationInfo? = infoResult?.data
    updateBackground(backgroundUrl = info?.backgroundUrl.orEmpty())
    // The pair is read as first = isFollowing and second = canChatNoFollow.
    val followStatus = getFollowStatus(selfId, accountId)
    val isFollowing = followStatus.first
    val canChatNoFollow = followStatus.second
    // Runs on the main dispatcher even when info is null, so the page still gets follow status.
    withContext(Dispatchers.Main) {
        applyConversationInfo(isFollowUser = isFollowing, data = info, canChatNoFollow = canChatNoFollow)
    }
    syncRelationBond(userId = accountId)
    val needSendGift = info?.needSendGift ?: false
    // The dialog check runs only when the server sets needSendGift and shouldShowChatLimitDialog
    // also agrees.
    if (needSendGift && shouldShowChatLimitDialog()) {
        val lastTime = readLong(key = "KEY_CHATS_LIMIT_TIME")
        // The dialog appears only if the stored timestamp falls on today; otherwise nothing is
        // shown.
        if (isSameDay(currentTimeMillis(), lastTime)) {
            // The stored value is a JSON array of conversation ids
            val todayJson = readString(key = "KEY_CHATS_LIMIT_LIST")
            // Missing, empty or undecodable JSON all become an empty list, which leads to the
            // dialog.
            val savedList = if (todayJson.isNullOrEmpty()) {
                null
            } else {
                try {
                    jsonUtil.decodeFromString(ListSerializer(String.serializer()), todayJson)
                } catch (e: Exception) {
                    null
                }
            }
            val todayList = savedList.orEmpty().toMutableList()
            // The list is only read here, never written back.
            if (!todayList.contains(conversationId)) {
                withContext(Dispatchers.Main) {
                    showChatLimitDialog()
                }
            }
        }
    }
    // Local stores are changed only when the server answered.
    if (info != null) {
        WelbelioClient.getOrCreateClient("run")?.let { client ->
            client.config.conversationDB.updateReceiveModeById(
                conversationId = conversationId,
                receiveMode = ReceiveMode.forCode(info.receiveMode),
            )
            val isFriend = info.isFriend
            val dbIsFriend = client.config.friendshipDB.hasFriendship(accountId, selfId)
            // Writes happen only on a mismatch. For example, server true and database false leads
            // to an insert, a recount, two analytics updates and a received event.
            if (dbIsFriend != isFriend) {
                if (isFriend) {
                    val friendship = Friendship(member, current)
                    client.config.friendshipDB.insert(friendship)
                    // Counted after the insert, so the new friendship is included; a null from
                    // getAll counts as 0.
                    val friendNum = client.config.friendshipDB.getAll()?.size ?: 0
                    thinkingUpgradeUserSet("current_friend_num", friendNum, false)
                    thinkingUpgradePublicProperties("friend_num_dm", friendNum, false)
                    client.dispatchFriendshipReceived(friendship, false)
                } else {
                    // This mirrors the insert path, recounting after the delete and dispatching a
                    // token built from the same two ids.
                    client.config.friendshipDB.deleteById(accountId, selfId, false)
                    val friendNum = client.config.friendshipDB.getAll()?.size ?: 0
                    thinkingUpgradeUserSet("current_friend_num", friendNum, false)
                    thinkingUpgradePublicProperties("friend_num_dm", friendNum, false)
                    client.dispatchFriendshipRemoved(Friendship.Token(accountId, selfId))
                }
            }
        }
    }
}
