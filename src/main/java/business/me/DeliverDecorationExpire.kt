/*
 * Passes one worn limited-decoration expiry record straight to the given callback.
 */
package business.me

import business.mall.DecorationExpireHelper.WornLimitedDecorationInfo

private fun deliverDecorationExpire(
    onDecorationExpire: (WornLimitedDecorationInfo) -> Unit,
    decorationExpire: WornLimitedDecorationInfo
) {
    onDecorationExpire(decorationExpire)
}
