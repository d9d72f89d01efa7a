package business.community.relation

import business.model.bean.Account

/** 与 [BondRankUserHomeOpener] 相同实现。 */
internal val BondRankUserHomeOpenerAlt: (Account) -> Unit = { account ->
    openBondRankUserHome(account)
}
