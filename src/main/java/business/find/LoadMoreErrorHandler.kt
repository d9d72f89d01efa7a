/*
 * Resets the load-more flag and shows a generic failure toast.
 */
package business.find

import androidx.compose.runtime.MutableState

import platform.util.toast

private fun loadMoreErrorHandler(e: Exception, loadingMore: MutableState<Boolean>) {
    loadingMore.value = false
    toast(e, "加载失败")
}
