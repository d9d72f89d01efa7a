/*
 * Sets the reload loading flag to true before a reload begins.
 */
package business.message.widget

import androidx.compose.runtime.MutableState

/** 重新加载前置 loading。 */
fun startReloadLoading(loading: MutableState<Boolean>) {
    loading.value = true
}
