/*
 * Broadcasts received and removed items, keyed by token, to every active collector through one
 * shared flow. Dispatch calls return at once and emit from background coroutines; an Observer
 * turns each record into onReceived or onRemoved depending on whether an item is present. Call
 * release to cancel emissions still pending.
 */
package imlib.core.event.dispatcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import library.base.IToken

/**
 * 单通道调度，只有一个消息分发接口
 */
class SingleDispatcher<ITEM : IToken<TOKEN>, TOKEN : Any>
    : Flow<SingleDispatcher.DispatchRecord<ITEM, TOKEN>> {

    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * With no replay and no buffer, emit waits until every current subscriber takes the record,
     * and records sent while nobody collects are lost.
     */
    private val mFlow =
        MutableSharedFlow<DispatchRecord<ITEM, TOKEN>>(replay = 0, extraBufferCapacity = 0)

    class DispatchRecord<ITEM, TOKEN : Any>(
        val item: ITEM?,
        val token: TOKEN
    )

    abstract class Observer<ITEM, TOKEN : Any>
        : FlowCollector<DispatchRecord<ITEM, TOKEN>> {

        abstract suspend fun onReceived(token: TOKEN, item: ITEM)
        abstract suspend fun onRemoved(token: TOKEN)

        final override suspend fun emit(value: DispatchRecord<ITEM, TOKEN>) {
            val item = value.item
            val token = value.token
            if (item == null) onRemoved(token)
            else onReceived(token, item)
        }

    }

    fun dispatchReceived(item: ITEM, token: TOKEN) {
        // Each call launches its own coroutine, so separate single dispatches may reach collectors
        // in any order.
        mScope.launch { mFlow.emit(DispatchRecord(item, token)) }
    }

    fun dispatchReceived(items: Map<TOKEN, ITEM>) {
        val records = ArrayList<DispatchRecord<ITEM, TOKEN>>(items.size)
        for ((k, v) in items) records.add(DispatchRecord(v, k))
        mScope.launch { records.forEach { mFlow.emit(it) } }
    }

    fun dispatchReceived(item: ITEM) = dispatchReceived(item, item.token)

    fun dispatchReceived(items: List<ITEM>) {
        val map = LinkedHashMap<TOKEN, ITEM>()
        // Duplicate tokens collapse to the last item at the first token's position: A(t1), B(t2),
        // C(t1) dispatches C for t1 then B for t2.
        for (item in items) map[item.token] = item
        dispatchReceived(map)
    }

    fun dispatchRemoved(token: TOKEN) {
        mScope.launch { mFlow.emit(DispatchRecord(null, token)) }
    }

    fun dispatchRemoved(tokens: List<TOKEN>) {
        val records = ArrayList<DispatchRecord<ITEM, TOKEN>>(tokens.size)
        for (token in tokens) records.add(DispatchRecord(null, token))
        mScope.launch { records.forEach { mFlow.emit(it) } }
    }

    override suspend fun collect(collector: FlowCollector<DispatchRecord<ITEM, TOKEN>>) {
        // Suspends until the caller is cancelled, since a shared flow never completes.
        coroutineScope {
            launch { mFlow.collect { value -> collector.emit(value) } }
        }
    }

    fun release() {
        mScope.coroutineContext.cancelChildren()
    }

    suspend fun observe(observer: Observer<ITEM, TOKEN>) {
        collect(observer)
    }

}
