/*
 * Decodes one bond type entry with kotlinx.serialization; keys absent from the JSON keep their
 * defaults of 0, empty or false.
 */
package business.community.relation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public class BondTypeItem {

    @SerialName("bond_type")
    public var bondType: Int = 0

    public var name: String = ""

    public var symbol: String = ""

    @SerialName("is_cp")
    public var isCp: Boolean = false
}
