/*
 * Serializable tag pairing an id with a name; both default to empty strings.
 */
package business.me.model

import kotlinx.serialization.Serializable

@Serializable
data class StoryTag(
    var id: String = "",
    var name: String = "",
)
