/*
 * Flow collector that passes each emitted Int on to the model's onVerticalPageScrollFinished.
 */
package business.meet

import business.home.MeetPageModel

import kotlinx.coroutines.flow.FlowCollector

class VerticalPageScrollCollector(
    private val meetPageModel: MeetPageModel
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        meetPageModel.onVerticalPageScrollFinished(value)
    }
}
