package business.community.relation

import business.model.bean.Account

/** 打开羁绊榜中用户主页。 */
internal val BondRankUserHomeOpener: (Account) -> Unit = { account ->
    openBondRankUserHome(account)
}
