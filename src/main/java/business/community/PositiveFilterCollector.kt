/*
 * Wraps a collector and forwards only values above zero; zero and negative values are dropped.
 */
package business.community

import kotlinx.coroutines.flow.FlowCollector

internal class PositiveFilterCollector(
    private val downstream: FlowCollector<Int>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value > 0) downstream.emit(value)
    }
}
