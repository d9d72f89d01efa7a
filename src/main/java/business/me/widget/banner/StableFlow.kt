package business.me.widget.banner

import androidx.compose.runtime.Stable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Wraps a flow in a type that Compose treats as stable. */
@Stable
class StableFlow<T>(private val flow: Flow<T>) : Flow<T> {
    /**
     * Forwards each collector straight to the wrapped flow, adding no buffering or sharing.
     */
    override suspend fun collect(collector: FlowCollector<T>) = flow.collect(collector)
}

/**
 * Each call makes a new wrapper, and separate wrappers are never equal.
 */
fun <T> Flow<T>.toStableFlow(): StableFlow<T> = StableFlow(this)
