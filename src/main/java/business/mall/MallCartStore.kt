/*
 * Keeps a per-account cart of mall products in Compose state, so readers of items see each
 * replacement of the list, and mirrors it to storage as JSON under a key built from the account
 * id. ensureLoaded reads the cart once per account and migrates an older key into the current one.
 * Of the mutators, only add calls it first; the others act on whatever list is held. Every
 * mutation builds a new list, assigns it to the state, then calls persist, which encodes and
 * writes the whole list. Both add and setQty cap quantities at MAX_QTY.
 */
package business.mall

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import business.account.model.singleton.AccountManager
import business.community.model.MarketProduct
import kotlinx.serialization.builtins.ListSerializer
import library.extension.jsonUtil
import platform.util.readString
import platform.util.writeString

object MallCartStore {
    private const val KEY_PREFIX = "mall_cart_items_v2_"
    private const val KEY_PREFIX_LEGACY = "mall_cart_items_v1_"
    private const val MAX_QTY = 99

    /**
     * Private mutable state exposed read-only through items; each change replaces the list rather
     * than editing it in place.
     */
    private val itemsState: MutableState<List<MallCartItem>> = mutableStateOf(emptyList())
    val items: List<MallCartItem> get() = itemsState.value

    /**
     * Set before storage is read, so a cart that fails to decode is not read again for the same
     * account.
     */
    private var loadedAccountId: String? = null

    fun ensureLoaded() {
        val accountId = AccountManager.accountId
        // Without an account id nothing is loaded and the held list stays unchanged.
        if (accountId.isEmpty()) return
        if (loadedAccountId == accountId) return
        loadedAccountId = accountId
        val raw = readString(storageKey(accountId))
        // A missing key, an empty string and a decoding error all become null, which yields an
        // empty cart below.
        val loaded = if (raw.isNullOrEmpty()) {
            null
        } else {
            try {
                jsonUtil.decodeFromString(
                    ListSerializer(MallCartItem.serializer()),
                    raw
                )
            } catch (e: Exception) {
                null
            }
        }
        itemsState.value = loaded ?: emptyList()
        // The legacy key is read only when the current key is empty or fails to decode. The legacy
        // key is cleared once its items have been copied to the current key.
        if (itemsState.value.isEmpty()) {
            // Fall back to the legacy key and migrate its contents to the current key
            val legacyRaw = readString(KEY_PREFIX_LEGACY + accountId)
            val legacyLoaded = if (legacyRaw.isNullOrEmpty()) {
                null
            } else {
                try {
                    jsonUtil.decodeFromString(
                        ListSerializer(MallCartItem.serializer()),
                        legacyRaw
                    )
                } catch (e: Exception) {
                    null
                }
            }
            itemsState.value = legacyLoaded ?: emptyList()
            if (itemsState.value.isNotEmpty()) {
                // Copies the legacy items to the current key first. Only then is the legacy key
                // overwritten with an empty string, so a later fallback finds nothing to migrate.
                persist()
                writeString(KEY_PREFIX_LEGACY + accountId, "", commit = true)
            }
        }
    }

    /**
     * Counts units, not entries: items with qty 2 and 3 give 5.
     */
    fun getTotalCount(): Int {
        return items.sumOf { it.qty }
    }

    /**
     * Only selected items count: a selected item at price 10 with qty 2 and an unselected one at 5
     * with qty 1 give 20.
     */
    fun getSelectedTotalPrice(): Int {
        return items.filter { it.selected }.sumOf { it.price * it.qty }
    }

    fun add(product: MarketProduct): MallCartAddResult {
        ensureLoaded()
        // Activity-only products, like products with an empty id on the next line, are reported as
        // AlreadyInCart and never stored.
        if (product.isActivityOnlyAcquire()) return MallCartAddResult.AlreadyInCart

        val productId = product.id.ifEmpty { return MallCartAddResult.AlreadyInCart }
        val existing = items.find { it.productId == productId }
        if (existing != null) {
            // An item already at 99 stays at 99.
            val nextQty = (existing.qty + 1).coerceAtMost(MAX_QTY)
            // Refreshes the display fields from the product and reselects the item. productType is
            // kept from the stored entry.
            val patched = existing.copy(
                name = product.name,
                icon = product.displayIcon(),
                price = product.price,
                level = product.level,
                activityTagged = isActivityTagged(product),
                meBgUrl = product.homepageBgExtra?.meBgImg,
                personBgUrl = product.homepageBgExtra?.personBgImg,
                miniBgUrl = product.homepageBgExtra?.miniBgImg,
                themeDownloadUrl = product.appThemeDressExtra?.downloadUrl,
                themeDark = product.appThemeDressExtra?.dark == true,
                qty = nextQty,
                selected = true
            )
            // An item already at the cap, already selected and with identical fields needs no
            // write.
            if (patched == existing) {
                return MallCartAddResult.AlreadyInCart
            }
            val newList = items.map { if (it.productId == productId) patched else it }
            itemsState.value = newList
            persist()
            // If fields changed while qty stayed at the cap, the changes are saved but the result
            // is still AlreadyInCart.
            return if (nextQty > existing.qty) {
                MallCartAddResult.QtyIncreased
            } else {
                MallCartAddResult.AlreadyInCart
            }
        }
        val newItem = MallCartItem(
            productId = productId,
            name = product.name,
            icon = product.displayIcon(),
            price = product.price,
            productType = product.productType,
            qty = 1,
            selected = true,
            level = product.level,
            activityTagged = isActivityTagged(product),
            meBgUrl = product.homepageBgExtra?.meBgImg,
            personBgUrl = product.homepageBgExtra?.personBgImg,
            miniBgUrl = product.homepageBgExtra?.miniBgImg,
            themeDownloadUrl = product.appThemeDressExtra?.downloadUrl,
            themeDark = product.appThemeDressExtra?.dark == true
        )
        // New products go to the end of the list with qty 1 and selected.
        itemsState.value = items + newItem
        persist()
        return MallCartAddResult.Added
    }

