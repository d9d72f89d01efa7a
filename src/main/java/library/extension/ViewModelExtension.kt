/*
 * Returns a ListViewModel from the current ViewModelStoreOwner's store, creating it from
 * initialData when absent.
 */
package library.extension

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

@Suppress("UNCHECKED_CAST")
@Composable
fun <T> listViewModel(
    initialData: List<T> = emptyList(),
    tag: String? = null
): ListViewModel<T> {
    val currentOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // initialData only reaches a new instance; an existing one under the same tag is returned
    // unchanged.
    val factory = viewModelFactory {
        initializer {
            ListViewModel(initialData)
        }
    }
    // Lookup uses raw class and tag, so different T with one tag share an instance.
    return viewModel(ListViewModel::class, currentOwner, tag, factory, if (currentOwner is HasDefaultViewModelProviderFactory) {
        currentOwner.defaultViewModelCreationExtras
    } else CreationExtras.Empty) as ListViewModel<T>
}
