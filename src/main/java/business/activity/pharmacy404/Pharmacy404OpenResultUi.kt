/*
 * Pairs a mutant flag with awards, dropping the reply's potion counts.
 */
package business.activity.pharmacy404

data class Pharmacy404OpenResultUi(
    val isMutant: Boolean,
    val awards: List<Pharmacy404AwardDto>
)
