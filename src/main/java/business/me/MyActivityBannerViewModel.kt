/*
 * Holds the activity banner list for a page. On launch it loads the stored banner ids that were
 * already checked, refreshes the new-user gift promo, starts refreshing and saves the launch time.
 * loadBanner fetches one banner page on an IO thread. It then replaces polymerItems on the main
 * thread.
 */
package business.me

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import business.home.refreshNewUserGiftPackPromo
import business.me.model.BannerItem
import business.me.widget.banner.BannerState
import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import library.extension.jsonToStringList
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import library.polymer.LazyPolymerModel
import library.request.ListPage
import platform.util.log
import platform.util.readString
import platform.util.syncCurrentTime
import platform.util.toast
import platform.util.writeLong

class MyActivityBannerViewModel : LazyPolymerModel() {
    var isRequesting by mutableStateOf(false)
    var bannerState: BannerState = BannerState()  // 活动banner的数据

    /**
     * Keeps the stored ids that were already checked, and is only replaced in onLaunch when the
     * stored list gives at least one id.
     */
    var hasCheckedBannerIds = ArrayList<String>() // 已经检测过的banner id 列表(localStore, 启动时读)

    override fun onLaunch() {
        // 先把本地已检测过的记录读出来
        val activityBannerListString = readString("KV_LAST_READ_ACT_LIST", "")
        val activityBannerList = ArrayList<String>()
        jsonToStringList(activityBannerListString, activityBannerList)
        // When the stored string gives no ids, the ids already in memory are kept.
        if (activityBannerList.isNotEmpty()) {
            hasCheckedBannerIds.clear()
            hasCheckedBannerIds.addAll(activityBannerList)
        }

        refreshNewUserGiftPackPromo(viewModelScope)

        startRefreshing()

        // Saves the current synced time as the latest banner time.
        writeLong("KV_LASTEST_ACT_BANNER_TIME", syncCurrentTime())
    }

    /** 拉取活动列表 */
    fun loadBanner() {
        viewModelScope.launch(Dispatchers.IO) {
            val data = try {
                // Asks for the first page, using an empty page token, of up to 20 banners for
                // position 9.
                val response = BaseAPI.path("v1/config/banner/list").addQuery("position", 9)
                    .addQuery("page_size", 20).addQuery("page_token", "").requestAsString(false)
                HttpManager.parseResult(response, false, null) { json: JsonElement ->
                    jsonUtil.decodeFromJsonElement(ListPage.serializer(BannerItem.serializer()), json)
                }
            } catch (ce: CancellationException) {
                // 页面退出等情况
                throw ce
            } catch (e: Exception) {
                // Any other failure is logged and shown as a toast, and becomes null, so no items
                // are added below.
                e.log()
                e.toast()
                null
            }?.data

            withContext(Dispatchers.Main) {
                // Because the list is cleared first, a failed request or an empty page leaves
                // polymerItems empty instead of keeping the old banners.
                polymerItems.clear()
                data?.items?.let { polymerItems.addAll(it) }
            }
        }
    }
}
