/*
 * Builds IMember values by passing every argument to Member.create. The JvmName fixes the Java
 * class name that holds the top-level createDummy extension.
 */
@file:JvmName("MemberCreatorKt")

package imlib.core.database

import business.model.bean.Member
import imlib.model.bean.IMember

class MemberCreator {

    fun create(
        id: String,
        number: Long,
        name: String,
        avatar: String?,
        frame: String?,
        uniqueId: String,
        mine: Boolean,
        extras: Map<String, String>? = null
    ): IMember {
        return Member.create(
            id = id,
            number = number,
            name = name,
            avatar = avatar,
            frame = frame,
            uniqueId = uniqueId,
            mine = mine,
            extras = extras
        )
    }
}

/**
 * Fills in a placeholder member with no frame, an empty uniqueId, mine false and no extras; number
 * is 0 and name is empty unless given.
 */
fun MemberCreator.createDummy(
    id: String,
    number: Long = 0,
    name: String = "",
    avatar: String? = null
): IMember {
    return create(
        id = id,
        number = number,
        name = name,
        avatar = avatar,
        frame = null,
        uniqueId = "",
        mine = false,
    )
}
