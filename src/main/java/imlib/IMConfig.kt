/*
 * Holds one IM session's settings, its shared state and the collaborator objects that other parts
 * of the library look up through it. Three state properties push each new value into a matching
 * MutableStateFlow, so observers can collect status, network type and current room. Every read of
 * sequenceId advances a shared atomic counter. Databases, dispatchers and creators are eagerly
 * built as replaceable vars, and isMine compares ids against the current masterId.
 */
package imlib

import business.im.PacketSendProcessor

import imlib.core.connection.Connector
import imlib.core.connection.GatewayFetcher
import imlib.core.connection.Login
import imlib.core.connection.LoginExceptionHandler
import imlib.core.connection.Logout
import imlib.core.database.MemberCreator
import imlib.core.database.RoomCreator
import imlib.core.database.TeamCreator
import imlib.core.database.main.LocalIdDB
import imlib.core.database.main.MainDatabase
import imlib.core.database.message.MessageDB
import imlib.core.database.message.MessageDatabase
import imlib.core.database.message.RoomMessageDB
import imlib.core.database.model.ConversationDB
import imlib.core.database.model.FriendshipDB
import imlib.core.database.model.IntimacyDB
import imlib.core.database.model.ModelDatabase
import imlib.core.database.model.ReminderDB
import imlib.core.database.model.SendMessageDraftDB
import imlib.core.database.notification.NotificationDB
import imlib.core.database.notification.NotificationDatabase
import imlib.core.event.dispatcher.BufferedDispatcher
import imlib.core.event.dispatcher.SingleDispatcher
import imlib.core.heartbeat.Heartbeat
import imlib.core.io.SocketIO
import imlib.core.persistence.ConversationPersistence
import imlib.core.persistence.MessagePersistence
import imlib.core.persistence.MiscConversationCreator
import imlib.core.persistence.NotificationPersistence
import imlib.core.persistence.RoomMessagePersistence
import imlib.core.processor.MessageHandler
import imlib.core.processor.MessageNotifier
import imlib.core.processor.NotificationHandler
import imlib.core.processor.NotificationNotifier
import imlib.core.processor.PacketProcessor
import imlib.core.transmission.PacketTransmission
import imlib.model.bean.BroadcastMessage
import imlib.model.bean.Conversation
import imlib.model.bean.ConversationColumnValues
import imlib.model.bean.Friendship
import imlib.model.bean.IMember
import imlib.model.bean.Intimacy
import imlib.model.bean.Message
import imlib.model.bean.MessageColumnValues
import imlib.model.bean.Notification
import imlib.model.bean.NotificationColumnValues
import imlib.model.bean.PacketSend
import imlib.model.bean.Reminder
import imlib.model.bean.RoomNotification
import imlib.model.bean.SendMessageDraft
import imlib.model.parser.BroadcastMessageContentParser
import imlib.model.parser.MessageContentParser
import imlib.model.parser.NotificationContentParser
import imlib.model.parser.PacketParser
import imlib.model.parser.RoomNotificationContentParser

import java.util.LinkedHashSet

import kotlin.ULong
import kotlin.Unit

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import platform.util.atomicInt
import platform.util.IAtomicInt

/**
 * masterId feeds isMine, so changing it changes which members count as the owner's; globalKick
 * stays null unless a caller supplies it.
 */
