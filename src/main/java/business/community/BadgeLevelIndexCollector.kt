/*
 * Forwards each emitted badge-level index to a selection callback held in Compose State, dropping
 * values that match the current index.
 */
package business.community

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集徽章等级索引：索引与当前值不同时才调用选择回调
 *
 * @param currentIndexState 当前徽章等级索引（用于去重判断）
 * @param onSelectState 选择徽章等级的回调
 */
class BadgeLevelIndexCollector(
    private val currentIndexState: State<Int>,
    private val onSelectState: State<(Int) -> Unit>
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // Both States are read on every emission, so a replaced callback or updated index takes
        // effect without recreating the collector.
        if (value != currentIndexState.value) {
            onSelectState.value.invoke(value)
        }
    }
}
