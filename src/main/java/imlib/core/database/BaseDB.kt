/*
 * Holds the config, database and DAO that a database-backed component needs during its lifecycle,
 * and runs callbacks only while they are present. init stores the client's config, database and
 * dao are public vars that other code assigns, and destroy clears all three. Each with* helper
 * reads the fields it needs into locals once, reports the class name and returns null if any is
 * missing, and otherwise passes the non-null values to the action.
 */
package imlib.core.database

import imlib.IMClient
import imlib.IMConfig
import imlib.core.event.ILifeCycle
import platform.util.report

abstract class BaseDB<DATABASE : IDatabase, DAO> : ILifeCycle {

    var config: IMConfig? = null
        private set

    /**
     * init never sets this, so withDatabase and withAll return null until some caller assigns it.
     */
    var database: DATABASE? = null

    var dao: DAO? = null

    override fun init(client: IMClient) {
        this.config = client.config
    }

    override fun destroy(client: IMClient) {
        this.config = null
        this.database = null
        this.dao = null
    }

    /**
     * Behaves exactly like withConfig.
     */
    fun <T> run(action: (IMConfig) -> T?): T? {
        // The local copy lets the null check and the action see the same value even if destroy
        // clears the field in between.
        val config = config
        if (config == null) {
            report("${this::class.simpleName} lost instance!", null)
            return null
        }
        return action(config)
    }

    fun <T> withConfig(action: (IMConfig) -> T?): T? {
        val config = config
        if (config == null) {
            report("${this::class.simpleName} lost instance!", null)
            return null
        }
        return action(config)
    }

    fun <T> withDatabase(action: (config: IMConfig, database: DATABASE) -> T?): T? {
        val config = config
        val database = database
        if (config == null || database == null) {
            report("${this::class.simpleName} lost instance!", null)
            return null
        }
        return action(config, database)
    }

    fun <T> withDao(action: (config: IMConfig, dao: DAO) -> T?): T? {
        val config = config
        val dao = dao
        if (config == null || dao == null) {
            report("${this::class.simpleName} lost instance!", null)
            return null
        }
        return action(config, dao)
    }

    fun <T> withAll(action: (config: IMConfig, database: DATABASE, dao: DAO) -> T?): T? {
        val config = config
        val database = database
        val dao = dao
        if (config == null || database == null || dao == null) {
            report("${this::class.simpleName} lost instance!", null)
            return null
        }
        return action(config, database, dao)
    }

    /**
     * A null argument returns null without a report; only a missing config is reported.
     */
    fun <T, R> with(argument: T?, action: (IMConfig, T) -> R?): R? {
        if (argument == null) {
            return null
        }
        val config = config
        if (config == null) {
            report("${this::class.simpleName} lost instance!", null)
            return null
        }
        return action(config, argument)
    }
}
