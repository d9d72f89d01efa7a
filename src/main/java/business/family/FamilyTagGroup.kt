/*
 * Serializable named group of tag items, where absent fields decode to empty strings or an empty
 * list.
 */
package business.family

import kotlinx.serialization.Serializable

@Serializable
class FamilyTagGroup {
    var id: String = ""
    var name: String = ""
    var tags: List<FamilyTagItem> = emptyList()
}
