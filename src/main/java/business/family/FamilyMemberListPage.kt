/*
 * Decodes one page of family members and turns each raw entry into a display-ready
 * FamilyDetailMember by joining it with its account from accountsMap. The next_page_token and
 * page_more values carry the paging state returned with the page.
 */
package business.family

import business.me.activeGrowthDisplayLevel
import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FamilyMemberListPage {
    var items: List<Item> = emptyList()
    @SerialName("next_page_token")
    var nextPageToken: String? = null
    @SerialName("page_more")
    var pageMore: Boolean = false
    @SerialName("accounts_map")
    var accountsMap: Map<String, Account> = emptyMap()

    /**
     * Each item is matched to its account by accountId. If no account is found, the member is
     * still produced, with the name "用户", an empty avatar, -1 for rich and charm levels and 0 for
     * the other numeric fields.
     */
    fun toDetailMembers(): List<FamilyDetailMember> {
        return items.map { item ->
            val account = accountsMap[item.accountId]
            FamilyDetailMember(
                id = item.accountId.ifEmpty { item.id },
                name = account?.name?.ifEmpty { "用户" } ?: "用户",
                avatarUrl = account?.avatar ?: "",
                role = item.role.toFamilyMemberRole(),
                activityText = formatFamilyActivity(item.activity),
                activityValue = item.activity,
                weekActivityValue = item.weekActivity,
                dailyActivityValue = item.dailyActivity,
                joinDays = joinDaysFromCreatedAt(item.time?.createdAt ?: 0L),
                inParty = account?.isInRoom == true,
                gender = account?.gender ?: 0,
                richLevel = account?.richInfo?.richLevel ?: -1,
                richSmallLevel = account?.richInfo?.richSmallLevel ?: 0,
                charmLevel = account?.charmInfo?.charmLevel ?: -1,
                charmSmallLevel = account?.charmInfo?.charmSmallLevel ?: 0,
                activeLevel = account?.activeGrowthDisplayLevel() ?: 0,
                account = account
            )
        }
    }

    @Serializable
    class Item {
        var id: String = ""
        @SerialName("family_id")
        var familyId: String = ""
        @SerialName("account_id")
        var accountId: String = ""
        @SerialName("master_id")
        var masterId: String = ""
        /**
         * Defaults to 1 when the field is absent. The value is mapped through toFamilyMemberRole.
         */
        var role: Int = 1
        var activity: Int = 0
        @SerialName("week_activity")
        var weekActivity: Int = 0
        @SerialName("daily_activity")
        var dailyActivity: Int = 0
        var time: FamilyTimeInfo? = null
    }
}
