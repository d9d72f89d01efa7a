package business.party

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the selected gift sub-tab index to the model.
 */
class GiftRankTabCollector(
    val model: VoiceRoomRankPageModel
) : FlowCollector<Int> {
    /**
     * Each emitted index is passed on unchanged, with no range check here.
     */
    override suspend fun emit(value: Int) {
        model.onGiftSubChanged(value)
    }
}
