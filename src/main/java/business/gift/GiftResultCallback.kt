/*
 * Wraps a call to handleGiftResult as a one-argument function of the result string. Every other
 * argument is fixed when the object is built, so callers that only supply the string still get the
 * full call.
 */
package business.gift

import business.model.bean.Account
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function6
import kotlinx.coroutines.CoroutineScope

internal class GiftResultCallback(private val model: SendGiftModel, private val scope: CoroutineScope, private val isFirst: Boolean, private val isSecond: Boolean, private val account: Account?, private val otherAccount: Account?, private val name: String?, private val index: Int, private val title: String?, private val items: List<Account>?, private val isEnabled: Boolean, private val isVisible: Boolean, private val onConfirm: Function0<Unit>, private val onDismiss: Function0<Unit>, private val onResult: Function1<String, Unit>, private val onSelect: Function6<String?, String?, String?, String?, String?, String?, Unit>, private val isLast: Boolean) : Function1<String, Unit> {
    public override fun invoke(it: String) {
        // Each captured value is passed on unchanged, and only the incoming string varies per
        // call. A new parameter of handleGiftResult needs both a constructor field and an entry
        // here.
        handleGiftResult(model = model, scope = scope, isFirst = isFirst, isSecond = isSecond, account = account, otherAccount = otherAccount, name = name, index = index, title = title, items = items, isEnabled = isEnabled, isVisible = isVisible, onConfirm = onConfirm, onDismiss = onDismiss, onResult = onResult, onSelect = onSelect, isLast = isLast, it = it)
    }
}
