/*
 * Success sets progress 100, state 2; failure 0, state 3; request flag cleared.
 */
package business.home

suspend fun HomePageModel.onPublishFeedResult(publishFeedResult: Boolean) {
    publishProgress = if (publishFeedResult) 100 else 0
    publishFeedSuccess = if (publishFeedResult) 2 else 3
    requestPublishFeed = false
}
