package business.message

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

private class FateJourneyPageReloadStart(
    private val loading: MutableState<Boolean>
) : suspend CoroutineScope.() -> Unit {
    /**
     * Raised before a reload; FateJourneyPageReloadApply sets it back to false.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        loading.value = true
    }
}
