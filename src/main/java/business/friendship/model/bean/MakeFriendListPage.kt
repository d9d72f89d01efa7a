/*
 * Holds serializable models for the make-friends screens. Home decodes gift broadcasts,
 * recommended teams and an accounts map, then transform has each raw item fill a fresh
 * GiftBroadcast or Group using that shared map. RecommendAccounts is a paged list of
 * RecommendAccount.
 */
package business.friendship.model.bean

import business.gift.model.bean.GiftBroadcast
import business.gift.model.bean.GiftBroadcastListPage
import business.message.model.bean.TeamListPage
import business.model.bean.Account
import business.model.bean.Group
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.request.ListPage

@Serializable
class MakeFriendListPage
{
    // 交友 首页
    @Serializable
    class Home
    {
        @SerialName("gift_broadcasts")
        var giftBroadcasts: List<GiftBroadcastListPage.Item> = emptyList()

        @SerialName("recommend_teams")
        var recommendTeams: List<TeamListPage.Item> = emptyList()

        // The same map is handed unchanged to every item's fillIn, for both broadcasts and teams.
        @SerialName("accounts_map")
        var accountsMap: Map<String, Account> = emptyMap()

        // The pair holds broadcasts first and groups second, each in input order; empty input
        // lists give empty results.
        fun transform(): Pair<List<GiftBroadcast>, List<Group>>
        {
            val accountsMap = this.accountsMap
            return giftBroadcasts.map {
                val broadcast = GiftBroadcast()
                it.fillIn(broadcast, accountsMap)
                broadcast
            } to recommendTeams.map {
                val group = Group()
                it.fillIn(group, accountsMap)
                group
            }

        }
    }

    // 推荐帐号列表
    @Serializable
    class RecommendAccounts: ListPage<RecommendAccount>()
}
