/*
 * Sets the model's coin count from the result's total, using zero when the data or the total is
 * null.
 */
package business.mall

import business.vip.model.CoinBean

import library.request.Result

internal fun setCoinFromResult(model: MallPage.Model, ret: Result<CoinBean>) {
    model.coin = ret.data?.totalCoin ?: 0
}
