package library.polymer

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel

open class PolymerModel : ViewModel() {

    val polymerItems = mutableStateListOf<Any>()
    val polymerState = PolymerState()

    /**
     * Base version requests nothing and returns Unit; subclasses override it to answer page
     * requests.
     */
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
