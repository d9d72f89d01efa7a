/*
 * Starts a refresh on the given model.
 */
package business.find

internal fun refreshModel(model: Model) {
    model.startRefreshing()
}
