/*
 * Holds one meet profile decoded with kotlinx.serialization, where SerialName maps snake_case JSON
 * keys onto properties and absent keys fall back to null, 0 or false. The impressions list is
 * rebuilt on each read from the account's impression ids and impressionMap.
 */
package business.meet.model

import business.me.model.AccountCount
import business.model.bean.AccountDetail
import business.model.bean.Dna
import business.model.bean.Music
import business.model.bean.ScoreRank
import business.model.bean.VipCard
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Meet(
    @SerialName("account") var accountDetail: AccountDetail? = null,
    var music: Music? = null,
    @SerialName("targets") var dnas: List<Dna>? = null,
    var tags: List<Dna>? = null,
    var stories: List<QA>? = null,
    @SerialName("impression_map") var impressionMap: Map<String, Dna>? = null,
    @SerialName("score_rank") var scoreRank: ScoreRank? = null,
    @SerialName("like_status") var likeStatus: Int = 0,
    @SerialName("account_count") var accountCount: AccountCount? = null,
    @SerialName("is_friend") var isFriend: Boolean = false,
    @SerialName("is_auditor") var isAuditor: Boolean = false,
    @SerialName("vip_card") var vipCard: VipCard? = null
) {
    /**
     * Built from the account's impression ids, looked up in [impressionMap]; the result is stored back.
     */
    var impressions: ArrayList<Dna> = ArrayList()
        get() {

            val impressionIds = accountDetail?.impressionIds
            // Copying the mutable properties into locals lets isNullOrEmpty smart-cast them to
            // non-null below.
            val map = impressionMap

            val impressionDnas = ArrayList<Dna>()
            // If either source is null or empty, the result is an empty list.
            if (!impressionIds.isNullOrEmpty() && !map.isNullOrEmpty()) {
                for (id in impressionIds) {
                    val impressionDna = map[id]
                    // Ids missing from the map are skipped and repeated ids repeat entries, so ids
                    // [a, x, a] with a map holding only a give [a, a].
                    impressionDna?.let { impressionDnas.add(it) }
                }
            }
            // Each read builds a fresh list, so anything assigned through the setter is replaced
            // on the next get.
            field = impressionDnas
            return impressionDnas
        }
}
