/*
 * Builds the SQLDelight database that holds the IM model tables and exposes each table's generated
 * queries. createDriver opens one database file per master id. createDatabase wires in the column
 * adapters that the generated code needs for columns with non-default Kotlin types. Every dao
 * getter reads database on each access, so it returns null until database is set and follows it if
 * it is replaced.
 */
package imlib.core.database.model

import app.cash.sqldelight.adapter.primitive.IntColumnAdapter
import app.cash.sqldelight.db.SqlDriver

import com.welbelio.and.database.im.model.Conversation
import com.welbelio.and.database.im.model.ConversationQueries
import com.welbelio.and.database.im.model.DatabaseIMModel
import com.welbelio.and.database.im.model.Friendship
import com.welbelio.and.database.im.model.FriendshipGroup
import com.welbelio.and.database.im.model.FriendshipGroupQueries
import com.welbelio.and.database.im.model.FriendshipQueries
import com.welbelio.and.database.im.model.Intimacy
import com.welbelio.and.database.im.model.IntimacyQueries
import com.welbelio.and.database.im.model.Reminder
import com.welbelio.and.database.im.model.ReminderQueries
import com.welbelio.and.database.im.model.SendMessageDraft
import com.welbelio.and.database.im.model.SendMessageDraftQueries

import imlib.IMClient
import imlib.core.database.Database

import library.extension.StringListColumnAdapter
import library.extension.StringMapColumnAdapter
import library.extension.ULongColumnAdapter

import platform.util.DriverFactory

class ModelDatabase : Database<DatabaseIMModel>() {

    val conversationDao: ConversationQueries?
        get() = database?.conversationQueries

    val reminderDao: ReminderQueries?
        get() = database?.reminderQueries

    /**
     * IntimacyDB reads this once in its init and keeps its own copy, so it does not see a later
     * change to database.
     */
    val intimacyDao: IntimacyQueries?
        get() = database?.intimacyQueries

    val sendMessageDraftDao: SendMessageDraftQueries?
        get() = database?.sendMessageDraftQueries

    val friendshipDao: FriendshipQueries?
        get() = database?.friendshipQueries

    val friendshipGroupDao: FriendshipGroupQueries?
        get() = database?.friendshipGroupQueries

    override fun createDriver(client: IMClient): SqlDriver {
        // The file name is built from the master id, so with masterId 42 the file is
        // 42_im_model.db. This keeps each master id's data in its own file. The generated schema
        // is handed to the driver factory along with the name.
        return DriverFactory.createDriver(
            schema = DatabaseIMModel.Schema,
            databaseName = "${client.config.masterId}_im_model.db"
        )
    }

    override fun createDatabase(driver: SqlDriver): DatabaseIMModel {
        // Each Adapter argument covers a column whose Kotlin type differs from its stored SQL
        // type. IntColumnAdapter converts the stored Long to Int and back, while the
        // library.extension adapters serve the ULong, string list and string map columns. The
        // generated constructors require one adapter per such column, so a schema change that adds
        // or retypes one must be matched here.
        return DatabaseIMModel(
            driver = driver,
            conversationAdapter = Conversation.Adapter(
                targetTypeAdapter = IntColumnAdapter,
                targetSubTypeAdapter = IntColumnAdapter,
                receiveModeAdapter = IntColumnAdapter,
                unreadCountAdapter = IntColumnAdapter,
                lastMessageIdAdapter = ULongColumnAdapter,
                lastReadMessageIdAdapter = ULongColumnAdapter,
                topAdapter = IntColumnAdapter,
                muteAdapter = IntColumnAdapter,
                extrasAdapter = StringMapColumnAdapter,
                flagsAdapter = IntColumnAdapter
            ),
            friendshipAdapter = Friendship.Adapter(
                statusAdapter = IntColumnAdapter
            ),
            friendshipGroupAdapter = FriendshipGroup.Adapter(
                orderAdapter = IntColumnAdapter,
                statusAdapter = IntColumnAdapter
            ),
            intimacyAdapter = Intimacy.Adapter(
                levelAdapter = IntColumnAdapter,
                daysAdapter = IntColumnAdapter
            ),
            reminderAdapter = Reminder.Adapter(
                typeAdapter = IntColumnAdapter,
                messageIdAdapter = ULongColumnAdapter,
                messageStatusAdapter = IntColumnAdapter
            ),
            sendMessageDraftAdapter = SendMessageDraft.Adapter(
                typeAdapter = IntColumnAdapter,
                directIdsAdapter = StringListColumnAdapter,
                replyMessageIdAdapter = ULongColumnAdapter
            )
        )
    }
}
