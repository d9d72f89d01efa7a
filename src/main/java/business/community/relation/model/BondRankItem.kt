/*
 * Holds one entry of a bond ranking as decoded by kotlinx.serialization, with snake_case JSON keys
 * mapped to the properties; spaceBondId supplies the identifier, falling back to pairId whenever
 * bondId is empty.
 */
package business.community.relation.model

import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key missing from the JSON keeps its default instead of
 * failing decoding.
 */
@Serializable
class BondRankItem {
    var rank: Int = 0
    @SerialName("bond_id") var bondId: String = ""
    @SerialName("pair_id") var pairId: String = ""
    @SerialName("bond_type") var bondType: Int = 0
    @SerialName("bond_type_symbol") var bondTypeSymbol: String = ""
    var level: Int = 0
    @SerialName("intimacy_display") var intimacyDisplay: Long = 0L
    var accounts: List<Account> = emptyList()
    @SerialName("is_mine") var isMine: Boolean = false

    /** 优先 bondId，为空时回退 pairId */
    fun spaceBondId(): String = bondId.ifEmpty { pairId }
}
