/*
 * Builds an IRoom by passing each argument unchanged to Room.create; type defaults to 0 and extras
 * to null.
 */
package imlib.core.database

import business.model.bean.Room
import imlib.model.bean.IRoom

class RoomCreator {

    fun create(
        id: String,
        name: String,
        avatar: String?,
        type: Int = 0,
        extras: Map<String, String>? = null
    ): IRoom {
        return Room.create(
            id = id,
            name = name,
            avatar = avatar,
            type = type,
            extras = extras
        )
    }
}
