/*
 * Holds an observable item list and a PolymerState in a ViewModel, and offers two composable
 * factories that return one. Both key the ViewModel by a tag that defaults to the call site's
 * composite key hash, so each call position keeps one instance per store owner, and their init
 * block runs only when that instance is first created.
 */
package library.polymer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.util.log

open class PolymerModel : ViewModel() {

    val polymerItems = mutableStateListOf<Any>()
    val polymerState = PolymerState()

    open suspend fun onRequest(page: Int, pageToken: String?): Any? {
        return Unit
    }

    fun startRefreshing() {
        polymerState.startRefreshing()
    }

    fun startLoading() {
        polymerState.startLoading()
    }

}

@Composable
fun polymerModel(
    tag: String = currentCompositeKeyHash.toString(),
    init: (PolymerModel.() -> Unit)? = null,
): PolymerModel {
    return viewModel<PolymerModel>(
        key = tag,
        initializer = remember<CreationExtras.() -> PolymerModel>(init) {
            {
                val model = PolymerModel()
                init?.invoke(model)
                model
            }
        },
    )
}

@Composable
inline fun <reified T : PolymerModel> polymerModelOf(
    tag: String = currentCompositeKeyHash.toString(),
    noinline init: () -> T,
): T {
    return viewModel<T>(
        key = tag,
        initializer = {
            log("polymerModelOf tag: $tag")
            init()
        },
    )
}
