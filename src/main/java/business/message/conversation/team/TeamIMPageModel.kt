/*
 * A group chat page model that adds team behavior to the shared conversation model. When text is
 * sent, mentions are resolved through atIdMap into an at-all flag or a list of ids. loadExtras
 * first sets up the history-unread state and completes a deferred that holds back the first
 * message load. It then fetches team info, saves receive mode and extras to the conversation
 * database, and broadcasts them. forbidSpeak reads those extras. Admin role-change messages
 * rewrite each sender's role and title in memory and in the message database, using
 * adjustSenderTitleForRoleChange to build the titles.
 */
package business.message.conversation.team

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.family.FamilyApi
import business.family.FamilyRoleType
import business.family.showFamilyAnnouncementDialog
import business.family.tryConsumeFamilyAnnouncementShow
import business.im.WelbelioClient
import business.message.conversation.ConversationIMPageModel
import business.message.conversation.team.model.bean.TeamConversationInfo
import business.model.api.BaseAPI
import business.model.bean.Account
import business.model.bean.TeamMember
import imlib.core.database.message.entity.MessageColumns
import imlib.core.database.model.entity.ConversationColumns
import imlib.model.bean.Conversation
import imlib.model.bean.ConversationColumnValues
import imlib.model.bean.Message
import imlib.model.bean.ReplyMessage
import imlib.model.bean.clearExtra
import imlib.model.bean.getIntExtraOrNull
import imlib.model.bean.getLongExtraOrNull
import imlib.model.bean.setExtra
import imlib.model.content.IMessageContent
import imlib.model.content.MessageType
import imlib.model.content.message.TeamAdminChangeContent
import imlib.model.content.message.TextContent
import imlib.model.enumerate.ReceiveMode
import imlib.model.proto.request.SendMessageRequestProto
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.databox.startRefreshing
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import library.widget.atRegex
import platform.util.currentTimeMillis
import platform.util.log
import platform.util.time2Date
import platform.util.toast

open class TeamIMPageModel(conversationId: String) : ConversationIMPageModel(conversationId) {

    init {
        // Started once for each model instance, during construction.
        startBannedGroupSenderMonitoring()
    }

    /**
     * A getter that always returns true, so no instance of this class can turn the flag off.
     */
    override val filterAppBannedGroupSenders: Boolean get() = true

    /**
     * 如果在 Compose 中使用，请不要对该属性进行Compose 监听。
     */
    var atIdMap = HashMap<String, String>()

    /**
     * Builds and sends the request inside the client's work block. Mentions are resolved only for
     * text content, but atIdMap is cleared on every send, whatever the content type.
     */
    override fun assembleAndSendRequest(
        conversation: Conversation,
        contentType: Int,
        content: IMessageContent,
        replyMessage: ReplyMessage?,
        extras: Map<String, String>
    ) {
        WelbelioClient.work { client ->
            val atIds = mutableListOf<String>()
            var isAtAll = false
            if (contentType == MessageType.TEXT && content is TextContent) {
                (content.content ?: "").let { input ->
                    atRegex.findAll(input).forEach { matchResult ->
                        val userId = matchResult.groupValues.getOrNull(1) ?: return@forEach
                        // A match whose captured text has no entry in atIdMap is skipped, so only
                        // names recorded in the map become mentions.
                        val id = atIdMap[userId] ?: return@forEach
                        // An empty id stored under the "所有人" key marks a mention of everyone
                        // instead of adding an id. For example, the map {"所有人" -> ""} sets isAtAll
                        // and leaves atIds empty.
                        if (id.isEmpty() && userId == "所有人") {
                            isAtAll = true
                        } else {
                            atIds.add(id)
                        }
                    }
                }
            }
            // Clearing after the scan stops mention entries from one draft carrying over into the
            // next message.
            atIdMap.clear()

            // 代理人
            val agent = conversation.sender

            // If the conversation has no agent sender, the current account's member is used. A
            // failure only shows a toast; nothing is retried.
            client.sendMessage(
                SendMessageRequestProto.create(
                    conversation.targetType,
                    conversation.target,
                    agent ?: AccountManager.account.toMemberSync(false),
                    contentType,
                    content,
                    isAtAll,
                    atIds,
                    extras,
                    SendMessageRequestProto.CONVERSATION_DEFAULT,
                    replyMessage = replyMessage,
                    messageContentParser = client.config.messageContentParser
                ),
                onFailure = {
                    it.toast("消息发送失败！")
                }
            )
        }
    }

