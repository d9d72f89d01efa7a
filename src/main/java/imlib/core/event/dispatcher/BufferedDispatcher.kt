/*
 * Batches arriving items into timed lists for each collector, while immediate records and removals
 * skip the wait. The dispatch methods wrap their inputs in DispatchRecord and emit them on a
 * shared flow from a private background scope. Each collect call subscribes to that flow and keeps
 * its own buffer, which a ticker flushes every interval milliseconds. An immediate record first
 * flushes the pending buffer under the same mutex, then goes out alone. Observer splits each list
 * into removed tokens and received items.
 */
package imlib.core.event.dispatcher

import imlib.core.database.DispatchOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import library.base.IToken

class BufferedDispatcher<ITEM : IToken<TOKEN>, TOKEN>(
    private val interval: Long = 500,
) : Flow<List<BufferedDispatcher.DispatchRecord<ITEM, TOKEN>>> {

    /**
     * Fire-and-forget emits run here; SupervisorJob keeps one failed launch from cancelling the
     * others, and release cancels only these children.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * With no replay, a record emitted while no collector is subscribed is not kept for later
     * collectors.
     */
    private val mFlow = MutableSharedFlow<DispatchRecord<ITEM, TOKEN>>()

    private fun convertReceived(
        item: ITEM,
        dispatchOption: DispatchOption
    ): DispatchRecord<ITEM, TOKEN>? {
        // Any other option yields null, so the record is dropped without being emitted.
        return when (dispatchOption) {
            DispatchOption.Buffered -> DispatchRecord(item = item, token = null, immediate = false)
            DispatchOption.Now -> DispatchRecord(item = item, token = null, immediate = true)
            else -> null
        }
    }

    /**
     * Each call launches its own coroutine on a multi-threaded dispatcher, so records from
     * separate calls may reach the flow in a different order than the calls were made.
     */
    fun dispatchReceived(item: ITEM, dispatchOption: DispatchOption) {
        convertReceived(item, dispatchOption)?.let { record ->
            mScope.launch {
                mFlow.emit(record)
            }
        }
    }

    /**
     * One coroutine emits the whole list, so these records keep their list order relative to each
     * other.
     */
    fun dispatchReceived(items: List<ITEM>, dispatchOption: DispatchOption) {
        mScope.launch {
            items.forEach { item ->
                convertReceived(item = item, dispatchOption = dispatchOption)?.let { record ->
                    mFlow.emit(record)
                }
            }
        }
    }


    /**
     * Removals skip the buffer; any buffered items still waiting are sent to collectors first.
     */
    fun dispatchRemoved(token: TOKEN & Any) {
        mScope.launch {
            mFlow.emit(DispatchRecord(item = null, token = token, immediate = true))
        }
    }

    /**
     * A null token in the list produces a record with neither item nor token, which Observer
     * ignores.
     */
    fun dispatchRemoved(tokens: List<TOKEN>) {
        mScope.launch {
            tokens.forEach { token ->
                mFlow.emit(DispatchRecord(item = null, token = token, immediate = true))
            }
        }
    }

    override suspend fun collect(
        collector: FlowCollector<List<DispatchRecord<ITEM, TOKEN>>>
    ) {
        // coroutineScope returns only when the launched work ends, and the shared-flow collection
        // below never completes by itself, so collect suspends until its caller is cancelled.
        coroutineScope {
            launch {
                // The mutex, buffer and flag are created for each collect call, so each collector
                // gets its own batches.
                val mutex = Mutex()
                val list = arrayListOf<DispatchRecord<ITEM, TOKEN>>()
                var needExit = false
                // Periodically flushes the buffered records to the collector.
                launch {
                    while (isActive) {
                        try {
                            delay(interval)
                            // Holding the mutex during emit means a slow collector also holds back
                            // the intake below until it returns.
                            mutex.withLock {
                                if (needExit && list.isEmpty()) {
                                    return@launch
                                }
                                if (list.isEmpty()) {
                                    return@withLock
                                }
                                // The list is copied and cleared before the emit, so a batch
                                // is sent only once.
                                val batch = list.toList()
                                list.clear()
                                collector.emit(batch)
                            }
                        } catch (e: Exception) {
                            mutex.withLock {
                                if (list.isNotEmpty()) {
                                    val batch = list.toList()
                                    list.clear()
                                    collector.emit(batch)
                                }
                            }
                        }
                    }
                }
                mFlow.collect { record ->
                    if (record.immediate) {
                        /**
                         * Example with interval 500: buffered A and B arrive, then immediate C
                         * before the tick; the collector receives [A, B] and then [C], keeping
                         * arrival order.
                         */
                        mutex.withLock {
                            if (list.isNotEmpty()) {
                                val batch = list.toList()
                                list.clear()
                                collector.emit(batch)
                            }
                            collector.emit(listOf(record))
                        }
                        return@collect
                    }
                    mutex.withLock {
                        list.add(record)
                    }
                }
            }
        }
    }

    suspend fun observe(observer: Observer<ITEM, TOKEN>) {
        collect(observer)
    }

    fun release() {
        // Collectors run in their callers' scopes and are not stopped here; only pending emits are
        // cancelled.
        mScope.coroutineContext.cancelChildren()
    }

    class DispatchRecord<ITEM, TOKEN>(
        val item: ITEM?,
        val token: TOKEN?,
        val immediate: Boolean,
    )

    abstract class Observer<ITEM, TOKEN> : FlowCollector<List<DispatchRecord<ITEM, TOKEN>>> {

        /**
         * Within one batch all removals are reported before any items, whatever their order in the
         * list.
         */
        override suspend fun emit(value: List<DispatchRecord<ITEM, TOKEN>>) {
            val items = arrayListOf<ITEM>()
            val removedTokens = arrayListOf<TOKEN>()
            value.forEach { record ->
                val item = record.item
                val token = record.token
                // Received records carry an item and a null token, and removals the reverse, so
                // this test separates the two kinds.
                if (item != null && token == null) {
                    items.add(item)
                } else if (item == null && token != null) {
                    removedTokens.add(token)
                }
            }
            if (removedTokens.isNotEmpty()) {
                onRemoved(removedTokens)
            }
            // onRemoved may run alone, but onReceived is never called with an empty list.
            if (items.isEmpty()) {
                return
            }
            onReceived(items)
        }

        abstract suspend fun onReceived(items: List<ITEM>)

        abstract suspend fun onRemoved(tokens: List<TOKEN>)
    }
}
