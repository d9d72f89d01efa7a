/*
 * Turns taps on the relationship ranking into navigation: an avatar opens that user's home page,
 * and a ranking entry opens its bond space.
 */
package business.community.relation

import business.community.PersonMainPage
import business.community.relation.model.BondRankItem
import business.model.bean.Account
import platform.navigate

/** 关系榜上点头像：打开该用户的主页 */
internal fun openBondRankUserHome(account: Account) {
    navigate(PersonMainPage(account.id, account))
}

/** 关系榜上点一条关系：打开这段关系的空间 */
internal fun openBondRankSpace(item: BondRankItem) {
    // An entry without a bond id has no space to open, so the tap does nothing.
    if (item.bondId.isNotEmpty()) {
        navigate(RelationSpacePage(item.bondId))
    }
}
