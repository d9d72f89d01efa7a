/*
 * Serializable page of question results, holding the item list, remaining free counts, a paging
 * token and more flag, and lookup maps of accounts, questions and answers keyed by string.
 */
package business.find.bean

import business.model.bean.AccountDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AskPlanetBean {
    var items: ArrayList<AskPlanetQuestion>? = null
    var free_count_left = 0
    var answer_free_count_left = 0
    var refresh_free_left = 0
    var hot_slot: HotSlotInfo? = null
    var next_page_token: String? = null
    var page_more = false

    @SerialName("account_simple_info_map")
    var accountMap: Map<String, AccountDetail>? = null

    @SerialName("question_map")
    var questionMap: Map<String, AskPlanetQuestion?>? = null

    @SerialName("answer_map")
    var answerMap: Map<String, List<AskPlanetQuestion>?>? = null
}
