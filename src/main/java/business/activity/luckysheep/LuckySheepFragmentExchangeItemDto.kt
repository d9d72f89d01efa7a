package business.activity.luckysheep

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
/**
 * Fragment exchange item of the Lucky Sheep activity.
 */
data class LuckySheepFragmentExchangeItemDto(
    @SerialName("prize_type")
    val prizeType: Int = 0,
    @SerialName("prize_type_name")
    val prizeTypeName: String = "",
    val name: String = "",
    /**
     * 0 matches any account gender; any other value only matches the same account gender.
     */
    val gender: Int = 0,
    val code: String = "",
    @SerialName("expire_days")
    val expireDays: Int = 0,
    @SerialName("fragment_cost")
    val fragmentCost: Int = 0,
    @SerialName("limited_exchange")
    val limitedExchange: Boolean = false,
    @SerialName("product_icon")
    val productIcon: String = "",
    @SerialName("bought_count")
    val boughtCount: Int = 0,
) {
    /**
     * A blank or whitespace-only type name falls back to the default label, so it never shows
     * empty.
     */
    fun typeLabel(): String = prizeTypeName.ifBlank { "道具" }

    /**
     * A positive expireDays gives a day count, so 7 shows "7天"; zero or a negative value shows the
     * permanent label.
     */
    fun expireLabel(): String = if (expireDays > 0) "${expireDays}天" else "永久"

    fun matchesGender(accountGender: Int): Boolean {
        return gender == 0 || gender == accountGender
    }
}
