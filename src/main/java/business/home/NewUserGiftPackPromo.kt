/*
 * Keeps Compose-observable visibility flags and a cached detail for a gift pack promo. Its checks
 * report the promo as hidden, not loadable, already purchased and outside every time window.
 * refreshShouldShow, clearPromo and the top-level refreshNewUserGiftPackPromo each drive both
 * flags to false. refreshNewUserGiftPackPromo launches on IO, and refreshShouldShow then switches
 * to Main for the writes. Of the code shown, only applyNewUserGiftPackPromoVisibility in this
 * package can set the flags to true.
 */
package business.home

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import business.home.model.PackageDetailBean
import business.me.model.BannerItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * New user gift pack promo controller. The promo is currently switched off:
 * every check reports that nothing should be shown.
 */
object NewUserGiftPackPromo {

    private val loadMutex = Mutex()
    private var cachedDetail: PackageDetailBean? = null

    /**
     * Backed by mutableStateOf, so composables that read these flags recompose whenever any writer
     * here or in applyNewUserGiftPackPromoVisibility changes them.
     */
    var showActivityCenterRedDot by mutableStateOf(false)
    var showLocalActivityBanner by mutableStateOf(false)

    fun updateCachedDetail(detail: PackageDetailBean?) {
        cachedDetail = detail
    }

    fun invalidateCache() {
        cachedDetail = null
    }

    /**
     * 新人礼包对外展示整体下线：始终在主线程隐藏红点与横幅，并返回 false。
     */
    suspend fun refreshShouldShow(detail: PackageDetailBean? = null): Boolean {
        // Switching to Main keeps the flag writes on the main thread, even when the caller is
        // refreshNewUserGiftPackPromo's IO coroutine.
        withContext(Dispatchers.Main) {
            showActivityCenterRedDot = false
            showLocalActivityBanner = false
        }
        return false
    }

    suspend fun loadPackageDetail(forceRefresh: Boolean = false): PackageDetailBean? {
        return null
    }

    suspend fun hasPurchased(): Boolean {
        return true
    }

    fun isWithin24Hours(): Boolean = false

    fun isWithin48Hours(): Boolean = false

    fun isInLastChanceWindow(): Boolean = false

    fun clearPromo() {
        showActivityCenterRedDot = false
        showLocalActivityBanner = false
    }

    fun canIncludeInActivityCarousel(
        detail: PackageDetailBean?,
        isLastChance: Boolean,
    ): Boolean = false

    fun canStillShowNewUserPackDialog(): Boolean = false

    /**
     * Builds a new BannerItem on each call, with the fixed LOCAL_BANNER_ID, so the local entry can
     * be told apart from other banners by id.
     */
    fun createLocalActivityBanner(): BannerItem = BannerItem().apply {
        id = LOCAL_BANNER_ID
        title = "新人限时礼包"
        desc = null
        isNew = false
    }

    const val LOCAL_BANNER_ID = "local_new_user_gift_pack"

    /** 新人礼包入口开关。 */
    const val ENABLED = false
}

/**
 * Fire-and-forget: the launched job is not returned, so callers cannot await the refresh or see
 * its result.
 */
fun refreshNewUserGiftPackPromo(scope: CoroutineScope) {
    scope.launch(Dispatchers.IO) {
        NewUserGiftPackPromo.refreshShouldShow()
    }
}
