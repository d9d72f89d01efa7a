/*
 * Finds the soonest future expiry among the limited-time decorations the user is wearing (avatar,
 * avatar frame and app theme) and turns it into display texts. Three collectors run one after
 * another. Each fetches its own list and appends the expiry of every owned, worn item with a
 * positive expiry to one shared list. The public loader then picks the minimum and formats it for
 * the home badge and the mall guide title.
 */
package business.mall

import business.model.api.BaseAPI
import business.model.api.UserApi
import business.model.bean.ThemeDecorationListPage
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.currentTimeMillis
import platform.util.log
import platform.util.toast

object DecorationExpireHelper {

    data class WornLimitedDecorationInfo(
        val shortestExpireAt: Long,
        val homeBadgeText: String,
        val mallGuideTitle: String,
    )

    /**
     * Returns null when nothing worn has a future expiry, including when every fetch yields
     * nothing.
     */
    suspend fun loadWornLimitedDecorationInfo(
        gender: Int,
        wornAvatarUrl: String?,
        wornFrameUrl: String?,
    ): WornLimitedDecorationInfo? {
        val expireAtList = mutableListOf<Long>()

        collectAvatarExpire(gender, wornAvatarUrl, expireAtList)
        collectFrameExpire(wornFrameUrl, expireAtList)
        collectThemeExpire(expireAtList)

        val now = currentTimeMillis()
        /**
         * Past or current timestamps are dropped before taking the minimum. With now = t and
         * expiries [t-1h, t+5d, t+2d], the result is t+2d.
         */
        val shortest = expireAtList
            .filter { it > now }
            .minOrNull()
            ?: return null

        return WornLimitedDecorationInfo(
            shortestExpireAt = shortest,
            homeBadgeText = formatHomeBadgeText(shortest),
            mallGuideTitle = formatMallGuideTitle(shortest),
        )
    }

    private suspend fun collectAvatarExpire(
        gender: Int,
        wornAvatarUrl: String?,
        expireAtList: MutableList<Long>,
    ) {
        // An avatar only counts when a worn URL is given, because matching is by cover URL alone.
        if (wornAvatarUrl.isNullOrEmpty()) return
        val result = UserApi.getAvatarListInStore(gender, null, 48)
        val list = result?.data?.items ?: return
        list.forEach { item ->
            if (!item.have || item.expire_at <= 0) return@forEach
            if (item.avatar?.cover == wornAvatarUrl) {
                expireAtList.add(item.expire_at)
            }
        }
    }

    private suspend fun collectFrameExpire(
        wornFrameUrl: String?,
        expireAtList: MutableList<Long>,
    ) {
        val result = UserApi.getAvatarFrameList("", 48)
        val bean = result?.data ?: return
        bean.items.forEach { item ->
            if (!item.have || item.expireAt <= 0) return@forEach
            val id = item.avatarFrame?.id.orEmpty()
            val cover = item.avatarFrame?.cover.orEmpty()
            // A frame counts as worn if its id equals the list's wearId or its cover equals the
            // given URL. This lets it match even without a URL.
            val isWorn = (id.isNotEmpty() && id == bean.wearId) ||
                    (!wornFrameUrl.isNullOrEmpty() && cover == wornFrameUrl)
            if (isWorn) {
                expireAtList.add(item.expireAt)
            }
        }
    }

    private suspend fun collectThemeExpire(expireAtList: MutableList<Long>) {
        val builder = BaseAPI.path("v1/prop/list_app_theme_dresses")
        val result = try {
            HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                jsonUtil.decodeFromJsonElement(ThemeDecorationListPage.serializer(), data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
            null
        } ?: return

        val page = result.data ?: return
        // An empty or "default" wear id means no theme expiry is collected.
        if (page.wearId.isEmpty() || page.wearId == "default") return
        page.items.forEach { item ->
            if (!item.have || item.expireAt <= 0) return@forEach
            if (item.themeDress?.id == page.wearId) {
                expireAtList.add(item.expireAt)
            }
        }
    }

    fun formatHomeBadgeText(expireAt: Long): String =
        formatAvatarDecorationExpireText(expireAt) ?: ""

    /**
     * Whole days use integer division, so 2.5 days remaining shows 2. Under one day, a separate
     * text is shown. At or after expiry, the result is empty.
     */
    fun formatMallGuideTitle(expireAt: Long): String {
        val remaining = expireAt - currentTimeMillis()
        if (remaining <= 0) return ""
        if (remaining < ONE_DAY_MS) return "剩余使用天数不足一天"
        return "剩余使用天数${remaining / ONE_DAY_MS}天"
    }

    private const val ONE_DAY_MS = 24L * 60 * 60 * 1000
}
