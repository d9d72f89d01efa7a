/*
 * Holds one snapshot of Pharmacy404 state decoded from a JSON reply: coin and scroll balances,
 * stoste and potion counts, seek and pity counters, daily progress, visitors, milestones, refresh
 * and server times, seek costs and animation URLs. kotlinx.serialization maps each snake_case key
 * onto its camelCase property. The single helper method gathers the four animation fields into one
 * list.
 */
package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a reply that leaves out a key still decodes: numbers become 0,
 * strings and lists empty, and the flag false. animSvgaUrls keeps the fixed order seek,
 * compose-refine, pool-normal, pool-mutant and drops blank entries. For example, if only
 * animSeekSvga and animPoolMutantSvga are set, it returns just those two, and an all-default reply
 * gives an empty list.
 */
@Serializable
data class Pharmacy404StateReply(
    @SerialName("coin_balance") val coinBalance: Int = 0,
    @SerialName("scroll_balance") val scrollBalance: Int = 0,
    @SerialName("stoste_a") val stosteA: Int = 0,
    @SerialName("stoste_b") val stosteB: Int = 0,
    @SerialName("stoste_c") val stosteC: Int = 0,
    @SerialName("stoste_d") val stosteD: Int = 0,
    @SerialName("stoste_x") val stosteX: Int = 0,
    @SerialName("potion_1") val potion1: Int = 0,
    @SerialName("potion_2") val potion2: Int = 0,
    @SerialName("potion_3") val potion3: Int = 0,
    @SerialName("potion_4") val potion4: Int = 0,
    @SerialName("potion_mutant") val potionMutant: Int = 0,
    @SerialName("seek_count") val seekCount: Long = 0,
    @SerialName("pity_count") val pityCount: Int = 0,
    @SerialName("claimed_milestones") val claimedMilestones: List<Int> = emptyList(),
    @SerialName("daily_date") val dailyDate: String = "",
    @SerialName("daily_task") val dailyTask: List<Int> = emptyList(),
    @SerialName("daily_party_games") val dailyPartyGames: Int = 0,
    @SerialName("daily_voice_minutes") val dailyVoiceMinutes: Int = 0,
    @SerialName("visitors") val visitors: List<Pharmacy404NightVisitorDto> = emptyList(),
    @SerialName("visitor_week_key") val visitorWeekKey: String = "",
    @SerialName("next_visitor_refresh_at") val nextVisitorRefreshAt: Long = 0,
    @SerialName("next_milestone_refresh_at") val nextMilestoneRefreshAt: Long = 0,
    @SerialName("server_time") val serverTime: Long = 0,
    @SerialName("seek_scroll_cost") val seekScrollCost: Int = 0,
    @SerialName("seek_coin_cost") val seekCoinCost: Int = 0,
    @SerialName("anim_seek_svga") val animSeekSvga: String = "",
    @SerialName("anim_compose_refine_svga") val animComposeRefineSvga: String = "",
    @SerialName("anim_pool_normal_svga") val animPoolNormalSvga: String = "",
    @SerialName("anim_pool_mutant_svga") val animPoolMutantSvga: String = "",
    @SerialName("milestones") val milestones: List<Pharmacy404MilestoneDto> = emptyList(),
    @SerialName("exchange_done_unread") val exchangeDoneUnread: Boolean = false,
) {
    /** The non-blank SVGA animation URLs. */
    fun animSvgaUrls(): List<String> =
        listOf(animSeekSvga, animComposeRefineSvga, animPoolNormalSvga, animPoolMutantSvga)
            .filter { it.isNotBlank() }
}
