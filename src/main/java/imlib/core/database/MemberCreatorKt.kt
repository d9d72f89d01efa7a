@file:JvmName("MemberCreatorKt")

package imlib.core.database

import imlib.model.bean.IMember

/**
 * Only id is required. uniqueId is always empty, frame null and mine false.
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
