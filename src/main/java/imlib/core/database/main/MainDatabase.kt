/*
 * Opens the main IM database for the current account and exposes its LocalId queries. createDriver
 * names the file after the client's masterId, so each master account gets its own database file.
 * createDatabase registers the column adapters the LocalId table needs.
 */
package imlib.core.database.main

import app.cash.sqldelight.adapter.primitive.IntColumnAdapter
import app.cash.sqldelight.db.SqlDriver
import com.welbelio.and.database.im.main.DatabaseIMMain
import com.welbelio.and.database.im.main.LocalId
import com.welbelio.and.database.im.main.LocalIdQueries
import imlib.IMClient
import imlib.core.database.Database
import library.extension.ULongColumnAdapter
import platform.util.DriverFactory

class MainDatabase : Database<DatabaseIMMain>() {

    /**
     * Null while the underlying database has not been created.
     */
    val localIdDao: LocalIdQueries?
        get() = database?.localIdQueries

    override fun createDriver(client: IMClient): SqlDriver {
        return DriverFactory.createDriver(
            schema = DatabaseIMMain.Schema,
            databaseName = "${client.config.masterId}_im_main.db"
        )
    }

    override fun createDatabase(driver: SqlDriver): DatabaseIMMain {
        return DatabaseIMMain(
            driver = driver,
            localIdAdapter = LocalId.Adapter(
                IntColumnAdapter,
                ULongColumnAdapter
            )
        )
    }
}
