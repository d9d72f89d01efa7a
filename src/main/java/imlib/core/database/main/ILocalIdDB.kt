/*
 * Contract for storing and reading one ULong id per LocalIdType, bound to the client lifecycle.
 */
package imlib.core.database.main

import imlib.core.event.ILifeCycle
import imlib.model.enumerate.LocalIdType

interface ILocalIdDB : ILifeCycle {
    fun setIdByType(type: LocalIdType, id: ULong)
    fun getIdByType(type: LocalIdType): ULong
    fun insertIdByType(type: LocalIdType, id: ULong)
}