    var giftSendTarget by mutableStateOf<Account?>(null, neverEqualPolicy())

    /**
     * Assigned from loadExtras. With the never-equal policy, assigning the same object again still
     * notifies readers.
     */
    var teamMember by mutableStateOf<TeamMember?>(null, neverEqualPolicy())

    /**
     * Taken from the group for normal teams, and from the family when targetSubType is 2.
     */
    var memberCount by mutableStateOf(0)

    /**
     * Stays empty until the family lookup for subtype 2 succeeds.
     */
    var familyId by mutableStateOf("")

    /**
     * An empty string means sending is allowed. Any other value is the reason text to show.
     */
    val forbidSpeak by derivedStateOf {
        validateSpeak(conversation)
    }

    /**
     * Checks run in a fixed order: dissolved, then removed, then silenced. A conversation marked
     * both deleted and removed gets the dissolved text.
     */
    private fun validateSpeak(conversation: Conversation?): String {
        return if (conversation == null) ""
        else {
            if (conversation.getIntExtraOrNull("isDeleted") == 1) {
                "该群已解散"
            } else if (conversation.getIntExtraOrNull("isRemoved") == 1) {
                "你已被移出该群聊"
            } else {
                val silencedAt = conversation.getLongExtraOrNull("silencedAt")
                // The silence applies only while the current time is before silencedAt. Once that
                // time has passed, the result is an empty string again.
                if (silencedAt != null && currentTimeMillis() < silencedAt) {
                    "该群被多次举报，已被禁言至 ${time2Date(silencedAt)}"
                } else {
                    ""
                }
            }
        }
    }

    override suspend fun onMessagePreFilter(message: Message): Boolean {
        // Avatar-change messages return true without asking the base filter. Every other type
        // defers to it.
        return if (message.contentType == MessageType.TEAM_AVATAR_CHANGE) {
            true
        } else {
            super.onMessagePreFilter(message)
        }
    }

    /**
     * 管理员角色变更（contentType=41）命中本会话时，覆盖内存，并把新值落库。
     */
    override suspend fun onMessageReceived(items: List<Message>, addToFirst: Boolean) {
        // Base handling runs first, and the role changes are applied afterwards.
        super.onMessageReceived(items, addToFirst)
        for (msg in items) {
            if (msg.contentType != MessageType.TEAM_ADMIN_CHANGE) continue
            // Role changes for other conversations are ignored.
            if (Conversation.makeId(msg) != conversationId) continue
            val content = msg.content as? TeamAdminChangeContent ?: continue
            applyAdminRoleChange(content)
        }
    }

    private suspend fun applyAdminRoleChange(content: TeamAdminChangeContent) {
        // Members with empty ids are dropped. If none are left, nothing is touched.
        val targetIds = content.members.map { it.id }.filter { it.isNotEmpty() }.toHashSet()
        if (targetIds.isEmpty()) return
        val r = content.roleType

        // 在主线程更新内存，并收集仍需修正的存量记录
        val dirty = mutableListOf<Pair<Message, String?>>()
        withContext(Dispatchers.Main) {
            for (i in 0 until data.size) {
                val m = data[i] as? Message ?: continue
                if (!targetIds.contains(m.senderId)) continue
                val title = adjustSenderTitleForRoleChange(m.senderTitle, r)
                // Messages already in the target state are skipped, so a repeated notice causes no
                // writes.
                if (m.senderAdmin == r && m.senderTitle == title) continue
                m.senderAdmin = r
                m.senderTitle = title
                // The slot gets a new copy instead of the same reference. The mutated original
                // stays in dirty for the database write.
                data[i] = m.copy()
                dirty.add(m to title)
            }
        }
        // The database is opened only when at least one message actually changed.
        if (dirty.isEmpty()) return

        // 落库
        WelbelioClient.getOrCreateClient("runOrNull")?.config?.messageDB?.let { db ->
            dirty.forEach { (m, title) ->
                db.updateColumnValuesById(
                    m.id,
                    m.direction,
                    MessageColumns.senderAdmin(r),
                    MessageColumns.senderTitle(title)
                )
            }
        }
    }

    /** 历史未读定位时参照的消息 */
    var popupHistoryReadObj: Any? = null
    var popupHistoryUnreadCount by mutableStateOf(0)

    /** 历史未读与首屏条数定下后才读首屏 */
    private val historyUnreadLoaded = CompletableDeferred<Unit>()

