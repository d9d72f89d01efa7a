/*
 * Persists one id per LocalIdType in the main database through its LocalId queries, after init has
 * taken the database and dao from the client config. Writes report a lost instance when config or
 * dao is missing. Reads fall back through orZero when the dao or row is absent.
 */
package imlib.core.database.main

import com.welbelio.and.database.im.main.LocalIdQueries
import imlib.IMClient
import imlib.core.database.BaseDB
import imlib.model.enumerate.LocalIdType
import kotlin.ULong
import library.extension.orZero
import platform.util.report

class LocalIdDB : BaseDB<MainDatabase, LocalIdQueries>(), ILocalIdDB {

    override fun init(client: IMClient) {
        super.init(client)
        database = client.config.mainDatabase
        dao = database?.localIdDao
    }

    override fun insertIdByType(type: LocalIdType, id: ULong) {
        config?.run {
            // When dao is null this expression is null, so the elvis below reports exactly as it
            // does when config is null.
            dao?.insertIdByType(type = type.code, id = id)
        } ?: report("${this::class.simpleName} lost instance!", null)
    }

    override fun setIdByType(type: LocalIdType, id: ULong) {
        config?.run {
            dao?.setIdByType(id = id, type = type.code)
        } ?: report("${this::class.simpleName} lost instance!", null)
    }

    override fun getIdByType(type: LocalIdType): ULong {
        return dao?.getIdByType(type.code)?.executeAsOneOrNull().orZero()
    }
}
