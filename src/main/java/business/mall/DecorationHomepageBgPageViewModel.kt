/*
 * Drives the homepage background decoration page: select wears or unwears an item through UserApi
 * on the IO dispatcher, then on the main thread updates the account profile and the selected flags
 * in polymerItems. wearId and previewImage hold the worn item's id and preview image;
 * updateSelected sets them and resetSelected clears them. Both helpers rebuild polymerItems
 * through refresh.
 */
package business.mall

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.model.api.UserApi
import business.model.bean.HomepageBgDecorationItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.polymer.PolymerModel

class DecorationHomepageBgPageViewModel : PolymerModel() {
    /**
     * Id of the currently worn background; empty means none is worn, and unwearing is then
     * skipped.
     */
    var wearId = ""

    var previewImage: String by mutableStateOf("")

    /** 选中家园背景装饰项并同步到账户 profile */
    fun select(item: HomepageBgDecorationItem) {
        viewModelScope.launch(Dispatchers.IO) {
            val id = item.homepageBg?.id.orEmpty()
            // An item with no background id is the "none" choice: unwear the current one, stopping
            // silently if nothing is worn or the call fails.
            if (id.isEmpty()) {
                if (wearId.isEmpty()) return@launch
                if (!UserApi.unWearProduct(wearId)) return@launch
                // Profile and selection change on Main only after the server call succeeded.
                withContext(Dispatchers.Main) {
                    AccountManager.updateProfile { homepageBg = null }
                    resetSelected()
                }
                return@launch
            }

            val goodsName = item.homepageBg?.name
            // 17 为家园背景的商品类型
            MallTrack.trackWearClick(17, goodsName.orEmpty())

            // A failed wear returns without touching the profile or the selection.
            if (!UserApi.wearProduct(id, 17)) {
                return@launch
            }

            // Only homepage_bg is requested; if the fetch or its data is null, the item's own
            // background is stored instead.
            val profile = UserApi.getProfile(AccountManager.accountId, listOf("homepage_bg"))?.data
            val latest = profile?.homepageBg
            withContext(Dispatchers.Main) {
                AccountManager.updateProfile { val user = this
                    user.homepageBg = latest ?: item.homepageBg
                }
                updateSelected(item)
            }
        }
    }

    private fun updateSelected(item: HomepageBgDecorationItem) {
        // The copy holds the same item objects, so flags are set on them in place before refresh
        // swaps the list contents.
        val newItems = polymerItems.toList()
        newItems.forEach {
            if (it is HomepageBgDecorationItem) {
                val isItemSelected = it.homepageBg?.id == item.homepageBg?.id
                if (isItemSelected) {
                    previewImage = it.homepageBg?.effectPreviewImg().orEmpty()
                    wearId = it.homepageBg?.id.orEmpty()
                }
                it.selected = isItemSelected
            }
        }
        refresh(newItems)
    }

    private fun resetSelected() {
        val newItems = polymerItems.toList()
        newItems.forEach {
            if (it is HomepageBgDecorationItem) {
                // Selects only entries without a background id, such as the "none" item, and
                // unselects every real background.
                it.selected = it.homepageBg?.id.isNullOrEmpty()
            }
        }
        previewImage = ""
        wearId = ""
        refresh(newItems)
    }

    private fun refresh(newItems: List<Any>) {
        polymerItems.clear()
        polymerItems.addAll(newItems)
    }
}
