/*
 * Models one chat conversation (single member, team, room, misc or extend) and builds the string
 * ids that key it, so that messages can be grouped under it. The companion object derives ids from
 * a target and sender or from a Message, fills a new instance from the latest message through
 * createByMessage and makeSummary, and decodes mute bit flags. On instances, target, sender,
 * reminder, friendship, companion data and the draft are held in Compose state, so UI that reads
 * them recomposes when they change. Plain fields such as id, unreadCount and summary are not
 * observable. copy gives a new object sharing the same field values, and belongs tests whether a
 * message falls under this conversation.
 */
package imlib.model.bean

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy

import business.account.model.singleton.AccountManager

import imlib.extension.isHide
import imlib.model.content.message.GiftContent
import imlib.model.content.message.LinkContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.ReceiveMode

import imlib.model.enumerate.TargetType
import library.base.IToken
import library.extension.ICopyable

import platform.util.currentTimeMillis

/**
 * The token exposed through IToken is the id, so two instances with equal ids are treated as the
 * same conversation.
 */
class Conversation(target: ITarget, sender: IMember?) : IToken<String>, IExtras, ICopyable<Conversation> {
    companion object {
        const val PREFIX = "prefix"
        const val EXTRA_HIDE = "hide"
        const val CARD = "[个人名片]"

        /**
         * The lone "$" signs are literal separators, so target "a" and sender "b" give "0$a$b", or
         * "p#0$a$b" with prefix "p".
         */
        fun makeMemberId(targetId: String, senderId: String, prefix: String? = null): String {
            return combinePrefix("0$${targetId}$$senderId", prefix)
        }

        /**
         * Team ids hold only the target, for example "1$a$", so every member of a team shares one
         * conversation id.
         */
        fun makeTeamId(targetId: String, prefix: String? = null): String {
            return combinePrefix("1$${targetId}$", prefix)
        }

        /**
         * Room ids also embed the current account id, giving "2$a$<account id>$", so the same room
         * yields a different id under each signed-in account.
         */
        fun makeRoomId(targetId: String, prefix: String? = null): String {
            return combinePrefix("2$${targetId}$${AccountManager.account.id}$", prefix)
        }

        fun makeMiscId(targetId: String, prefix: String? = null): String {
            return combinePrefix("misc_${targetId}", prefix)
        }

        fun makeExtendId(targetId: String, prefix: String? = null): String {
            return combinePrefix("extend_${targetId}", prefix)
        }

        /**
         * A null or empty prefix leaves the id unchanged; otherwise the prefix comes first, joined
         * by "#".
         */
        private fun combinePrefix(id: String, prefix: String?): String {
            return if (prefix.isNullOrEmpty()) id else "${prefix}#${id}"
        }

        /**
         * For type 0 a received message swaps the two ids, so both directions of one chat map to
         * the same key. If I ("me") send to "x", the id is makeMemberId("x", "me"). If "x" sends
         * to me, target "me" and sender "x" are swapped to the same "0$x$me". Unlisted types use
         * the bare target id with the prefix.
         */
        fun makeId(targetType: Int, targetId: String, senderId: String, direction: MessageDirection, prefix: String? = null): String {
            return when (targetType) {
                0 -> {
                    if (direction == MessageDirection.Receive) {
                        makeMemberId(senderId, targetId, prefix)
                    } else {
                        makeMemberId(targetId, senderId, prefix)
                    }
                }

                1 -> makeTeamId(targetId, prefix)

                2 -> makeRoomId(targetId, prefix)

                10 -> makeMiscId(targetId, prefix)

                11 -> makeExtendId(targetId, prefix)

                else -> combinePrefix(targetId, prefix)
            }
        }

        /**
         * Applies the same rules as the overload above, taking the type, ids, direction and the
         * "prefix" extra from the message.
         */
        fun makeId(message: Message): String {
            val targetId = message.targetId
            val senderId = message.senderId
            val prefix = message.getExtra(PREFIX)
            return when (message.targetType) {
                0 -> {
                    if (message.direction == MessageDirection.Receive) {
                        makeMemberId(senderId, targetId, prefix)
                    } else {
                        makeMemberId(targetId, senderId, prefix)
                    }
                }

                1 -> makeTeamId(targetId, prefix)

                2 -> makeRoomId(targetId, prefix)

                10 -> makeMiscId(targetId, prefix)

                11 -> makeExtendId(targetId, prefix)

                else -> combinePrefix(targetId, prefix)
            }
        }

        /**
         * Returns the new conversation and the reminder it replaced, which is either an @ reminder
         * built from at or null.
         */
        fun createByMessage(
            message: Message,
            shouldNotify: Boolean,
            at: String?,
            unreadCount: Int = 0,
            hide: Boolean? = null,
            friendship: Friendship? = null,
        ): Pair<Conversation, Reminder?> {
            val messageId = message.id
            val id = makeId(message)
            val targetType = message.targetType
            var target = message.target
            var sender = message.sender
            // Received single-chat messages: the conversation target is the message sender
            if (targetType == TargetType.Member && message.direction == MessageDirection.Receive) {
                // In a received single chat the message target is the current user, so it has to
                // be an IMember to become the sender.
                val originalTarget = target
                target = sender
                sender = originalTarget as IMember
            }
            var previousReminder: Reminder? = null
            val conversation = Conversation(target, sender).apply {
                this.id = id
                this.targetType = targetType
                // An @ reminder is set only for team and room messages with a non-empty at. It may
                // be replaced below by the reminder from makeSummary.
                if (targetType == TargetType.Team || targetType == TargetType.Room) {
                    if (!at.isNullOrEmpty()) {
                        this.lastReminder = Reminder.createConversation(id, messageId, at, message.status)
                    }
                }
                this.receiveMode = if (shouldNotify) ReceiveMode.SaveAndNotify else ReceiveMode.Save
                this.unreadCount = unreadCount
                this.lastMessageId = message.id
                val (summary, reminder) = makeSummary(message)
                // An empty summary, as type 291 produces, leaves summary at its default of null
                // instead of storing "".
                if (summary.isNotEmpty()) {
                    this.summary = summary
                }
                if (reminder != null) {
                    previousReminder = lastReminder
                    this.lastReminder = reminder
                }
                this.friendship = friendship
                this.time = message.createTime
                // An explicit hide argument wins; only when it is null does the message's own
                // hidden flag apply.
                hide?.let { this.isHide = it } ?: run {
                    this.isHide = message.isHide
                }
            }
            return Pair(conversation, previousReminder)
        }

        fun createMember(
            target: IMember,
            sender: IMember,
            prefix: String? = null,
            hide: Boolean = false,
        ): Conversation {
            return Conversation(target, sender).apply {
                this.id = makeMemberId(target.id, sender.id, prefix)
                this.targetType = 0
                this.receiveMode = ReceiveMode.SaveAndNotify
                this.time = currentTimeMillis()
                this.isHide = hide
            }
        }

        fun createTeam(
            target: ITeam,
            sender: IMember?,
            prefix: String? = null,
            hide: Boolean = false,
        ): Conversation {
            return Conversation(target, sender).apply {
                this.id = makeTeamId(target.id, prefix)
                this.targetType = 1
                this.receiveMode = ReceiveMode.SaveAndNotify
                this.time = currentTimeMillis()
                this.isHide = hide
            }
        }

        fun createRoom(
            target: IRoom,
            sender: IMember?,
            prefix: String? = null,
            hide: Boolean = true,
        ): Conversation {
            return Conversation(target, sender).apply {
                this.id = makeRoomId(target.id, prefix)
                this.targetType = 2
                this.receiveMode = ReceiveMode.SaveAndNotify
                this.time = currentTimeMillis()
                this.isHide = hide
            }
        }

        fun createMisc(
            target: IMisc,
            unreadCount: Int = 0,
            prefix: String? = null,
            hide: Boolean = false,
        ): Conversation {
            return Conversation(target, null).apply {
                this.id = makeMiscId(target.id, prefix)
                this.targetType = 10
                this.receiveMode = ReceiveMode.SaveAndNotify
                this.unreadCount = unreadCount
                this.time = currentTimeMillis()
                this.isHide = hide
            }
        }

        fun createExtend(
            target: IExtend,
            prefix: String? = null,
            hide: Boolean = false,
        ): Conversation {
            return Conversation(target, null).apply {
                this.id = makeExtendId(target.id, prefix)
                this.targetType = 11
                this.receiveMode = ReceiveMode.SaveAndNotify
                this.time = currentTimeMillis()
                this.isHide = hide
            }
        }

        /**
         * Builds the list preview text and, for important received messages whose prefix survives,
         * a reminder. Types 0 and 16 keep the summary unchanged, and type 12 prepends the prefix.
         * Other types prepend "name：" in team and room chats, and also in member-free chats not
         * sent by me. In single chats and for my own messages the text stays bare. The card prefix
         * is folded into the text and then cleared, so card messages never produce a reminder.
         */
        fun makeSummary(message: Message): Pair<String, Reminder?> {
            val type = message.contentType
            val content = message.content
            var summary = message.summary
            var summaryPrefix = message.summaryPrefix
            // The sender's nickname is preferred; when it is null or empty the sender name is
            // used.
            val senderName = message.senderNickname.let { if (it.isNullOrEmpty()) message.senderName else it }
            when (type) {
                291 -> summary = ""

                0, 16 -> {
                    // summary is used as is
                }

                12 -> {
                    summary = "${summaryPrefix}${summary}"
                }

                else -> {
                    if (type == 15 && content is GiftContent) {
                        val showText = content.showText
                        // A gift with show text "x" turns summary "s" into "s ,x"; without show
                        // text the summary stays as it is.
                        summary += if (showText.isNullOrEmpty()) {
                            ""
                        } else {
                            " ,$showText"
                        }
                    } else if (summaryPrefix == CARD) {
                        if (message.targetType == TargetType.Team || message.targetType == TargetType.Room) {
                            summary = "$senderName：$CARD${summary}"
                        } else {
                            summary = "${CARD}${summary}"
                        }
                        summaryPrefix = null
                    } else if (type == 7 && content is LinkContent) {
                        if (message.targetType == TargetType.Team || message.targetType == TargetType.Room) {
                            // Unlike the general branch, link messages in teams and rooms keep
                            // their prefix in the text, as in "name：prefix summary".
                            summary = "$senderName：$summaryPrefix${summary}"
                        } else if (message.targetType == TargetType.Member || message.sender.mine) {
                        } else {
                            summary = "$senderName：${summary}"
                        }
                    } else if (message.targetType == TargetType.Team || message.targetType == TargetType.Room) {
                        summary = "$senderName：${summary}"
                    } else if (message.targetType == TargetType.Member || message.sender.mine) {

                    } else {
                        summary = "$senderName：${summary}"
                    }
                }
            }
            // A reminder needs all three: a non-empty prefix, an important message and the receive
            // direction. It is keyed by the same id makeId gives this conversation.
            return if (summaryPrefix.isNullOrEmpty()) {
                Pair(summary, null)
            } else {
                if (message.important && message.direction == MessageDirection.Receive) {
                    val reminder = Reminder.createConversation(
                        makeId(message),
                        message.id,
                        summaryPrefix,
                        message.status,
                    )
                    Pair(summary, reminder)
                } else {
                    Pair(summary, null)
                }
            }
        }

        /**
         * Each check masks one bit. For example, mute 0x403 matches MUTE_ALL, MUTE_TEXT and
         * MUTE_AUDIO, but not MUTE_VIDEO.
         */
        fun isMuteAll(mute: Int) = mute and MUTE_ALL == MUTE_ALL

        fun isMuteAudio(mute: Int) = mute and MUTE_AUDIO == MUTE_AUDIO

        fun isMuteEmotion(mute: Int) = mute and MUTE_EMOTION == MUTE_EMOTION

        fun isMuteMagicEmotion(mute: Int) = mute and MUTE_MAGIC_EMOTION == MUTE_MAGIC_EMOTION

        fun isMuteText(mute: Int) = mute and MUTE_TEXT == MUTE_TEXT

        fun isMuteVideo(mute: Int) = mute and MUTE_VIDEO == MUTE_VIDEO

        const val MUTE_NONE = 0

        const val MUTE_TEXT = 0x01

        const val MUTE_AUDIO = 0x02

        const val MUTE_VIDEO = 0x04

        const val MUTE_EMOTION = 0x08

        const val MUTE_MAGIC_EMOTION = 0x10

        const val MUTE_ALL = 0x400
    }

