/*
 * Saves a Friendship as a JSON string. A null value gives null. A value that is not a Friendship
 * fails the cast, and the catch prints the error and returns null.
 */
package business.vip

import androidx.compose.runtime.saveable.SaverScope
import imlib.model.bean.Friendship
import kotlinx.serialization.builtins.nullable
import library.extension.jsonUtil

internal object GiveVipPageFriendshipSaverSave :
    Function2<SaverScope, Any?, Any?> {
    override fun invoke(
        scope: SaverScope,
        value: Any?,
    ): Any? =
        try {
            if (value == null) {
                null
            } else {
                (value as Friendship).let {
                    jsonUtil.encodeToString(Friendship.serializer().nullable, it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
}
