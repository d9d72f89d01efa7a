/*
 * Carries a lightup preparation response decoded by kotlinx.serialization: questions, bid figures,
 * a remaining-seconds timer, account details, paging state and free-use counters, each mapped from
 * its snake_case JSON key.
 */
package business.find.bean

import business.model.bean.AccountDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing key leaves its property at the default, so bids and counters read 0 and the optional
 * objects stay null.
 */
@Serializable
class LightupPrepareBean {
    var questions: ArrayList<AskPlanetQuestion>? = null

    @SerialName("hot_question")
    var hotQuestion: AskPlanetQuestion? = null

    @SerialName("remain_seconds")
    var remainSeconds: Long = 0L

    @SerialName("current_bid")
    var currentBid: Long = 0L

    @SerialName("min_bid")
    var minBid: Long = 0L

    @SerialName("default_bid")
    var defaultBid: Long = 0L

    @SerialName("account_simple_info_map")
    var accountMap: Map<String, AccountDetail>? = null

    @SerialName("next_page_token")
    var nextPageToken: String? = null

    @SerialName("page_more")
    var pageMore: Boolean = false

    @SerialName("free_count_left")
    var freeCountLeft: Int = 0

    @SerialName("answer_free_count_left")
    var answerFreeCountLeft: Int = 0

    @SerialName("refresh_free_left")
    var refreshFreeLeft: Int = 0
}
