/*
 * Holds a nullable Account plus a confirmed flag, which defaults to true.
 */
package business.gift

import business.model.bean.Account

data class SelectGiftFriendResult(
    val account: Account?,
    val confirmed: Boolean = true,
)
