/*
 * Keeps the rank screen's selection state: one of five categories, one of three gift
 * sub-categories and one of three periods, all as Compose state. Category 3 remembers its period
 * separately for each gift sub-category, while every other category keeps a single period of its
 * own. A coroutine started in init refreshes a countdown to the next day boundary every second.
 * The exhibition gift list is fetched on demand and its first item is selected when no gift is
 * chosen yet.
 */
package business.party

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.currentTimeMillis
import platform.util.getTimeZoneOffset
import platform.util.log
import platform.util.toast

class VoiceRoomRankPageModel(
    initialTab: Int = 0,
    initialGiftSub: Int = 0,
    initialPeriod: Int = 0,
) : ViewModel() {

    /**
     * Constructor arguments are clamped so they can index the period arrays below safely; for
     * example, initialTab = 7 becomes 4.
     */
    var currentCategory by mutableStateOf(initialTab.coerceIn(0, 4))
    var giftSubCategory by mutableStateOf(initialGiftSub.coerceIn(0, 2))
    var currentPeriod by mutableStateOf(initialPeriod.coerceIn(0, 2))

    // 按Tab分别记住周期选择，切换时恢复
    private val periodByCategory = intArrayOf(0, 0, 0, 0, 0)
    private val periodByGiftSub = intArrayOf(0, 0, 0)

    var timeLeft by mutableStateOf("")

    init {
        // 初始化时设置当前 tab 的周期
        if (currentCategory == 3) {
            // Seeds the saved period for the starting tab. Without this, leaving the tab and
            // coming back would restore 0 instead of the initial period.
            periodByGiftSub[giftSubCategory] = currentPeriod
        } else {
            periodByCategory[currentCategory] = currentPeriod
        }
        // 倒计时
        viewModelScope.launch {
            // The loop only stops when viewModelScope is cancelled, which happens when the
            // ViewModel is cleared.
            while (true) {
                this@VoiceRoomRankPageModel.timeLeft = getTimeLeftToday()
                delay(1000.milliseconds)
            }
        }
    }

    fun onCategoryChanged(category: Int) {
        // Out-of-range categories are ignored, and nothing is saved for them.
        if (category < 0 || category >= periodByCategory.size) return
        // 保存当前周期
        if (currentCategory == 3) {
            // The outgoing period must be stored before currentCategory changes, because the
            // branch reads the old category to pick the slot.
            periodByGiftSub[giftSubCategory] = currentPeriod
        } else {
            periodByCategory[currentCategory] = currentPeriod
        }
        currentCategory = category
        // 恢复新tab的周期
        currentPeriod = if (category == 3) periodByGiftSub[giftSubCategory] else periodByCategory[category]
    }

    fun onGiftSubChanged(giftSub: Int) {
        if (giftSub < 0 || giftSub >= periodByGiftSub.size) return
        // This saves into the gift sub-category slot even when category 3 is not showing.
        periodByGiftSub[giftSubCategory] = currentPeriod
        giftSubCategory = giftSub
        currentPeriod = periodByGiftSub[giftSub]
    }

    fun onPeriodChanged(period: Int) {
        currentPeriod = period
        if (currentCategory == 3) {
            periodByGiftSub[giftSubCategory] = period
        } else {
            periodByCategory[currentCategory] = period
        }
    }
    /**
     * The offset is added to the epoch millis, so days are cut at offset-adjusted midnight. For
     * example, with 3,723,000 ms left, h=1, m=2 and s=3, which gives "01:02:03".
     */
    fun getTimeLeftToday(): String {
        val offset = getTimeZoneOffset()
        val now = currentTimeMillis() + offset
        val todayStart = (now / 86400_000) * 86400_000
        val diff = todayStart + 86400_000 - now
        val h = diff / 3600000
        val m = (diff / 60000) % 60
        val s = (diff / 1000) % 60
        return "${h.pad()}:${m.pad()}:${s.pad()}"
    }

    /**
     * Only values below 10 get a leading zero. Hours read "24" when now lies exactly on the day
     * boundary, because diff is then a full day.
     */
    private fun Long.pad(): String = if (this < 10) "0$this" else "$this"
    // 礼物挂件页面需要的参数
    var giftStarSide by mutableStateOf(0)
    var giftStarPeriod by mutableStateOf(0)
    var giftStarGiftId by mutableStateOf("")
    var giftStarGiftName by mutableStateOf("")

    // 挂件数据（从服务器获取）
    var giftStarExhibitions by mutableStateOf<List<business.model.bean.GiftStarExhibitionItem>>(emptyList())


    fun selectGiftStarGift(item: business.model.bean.GiftStarExhibitionItem) {
        giftStarGiftId = item.giftId
        giftStarGiftName = item.gift?.name ?: ""
    }
    fun ensureGiftStarExhibitions() {
        // Only a non-empty list skips the request, so after a failure or an empty reply a later
        // call fetches again.
        if (giftStarExhibitions.isNotEmpty()) return
        viewModelScope.launch {
            // Cancellation is rethrown so the generic catch does not swallow it. Any other
            // exception is logged and toasted and yields null, which leaves the list unchanged.
            val result = try {
                val json = BaseAPI.path("v1/rank/gift_star/list_exhibitions").requestAsString(false)
                HttpManager.parseResult(json, false, null)
                    { jsonUtil.decodeFromJsonElement(business.model.bean.GiftStarExhibitionReply.serializer(), it) }
            } catch (e: CancellationException) { throw e }
            catch (e: Exception) { log(e); e.toast(); null }
            result?.data?.let { reply ->
                withContext(Dispatchers.Main) {
                    giftStarExhibitions = reply.items
                    // 初始选中第一个
                    if (giftStarGiftId.isEmpty()) {
                        // An existing selection is kept; only the first load with no gift id picks
                        // the first item.
                        reply.items.firstOrNull()?.let { selectGiftStarGift(it) }
                    }
                }
            }
        }
    }
}
