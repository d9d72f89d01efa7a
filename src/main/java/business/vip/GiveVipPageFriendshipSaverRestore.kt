/*
 * Restores a Friendship from saved JSON. A value that is not a String, or is empty, gives null. A
 * decoding exception is printed and gives null.
 */
package business.vip

import imlib.model.bean.Friendship
import kotlinx.serialization.builtins.nullable
import library.extension.jsonUtil

internal object GiveVipPageFriendshipSaverRestore :
    Function1<Any, Any?> {
    override fun invoke(value: Any): Any? =
        (value as? String)?.takeIf { it.isNotEmpty() }?.let {
            try {
                jsonUtil.decodeFromString(Friendship.serializer().nullable, it)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
}
