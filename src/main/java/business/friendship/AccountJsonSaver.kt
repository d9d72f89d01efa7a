/*
 * Encodes a nullable Account as a JSON string for Compose state saving, the reverse of
 * AccountJsonRestorer.
 */
package business.friendship

import androidx.compose.runtime.saveable.SaverScope
import business.model.bean.Account
import kotlinx.serialization.builtins.nullable
import library.extension.jsonUtil

object AccountJsonSaver : Function2<SaverScope, Any?, Any?> {
    override fun invoke(scope: SaverScope, value: Any?): Any? =
        if (null != value) (try {
            // A non-Account value fails this cast and, like an encoding error, saves null.
            jsonUtil.encodeToString(Account.serializer().nullable, value as Account?)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }) else {
            null
        }
}
