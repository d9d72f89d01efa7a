/*
 * Holds one bond record decoded with kotlinx.serialization, mapping the snake_case JSON keys to
 * Kotlin properties and two nested objects.
 */
package business.community.relation.model

import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key missing from the JSON decodes to an empty string, 0,
 * false or null instead of failing.
 */
@Serializable
class BondCard {
    @SerialName("bond_id") var bondId: String = ""
    @SerialName("bond_type") var bondType: Int = 0
    @SerialName("bond_type_name") var bondTypeName: String = ""
    @SerialName("bond_type_symbol") var bondTypeSymbol: String = ""
    var status: Int = 0
    var level: Int = 0
    @SerialName("max_level") var maxLevel: Int = 0
    @SerialName("intimacy_display") var intimacyDisplay: Long = 0
    @SerialName("intimacy_window_display") var intimacyWindowDisplay: Long = 0
    @SerialName("fire_active") var fireActive: Boolean = false
    @SerialName("fire_streak_days") var fireStreakDays: Int = 0
    @SerialName("bound_at") var boundAt: Long = 0
    @SerialName("unbound_at") var unboundAt: Long = 0
    @SerialName("together_days") var togetherDays: Long = 0
    @SerialName("slot_type") var slotType: Int = 0
    @SerialName("slot_index") var slotIndex: Int = 0
    @SerialName("product_id") var productId: String = ""
    @SerialName("product_icon") var productIcon: String = ""
    @SerialName("product_name") var productName: String = ""
    @SerialName("wear_product_id") var wearProductId: String = ""
    @SerialName("unbind_fee") var unbindFee: Long = 0
    /**
     * Both nested objects stay null when their key is absent, and their classes must be
     * serializable too.
     */
    var privilege: BondPrivilegeSummary? = null
    var partner: Account? = null
}
