/*
 * Carries a block check result; the JSON "exist" field maps to isBlocked.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BlockStatus{
    @SerialName("exist")
    var isBlocked: Boolean = false

}
