/*
 * Holds the confirm variant to show, with optional tags and a location label.
 */
package business.meet

internal data class MeetBellCardDecision(
    val variant: MeetBellConfirmVariant,
    val commonTags: List<String> = emptyList(),
    val otherTags: List<String> = emptyList(),
    val locationLabel: String = "",
)
