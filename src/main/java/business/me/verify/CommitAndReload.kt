/*
 * Runs the callback first, then reloads the model's data.
 */
package business.me.verify

fun commitAndReload(callback: () -> Unit, model: VerifyPostPage.Model) {
    callback()
    model.loadData()
}
