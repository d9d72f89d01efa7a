/*
 * Exposes openBondRankUserHome as a reusable (Account) -> Unit function value.
 */
package business.community.relation

import business.model.bean.Account

internal val openBondRankUserHomeAction: (Account) -> Unit = { account ->
    openBondRankUserHome(account)
}
