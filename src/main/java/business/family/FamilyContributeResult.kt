/*
 * Kotlinx-serializable record of four integer counts, each left at zero when missing from the
 * input.
 */
package business.family

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FamilyContributeResult {
    /**
     * These two map to snake_case keys, while coin and activity keep their property names.
     */
    @SerialName("family_activity")
    var familyActivity: Int = 0
    @SerialName("member_activity")
    var memberActivity: Int = 0
    var coin: Int = 0
    var activity: Int = 0
}
