/*
 * Deserializes one page of team applications whose items refer to accounts by id, with an
 * id-to-account map alongside; transform() looks those ids up in the map and wraps the converted
 * items with the next-page token and more-pages flag.
 */
package business.message.model.bean

import business.model.bean.Account
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.request.ListPage

@Serializable
class TeamApplyListPage {

	var items: List<Item> = emptyList()
	@Serializable
	class Item {

		val id: String = ""
		var team_id: String = ""
		var sender_id: String = ""
		var operator_id: String? = null
		var operator_msg: String? = null
		var apply_type: Int = 0
		var content: String? = null
		var status: Int = 0
		var time: Time? = null

	}

	@SerialName("next_page_token")
	var nextPageToken: String? = null
	@SerialName("page_more")
	var pageMore: Boolean = false
	@SerialName("accounts_map")
	var accountsMap: Map<String, Account> = emptyMap()

	fun transform(): ListPage<TeamApply> {
		val accountMap = accountsMap
		val teamApplies = items.map {
			TeamApply().also { apply ->
				apply.id = it.id
				apply.teamId = it.team_id
				apply.sender = accountMap[it.sender_id]
				// With no operator id the operator stays null; an id absent from accountsMap also
				// gives null, and the same holds for sender above.
				apply.operator = if (it.operator_id != null) accountMap[it.operator_id!!] else null
				apply.operatorMsg = it.operator_msg
				apply.applyType = it.apply_type
				apply.content = it.content
				apply.status = it.status
				apply.time = it.time
			}
		}
		return ListPage.create(teamApplies, nextPageToken, pageMore)
	}

}
