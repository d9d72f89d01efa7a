/*
 * Models one leaderboard result: rankType picks the scope, and the optional item holds id, rank
 * and score. getSection labels that scope from location ids, and toScoreRank builds an entry from
 * a bare type and rank.
 */
package business.model.bean

import business.me.transformLocationIdToName
import kotlinx.serialization.SerialName
import platform.JavaSerializable

/**
 * 成绩排行榜
 */
@kotlinx.serialization.Serializable
class ScoreRank : JavaSerializable {
    @SerialName("rank_type")
    var rankType: Int = 0 // 排行榜类型，1--全国排行榜（scope: nation） 2--省排行榜（scope: province）3--市排行榜（scope: city）4--县排行榜（scope: region）
    @SerialName("rank_item")
    var rankItem: RankItem? = null

    /**
     * Names from transformLocationIdToName are collected in callback order and then picked by
     * index for each rank type, so a null location or a short list gives empty parts; for example,
     * names [A, B, C] give "B·C" for type 4, and [A, B] give just "B".
     */
    fun getSection(location: List<String>?): String{
	    val _list = ArrayList<String>()
	    location?.let{
		    transformLocationIdToName(it){
				    value -> _list.add(value)
		    }
	    }
		when(rankType){
			1 -> return "全国"
			2 -> {
				return _list.getOrElse(0){""}
			}
			3 -> {
				return _list.getOrElse(1){""}
			}
			4 -> {
				val region = _list.getOrElse(2){""}
				return _list.getOrElse(1){""} + if (region.isNotEmpty()) "·" + region else ""
			}
			else -> {
				return  ""
			}
		}
    }

    @kotlinx.serialization.Serializable
    class RankItem : JavaSerializable {
        var id: kotlin.String? = null
        var rank: Int = 0
        var score: Int = 0
    }

    companion object {
        /**
         * A negative type or rank gives null; otherwise the item gets id "0" and score 0.
         */
        fun toScoreRank(rankType: Int, rank: Int): ScoreRank? {
            if (rankType < 0 || rank < 0) return null
            val scoreRank = ScoreRank()
            scoreRank.rankType = rankType
            val item = RankItem()
            item.id = "0"
            item.rank = rank
            item.score = 0
            scoreRank.rankItem = item
            return scoreRank
        }
    }
}
