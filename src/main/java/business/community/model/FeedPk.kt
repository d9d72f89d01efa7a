/*
 * Holds one serializable poll option with its id, text, vote count and vote flag.
 */
package business.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class FeedPk : JavaSerializable {
    @SerialName("pk_id")
    var id: String? = null

    var content: String? = null

    /**
     * Defaults to -1 when absent; FeedPkInfo.create treats negative counts as zero.
     */
    @SerialName("vote_num")
    var voteNum: Int = -1

    @SerialName("is_vote")
    var isVote: Boolean = false
}
