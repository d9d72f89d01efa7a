/*
 * Declares a SQLDelight database that exposes messageQueries and sendingMessageQueries over one
 * Transacter. The companion forwards both schema and invoke to generated extensions on this
 * interface's class.
 */
package com.welbelio.and.database.im.message

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import com.welbelio.and.database.im.message.composeApp.schema
import com.welbelio.and.database.im.message.composeApp.newInstance

interface DatabaseIMMessage : Transacter {
    val messageQueries: MessageQueries
    val sendingMessageQueries: SendingMessageQueries

    companion object {
        /**
         * This is a getter, so each read calls the generated schema extension again.
         */
        val schema: SqlSchema<QueryResult.Value<Unit>>
            get() = DatabaseIMMessage::class.schema

        /**
         * Passes the driver and both adapters straight to newInstance.
         */
        operator fun invoke(
            driver: SqlDriver,
            messageAdapter: Message.Adapter,
            sendingMessageAdapter: SendingMessage.Adapter
        ): DatabaseIMMessage = DatabaseIMMessage::class.newInstance(driver, messageAdapter, sendingMessageAdapter)
    }
}
