/*
 * Holds one bond privilege as a serializable record; defaults fill any key missing from the input.
 */
package business.community.relation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BondPrivilegeItem {
    var kind: Int = 0
    var name: String = ""
    @SerialName("unlock_level")
    var unlockLevel: Int = 0
    var unlocked: Boolean = false
    var remark: String = ""
}
