/*
 * Holds one deserialized page of family join applications together with an account lookup keyed by
 * user id, and flattens it into display rows. Each item names its applicant and operator only by
 * id, and toUi resolves both through accountsMap. nextPageToken and pageMore carry paging state
 * back to the caller.
 */
package business.family

import business.me.activeGrowthDisplayLevel
import business.model.bean.Account

import kotlinx.serialization.Serializable

@Serializable
class FamilyApplyListPage {
    var items: List<Item> = emptyList()
    @kotlinx.serialization.SerialName("next_page_token") var nextPageToken: String? = null
    @kotlinx.serialization.SerialName("page_more") var pageMore: Boolean = false
    @kotlinx.serialization.SerialName("accounts_map") var accountsMap: Map<String, Account> = emptyMap()

    @Serializable
    class Item {
        var id: String = ""
        @kotlinx.serialization.SerialName("family_id") var familyId: String = ""
        @kotlinx.serialization.SerialName("applicant_id") var applicantId: String = ""
        @kotlinx.serialization.SerialName("operator_id") var operatorId: String = ""
        var content: String = ""
        // Defaults to 1, the code FamilyApplyStatus calls Pending.
        var status: Int = 1
        var time: FamilyTimeInfo = FamilyTimeInfo()
    }

    fun toUi(): List<FamilyApplyUi> = items.map {
        val applicant = accountsMap[it.applicantId]; val operatorAccount = accountsMap[it.operatorId]
        // A missing applicant yields defaults: the name "用户", empty avatar, rich and charm levels
        // of -1, and zero for gender, small levels and active level. A missing operator gives an
        // empty operator name.
        FamilyApplyUi(id = it.id, applicantId = it.applicantId, name = (applicant?.name ?: "").ifEmpty { "用户" }, avatarUrl = applicant?.avatar ?: "", content = it.content, status = it.status, gender = applicant?.gender ?: 0, richLevel = applicant?.richInfo?.richLevel ?: -1, richSmallLevel = applicant?.richInfo?.richSmallLevel ?: 0, charmLevel = applicant?.charmInfo?.charmLevel ?: -1, charmSmallLevel = applicant?.charmInfo?.charmSmallLevel ?: 0, activeLevel = applicant?.activeGrowthDisplayLevel() ?: 0, operatorName = operatorAccount?.name ?: "")
    }
}
