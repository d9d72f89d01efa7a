/*
 * Builds one message database for each master account and suffix, and exposes its message and
 * sending-message queries to MessageDB.
 */
package imlib.core.database.message

import app.cash.sqldelight.adapter.primitive.IntColumnAdapter
import app.cash.sqldelight.db.SqlDriver
import com.welbelio.and.database.im.message.DatabaseIMMessage
import com.welbelio.and.database.im.message.Message
import com.welbelio.and.database.im.message.MessageQueries
import com.welbelio.and.database.im.message.SendingMessage
import com.welbelio.and.database.im.message.SendingMessageQueries
import imlib.IMClient
import imlib.core.database.Database
import library.extension.StringListColumnAdapter
import library.extension.StringMapColumnAdapter
import library.extension.ULongColumnAdapter
import platform.util.DriverFactory

/**
 * suffix only shapes the file name. For example, masterId "u1" with suffix "im_message" opens
 * "u1_im_message.db", so several message databases can coexist for one account.
 */
class MessageDatabase(val suffix: String) : Database<DatabaseIMMessage>() {

    /**
     * Both DAO getters return null while the underlying database has not been created.
     */
    val messageDao: MessageQueries?
        get() = database?.messageQueries

    val sendingMessageDao: SendingMessageQueries?
        get() = database?.sendingMessageQueries

    override fun createDriver(client: IMClient): SqlDriver {
        return DriverFactory.createDriver(
            schema = DatabaseIMMessage.schema,
            databaseName = "${client.config.masterId}_${suffix}.db"
        )
    }

    override fun createDatabase(driver: SqlDriver): DatabaseIMMessage {
        // Each non-default column type needs its adapter here: id, replyMessageId and signature
        // are ULong, extras is a string map and directIds a string list, each stored through its
        // column adapter.
        return DatabaseIMMessage(
            driver = driver,
            messageAdapter = Message.Adapter(
                idAdapter = ULongColumnAdapter,
                targetTypeAdapter = IntColumnAdapter,
                contentTypeAdapter = IntColumnAdapter,
                senderAdminAdapter = IntColumnAdapter,
                extrasAdapter = StringMapColumnAdapter,
                statusAdapter = IntColumnAdapter,
                directionAdapter = IntColumnAdapter,
                directIdsAdapter = StringListColumnAdapter,
                replyMessageIdAdapter = ULongColumnAdapter
            ),
            sendingMessageAdapter = SendingMessage.Adapter(
                signatureAdapter = ULongColumnAdapter
            )
        )
    }
}
