/*
 * Serializable ranking entry pairing an id with its rank and score.
 */
package business.family

import kotlinx.serialization.Serializable

@Serializable
class FamilyRankItem(
    var id: String = "",
    var rank: Int = 0,
    var score: Int = 0
)
