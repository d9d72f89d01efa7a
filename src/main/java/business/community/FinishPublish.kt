/*
 * Ends publishing by clearing the loading flag, then pops "publishFeedPage" with the success
 * result.
 */
package business.community

import platform.popWithResult

internal fun finishPublish(model: PublishFeedPageModel, success: Boolean) {
    model.isLoading = false
    popWithResult("publishFeedPage", success)
}
