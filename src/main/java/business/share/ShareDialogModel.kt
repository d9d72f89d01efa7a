/*
 * Backs a share dialog and the actual share sends. When launched, the model loads up to 8 recent
 * or fallback friendships on the IO dispatcher and replaces the observed polymerItems on Main. The
 * companion's shareToFriends and shareToGroups post one share request for all chosen recipients
 * and decode the per-recipient reply map. From each reply they build local Message records (a link
 * message plus an optional text message) and insert them through mockMessageSync. The caller's
 * callback is then invoked on Main with the outcome.
 */
package business.share

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import business.im.WelbelioClient
import business.model.api.BaseAPI
import business.share.model.bean.ShareToFriendResult
import imlib.model.bean.Friendship
import imlib.model.bean.IMember
import imlib.model.bean.ITeam
import imlib.model.bean.Message
import imlib.model.content.message.LinkContent
import imlib.model.content.message.TextContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.addAll
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import library.extension.jsonUtil
import library.extension.replaceAll
import library.extension.requestAsString
import library.http.HttpManager
import library.polymer.LazyPolymerModel
import platform.util.log
import platform.util.toast

class ShareDialogModel : LazyPolymerModel() {

    /**
     * neverEqualPolicy makes every assignment notify observers, even when the same Friendship is
     * assigned again, so re-selecting an item still triggers recomposition.
     */
    var selected by mutableStateOf<Friendship?>(null, neverEqualPolicy())

    init {
        polymerState.disableLaunch()
    }

    /**
     * The database read runs on IO, and polymerItems is replaced only on Main, so observed UI
     * state is never mutated off the main thread.
     */
    override fun onLaunch() {
        viewModelScope.launch(Dispatchers.IO) {
            val list = loadRecentContactFriendshipSync(limit = 8)
            withContext(Dispatchers.Main) {
                polymerItems.replaceAll(list)
            }
        }
    }

