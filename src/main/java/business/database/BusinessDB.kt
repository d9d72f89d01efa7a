/*
 * Opens one SQLDelight database per master account, in a file named after
 * `AccountManager.masterId`, and exposes its generated query objects as DAO properties. The
 * companion object builds the database on first read of `instance`: it creates the driver, keeps
 * it in `mDriver`, and wires column adapters for the int and string-map columns. Followed-me rows
 * are keyed by the target account id joined to the current `AccountManager.accountId`, so each
 * lookup is scoped to whoever is signed in when it runs. `dispose` disposes the lazy holder and
 * closes the driver it recorded.
 */
package business.database

import app.cash.sqldelight.adapter.primitive.IntColumnAdapter
import app.cash.sqldelight.db.SqlDriver

import business.account.model.singleton.AccountManager

import com.welbelio.and.database.business.DatabaseBusiness
import com.welbelio.and.database.business.Emoji
import com.welbelio.and.database.business.EmojiPack
import com.welbelio.and.database.business.Member
import com.welbelio.and.database.business.MusicCollect
import com.welbelio.and.database.business.MusicCollectForRoom
import com.welbelio.and.database.business.MusicImport
import com.welbelio.and.database.business.MusicUsed
import com.welbelio.and.database.business.Room
import com.welbelio.and.database.business.Team

import library.extension.StringMapColumnAdapter
import library.extension.disposableLazy

import platform.util.DriverFactory

/**
 * Business
 */
class BusinessDB(private val database: DatabaseBusiness, private val driver: SqlDriver) {

    ///////////////////////////////////////////////////////////////////////////
    // Dao
    ///////////////////////////////////////////////////////////////////////////
    val memberDao get() = database.memberQueries

    /**
     * Each DAO property is a getter that reads the query object from `database` on every access,
     * so no query object is cached in this class.
     */
    val teamDao get() = database.teamQueries

    val roomDao get() = database.roomQueries

    val musicCollectDao get() = database.musicCollectQueries

    val musicCollectForRoomDao get() = database.musicCollectForRoomQueries

    val musicUsedDao get() = database.musicUsedQueries

    val musicImportDao get() = database.musicImportQueries

    val emojiPackDao get() = database.emojiPackQueries

    val emojiDao get() = database.emojiQueries

    /**
     * All inserts run in one transaction, so a failing insert rolls back the whole batch; an empty
     * list commits nothing. With target "42" and account "7", the stored key is "42_7".
     */
    fun insertFollowedMes(targetAccountIds: List<String>) {
        val followedMeQueries = database.followedMeQueries
        followedMeQueries.transaction {
            targetAccountIds.forEach { targetAccountId ->
                followedMeQueries.insert("${targetAccountId}_${AccountManager.accountId}")
            }
        }
    }

    /**
     * Returns true only when `getId` finds a row for the composed key and its value is non-empty;
     * a missing row gives null, which counts as not followed.
     */
    fun queryFollowedMeExists(targetAccountId: String): Boolean {
        return database.followedMeQueries
            .getId("${targetAccountId}_${AccountManager.accountId}")
            .executeAsOneOrNull()
            .isNullOrEmpty()
            .not()
    }

    companion object {

        @Volatile
        private var mDriver: SqlDriver? = null

        /**
         * use lazy
         */
        private val mInstanceLazy = disposableLazy {
            // `masterId` is read only while this block runs, so the file name stays fixed for the
            // life of the instance it builds.
            val driver: SqlDriver = DriverFactory.createDriver(
                schema = DatabaseBusiness.Schema,
                databaseName = "${AccountManager.masterId}_business.db"
            )
            mDriver = driver
            // `IntColumnAdapter` maps the Kotlin `Int` fields to SQLite integer columns.
            // `StringMapColumnAdapter` stores each `extras` map in a single column.
            BusinessDB(
                database = DatabaseBusiness(
                    driver = driver,
                    memberAdapter = Member.Adapter(
                        extrasAdapter = StringMapColumnAdapter,
                    ),
                    teamAdapter = Team.Adapter(
                        typeAdapter = IntColumnAdapter,
                        extrasAdapter = StringMapColumnAdapter,
                    ),
                    roomAdapter = Room.Adapter(
                        typeAdapter = IntColumnAdapter,
                        extrasAdapter = StringMapColumnAdapter,
                    ),
                    musicCollectAdapter = MusicCollect.Adapter(
                        durationAdapter = IntColumnAdapter,
                    ),
                    musicCollectForRoomAdapter = MusicCollectForRoom.Adapter(
                        durationAdapter = IntColumnAdapter,
                    ),
                    musicImportAdapter = MusicImport.Adapter(
                        durationAdapter = IntColumnAdapter,
                    ),
                    musicUsedAdapter = MusicUsed.Adapter(
                        durationAdapter = IntColumnAdapter,
                    ),
                    emojiPackAdapter = EmojiPack.Adapter(
                        sortAdapter = IntColumnAdapter,
                        typeAdapter = IntColumnAdapter,
                        statusAdapter = IntColumnAdapter,
                    ),
                    emojiAdapter = Emoji.Adapter(
                        sortAdapter = IntColumnAdapter,
                        statusAdapter = IntColumnAdapter,
                    ),
                ),
                driver = driver,
            )
        }

        val instance: BusinessDB by mInstanceLazy

        fun dispose() {
            // The driver is captured before the field is cleared so it can still be closed
            // afterwards. Closing comes last, once neither the field nor the lazy holder refers to
            // it.
            val driver = mDriver
            mDriver = null
            mInstanceLazy.dispose()
            driver?.close()
        }
    }
}
