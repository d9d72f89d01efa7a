/*
 * Decodes one page of contact records with a map of account summaries keyed by id, then turns it
 * into a ListPage of Contact. transform joins each item to its friend's Account through friendId
 * and passes the page token and more-flag through unchanged.
 */
package business.contact.model.bean

import business.model.bean.Account
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.request.ListPage

@Serializable
class ContactListPage {
    /**
     * Defaults let a response that omits a field decode as an empty page.
     */
    var items: List<Item> = emptyList()

    @SerialName("next_page_token")
    var nextPageToken: String? = null

    @SerialName("page_more")
    var pageMore: Boolean = false

    @SerialName("last_modify_time")
    var lastModifyTime: Long = 0

    /**
     * Keys here are looked up by Item.friendId in transform.
     */
    @SerialName("account_simple_map") // account_simple_map 好友列表
    var accountSimpleMap: Map<String, Account> = emptyMap()

    @Serializable
    class Item {
        //记录Id
        var id: String = ""

        //添加时间
        var time: Time? = null

        //联系人
        @SerialName("friend_id")
        var friendId: String = ""

        //选择用户ID
        @SerialName("account_id")
        var selfId: String = ""

        //是否已删除
        @SerialName("is_deleted")
        var isDeleted: Boolean = false

        @SerialName("remark")
        var note: String? = null
    }

    // Items whose friend is missing from accountSimpleMap are skipped
    fun transform(): ListPage<Contact> {
        val accountMap = accountSimpleMap
        // Output keeps the order of items, minus any skipped entries.
        return ListPage.create(mutableListOf<Contact>().apply {
            items.forEach {
                val fAccount = accountMap[it.friendId] ?: return@forEach
                add(Contact().apply {
                    // selfId is not copied onto Contact.
                    id = it.id
                    friend = fAccount
                    time = it.time
                    // Deleted records are kept and flagged, not dropped.
                    deleted = it.isDeleted
                    note = it.note
                })
            }
        }, nextPageToken, pageMore)
    }
}
