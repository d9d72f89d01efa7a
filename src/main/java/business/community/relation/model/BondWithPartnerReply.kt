/*
 * Deserializes a partner bond reply holding a single bond, a bond list and a count, and looks
 * bonds up by type.
 */
package business.community.relation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BondWithPartnerReply {
    var bond: BondCard? = null

    var bonds: List<BondCard> = emptyList()

    @SerialName("bond_count")
    var bondCount: Int = 0

    // Falls back to the single bond when the list is empty.
    fun activeBonds(): List<BondCard> {
        return if (bonds.isEmpty()) {
            listOfNotNull(bond)
        } else {
            bonds
        }
    }

    fun bondOfType(bondType: Int): BondCard? {
        // The first match in list order wins; null if none match.
        return activeBonds().firstOrNull { it.bondType == bondType }
    }
}
