/*
 * Plain holder for one composed potion's id, display name and mutant flag.
 */
package business.activity.pharmacy404

data class Pharmacy404ComposeResultUi(
    val potionId: Int,
    val potionName: String,
    val isMutant: Boolean
)
