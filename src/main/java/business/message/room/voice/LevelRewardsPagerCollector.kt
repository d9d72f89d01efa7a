package business.message.room.voice

import kotlinx.coroutines.flow.FlowCollector

class LevelRewardsPagerCollector(
    private val model: PartyHostLevelRewardsPageModel,
) : FlowCollector<Int> {
    // Pager pages are zero-based, levels start at 1.
    override suspend fun emit(value: Int) {
        // Example: page 0 selects level 1, page 4 selects level 5.
        model.selectLevel(value + 1)
    }
}