    companion object {
        /**
         * 批量发送给多个好友
         */
        suspend fun shareToFriends(
            friends: Map<String, IMember>,
            accountId: String = "",
            avatar: String = "",
            nickname: String = "",
            duration: Long = 0L,
            urls: List<String>? = null,
            title: String,
            content: String,
            image: String?,
            text: String,
            shareType: Int,
            bizId: String,
            callback: (Boolean) -> Unit
        ) {
            // Both inputs are normalized once, and the same values feed the request and the local
            // LinkContent. For example, shareType 0 with bizId "" and content "abc" gives type 8
            // and bizId "abc".
            val finalShareType = resolveShareType(shareType)
            val finalBizId = resolveShareBizId(bizId, content)
            val jsonDoc = BaseAPI.path("v1/share/to_friends").setRawContent(buildJsonObject {
                putJsonArray("friend_ids") {
                    addAll(friends.map { it.key })
                }
                putSharePayload(
                    shareType = finalShareType,
                    bizId = finalBizId,
                    title = title,
                    content = content,
                    image = image,
                    remark = text
                )
            })
            // A failed request or decode is logged and toasted and becomes null.
            // CancellationException is rethrown so that coroutine cancellation propagates instead
            // of being reported as a share failure.
            val shareDoc = try {
                HttpManager.parseResult(jsonDoc.requestAsString(false), false, null) { data: JsonElement ->
                    jsonUtil.decodeFromJsonElement<ShareToFriendResult>(data)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.log()
                e.toast()
                null
            }?.data

            // A null here means the request failed or the server returned no data. The callback
            // gets false and no local messages are stored.
            if (shareDoc == null) {
                withContext(Dispatchers.Main) { callback(false) }
                return
            }

            // 发送后将返回的消息体存入本地
            val msgBodyList = mutableListOf<Message>()
            // One LinkContent instance is shared by every recipient's link message. url is set
            // only when content begins with "http" in any letter case; any other content leaves
            // url null.
            val linkContent = LinkContent().apply {
                this.shareType = finalShareType
                this.bizId = finalBizId
                this.memberId = accountId
                this.avatar = avatar
                this.nickname = nickname
                this.duration = duration
                this.urls = urls
                this.title = title
                this.content = content
                this.image = image
                this.url = content.takeIf { it.startsWith("http", ignoreCase = true) }
            }
            // An empty text produces no text messages, even if the server replied with a
            // textMsgReply.
            val textContent = if (text.isNotEmpty()) TextContent.create(text) else null
            // The reply map is keyed by recipient id. Ids that are not in the friends map are
            // skipped, so nothing is stored for unknown recipients.
            for ((id, msgBody) in shareDoc.reply) {
                val recipient = friends[id] ?: continue
                val contentReply = msgBody.contentMsgReply
                // The link and text messages are built independently. A recipient can therefore
                // get the link only, the text only, both, or neither, depending on which replies
                // and senders resolve to non-null.
                val sender = contentReply?.sender?.toMemberSync(true)
                if (contentReply != null && sender != null) {
                    // The server's msgId is reused and the message is marked as sent successfully.
                    // createTime and the sender fields are copied from the reply, so the local
                    // record matches the server's copy.
                    val message = Message.create(
                        contentReply.msgId,
                        0,
                        recipient,
                        sender,
                        7,
                        linkContent,
                        MessageStatus.SendSuccess,
                        MessageDirection.Send,
                    ) {
                        this.createTime = contentReply.createTime
                        this.senderAdmin = contentReply.senderAdmin
                        this.senderTitle = contentReply.senderTitle
                        this.senderNickname = contentReply.senderNickname
                    }
                    msgBodyList.add(message)
                }
                val textReply = msgBody.textMsgReply
                val textSender = textReply?.sender?.toMemberSync(true)
                if (textContent != null && textReply != null && textSender != null) {
                    val message = Message.create(
                        textReply.msgId,
                        0,
                        recipient,
                        textSender,
                        1,
                        textContent,
                        MessageStatus.SendSuccess,
                        MessageDirection.Send,
                    ) {
                        this.createTime = textReply.createTime
                        this.senderAdmin = textReply.senderAdmin
                        this.senderTitle = textReply.senderTitle
                        this.senderNickname = textReply.senderNickname
                    }
                    msgBodyList.add(message)
                }
            }
            // If no client is available, the built messages are not stored, and the callback below
            // still reports true.
            WelbelioClient.getOrCreateClient("run")?.let { client ->
                for (message in msgBodyList) {
                    client.mockMessageSync(message)
                }
            }
            // true is reported whenever the server returned data, even if no local message could
            // be built.
            withContext(Dispatchers.Main) { callback(true) }
        }

        /**
         * 批量发送给多个群组
         */
        suspend fun shareToGroups(
            groups: Map<String, ITeam>,
            accountId: String = "",
            avatar: String = "",
            nickname: String = "",
            duration: Long = 0L,
            urls: List<String>? = null,
            title: String,
            content: String,
            image: String?,
            text: String,
            shareType: Int,
            bizId: String,
            callback: (Boolean) -> Unit
        ) {
            val finalShareType = resolveShareType(shareType)
            val finalBizId = resolveShareBizId(bizId, content)
            // Follows the same flow as shareToFriends but posts team_ids to a different path.
            val jsonDoc = BaseAPI.path("v1/share/to_teams").setRawContent(buildJsonObject {
                putJsonArray("team_ids") {
                    addAll(groups.map { it.key })
                }
                // remark is always null here, so the text is never sent to the server. A local
                // text message is still built whenever the reply contains a textMsgReply.
                putSharePayload(
                    shareType = finalShareType,
                    bizId = finalBizId,
                    title = title,
                    content = content,
                    image = image,
                    remark = null
                )
            })
            val shareDoc = try {
                HttpManager.parseResult(jsonDoc.requestAsString(false), false, null) { data: JsonElement ->
                    jsonUtil.decodeFromJsonElement<ShareToFriendResult>(data)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.log()
                e.toast()
                null
            }?.data
            if (shareDoc == null) {
                withContext(Dispatchers.Main) { callback(false) }
                return
            }

            // 发送后将返回的消息体存入本地
            val msgBodyList = mutableListOf<Message>()
            val linkContent = LinkContent().apply {
                this.shareType = finalShareType
                this.bizId = finalBizId
                this.memberId = accountId
                this.avatar = avatar
                this.nickname = nickname
                this.duration = duration
                this.urls = urls
                this.title = title
                this.content = content
                this.image = image
                this.url = content.takeIf { it.startsWith("http", ignoreCase = true) }
            }
            val textContent = if (text.isNotEmpty()) TextContent.create(text) else null
            for ((id, msgBody) in shareDoc.reply) {
                val recipient = groups[id] ?: continue
                val contentReply = msgBody.contentMsgReply
                val contentSender = contentReply?.sender?.toMemberSync(true)
                if (contentReply != null && contentSender != null) {
                    // The second argument is 1 here, while shareToFriends passes 0; the rest of
                    // the construction matches the friend path.
                    val message = Message.create(
                        contentReply.msgId,
                        1,
                        recipient,
                        contentSender,
                        7,
                        linkContent,
                        MessageStatus.SendSuccess,
                        MessageDirection.Send,
                    ) {
                        this.createTime = contentReply.createTime
                        this.senderAdmin = contentReply.senderAdmin
                        this.senderTitle = contentReply.senderTitle
                        this.senderNickname = contentReply.senderNickname
                    }
                    msgBodyList.add(message)
                }
                val textReply = msgBody.textMsgReply
                val textSender = textReply?.sender?.toMemberSync(true)
                if (textContent != null && textReply != null && textSender != null) {
                    val message = Message.create(
                        textReply.msgId,
                        1,
                        recipient,
                        textSender,
                        1,
                        textContent,
                        MessageStatus.SendSuccess,
                        MessageDirection.Send,
                    ) {
                        this.createTime = textReply.createTime
                        this.senderAdmin = textReply.senderAdmin
                        this.senderTitle = textReply.senderTitle
                        this.senderNickname = textReply.senderNickname
                    }
                    msgBodyList.add(message)
                }
            }
            WelbelioClient.getOrCreateClient("run")?.let { client ->
                for (message in msgBodyList) {
                    client.mockMessageSync(message)
                }
            }
            withContext(Dispatchers.Main) { callback(true) }
        }

        /**
         * Falls back from bizId to content, then to a fixed id. For example, bizId "" with content
         * "" gives "h5_share", while bizId "x" is kept whatever the content is.
         */
        private fun resolveShareBizId(bizId: String, content: String): String {
            return bizId.ifEmpty { content }.ifEmpty { "h5_share" }
        }

        /**
         * Only 0 is replaced, by 8; every other value passes through unchanged, including values
         * outside 1..7.
         */
        private fun resolveShareType(shareType: Int): Int {
            return shareType.let { if (it == 0) 8 else it }
        }

        /**
         * Writes the fields shared by both endpoints. Optional fields are omitted entirely, rather
         * than sent empty, when they are empty or null.
         */
        private fun JsonObjectBuilder.putSharePayload(
            shareType: Int,
            bizId: String,
            title: String,
            content: String,
            image: String?,
            remark: String? = null
        ) {
            // 1..7 原样上报，其他值一律按 8 处理
            val finalShareType = when (shareType) {
                in 1..7 -> shareType
                else -> 8
            }
            // Because of the clamp above, a shareType of 9 or -1 is sent as 8. The local
            // LinkContent receives the value from resolveShareType, before this clamp.
            put("share_type", finalShareType)
            put("biz_id", bizId)
            if (title.isNotEmpty()) put("title", title)
            if (content.isNotEmpty()) put("content", content)
            if (!image.isNullOrEmpty()) put("image", image)
            if (!remark.isNullOrEmpty()) put("remark", remark)
        }

        /**
         * 同步加载最近联系人 Friendship 对象
         */
        fun loadRecentContactFriendshipSync(limit: Int): List<Friendship> {
            // Returns an empty list when no client is available, so onLaunch then shows no items.
            val sc = WelbelioClient.getOrCreateClient("runOrNull") ?: return emptyList()

            // orEmpty treats a null result from the database as no conversations.
            val recentConversations = sc.config.conversationDB.getAllRecent(0).orEmpty()

            // Conversations with no friendship attached, such as non-friend chats, are dropped.
            val friendshipList = recentConversations.mapNotNull { it.friendship }

            // distinctBy keeps the first occurrence of each friendId, so the recent-conversation
            // order is preserved when one friend appears in several conversations.
            val uniqueFriendships = friendshipList
                .distinctBy { it.friendId }
                .toMutableList()

            // Padding runs only when there are fewer recent friends than limit. For example, with
            // limit 8 and 3 recent friends, up to 5 other friends are appended in friendshipDB
            // order. The result can still hold fewer than limit items if there are not enough
            // friends.
            if (uniqueFriendships.size < limit) {
                // 最近聊天的好友在前
                val requiredForUnfriended = mutableListOf<Friendship>()
                requiredForUnfriended.addAll(uniqueFriendships)

                // 获取所有好友
                val allFriendships = sc.config.friendshipDB.getAll().orEmpty().toMutableList()

                // 用未最近聊天的好友补足，直到达到数量限制
                val recentFriendIds = uniqueFriendships.map { it.friendId }
                // Recent friends are excluded by friendId so that none appears twice. The size
                // check runs only after an add, so the list stops exactly at limit.
                for (friendship in allFriendships) {
                    if (friendship.friendId !in recentFriendIds) {
                        requiredForUnfriended.add(friendship)
                        if (requiredForUnfriended.size >= limit) {
                            break
                        }
                    }
                }

                // The recent friends come first in this returned list, followed by the padding.
                return requiredForUnfriended
            }

            // 如果 uniqueFriendships 已经超过或等于 limit，则只取前 limit 个
            return uniqueFriendships.take(limit)
        }
    }
}
