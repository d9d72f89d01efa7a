/*
 * Holds one host growth payload as a kotlinx-serializable class whose mutable properties mirror
 * snake_case JSON keys through @SerialName. Every property has a default value, so decoding treats
 * each key as optional and keeps the empty string, zero, false or empty list when a key is absent.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Host growth payload.
 */
@Serializable
class PartyHostGrowthProfile {

    @SerialName("owner_id")
    var ownerId: String = ""

    @SerialName("growth_value")
    var growthValue: Long = 0L

    var level: Int = 0

    @SerialName("badge_code")
    var badgeCode: String = ""

    @SerialName("badge_name")
    var badgeName: String = ""

    @SerialName("badge_icon")
    var badgeIcon: String = ""

    @SerialName("next_level_growth")
    var nextLevelGrowth: Long = 0L

    @SerialName("upgrade_delta")
    var upgradeDelta: Long = 0L

    @SerialName("retention_required")
    var retentionRequired: Long = 0L

    @SerialName("retention_period_days")
    var retentionPeriodDays: Int = 0

    @SerialName("retention_period_end_at")
    var retentionPeriodEndAt: Long = 0L

    @SerialName("retention_period_earned")
    var retentionPeriodEarned: Long = 0L

    @SerialName("extra_admin_slots")
    var extraAdminSlots: Int = 0

    @SerialName("rewarded_levels")
    var rewardedLevels: List<Int> = emptyList()

    @SerialName("viewer_balance")
    var viewerBalance: Long = 0L

    @SerialName("is_host")
    var isHost: Boolean = false

    /**
     * Decoded under the key "tasks"; SpiritStoneTask needs its own serializer for this class to
     * compile.
     */
    var tasks: List<SpiritStoneTask> = emptyList()

    @SerialName("promo_cover")
    var promoCover: String = ""

    @SerialName("promo_link_url")
    var promoLinkUrl: String = ""
}
