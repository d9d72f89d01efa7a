/*
 * Serializable single tag with an id and a name, each an empty string when absent.
 */
package business.family

import kotlinx.serialization.Serializable

@Serializable
class FamilyTagItem {
    var id: String = ""
    var name: String = ""
}
