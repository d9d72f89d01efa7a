/*
 * Holds one titled table for the probability page, one row per item.
 */
package business.activity.pharmacy404

data class Pharmacy404ProbabilitySectionUi(
    val title: String,
    val items: List<Pharmacy404ProbabilityItemUi>
)
