/*
 * Starts a profile reload, flags the model refreshed, then runs next without waiting.
 */
package business.me.verify

internal fun refreshThenNext(model: VerifyProfilePage.Model, next: () -> Unit) {
    model.loadData()
    model.refreshed = true
    next()
}
