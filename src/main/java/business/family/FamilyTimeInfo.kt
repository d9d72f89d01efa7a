/*
 * Serializable pair of creation and update timestamps stored under created_at and updated_at.
 */
package business.family

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FamilyTimeInfo {

    @SerialName("created_at")
    var createdAt: Long = 0

    @SerialName("updated_at")
    var updatedAt: Long = 0
}