class IMConfig(
    var masterId: String = "",
    var imToken: String? = null,
    var globalKick: (() -> Unit)? = null
) {
    /**
     * Readable everywhere but writable only inside the module; the equality check skips the flow
     * update when the same status is set twice, keeping field and flow in step.
     */
    var status = 0
        internal set(value) {
            if (field != value) {
                field = value
                statusDispatcher.update { value }
            }
        }
    /**
     * Starts at -1 until the first real assignment; the setter has the same change-only pattern as
     * status.
     */
    var networkTypes = -1
        internal set(value) {
            if (field != value) {
                field = value
                networkTypesDispatcher.update { value }
            }
        }
    /**
     * Null is a valid value, and moving from a room back to null still counts as a change and is
     * pushed to currentRoomIdDispatcher.
     */
    var currentRoomId: String? = null
        internal set(value) {
            if (field != value) {
                field = value
                currentRoomIdDispatcher.update { value }
            }
        }
    /**
     * The reference is fixed, but the set's contents are mutable; it keeps insertion order and
     * ignores duplicate room ids.
     */
    val subscribedRoomIds: LinkedHashSet<String> = linkedSetOf()
    var ver: Int = 1
        internal set

    private val mSequenceId: IAtomicInt = atomicInt()

    // Each read hands out the next sequence id.
    var sequenceId: Int
        get() = mSequenceId.incrementAndGet
        /**
         * Resets the shared counter; if incrementAndGet raises before returning, assigning 5 makes
         * the next read return 6.
         */
        internal set(value) {
            mSequenceId.value = value
        }

    var imAck: Boolean = false

    /**
     * Each collaborator is created when IMConfig is constructed, and being a var it can be swapped
     * for another instance afterwards.
     */
    var socketIO = SocketIO()
    var gatewayFetcher = GatewayFetcher()
    var connector = Connector()
    var login = Login()
    var logout = Logout()
    var loginExceptionHandler = LoginExceptionHandler()
    var heartbeat = Heartbeat()
    var packetTransmission = PacketTransmission()
    var packetParser = PacketParser()
    var packetProcessor = PacketProcessor()
    var packetSendProcessor = PacketSendProcessor()
    var messageHandler: MessageHandler = MessageHandler(null)
    var notificationHandler: NotificationHandler = NotificationHandler(null)
    var messageNotifier = MessageNotifier()
    var conversationPersistence = ConversationPersistence()
    var messagePersistence = MessagePersistence()
    var roomMessagePersistence = RoomMessagePersistence()
    var notificationPersistence = NotificationPersistence()
    var notificationNotifier = NotificationNotifier()
    var miscConversationCreator = MiscConversationCreator(null)
    var messageContentParser = MessageContentParser(null)
    var notificationContentParser = NotificationContentParser(null)
    var roomNotificationContentParser = RoomNotificationContentParser(null)
    var broadcastMessageContentParser = BroadcastMessageContentParser(null)

    var mainDatabase = MainDatabase()
    var modelDatabase = ModelDatabase()
    /**
     * The two MessageDatabase instances differ only in the name they are given, which keeps direct
     * messages and room messages in separate stores.
     */
    var messageDatabase = MessageDatabase("im_message")
    var roomMessageDatabase = MessageDatabase("im_room_message")
    var notificationDatabase = NotificationDatabase()
    var conversationDB = ConversationDB()
    var messageDB = MessageDB()
    var roomMessageDB = RoomMessageDB()
    var notificationDB = NotificationDB()
    var reminderDB = ReminderDB()
    var reminderMaxCount = 200
    var friendshipDB = FriendshipDB()
    var intimacyDB = IntimacyDB()
    var sendMessageDraftDB = SendMessageDraftDB()
    var localIdDB = LocalIdDB()

    /**
     * Seeded with the field's value at construction, 0 here, just as the next two flows start at
     * -1 and null. These flows are declared after the setters that write to them, which works
     * because those setters are internal and nothing in construction calls them.
     */
    var statusDispatcher = MutableStateFlow(status)
    var networkTypesDispatcher = MutableStateFlow(networkTypes)
    var currentRoomIdDispatcher = MutableStateFlow(currentRoomId)
    var conversationDispatcher = BufferedDispatcher<Conversation, String>()
    /**
     * A MutableSharedFlow built with no arguments has no replay and no extra buffer, so a late
     * subscriber misses earlier values, values emitted while nobody is subscribed are dropped, and
     * emit suspends until current subscribers take the value.
     */
    var conversationColumnValuesDispatcher: MutableSharedFlow<ConversationColumnValues> = MutableSharedFlow()
    var messageDispatcher = BufferedDispatcher<Message, Message.Token>()
    var messageColumnValuesDispatcher: MutableSharedFlow<MessageColumnValues> = MutableSharedFlow()
    var roomMessageDispatcher = BufferedDispatcher<Message, Message.Token>()
    var roomMessageColumnValuesDispatcher: MutableSharedFlow<MessageColumnValues> = MutableSharedFlow()
    var notificationDispatcher = BufferedDispatcher<Notification, ULong>()
    var notificationColumnValuesDispatcher: MutableSharedFlow<NotificationColumnValues> = MutableSharedFlow()
    var roomNotificationDispatcher = BufferedDispatcher<RoomNotification, ULong>()
    var broadcastMessageDispatcher = BufferedDispatcher<BroadcastMessage, ULong>()
    var packetSendDispatcher: MutableSharedFlow<PacketSend> = MutableSharedFlow()
    var reminderDispatcher = BufferedDispatcher<Reminder, Reminder.Token>()
    var friendshipDispatcher = BufferedDispatcher<Friendship, Friendship.Token>()
    var intimacyDispatcher = BufferedDispatcher<Intimacy, String>()
    var sendMessageDraftDispatcher = SingleDispatcher<SendMessageDraft, SendMessageDraft.Token>()

    var memberCreator = MemberCreator()
    var teamCreator = TeamCreator()
    var roomCreator = RoomCreator()

    /**
     * Builds the unique id that masterId and memberId would have and compares it with the given
     * one, so the answer depends on masterId at call time and a member id from another master
     * never matches.
     */
    fun isMine(memberId: String, memberUniqueId: String): Boolean {
        return memberUniqueId == IMember.makeUniqueId(masterId, memberId)
    }
}
