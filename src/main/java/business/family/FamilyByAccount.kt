/*
 * Serializable record of an account's family membership: an optional family, an integer role, and
 * owner details read from snake_case keys.
 */
package business.family

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FamilyByAccount {
    var family: Family? = null

    @SerialName("member_role")
    var memberRole: Int = 0

    @SerialName("owner_id")
    var ownerId: String = ""

    @SerialName("owner_name")
    var ownerName: String = ""
}
