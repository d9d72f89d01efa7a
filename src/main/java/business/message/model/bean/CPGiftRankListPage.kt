/*
 * Reads one page of gift-ranking entries, its paging fields and an id-to-account map, then
 * transform attaches each entry's account and wraps the entries in a ListPage.
 */
package business.message.model.bean

import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.request.ListPage

@Serializable
data class CPGiftRankListPage(
    var items: MutableList<CPGiftRank> = arrayListOf(),
    @SerialName("next_page_token")
    var nextPageToken: String = "",
    @SerialName("page_more")
    var pageMore: Boolean = false,
    //用户信息，是一个map,key是用户id，value是用户对应的信息,
    @SerialName("accounts_map")
    var accountsMap: Map<String, Account>? = mapOf()
) {


    //转换为标准的ListPage
    fun transform(): ListPage<Any> {
        // An entry gets a null account when its id is null, when the id is missing from the map,
        // or when the map is null.
        items.forEach {
            //设置用户信息
            it.account = accountsMap?.get(it.id)
        }
        return ListPage.create(items, nextPageToken, pageMore)
    }
}
