/*
 * The outcome of a tag update: a success flag and any custom tags still pending.
 */
package business.me

data class UpdateTagsOutcome(
    val success: Boolean,
    val pendingCustomTags: List<String> = emptyList(),
)
