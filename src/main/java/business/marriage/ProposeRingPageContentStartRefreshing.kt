/*
 * Thin hook that forwards a refresh start to the given model.
 */
package business.marriage

fun contentStartRefreshing(model: RingModel) {
    model.startRefreshing()
}
