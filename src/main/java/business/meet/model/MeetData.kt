/*
 * Holds one page of Meet results decoded with kotlinx.serialization, with tokens for the next and
 * previous pages, a more-pages flag, a view-limit flag, related accounts and two integer prices.
 */
package business.meet.model

import business.model.bean.AccountDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snake_case JSON keys map to these properties through SerialName, and keys missing from the input
 * take the defaults: null lists and tokens, false flags, zero prices.
 */
@Serializable
class MeetData(
    var items: List<Meet>? = null,
    @SerialName("next_page_token")
    var nextPageToken: String? = null,
    @SerialName("prev_page_token")
    var prePageToken : String? = null,
    @SerialName("page_more")
    var pageMore : Boolean = false,
    @SerialName("out_view_limit")
    var outViewLimit : Boolean = false,
    @SerialName("pk_accounts")
    var pkAccounts : List<AccountDetail>? = null,
    /**
     * 查看更多伴侣的价格
     */
    @SerialName("view_more_price")
    var viewMorePrice : Int = 0,
    @SerialName("ask_question_price")
    var askQuestingPrice : Int = 0
)
