package business.friendship

import androidx.compose.runtime.saveable.SaverScope
import business.model.bean.Account
import kotlinx.serialization.builtins.nullable
import library.extension.jsonUtil

/**
 * Null input or any encoding failure gives null, so nothing is saved and nothing throws.
 */
object AccountJsonSaver : Function2<SaverScope, Any?, Any?> {
    override fun invoke(p1: SaverScope, p2: Any?): Any? =
        if (null != p2) (try {
            jsonUtil.encodeToString(Account.serializer().nullable, p2 as Account?)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }) else {
            null
        }
}