    /**
     * neverEqualPolicy makes every assignment notify readers, even when the same target object is
     * set again after being changed in place.
     */
    private var targetState = mutableStateOf(target, neverEqualPolicy())
    var target: ITarget
        get() = targetState.value
        set(value) {
            targetState.value = value
        }

    private var senderState = mutableStateOf(sender, neverEqualPolicy())
    var sender: IMember?
        get() = senderState.value
        set(value) {
            senderState.value = value
        }

    /**
     * The states below use the default equality policy, so setting a value equal to the current
     * one triggers no recomposition.
     */
    private val lastReminderState = mutableStateOf<Reminder?>(null)
    var lastReminder: Reminder?
        get() = lastReminderState.value
        set(value) {
            lastReminderState.value = value
        }

    private val friendshipState = mutableStateOf<Friendship?>(null)

    /**
     * 关系: 好友关系状态
     */
    var friendship: Friendship?
        get() = friendshipState.value
        set(value) {
            friendshipState.value = value
        }

    private val intimacyState = mutableStateOf<Intimacy?>(null)

    /**
     * 亲密度
     */
    var intimacy: Intimacy?
        get() = intimacyState.value
        set(value) {
            intimacyState.value = value
        }

    private val companionStatusState = mutableStateOf<Int?>(null)

