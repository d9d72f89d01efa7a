/*
 * Creates and caches a paged-list model holding a PolymerState and an observable item list, with
 * page fetching supplied by overriding onRequest or by a lambda. The composables get the model
 * from the current ViewModelStoreOwner keyed by tag. On first creation the model waits delayTime
 * milliseconds in its own scope, then calls onLaunch, which by default starts refreshing. Later
 * calls with the same owner and tag reuse the stored model, so the first lambda and delay remain
 * in effect.
 */
package library.polymer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import platform.util.log

open class LazyPolymerModel : ViewModel() {
    val polymerState = PolymerState()
    val polymerItems = mutableStateListOf<Any>()

    open fun onLaunch() {
        startRefreshing()
    }

    /**
     * The default does nothing and yields Unit; a subclass or the lambda overload supplies the
     * real result.
     */
    open suspend fun onRequest(page: Int, pageToken: String): Any = Unit

    fun startRefreshing() {
        polymerState.startRefreshing()
    }

    fun startLoading() {
        polymerState.startLoading()
    }
}

@Composable
fun lazyPolymerModel(
    tag: String = currentCompositeKeyHash.toString(),
    delayTime: Long = 300L
): LazyPolymerModel {
    return lazyPolymerModelOf(tag, delayTime) { LazyPolymerModel() }
}

@Composable
fun lazyPolymerModel(
    tag: String? = currentCompositeKeyHash.toString(),
    delayTime: Long = 300L,
    onRequest: suspend (page: Int, pageToken: String) -> Any
): LazyPolymerModel {
    return lazyPolymerModelOf(tag, delayTime) {
        object : LazyPolymerModel() {
            override suspend fun onRequest(page: Int, pageToken: String): Any {
                return onRequest.invoke(page, pageToken)
            }
        }
    }
}

@Composable
inline fun <reified T : LazyPolymerModel> lazyPolymerModelOf(
    tag: String? = null,
    delayTime: Long = 300L,
    noinline factory: CreationExtras.() -> T
): T {
    val current = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val factoryInitializer = InitializerViewModelFactoryBuilder().apply {
        addInitializer(T::class) {
            log("lazyPolymerModelOf lazyPolymerModelOf tag: $tag")
            factory().apply {
                // Start the model after the optional delay once it has been created
                viewModelScope.launch {
                    // A zero or negative delay launches at once, and the wait is cancelled if the
                    // model is cleared first.
                    if (delayTime > 0) delay(delayTime)
                    onLaunch()
                }
            }
        }
    }
    // The owner's default creation extras are passed when it has them, otherwise empty extras.
    return viewModel(
        T::class, current, tag, factoryInitializer.build(),
        if (current is HasDefaultViewModelProviderFactory)
            current.defaultViewModelCreationExtras
        else
            CreationExtras.Empty
    )
}
