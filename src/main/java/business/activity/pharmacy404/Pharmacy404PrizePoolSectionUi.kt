/*
 * Holds one prize-pool section: a potionId, a title and the items listed under it.
 */
package business.activity.pharmacy404

data class Pharmacy404PrizePoolSectionUi(
    val potionId: Int,
    val title: String,
    val items: List<Pharmacy404PrizePoolItemUi>
)
