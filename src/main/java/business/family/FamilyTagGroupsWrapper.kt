/*
 * Serializable top-level holder for the list of tag groups, which is empty when absent.
 */
package business.family

import kotlinx.serialization.Serializable

@Serializable
class FamilyTagGroupsWrapper {
    var groups: List<FamilyTagGroup> = emptyList()
}
