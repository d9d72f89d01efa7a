/*
 * Hands the voted target id unchanged to the supplied voteSuccess callback.
 */
package business.community.widget

internal fun FeedMultiPkVoteSuccess(
    voteSuccess: (String) -> Unit,
    targetId: String,
) {
    voteSuccess(targetId)
}
