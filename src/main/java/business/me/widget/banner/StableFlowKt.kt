package business.me.widget.banner

import kotlinx.coroutines.flow.Flow

/**
 * Each call makes a new wrapper, and separate wrappers are never equal.
 */
fun <T> Flow<T>.toStableFlow(): StableFlow<T> = StableFlow(this)
