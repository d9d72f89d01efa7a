/*
 * Serializable task group; defaults let JSON without these keys still decode.
 */
package business.family

import kotlinx.serialization.Serializable

@Serializable
class FamilyTaskGroupDto {
    var category: String = ""
    var name: String = ""
    var items: List<FamilyTaskItemDto> = emptyList()
}
