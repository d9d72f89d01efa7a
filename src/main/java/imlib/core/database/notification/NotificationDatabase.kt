/*
 * Opens the SQLDelight notification database and hands its query object to NotificationDB. Each
 * master account gets its own file, named masterId plus "_im_notification.db" (masterId 7 gives
 * 7_im_notification.db). The row adapter maps id to ULong and contentType and scene to Int.
 */
package imlib.core.database.notification

import app.cash.sqldelight.adapter.primitive.IntColumnAdapter
import app.cash.sqldelight.db.SqlDriver
import com.welbelio.and.database.im.notification.DatabaseIMNotification
import com.welbelio.and.database.im.notification.Notification
import com.welbelio.and.database.im.notification.NotificationQueries
import imlib.IMClient
import imlib.core.database.Database
import library.extension.ULongColumnAdapter
import platform.util.DriverFactory

class NotificationDatabase : Database<DatabaseIMNotification>() {

    /**
     * Returns null while the database has not been created.
     */
    fun getNotificationDao(): NotificationQueries? {
        return database?.notificationQueries
    }

    override fun createDriver(client: IMClient): SqlDriver {
        return DriverFactory.createDriver(
            DatabaseIMNotification.Schema,
            client.config.masterId + "_" + "im_notification.db"
        )
    }

    override fun createDatabase(driver: SqlDriver): DatabaseIMNotification {
        return DatabaseIMNotification(
            driver,
            Notification.Adapter(
                idAdapter = ULongColumnAdapter,
                contentTypeAdapter = IntColumnAdapter,
                sceneAdapter = IntColumnAdapter,
            )
        )
    }
}
