/*
 * Returns a flow that collects the source through PositiveFilterCollector each time it is
 * collected, so downstream sees only positive values.
 */
package business.community

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal fun Flow<Int>.positiveOnly(): Flow<Int> = object : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        this@positiveOnly.collect(PositiveFilterCollector(collector))
    }
}
