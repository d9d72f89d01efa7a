/*
 * Only sets the view model's requesting flag back to false.
 */
package business.community.videofeeds

internal fun FeedCommentsViewModel.foldCommentsFirstReset() {
    requesting = false
}
