/*
 * Holds the homepage background, avatar and frame image URLs for a dress preview.
 */
package business.me

data class MeDressEffectPreviewState(
    val homepageBgUrl: String = "",
    val avatarUrl: String = "",
    val frameUrl: String = "",
)
