/*
 * Declares the database entry point: a Transacter exposing one query object per table, so calls on
 * several of them can share a transaction. Its companion gets the schema and builds instances
 * through extension functions on DatabaseIMModel::class, passing the driver plus one column
 * adapter per row type.
 */
package com.welbelio.and.database.im.model

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.welbelio.and.database.im.model.composeApp.schema
import com.welbelio.and.database.im.model.composeApp.newInstance

interface DatabaseIMModel : Transacter {
    public val conversationQueries: ConversationQueries

    public val friendshipGroupQueries: FriendshipGroupQueries

    public val friendshipQueries: FriendshipQueries

    public val intimacyQueries: IntimacyQueries

    public val reminderQueries: ReminderQueries

    public val sendMessageDraftQueries: SendMessageDraftQueries

    public companion object {
        /**
         * Schema is a getter, so the schema is looked up again on every access.
         */
        public val Schema: SqlSchema<QueryResult.Value<Unit>>
            get() = DatabaseIMModel::class.schema

        /**
         * Operator invoke lets callers write DatabaseIMModel(driver, ...) like a constructor,
         * forwarding the driver and the six adapters in their given order to newInstance.
         */
        public operator fun invoke(
            driver: SqlDriver,
            conversationAdapter: Conversation.Adapter,
            friendshipAdapter: Friendship.Adapter,
            friendshipGroupAdapter: FriendshipGroup.Adapter,
            intimacyAdapter: Intimacy.Adapter,
            reminderAdapter: Reminder.Adapter,
            sendMessageDraftAdapter: SendMessageDraft.Adapter
        ): DatabaseIMModel = DatabaseIMModel::class.newInstance(
            driver, conversationAdapter, friendshipAdapter,
            friendshipGroupAdapter, intimacyAdapter, reminderAdapter, sendMessageDraftAdapter
        )
    }
}
