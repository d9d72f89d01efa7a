/*
 * Thin hook that asks the model to reload the coin balance.
 */
package business.marriage

fun contentRefreshCoins(model: RingModel) {
    model.getCoins()
}
