/*
 * Holds a board standing: rank, intimacy figures and the matching rank item, all defaulting to
 * zero, false or null.
 */
package business.community.relation

import business.community.relation.model.BondRankItem

data class MyBoardState(
    val rank: Int = 0,
    val onBoard: Boolean = false,
    val isTop: Boolean = false,
    val intimacyDisplay: Long = 0,
    val gapIntimacy: Long = 0,
    val item: BondRankItem? = null,
)
