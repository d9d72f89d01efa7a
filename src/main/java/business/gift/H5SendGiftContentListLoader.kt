package business.gift

import business.model.bean.Account
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import library.extension.jsonUtil
import kotlin.jvm.functions.Function1

// Restores the account list from a saved JSON string; null for anything else or on decoding failure.
public object H5SendGiftContentListLoader : Function1<Any, List<Account?>?> {
    /**
     * An empty or non-string value returns null without trying to decode. Null elements that were
     * saved come back as null.
     */
    public override fun invoke(value: Any): List<Account?>? = (value as? String)?.takeIf(String::isNotEmpty)?.let {
        try {
            jsonUtil.decodeFromString(ListSerializer(Account.serializer().nullable), it)
        } catch (ignored: Exception) {
            null
        }
    }
}
