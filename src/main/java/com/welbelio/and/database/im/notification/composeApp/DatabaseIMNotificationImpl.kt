/*
 * Supplies the hidden implementation behind DatabaseIMNotification. The two KClass extensions are
 * the only route from the interface's companion to the private class and its schema. The schema
 * object creates the notification table and its indexes. The implementation passes its driver and
 * adapter on to NotificationQueries and inherits transaction handling from TransacterImpl.
 */
package com.welbelio.and.database.im.notification.composeApp

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.welbelio.and.database.im.notification.DatabaseIMNotification
import com.welbelio.and.database.im.notification.Notification
import com.welbelio.and.database.im.notification.NotificationQueries
import kotlin.reflect.KClass

internal val KClass<DatabaseIMNotification>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = DatabaseIMNotificationImpl.Schema

internal fun KClass<DatabaseIMNotification>.newInstance(
  driver: SqlDriver,
  notificationAdapter: Notification.Adapter,
): DatabaseIMNotification = DatabaseIMNotificationImpl(driver, notificationAdapter)

private class DatabaseIMNotificationImpl(
  driver: SqlDriver,
  notificationAdapter: Notification.Adapter,
) : TransacterImpl(driver), DatabaseIMNotification {
  public override val notificationQueries: NotificationQueries =
      NotificationQueries(driver, notificationAdapter)

  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    // Drivers compare this number with the version stored in the database to choose between create
    // and migrate.
    public override val version: Long
      get() = 1

    public override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // IF NOT EXISTS lets create run again on an existing database without error, and
      // AUTOINCREMENT stops rowId values from being reused after deletes.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS notification (
          |rowId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
          |id INTEGER NOT NULL,
          |contentType INTEGER NOT NULL,
          |content TEXT NOT NULL,
          |time INTEGER NOT NULL,
          |hash TEXT NOT NULL,
          |scene INTEGER NOT NULL)
          """.trimMargin(), 0)
      // The unique index rejects a second row with the same id. The composite indexes lead with
      // contentType or scene, so they serve filters on that column alone or together with hash or
      // time.
      driver.execute(null, "CREATE UNIQUE INDEX IF NOT EXISTS index_notification_id ON notification (id)",
          0)
      driver.execute(null,
          "CREATE INDEX IF NOT EXISTS index_notification_contentType_hash ON notification (contentType, hash)",
          0)
      driver.execute(null,
          "CREATE INDEX IF NOT EXISTS index_notification_contentType_time ON notification (contentType, time)",
          0)
      driver.execute(null,
          "CREATE INDEX IF NOT EXISTS index_notification_scene_time ON notification (scene, time)", 0)
      return QueryResult.Unit
    }

    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> = QueryResult.Unit
  }
}
