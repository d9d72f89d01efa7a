/*
 * Passes the voted target id straight to the given voteSuccess callback.
 */
package business.community.widget

internal fun FeedPkVoteSuccess(
    voteSuccess: (String) -> Unit,
    targetid: String,
) {
    voteSuccess(targetid)
}
