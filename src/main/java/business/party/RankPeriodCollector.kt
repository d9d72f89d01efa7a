/*
 * Collects an Int flow and hands each emitted value to the model's onPeriodChanged.
 */
package business.party

import kotlinx.coroutines.flow.FlowCollector

private class RankPeriodCollector(
    private val model: VoiceRoomRankPageModel,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        model.onPeriodChanged(value)
    }
}
