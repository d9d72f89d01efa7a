/*
 * Builds SQLDelight drivers on Android SQLite, opening the named database in the app context and
 * letting the schema create or migrate it.
 */
package platform.util

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.welbelio.and.MainApp

object DriverFactory {

    fun <T : SqlSchema<QueryResult.Value<Unit>>> createDriver(
        schema: T,
        databaseName: String
    ): SqlDriver {
        return AndroidSqliteDriver(
            schema,
            MainApp.instance,
            databaseName
        )
    }
}
