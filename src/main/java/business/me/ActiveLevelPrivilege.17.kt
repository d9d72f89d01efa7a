package business.me

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

// Setters that store values into the delegated Compose state held by the composables of this package.

private fun setFriendRankList(state: MutableState<List<ActiveFriendRank>>, list: List<ActiveFriendRank>) { state.value = list }
/**
 * Writes intValue rather than value, so the index is stored without boxing; the two medal index
 * setters work the same way.
 */
private fun setLevelIndex(state: MutableIntState, i: Int) { state.intValue = i }
private fun setFriendRank(state: MutableState<ActiveFriendRank>, rank: ActiveFriendRank) { state.value = rank }
private fun setBenefitsMap(state: MutableState<Map<Int, List<GrowthLevelBenefitItem>>>, map: Map<Int, List<GrowthLevelBenefitItem>>) { state.value = map }
private fun setMedalIndex(state: MutableIntState, i: Int) { state.intValue = i }
private fun setMedalSectionIndex(state: MutableIntState, i: Int) { state.intValue = i }
private fun setGrowthFriendRankList(state: MutableState<List<ActiveFriendRank>>, list: List<ActiveFriendRank>) { state.value = list }
