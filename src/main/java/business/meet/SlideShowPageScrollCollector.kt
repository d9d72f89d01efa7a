package business.meet

import androidx.compose.runtime.MutableState
import business.home.MeetPageModel
import kotlinx.coroutines.flow.FlowCollector

/** Forwards each emitted page to MeetPageModel together with the current slide count. */
class SlideShowPageScrollCollector(
    private val meetPageModel: MeetPageModel,
    private val index: Int,
    private val slideShowCount: MutableState<Int>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // The slide count is read at each emit, so the model gets the count current when the
        // scroll settled.
        meetPageModel.onHorizontalPageScrollFinished(index, value, slideShowCount.value)
    }
}
