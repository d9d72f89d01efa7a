/*
 * Bundles a night guest's optional image URL, name, needs and selected/completed flags.
 */
package business.activity.pharmacy404

internal data class Pharmacy404NightGuestNpc(
    val npcUrl: String? = null,
    val name: String = "",
    val needs: List<Pharmacy404NightGuestNeed>,
    val selected: Boolean = false,
    val completed: Boolean = false
)
