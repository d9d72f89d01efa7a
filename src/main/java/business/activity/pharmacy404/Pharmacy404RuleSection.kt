package business.activity.pharmacy404

/**
 * One rule block: its title, its body text, and whether the probability link follows.
 */
internal data class Pharmacy404RuleSection(
    val title: String,
    val body: String,
    val showProbabilityLink: Boolean = false,
)