    fun toggleSelect(productId: String) {
        val newList = items.map {
            if (it.productId == productId) it.copy(selected = !it.selected) else it
        }
        itemsState.value = newList
        // Writes even when no item matches productId.
        persist()
    }

    fun setAllSelected(selected: Boolean) {
        if (items.isEmpty()) return
        itemsState.value = items.map { it.copy(selected = selected) }
        persist()
    }

    fun setSelected(productIds: Set<String>, selected: Boolean) {
        if (productIds.isEmpty()) return
        var changed = false
        itemsState.value = items.map {
            if (it.productId in productIds && it.selected != selected) {
                // Set from inside the map lambda, so persist runs only if at least one item
                // actually changed its selection.
                changed = true
                it.copy(selected = selected)
            } else {
                it
            }
        }
        if (changed) {
            persist()
        }
    }

    fun removeSelected() {
        val newList = items.filter { !it.selected }
        // An unchanged size means nothing was selected, so the write is skipped. remove uses the
        // same test.
        if (newList.size == items.size) return
        itemsState.value = newList
        persist()
    }

    fun remove(productId: String) {
        val newList = items.filter { it.productId != productId }
        if (newList.size == items.size) return
        itemsState.value = newList
        persist()
    }

    fun applyCheckoutResult(fullyBoughtIds: Set<String>, remainingQtyById: Map<String, Int>) {
        if (fullyBoughtIds.isEmpty() && remainingQtyById.isEmpty()) return
        val newList = mutableListOf<MallCartItem>()
        items.forEach { item ->
            var next: MallCartItem? = item
            // An id in both inputs is treated as fully bought. A remaining quantity is clamped to
            // at least zero, and zero drops the item. Otherwise, for example qty 5 with 2
            // remaining, the item becomes qty 2 and is reselected. Items named in neither input
            // are kept in their order.
            if (item.productId in fullyBoughtIds) {
                next = null
            } else if (item.productId in remainingQtyById) {
                val remain = remainingQtyById.getValue(item.productId).coerceAtLeast(0)
                next = if (remain > 0) {
                    item.copy(qty = remain, selected = true)
                } else {
                    null
                }
            }
            if (next != null) {
                newList += next
            }
        }
        itemsState.value = newList
        persist()
    }

    fun setQty(productId: String, qty: Int) {
        val item = items.find { it.productId == productId } ?: return
        // A quantity of zero or less removes the item instead of storing it.
        if (qty < 1) {
            remove(productId)
            return
        }
        // For example, 150 becomes 99. If the item already holds 99, the method returns without
        // writing.
        val next = qty.coerceAtMost(MAX_QTY)
        if (next == item.qty) return
        itemsState.value = items.map {
            if (it.productId == productId) it.copy(qty = next) else it
        }
        persist()
    }

    fun changeQty(productId: String, delta: Int) {
        val item = items.find { it.productId == productId } ?: return
        // At qty 1, a delta of -1 gives 0, so setQty removes the item.
        setQty(productId, item.qty + delta)
    }

    /**
     * An empty list counts as not all selected.
     */
    fun allSelectedIn(list: List<MallCartItem>): Boolean = list.isNotEmpty() && list.all { it.selected }

    private fun persist() {
        val accountId = AccountManager.accountId
        if (accountId.isEmpty()) return
        // Encodes the full current list. If encoding throws, the error is printed and data becomes
        // null.
        val data = try {
            jsonUtil.encodeToString(
                ListSerializer(MallCartItem.serializer()),
                items
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        writeString(storageKey(accountId), data, commit = true)
    }

    private fun storageKey(accountId: String): String = KEY_PREFIX + accountId
}
