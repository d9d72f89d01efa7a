/*
 * Serializable id-and-name pair; as a data class, it compares by value.
 */
package business.me.model

import kotlinx.serialization.Serializable

@Serializable
data class StoryTab(
        var id: String = "",
        var name: String = ""
)
