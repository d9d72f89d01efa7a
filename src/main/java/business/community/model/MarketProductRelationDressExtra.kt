/*
 * Carries the bond_type flag of a market product from JSON; a missing key leaves it at 0.
 */
package business.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import platform.JavaSerializable

@Serializable
class MarketProductRelationDressExtra : JavaSerializable {
    /**
     * @return bond_type  1:绑定 0:不绑定
     */
    @SerialName("bond_type")
    var bondType: Int = 0
}
