/*
 * Declares the public database handle: notification queries plus transactions. Schema and invoke
 * forward to internal extensions so the implementation class stays private.
 */
package com.welbelio.and.database.im.notification

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.welbelio.and.database.im.notification.composeApp.newInstance
import com.welbelio.and.database.im.notification.composeApp.schema

public interface DatabaseIMNotification : Transacter {
  public val notificationQueries: NotificationQueries

  public companion object {
    public val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = DatabaseIMNotification::class.schema

    /**
     * Runs no SQL itself, so the notification table must already exist, typically by giving Schema
     * to the driver.
     */
    public operator fun invoke(
      driver: SqlDriver,
      notificationAdapter: Notification.Adapter,
    ): DatabaseIMNotification = DatabaseIMNotification::class.newInstance(
      driver, 
      notificationAdapter,
    )
  }
}
