/*
 * Loads the mall hot tab's banners and per-category product cards once per ViewModel instance and
 * exposes them as Compose state. Construction calls ensureLoaded, and the flag turns later calls
 * into no-ops. Banners are fetched on IO and then assigned on Main. Afterwards, each section's
 * first page is requested in its own coroutine and merged into the map.
 */
package business.mall

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import business.community.model.MarketProduct
import business.home.NewUserDirectPackTrigger
import business.me.model.BannerItem
import business.model.api.UserApi
import business.model.api.getMallProductList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 商城「热门」Tab 的 ViewModel
 * 负责 banner 和各分类商品卡片数据的加载
 */
class MallHotTabViewModel : ViewModel() {
    /** 是否已加载过（避免重复请求） */
    private var loaded = false

    /** 热门 tab banner 列表 */
    var banners by mutableStateOf<List<BannerItem>>(emptyList())
        private set

    /** 按分类索引存储的商品卡片数据：categoryIndex → products */
    var sectionProducts by mutableStateOf<Map<Int, List<MarketProduct>>>(emptyMap())
        private set

    init {
        ensureLoaded()
    }

    /**
     * 确保数据已加载（只执行一次）
     */
    fun ensureLoaded() {
        if (loaded) return
        // The flag is set before anything launches, so calls made while requests run, or after
        // they fail, start nothing new.
        loaded = true

        // 加载 banner
        viewModelScope.launch(Dispatchers.IO) {
            val excludeJson = NewUserDirectPackTrigger.mallHotBannerExcludeFilterJson()
            val res = UserApi.bannerList(
                position = 13,
                filter = excludeJson
            )
            // Keeps only items with status 1, in ascending sort order; a null response at any
            // level gives an empty list.
            val list = res?.data?.items?.filter { it.status == 1 }?.sortedBy { it.sort } ?: emptyList()
            withContext(Dispatchers.Main) {
                banners = list
            }

            // 加载所有分类的商品数据
            val sections = mallHotSections()
            // Sections start only after the banner step finishes, and they run concurrently, so
            // they complete in any order.
            for (spec in sections) {
                viewModelScope.launch(Dispatchers.IO) {
                    val res = getMallProductList(
                        productType = spec.productType,
                        sourceType = 0, pageToken = "", pageSize = 6,
                        sourceTypes = MallDefaultSourceTypes
                    )
                    val items = res?.data?.items ?: emptyList()
                    val firstPage = items.take(6)
                    // A category with no items gets no key in sectionProducts.
                    if (firstPage.isEmpty()) return@launch
                    withContext(Dispatchers.Main) {
                        // Each merge runs on Main and reads the current map, so results from
                        // parallel sections accumulate; a repeated categoryIndex keeps whichever
                        // finishes last.
                        sectionProducts = sectionProducts + (spec.categoryIndex to firstPage)
                    }
                }
            }
        }
    }
}
