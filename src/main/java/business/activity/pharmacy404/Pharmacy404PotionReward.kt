/*
 * Holds one potion reward's image URL, required price, optional badge, product code and name.
 */
package business.activity.pharmacy404

data class Pharmacy404PotionReward(
    val imageUrl: String = "",
    val price: Int,
    val badge: String? = null,
    val productCode: String = "",
    val name: String = ""
)