    /**
     * 陪伴: 陪伴状态
     */
    var companionStatus: Int?
        get() = companionStatusState.value
        set(value) {
            companionStatusState.value = value
        }

    private val companionStreakDaysState = mutableStateOf(0)

    /**
     * 陪伴: 连续陪伴天数
     */
    var companionStreakDays: Int
        get() = companionStreakDaysState.value
        set(value) {
            companionStreakDaysState.value = value
        }

    private val companionFreezeBeforeState = mutableStateOf(0)

    var companionFreezeBefore: Int
        get() = companionFreezeBeforeState.value
        set(value) {
            companionFreezeBeforeState.value = value
        }

    /**
     * These plain fields are not Compose state, so changing them does not by itself refresh any
     * UI.
     */
    var id: String = ""
    /**
     * -1 marks a type not yet assigned. The factories set 0, 1, 2, 10 or 11, and createByMessage
     * copies the message type.
     */
    var targetType = -1
    var receiveMode = ReceiveMode.Unknown
    var unreadCount = 0
    var lastMessageId: ULong = 0UL
    var summary: String? = null
    var time = 0L
    var lastReadMessageId: ULong = 0UL
    var top = 0

    private val sendMessageDraftState = mutableStateOf<SendMessageDraft?>(null)

    var sendMessageDraft: SendMessageDraft?
        get() = sendMessageDraftState.value
        set(value) {
            sendMessageDraftState.value = value
        }

