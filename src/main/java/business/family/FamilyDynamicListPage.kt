/*
 * Decodes one page of family activity entries, along with a map of accounts keyed by id, and turns
 * each entry into a display item. toDetailDynamics looks up each entry's actor and target in
 * accountsMap and picks names with fallbacks. It then asks the entry for its action sentence,
 * chosen by type code. nextPageToken and pageMore carry paging state for the caller; nothing here
 * reads them.
 */
package business.family

import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FamilyDynamicListPage {
    var items: List<Item> = emptyList()

    @SerialName("next_page_token")
    var nextPageToken: String? = null

    @SerialName("page_more")
    var pageMore: Boolean = false

    @SerialName("accounts_map")
    var accountsMap: Map<String, Account> = emptyMap()

    @Serializable
    class Item {
        var id: String = ""

        @SerialName("family_id")
        var familyId: String = ""

        var type: Int = 0

        @SerialName("actor_id")
        var actorId: String = ""

        @SerialName("target_id")
        var targetId: String = ""

        var contribute: ContributePayload? = null

        @SerialName("level_up")
        var levelUp: LevelUpPayload? = null

        var time: FamilyTimeInfo = FamilyTimeInfo()

        // The sentence is chosen by type. Only types 6 and 9 read a payload, and each falls back
        // to 0 when that payload is null. Unknown types yield an empty string.
        fun actionText(targetName: String): String {
            return when (type) {
                1 -> "创建了家族"
                2 -> "加入了家族"
                3 -> "退出了家族"
                4 -> "将 $targetName 设置为了长老"
                5 -> "取消了 $targetName 的长老身份"
                6 -> {
                    val coin = contribute?.coin ?: 0
                    val activity = contribute?.activity ?: 0
                    "消耗 $coin 咪币，为家族贡献 $activity 点活跃值"
                }

                7 -> "将 $targetName 移出了家族"
                8 -> "修改了家族公告"
                9 -> {
                    val level = levelUp?.level ?: 0
                    "家族升到了 $level 级"
                }

                10 -> "邀请 $targetName 加入了家族"
                else -> ""
            }
        }
    }

    @Serializable
    class ContributePayload {
        var coin: Int = 0
        var activity: Int = 0
    }

    @Serializable
    class LevelUpPayload {
        var level: Int = 0
    }

    fun toDetailDynamics(): List<FamilyDynamicItem> {
        return items.map { item ->
            val actor = accountsMap[item.actorId]
            // An id missing from accountsMap gives null, so the name and avatar fall back below
            // instead of failing.
            val target = accountsMap[item.targetId]
            // Level-up entries are shown without an actor name
            val actorName = if (item.type == 9) {
                ""
            } else {
                // A missing account and an empty name give the same placeholder; for example, an
                // actorId absent from the map produces the fallback label.
                actor?.name.orEmpty().ifEmpty { "用户" }
            }
            FamilyDynamicItem(
                id = item.id,
                timeLabel = formatFamilyDynamicTime(item.time.createdAt),
                actorName = actorName,
                avatarUrl = actor?.avatar ?: "",
                actionText = item.actionText(target?.name.orEmpty().ifEmpty { "用户" })
            )
        }
    }
}
