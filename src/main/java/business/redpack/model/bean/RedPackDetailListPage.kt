/*
 * Holds one decoded page of red pack receipt records, with snake_case JSON keys mapped by
 * SerialName. transform() joins each Item to an Account through accountsMap by receiverId and
 * returns a ListPage of RedPackReceiver that keeps this page's token and more-flag. The red pack
 * summary and the receive status and amount travel alongside but are not read by transform().
 */
package business.redpack.model.bean

import business.model.bean.Account
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.request.ListPage

@Serializable
class RedPackDetailListPage {
	var items: List<Item> = listOf()
	@SerialName("next_page_token")
	var nextPageToken: String? = null
	@SerialName("page_more")
	var pageMore: Boolean = false
	@SerialName("accounts_map")
	var accountsMap: Map<String, Account> = mapOf()
	@SerialName("red_pack")
	var redPack: RedPack? = null
	@SerialName("receive_status")
	var receiveStatus: Int = 0
	@SerialName("receive_amount")
	var receiveAmount: Int = 0

	fun transform(): ListPage<RedPackReceiver> {
		val accountsMap = this@RedPackDetailListPage.accountsMap
		val list = ArrayList<RedPackReceiver>()
		for (item in items) {
			// Receivers without a known account are left out
			val account = accountsMap[item.receiverId] ?: continue
			val redPackReceiver = RedPackReceiver()
			redPackReceiver.account = account
			redPackReceiver.time = item.time
			redPackReceiver.amount = item.amount
			redPackReceiver.index = item.index
			list.add(redPackReceiver)
		}
		// The token and pageMore pass through unchanged, so a page whose items all lack accounts
		// still yields an empty list that can keep paging.
		return ListPage.create(list, nextPageToken, pageMore)
	}

	@Serializable
	class Item {
		var time: Time? = null
		@SerialName("receiver_id")
		var receiverId: String = ""
		var amount: Int = 0
		var index: Int = 0
	}

	@Serializable
	class RedPack {
		var id: String = ""
		var sender: Account? = null
		@SerialName("total_amount")
		var totalAmount: Int = 0
		@SerialName("total_count")
		var totalCount: Int = 0
		@SerialName("remain_amount")
		var remainAmount: Int = 0
		@SerialName("remain_count")
		var remainCount: Int = 0
		var content: String? = null
		var status: Int = 0

		/**
		 * Possible values of status. Decoding does not check that status is one of them, since it
		 * is a plain Int.
		 */
		companion object {

			const val STATUS_UNPAID = 0

			const val STATUS_PAID = 1

			const val STATUS_ALL_TAKEN = 2

			const val STATUS_EXPIRED = 3

			const val STATUS_REFUND = 4
		}
	}
}
