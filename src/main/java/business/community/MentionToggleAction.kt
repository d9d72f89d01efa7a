/*
 * Zero-argument callback that forwards the captured AccountDetail to onToggle, which accepts it as
 * an Account.
 */
package business.community

import business.model.bean.Account
import business.model.bean.AccountDetail

internal class MentionToggleAction(
    private val onToggle: (Account) -> Unit,
    private val account: AccountDetail,
) : () -> Unit {
    override fun invoke() {
        onToggle(account)
    }
}
