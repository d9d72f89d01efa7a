/*
 * Loads the bag items for the gift panel and keeps the list and selection in step with local
 * spending. refresh runs on construction. It waits 300 ms, fetches off the main thread, and then
 * replaces items and picks a selection on the main dispatcher. consumeGift changes counts locally
 * without a request, so a later refresh overwrites those counts.
 */
package business.gift.widget

import androidx.lifecycle.viewModelScope
import business.model.api.UserApi
import business.model.bean.BagGiftModel
import business.model.bean.ProductModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 背包 Tab 的状态与本地逻辑；背包项类型为 [BagGiftModel]`<`[ProductModel]`>`。 */
internal class BagGiftPanelModel(
    val subType: Int,
    val accountId: String?,
    val defaultGiftId: String?,
) : GiftPanelModel<BagGiftModel<ProductModel>>() {

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            delay(300) // 延迟后再请求背包
            val bag =
                if (subType != 4) UserApi.getBagGifts("", 200, accountId)?.data else UserApi.getBagGiftsVoiceRoom("", 200)?.data
            // The list and the selection are changed back on Main, not on the IO thread.
            withContext(Dispatchers.Main) {
                if (bag != null) {
                    bag.transform()
                    val incoming = bag.items
                    items.clear()
                    items.addAll(incoming)
                    // A fresh selection prefers the item whose product id or code equals
                    // defaultGiftId, else the first item; an existing selection survives only
                    // while its id is still in the new list.
                    if (selectedGift == null) {
                        selectedGift =
                            (if (!defaultGiftId.isNullOrEmpty()) items.firstOrNull { it.productInfo?.id == defaultGiftId || it.productInfo?.code == defaultGiftId } else null)
                                ?: items.firstOrNull()
                    } else if (items.none { it.id == selectedGift?.id }) {
                        selectedGift = items.firstOrNull()
                    }
                } else if (items.isEmpty()) {
                    selectedGift = null
                }
            }
        }
    }

    fun consumeGift(bagItemId: String, amount: Int) {
        val index = items.indexOfFirst { it.id == bagItemId }
        // An unknown bagItemId is ignored.
        if (index < 0) return
        val item = items[index]
        // Example: count 5 minus 2 leaves 3, so the item is re-inserted at the same index; minus 5
        // leaves 0, so it is removed and a selection on it moves to the first remaining item or
        // null.
        item.count -= amount
        // 同步更新 productInfo.leftCount
        item.productInfo?.leftCount = item.count
        if (item.count > 0) {
            // 移除后在原位置重新添加，以触发状态变化
            items.removeAt(index)
            items.add(index, item)
        } else {
            items.removeAt(index)
            if (selectedGift?.id == bagItemId) selectedGift = items.firstOrNull()
        }
    }
}
