/*
 * Base ViewModel that supplies a DataBoxState and the loader that DataBox runs on refresh.
 */
package library.databox

import androidx.lifecycle.ViewModel

@Suppress("unused")
abstract class DataBoxModel : ViewModel() {
    open val dataBoxState = DataBoxState()
    abstract suspend fun onRefresh()
}
