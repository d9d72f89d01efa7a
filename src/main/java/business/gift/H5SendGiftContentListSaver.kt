/*
 * Turns a nullable-account list into one JSON string, using the same serializer that
 * H5SendGiftContentListLoader reads back.
 */
package business.gift

import androidx.compose.runtime.saveable.SaverScope
import business.model.bean.Account
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import library.extension.jsonUtil
import kotlin.jvm.functions.Function2

// Saves the account list as a JSON string; null when encoding fails.
public object H5SendGiftContentListSaver : Function2<SaverScope, List<Account?>, Any?> {
    public override fun invoke(saver: SaverScope, list: List<Account?>): Any? = try {
        jsonUtil.encodeToString(ListSerializer(Account.serializer().nullable), list)
    } catch (e: Exception) {
        // The error is printed rather than rethrown, so an encoding failure does not escape the
        // save.
        e.printStackTrace()

        null
    }
}