    /**
     * Suspends until loadExtras completes historyUnreadLoaded. After that, every call returns true
     * at once.
     */
    override suspend fun canLoadMessages(): Boolean {
        historyUnreadLoaded.await()
        return true
    }

    /**
     * Two coroutines run here. The Main one sets up the unread jump state, and the IO one fetches
     * team info and may show the family announcement.
     */
    override fun loadExtras(conversation: Conversation) {
        viewModelScope.launch(Dispatchers.Main) {
            popupHistoryReadObj = null
            // With unreadCount 35, the count becomes 35 and the page limit 50. With 12, the count
            // is 0 and the limit stays as it was.
            popupHistoryUnreadCount = if (conversation.unreadCount >= 20) {
                messageRequestLimit = 50
                conversation.unreadCount
            } else {
                0
            }
            // Completed after the limit is set, so the first load already uses 50. Completing a
            // second time has no effect.
            historyUnreadLoaded.complete(Unit)
        }

        viewModelScope.launch(Dispatchers.IO) {
            val targetId = conversation.targetId
            val builder = BaseAPI
                .path("v1/team/conversation")
                .addQuery("team_id", targetId)
            val response = try {
                HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                    jsonUtil.decodeFromJsonElement<TeamConversationInfo>(data)
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope is not swallowed by the general catch
                // below.
                throw e
            } catch (e: Exception) {
                e.log()
                e.toast()
                null
            }

            val info = response?.data
            if (info != null) {
                val creator = info.member
                val group = info.group
                val teamMember = info.teamMember
                val remark = teamMember?.remark

                // 接收模式
                val receiveMode = when (info.receiveMode) {
                    // Modes 0 and 1 both map to save-and-notify. Any other value, including an
                    // unknown one, maps to ignore.
                    0, 1 -> ReceiveMode.SaveAndNotify
                    else -> ReceiveMode.Ignore
                }

                // The creator is attached to teamMember before it is published to the UI and
                // turned into the sender.
                teamMember?.member = creator

                withContext(Dispatchers.Main) {
                    this@TeamIMPageModel.teamMember = teamMember
                    // For subtype 2 the member count is set later, from the family.
                    if (conversation.targetSubType != 2) {
                        memberCount = group?.memberCount ?: 0
                    }
                }

                WelbelioClient.getOrCreateClient("run")?.let { client ->
                    val db = client.config.conversationDB
                    db.updateReceiveModeById(conversationId, receiveMode)
                    // No team member means the user is not in the group. The sender is cleared, so
                    // sends fall back to the account member.
                    if (teamMember == null) {
                        // 未加入
                        conversation.sender = null
                        conversation.setExtra("isRemoved", 1)
                    } else {
                        conversation.sender = teamMember.member?.toMemberSync(true)
                        conversation.clearExtra("isRemoved")
                    }
                    if (group != null) {
                        // silencedAt is written whenever group info is present. validateSpeak
                        // compares it with the current time.
                        conversation.setExtra("silencedAt", group.silencedAt)
                        if (group.isDeleted) {
                            conversation.setExtra("isDeleted", 1)
                        } else {
                            conversation.clearExtra("isDeleted")
                        }
                    }
                    conversation.setExtra("remark", remark)
                    // The extras are saved first and then dispatched together with the receive
                    // mode.
                    db.updateExtrasById(conversationId, conversation.extras)
                    client.dispatchConversationColumnValues(
                        ConversationColumnValues(
                            conversationId,
                            arrayOf(
                                ConversationColumns.receiveMode(receiveMode),
                                ConversationColumns.extras(conversation.extras)
                            )
                        )
                    )
                }
            }

            // The family steps that follow run only for subtype 2.
            if (conversation.targetSubType != 2) return@launch

            val family = FamilyApi.getByTeam(targetId) ?: return@launch
            withContext(Dispatchers.Main) {
                familyId = family.id
                memberCount = family.memberCount
            }

            // 公告有内容才展示
            maybeShowFamilyAnnouncement(family.id)
        }
    }

    // 离开群聊时清除未读数（群聊不发已读回执）
    override fun onCleared() {
        super.onCleared()
        // Clears this conversation's unread count on the client's work context after the base
        // cleanup.
        WelbelioClient.work { clearUnreadCount(conversationId) }
    }

