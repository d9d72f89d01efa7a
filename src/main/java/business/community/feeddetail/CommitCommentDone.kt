/*
 * Clears the view model's requesting flag once a comment commit finishes.
 */
package business.community.feeddetail

fun commitCommentDone(model: FeedDetailPage2ViewModel) {
    model.isRequesting = false
}
