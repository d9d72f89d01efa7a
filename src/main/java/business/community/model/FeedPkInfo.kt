/*
 * Groups poll options into one serializable value. The list factory accepts two to five options
 * with non-empty ids, else returns null, and derives the first two slots, a voted flag and a
 * clamped vote total. The second factory takes those values as given.
 */
package business.community.model

import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class FeedPkInfo : JavaSerializable {

    var options: List<FeedPk> = emptyList()

    var pkOption1: FeedPk? = null

    var pkOption2: FeedPk? = null

    var isVote: Boolean = false

    var totalVote: Int = 0

    companion object {

        fun create(pkOptions: List<FeedPk>): FeedPkInfo? {
            if (pkOptions.size !in 2..5 || pkOptions.any { it.id.isNullOrEmpty() }) return null

            return FeedPkInfo().apply {
                this.options = pkOptions
                pkOption1 = pkOptions.getOrNull(0)
                pkOption2 = pkOptions.getOrNull(1)
                isVote = pkOptions.any { it.isVote }
                // Options with voteNum -1, 4 and 6 give totalVote 10, since each negative count
                // adds zero.
                totalVote = pkOptions.sumOf { it.voteNum.coerceAtLeast(0) }
            }
        }

        fun create(
            pkOption1: FeedPk,
            pkOption2: FeedPk,
            isVote: Boolean,
            totalVote: Int
        ): FeedPkInfo {
            return FeedPkInfo().apply {
                this.options = listOf(pkOption1, pkOption2)
                this.pkOption1 = pkOption1
                this.pkOption2 = pkOption2
                this.isVote = isVote
                this.totalVote = totalVote
            }
        }
    }
}
