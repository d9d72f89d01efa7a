package business.vip

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.model.bean.ProductModel
import library.request.ListPage
import library.request.Result

/**
 * Appends a loaded page of products and updates the paging state.
 * The first product is selected when the list was empty before.
 */
internal fun loadVipProducts(
    products: Result<ListPage<ProductModel>>?,
    productList: SnapshotStateList<ProductModel>,
    onSelect: (ProductModel) -> Unit,
    pageToken: MutableState<String?>,
    canLoadMore: MutableState<Boolean>,
    isLoading: MutableState<Boolean>
) {
    products?.data?.let {
        // Must run before addAll; only a first non-empty page selects.
        if (productList.isEmpty() && it.items.isNotEmpty()) {
            onSelect(it.items[0])
        }
        productList.addAll(it.items)
        pageToken.value = it.nextPageToken
        canLoadMore.value = it.pageMore
    }
    // Also runs when the result or its data is null, so a failed load ends loading.
    isLoading.value = false
}
