/*
 * Describes the assumed role user from TOS authorization by mapping the capitalized Trn and
 * AssumedRoleId JSON keys; both stay null when missing.
 */
package library.thirdparty.uploader.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TOSRequestAssumedRoleUser {

    /**
     * Trn
     */

    @SerialName("Trn")
    var trn: String? = null

    @SerialName("AssumedRoleId")
    var assumedRoleId: String? = null
}
