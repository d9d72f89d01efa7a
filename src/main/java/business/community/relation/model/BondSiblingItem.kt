/*
 * Decodes one sibling bond and its partner account; every field has a default, so absent keys
 * leave zero, empty or null values.
 */
package business.community.relation.model

import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A sibling bond item with its partner account. */
@Serializable
class BondSiblingItem {
    @SerialName("bond_id") var bondId: String = ""
    @SerialName("bond_type") var bondType: Int = 0
    @SerialName("bond_type_name") var bondTypeName: String = ""
    var level: Int = 0
    var partner: Account? = null
}