    /** 进入家族群时，若公告有内容则弹出家族公告。 */
    internal suspend fun maybeShowFamilyAnnouncement(familyId: String) {
        if (familyId.isEmpty()) return
        val detail = FamilyApi.getDetail(familyId) ?: return
        // Owners and users with no family role never see the announcement.
        if (detail.myRole == FamilyRoleType.Owner || detail.myRole == FamilyRoleType.None) return
        val intro = detail.family?.intro?.trim().orEmpty()
        if (intro.isEmpty()) return
        // This check runs last, so a show is used up only when there is text to display.
        if (!tryConsumeFamilyAnnouncementShow(familyId)) return
        withContext(Dispatchers.Main) {
            showFamilyAnnouncementDialog(intro)
        }
    }

    override suspend fun onMessageRequested(messages: List<Message>): Boolean {
        // Records the last message of the first non-empty batch as the anchor, but only while a
        // history jump is pending.
        if (messages.isNotEmpty() && popupHistoryUnreadCount > 0 && popupHistoryReadObj == null) {
            popupHistoryReadObj = messages.last()
        }
        return super.onMessageRequested(messages)
    }

    /**
     * 历史未读
     */
    suspend fun scrollByHistoryUnreadCount() {
        // Each call moves back by at most 50 unread messages and turns off auto-scroll to the
        // newest message.
        shouldAutoScrollToLast = false
        val itemCount = popupHistoryUnreadCount.coerceAtMost(50)
        // With nothing loaded yet, the method refreshes with a limit of 50 and does not scroll.
        if (data.isEmpty()) {
            messageRequestLimit = 50
            startRefreshing()
            return
        }

        val readObj = popupHistoryReadObj
        // Without an anchor the jump is abandoned and the count and limit are reset.
        if (readObj == null) {
            popupHistoryUnreadCount = 0
            messageRequestLimit = 20
            return
        } else {
            popupHistoryReadObj = null
        }

        // Anchor at index 79 with itemCount 30 gives i = 80 - 30 = 50. If the anchor is not found,
        // indexOfLast returns -1 and i becomes -itemCount.
        val i = data.indexOfLast { it == readObj } + 1 - itemCount
        // Too few messages are loaded above the anchor. With anchor index 9 and a count of 30, i
        // is -20, the count drops to 10, and the list goes to the top so more can load.
        if (i < 0) {
            popupHistoryUnreadCount += i
            messageRequestLimit = 50
            listState.scrollToItem(0)
            return
        }

        // With a count of 120, the steps are 120 → 70 → 20 → 0. The limit stays at 50 until the
        // last step, which sets it to 20.
        if (itemCount < 50) {
            // 未读数小于50，清除未读数
            popupHistoryUnreadCount = 0
            messageRequestLimit = 20
        } else {
            popupHistoryUnreadCount -= itemCount
            messageRequestLimit = if (popupHistoryUnreadCount == 0) 20 else 50
        }
        listState.scrollToItem(i)

        // 由于 listState.scrollToItem 不是动画
        delay(300)
        // The list is nudged back a little only when there is room above the target.
        if (listState.canScrollBackward) {
            dataBoxState.animateScrollBy(-100f)
        }
    }
}

/**
 * Strips existing role words from the title and adds the new one. For example, ("Lv.3 管理员", 2)
 * gives "Lv.3 群主", (null, 1) gives "管理员", and ("群主", 0) gives null.
 */
fun adjustSenderTitleForRoleChange(title: String?, newRole: Int): String? {
    val trimmed = title?.trim().orEmpty()
    // Old role words are stripped first: "Lv.3 群主" becomes "Lv.3" before a role is appended.
    val cleaned = trimmed
        .replace("管理员", "")
        .replace("群主", "")
        .replace(Regex("\\s{2,}"), " ")
        .trim()

    // The whole title must be a level tag; "Lv.3 VIP" gets no role.
    fun hasLevelPrefix(text: String) = Regex("(?i)Lv\\.\\d+").matches(text)

    return when (newRole) {
        1 -> {
            if (cleaned.isEmpty()) {
                "管理员"
            } else if (hasLevelPrefix(cleaned)) {
                "$cleaned 管理员"
            } else {
                // A title that is not a bare level tag is kept as it is, with no role added. For
                // example, "VIP" stays "VIP".
                cleaned
            }
        }

        2 -> {
            if (cleaned.isEmpty()) {
                "群主"
            } else if (hasLevelPrefix(cleaned)) {
                "$cleaned 群主"
            } else {
                cleaned
            }
        }

        else -> if (cleaned.isEmpty()) null else cleaned
    }
}
