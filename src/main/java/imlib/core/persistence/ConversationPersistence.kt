/*
 * Stores the conversation lists returned by the server, either normal or room, into the local
 * databases. For each conversation, the targets and senders are resolved from the reply's member
 * and team maps through per-call LRU caches. The bundled messages are stored as received. The
 * @-reminders and the draft reminder are written, and the conversation row is inserted and read
 * back. Every resulting conversation is collected and dispatched in one buffered batch at the end.
 */
package imlib.core.persistence

import business.model.bean.Member
import business.model.bean.Team
import imlib.IMConfig
import imlib.core.database.DispatchOption
import imlib.model.bean.Conversation
import imlib.model.bean.IMember
import imlib.model.bean.ITarget
import imlib.model.bean.IType
import imlib.model.bean.Message
import imlib.model.bean.Reminder
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus
import imlib.model.proto.MemberProto
import imlib.model.proto.TeamProto
import imlib.model.proto.reply.ListConversationsReplyProto
import imlib.model.proto.reply.ListRoomConversationsReplyProto
import library.extension.orZero
import platform.util.LruCache

class ConversationPersistence {

    /**
     * A conversation is skipped entirely when its target cannot be resolved. A message is dropped
     * when its own target or its sender cannot be resolved. Database failures are printed and
     * skipped, so the remaining steps and the final dispatch still run.
     */
    fun persistConversations(
        config: IMConfig,
        reply: ListConversationsReplyProto,
    ) {
        val masterId = config.masterId
        val conversationDB = config.conversationDB
        val messageDB = config.messageDB
        val reminderDB = config.reminderDB
        val parser = config.messageContentParser
        val membersInReply = reply.members
        val teamsInReply = reply.teams
        val replyMsgsInReply = reply.replyMsgs
        // The caches live for this call only. They spare repeated proto-to-bean conversion when
        // the same member or team appears in many conversations and messages.
        val memberCache = LruCache<String, Member>(200)
        val teamCache = LruCache<String, Team>(100)
        val conversations = mutableListOf<Conversation>()
        /* 回复里的members和teams可能不全 */
        reply.conversations.forEach { conversationProto ->
            val targetType = conversationProto.targetType ?: 0
            // A missing target type falls to 0 (member) and a missing id to the empty string. Such
            // an id resolves only if the reply map holds that key.
            val targetId = conversationProto.targetId ?: ""
            ensureTarget(
                memberCache,
                membersInReply,
                masterId,
                teamCache,
                teamsInReply,
                targetType,
                targetId
            )?.let { target ->
                val conversationId = conversationProto.id ?: ""
                // Name, avatar and subtype are written onto the proto before
                // conversationDB.insert, so the stored row carries them. A target that does not
                // implement IType gets subtype 0.
                conversationProto.targetName =
                    (target as ITarget).name
                conversationProto.targetAvatar = target.avatar
                conversationProto.targetSubType = (target as? IType)?.type ?: 0
                val dbMessages = mutableListOf<Message>()
                var lastMessage: Message? = null
                conversationProto.msgs.forEach { messageProto ->
                    ensureTarget(
                        memberCache,
                        membersInReply,
                        masterId,
                        teamCache,
                        teamsInReply,
                        targetType = messageProto.targetType ?: 0,
                        targetId = messageProto.targetId ?: ""
                    )?.let { msgTarget ->
                        ensureMember(
                            memberCache,
                            membersInReply,
                            masterId,
                            messageProto.senderId ?: ""
                        )?.let { msgSender ->
                            val replyMessage =
                                replyMsgsInReply[messageProto.replyId]?.toReplyMessage(parser)
                            /* msgs认为是接收的 */
                            val message = messageProto.toMessage(
                                parser,
                                MessageDirection.Receive,
                                msgTarget as ITarget,
                                msgSender,
                                replyMessage
                            )
                            dbMessages.add(message)
                            // orZero treats the absent previous id as zero, so the message with
                            // the highest id wins. For example, ids 5, 9, 7 arriving in that order
                            // leave the id-9 message as lastMessage.
                            if (lastMessage?.id.orZero() < message.id) {
                                lastMessage = message
                            }
                        }
                    }
                }
                try {
                    // A failed batch insert is only printed. The conversation is still stored and
                    // dispatched with lastMessage taken from memory.
                    messageDB.insert(dbMessages)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                val reminders = mutableListOf<Reminder>()
                // One reminder is added for each @-message id, each with the same fixed summary
                // text.
                conversationProto.atMsgIds.forEach { messageId ->
                    val reminder = Reminder.createConversation(
                        conversationId,
                        messageId.toULong(),
                        "[有人@我]",
                        MessageStatus.SendSuccess
                    )
                    reminders.add(reminder)
                }
                var finalSummary: String? = null
                var draftReminder: Reminder? = null
                // makeSummary yields the summary and an optional draft reminder. The draft joins
                // the same reminder batch. An empty summary is stored as null.
                lastMessage?.let { message ->
                    val (summary, draftR) = Conversation.makeSummary(message)
                    finalSummary = summary
                    draftReminder = draftR
                    if (draftR != null) {
                        reminders.add(draftR)
                    }
                    if (summary.isNullOrEmpty()) {
                        finalSummary = null
                    }
                }
                try {
                    reminderDB.insert(reminders)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // The conversation is re-read after insertion. If the insert or the read throws,
                // or getById returns null, the conversation is built in memory from the proto
                // instead. In that case the sender is resolved only when senderId is present, so
                // one is still dispatched.
                val conversation = try {
                    conversationDB.insert(conversationProto, lastMessage, finalSummary)
                    /* 可能为null */
                    conversationDB.getById(conversationId)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    null
                } ?: conversationProto.toConversation(
                    target,
                    conversationProto.senderId?.let {
                        ensureMember(
                            memberCache,
                            membersInReply,
                            masterId,
                            it
                        )
                    } as? IMember,
                    lastMessage,
                    finalSummary,
                    draftReminder
                )
                conversations.add(conversation)
            }
        }
        // The batch is dispatched once, after every conversation is handled. Conversations whose
        // database writes failed are included.
        config.conversationDispatcher.dispatchReceived(conversations, DispatchOption.Buffered)
    }

    private fun ensureMember(
        memberCache: LruCache<String, Member>,
        membersInReply: Map<String, MemberProto>,
        masterId: String,
        memberId: String,
    ): Member? {
        // Checks the cache first, then converts the reply entry using masterId. Only found members
        // are cached, so an id missing from the reply is looked up in the map again on every call
        // and returns null.
        return memberCache.get(memberId) ?: let {
            val member = membersInReply[memberId]?.toMember(masterId)
            if (member != null) {
                memberCache.put(memberId, member)
                return member
            }
            null
        }
    }

    private fun ensureTeam(
        teamCache: LruCache<String, Team>,
        teamsInReply: Map<String, TeamProto>,
        teamId: String,
    ): Team? {
        // Same lookup order as ensureMember. An id absent from both the cache and the reply
        // returns null and is not cached.
        return teamCache.get(teamId) ?: let {
            val team = teamsInReply[teamId]?.toTeam()
            if (team != null) {
                teamCache.put(teamId, team)
                return team
            }
            null
        }
    }

    /* targetType 0为成员，1为团队 */
    private fun ensureTarget(
        memberCache: LruCache<String, Member>,
        membersInReply: Map<String, MemberProto>,
        masterId: String,
        teamCache: LruCache<String, Team>,
        teamsInReply: Map<String, TeamProto>,
        targetType: Int,
        targetId: String,
    ): Any? {
        // Returns Any?, so callers cast the result. Any other type yields null, which makes the
        // caller skip that conversation or message.
        return when (targetType) {
            0 -> ensureMember(
                memberCache,
                membersInReply,
                masterId,
                targetId
            )

            1 -> ensureTeam(teamCache, teamsInReply, targetId)
            else -> null
        }
    }

    /**
     * This is the room variant. The target is always the channel from the proto, so only message
     * senders are resolved, and there is no team map or team cache. Messages go to roomMessageDB.
     * The remaining steps mirror the other overload.
     */
    fun persistConversations(
        config: IMConfig,
        reply: ListRoomConversationsReplyProto,
    ) {
        val masterId = config.masterId
        val conversationDB = config.conversationDB
        val messageDB = config.roomMessageDB
        val reminderDB = config.reminderDB
        val parser = config.messageContentParser
        val membersInReply = reply.members
        val replyMsgsInReply = reply.replyMsgs
        val memberCache = LruCache<String, Member>(200)
        val conversations = mutableListOf<Conversation>()
        reply.conversations.forEach { conversationProto ->
            val channel = conversationProto.channel.toRoom()
            // A missing channelId becomes the empty string before the room id is made.
            val conversationId = Conversation.makeRoomId(conversationProto.channelId ?: "")/* 强制使用makeRoomId */
            conversationProto.targetName = channel.name
            conversationProto.targetAvatar = channel.avatar
            conversationProto.targetSubType = channel.type
            val dbMessages = mutableListOf<Message>()
            var lastMessage: Message? = null
            // A message whose sender is absent from both the cache and the reply is dropped.
            conversationProto.roomMsgs.forEach { messageProto ->
                ensureMember(
                    memberCache,
                    membersInReply,
                    masterId,
                    messageProto.senderId ?: ""
                )?.let { msgSender ->
                    val replyMessage = replyMsgsInReply[messageProto.replyId]?.toReplyMessage(parser)
                    /* msgs认为是接收的 */
                    val message = messageProto.toMessage(
                        parser,
                        MessageDirection.Receive,
                        channel,
                        msgSender,
                        replyMessage
                    )
                    dbMessages.add(message)
                    if (lastMessage?.id.orZero() < message.id) {
                        lastMessage = message
                    }
                }
            }
            try {
                messageDB.insert(dbMessages)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            val reminders = mutableListOf<Reminder>()
            conversationProto.atMsgIds.forEach { messageId ->
                val reminder = Reminder.createConversation(
                    conversationId,
                    messageId.toULong(),
                    "[有人@我]",
                    MessageStatus.SendSuccess
                )
                reminders.add(reminder)
            }
            var finalSummary: String? = null
            var draftReminder: Reminder? = null
            lastMessage?.let { message ->
                val (summary, draftR) = Conversation.makeSummary(message)
                finalSummary = summary
                draftReminder = draftR
                if (draftR != null) {
                    reminders.add(draftR)
                }
                if (summary.isNullOrEmpty()) {
                    finalSummary = null
                }
            }
            try {
                reminderDB.insert(reminders)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            val conversation = try {
                conversationDB.insert(conversationProto, lastMessage, finalSummary)
                /* 可能为null */
                conversationDB.getById(conversationId)
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            } ?: conversationProto.toConversation(channel, lastMessage, finalSummary, draftReminder)
            conversations.add(conversation)
        }
        config.conversationDispatcher.dispatchReceived(conversations, DispatchOption.Buffered)
    }
}
