/*
 * Serializable wrapper whose types list stays null unless the decoded data supplies it.
 */
package business.me.model

import kotlinx.serialization.Serializable

@Serializable
class TagTabContainer {
    var types: List<TagTab>? = null
}
