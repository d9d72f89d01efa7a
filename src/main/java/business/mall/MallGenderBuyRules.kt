/*
 * Checks whether an account may buy a market product for itself by matching the product's gender
 * restriction against the account's gender.
 */
package business.mall

import business.account.model.singleton.AccountManager
import business.community.model.MarketProduct

/**
 * 商城商品购买性别规则：
 * - 头像框(3)、头像挂件(4)：性别为 0 表示不限；限定性别时仅本人性别可购买
 * - 其它类型：无性别限制即可购买
 */
fun MarketProduct.canSelfBuyForAccount(accountGender: Int = AccountManager.account.gender): Boolean {
    return when (productType) {
        3 -> {
            // A missing extra counts as unrestricted, so the product stays buyable.
            val sex = avatarFrameExtra?.genderType ?: 0
            sex == 0 || sex == accountGender
        }

        4 -> {
            val sex = avatarExtra?.genderType ?: 0
            sex == 0 || sex == accountGender
        }

        else -> true
    }
}