    /**
     * Holds the MUTE_* bit flags, read through the isMute* helpers in the companion object.
     */
    var mute = 0
    var parentId: String? = null
    override var extras: MutableMap<String, String>? = null
    val targetId get() = target.id
    val targetName get() = target.name
    val targetAvatar get() = target.avatar
    /**
     * `let` runs even when the member frame is null, so a null or empty frame falls back to the
     * "avatar_frame_url" extra. That fallback requires the target to implement IExtras.
     */
    val targetFrame: String?
        get() =
            (target as? IMember)?.frame.let {
                if (it.isNullOrEmpty()) (target as IExtras).getExtra("avatar_frame_url") else it
            }
    /**
     * Targets that do not implement IType report subtype 0.
     */
    val targetSubType get() = (target as? IType)?.type ?: 0

    val senderId get() = sender?.id
    val senderName get() = sender?.name
    val senderAvatar get() = sender?.avatar
    val senderFrame get() = sender?.frame
    val senderUniqueId get() = sender?.uniqueId
    val senderMine get() = sender?.mine
    /**
     * True whenever the "messageSendFailure" extra key is present, regardless of its value.
     */
    val messageSendFailure get() = hasExtra("messageSendFailure")

    override val token: String
        get() = id

    /**
     * Target, sender, reminder, draft and the extras map are shared by reference with the
     * original, so changing the map through one instance shows up in the other.
     */
    override fun copy(): Conversation {
        return Conversation(target, sender).apply {
            this.id = this@Conversation.id
            this.targetType = this@Conversation.targetType
            this.receiveMode = this@Conversation.receiveMode
            this.unreadCount = this@Conversation.unreadCount
            this.lastReminder = this@Conversation.lastReminder
            this.lastMessageId = this@Conversation.lastMessageId
            this.summary = this@Conversation.summary
            this.time = this@Conversation.time
            this.lastReadMessageId = this@Conversation.lastReadMessageId
            this.top = this@Conversation.top
            this.friendship = this@Conversation.friendship
            this.intimacy = this@Conversation.intimacy
            this.companionStatus = this@Conversation.companionStatus
            this.companionStreakDays = this@Conversation.companionStreakDays
            this.companionFreezeBefore = this@Conversation.companionFreezeBefore
            this.sendMessageDraft = this@Conversation.sendMessageDraft
            this.mute = this@Conversation.mute
            this.parentId = this@Conversation.parentId
            this.extras = this@Conversation.extras
        }
    }

    /**
     * Single-chat messages match in either direction by the same swap that makeId uses, and a
     * message with any other direction never matches. All other types compare only the target id,
     * so the prefix is ignored.
     */
    fun belongs(message: Message): Boolean {
        return if (message.targetType == TargetType.Member) {
            val targetId = message.targetId
            val senderId = message.senderId
            val direction = message.direction
            when (direction) {
                MessageDirection.Send -> this.targetId == targetId && this.senderId == senderId
                MessageDirection.Receive -> this.targetId == senderId && this.senderId == targetId
                else -> false
            }
        } else {
            message.targetId == this.targetId
        }
    }
}
