package business.community

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects boolean values and enables load-more on the model whenever a true value arrives.
 */
class LoadMoreCollector(private val model: FeedsViewModel) : FlowCollector<Boolean> {
    override
    suspend fun emit(value: Boolean) {
        // A false value is ignored, so load-more is never disabled here.
        if (value)
            model.enableLoadMore()
    }
}
