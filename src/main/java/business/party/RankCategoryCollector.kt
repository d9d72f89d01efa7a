/*
 * Collects an Int flow, passing each emitted value to the model's onCategoryChanged.
 */
package business.party

import kotlinx.coroutines.flow.FlowCollector

private class RankCategoryCollector(
    private val model: VoiceRoomRankPageModel,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        model.onCategoryChanged(value)
    }
}
