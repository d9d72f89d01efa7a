/*
 * Checks, for a logged-in user, whether a worn theme dress has expired and, if so, falls back to
 * the default theme. checkAndResetExpiredTheme fetches the dress list page and collects the
 * non-default ids from the server's wearId and the locally stored theme. It tests each id against
 * the page items through isThemeExpired. If any id has expired, it asks the server to unwear one
 * id, then applyDefaultTheme stores the default theme on the main thread.
 */
package library.widget.theme

import business.account.model.singleton.AccountManager
import business.model.api.BaseAPI
import business.model.api.UserApi
import business.model.bean.ThemeDecorationListPage
import business.model.bean.ThemeModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager

import platform.util.currentTimeMillis
import platform.util.log
import platform.util.toast

import unnamed.AppConfiguration

import java.util.concurrent.CancellationException

/**
 * 应用主题装扮管理器
 * 主要功能：
 * 1. 拉取最新的主题装扮列表数据
 * 2. 对比本地数据和最新数据，判断拥有的装扮是否过期
 * 3. 如果过期，解除装扮并设置为默认装扮
 */
object AppThemeDressManager {
    
    /**
     * 检查并重置过期的主题装扮
     */
    suspend fun checkAndResetExpiredTheme() {
        // 检查用户是否登录，未登录时不执行检测
        if (!AccountManager.isLogin) {
            return
        }
        // 获取本地保存的主题信息
        val localTheme = AppConfiguration.theme

        // 拉取最新主题列表
        val response = try {
            val json = BaseAPI.path("v1/prop/list_app_theme_dresses").requestAsString(false)
            HttpManager.parseResult(json, false, null) { data: JsonElement ->
                jsonUtil.decodeFromJsonElement<ThemeDecorationListPage>(data)
            }
        } catch (e: CancellationException) {
            throw e // 不要吞掉取消异常
        } catch (t: Exception) {
            // A failed request or parse is logged and shown to the user, then yields null, so the
            // check silently stops at the next line.
            log(t)
            toast(t)
            null
        }
        val page = response?.data ?: return
        // The set keeps an id only once when the server and local ids match; empty and "default"
        // ids mean nothing is worn.
        val wornIds: Set<String> = buildSet {
            if (page.wearId.isNotEmpty() && page.wearId != "default")
                add(page.wearId)
            if (localTheme.id.isNotEmpty() && localTheme.id != "default")
                add(localTheme.id)
        }
        if (wornIds.isEmpty()) return
        // 遍历已经装扮的主题装扮ID
        val anyExpired = wornIds.any { wornId ->
            val wornTheme = page.items.find { it.themeDress?.id == wornId }
            // An id with no matching item on the page counts as expired, so a dress no longer
            // listed is also removed.
            isThemeExpired(wornTheme)
        }
        if (!anyExpired) return
        // The server's wearId wins. For example, wearId "a" with local id "b" unwears only "a",
        // whichever of the two had expired.
        val expiredId = when {
            page.wearId.isNotEmpty() && page.wearId != "default" -> page.wearId
            localTheme.id.isNotEmpty() && localTheme.id != "default" -> localTheme.id
            else -> null
        }
        if (!expiredId.isNullOrEmpty()) {
            UserApi.unWearProduct(expiredId)
        }
        // 设为默认主题
        applyDefaultTheme()
    }

    /**
     * 检查主题是否过期
     */
    private fun isThemeExpired(themeModel: ThemeModel?): Boolean {
        if (themeModel == null) return true
        if (!themeModel.have) return true
        // Both -1 and any other value up to zero mean no expiry. Otherwise the theme is expired
        // once the current time reaches expireAt, e.g. expireAt 1000 at time 1000.
        if (themeModel.expireAt == -1L) {
            return false
        }
        if (themeModel.expireAt <= 0L) {
            return false
        }
        return currentTimeMillis() >= themeModel.expireAt
    }
    
    /**
     * 在主线程应用默认主题
     */
    private suspend fun applyDefaultTheme() {
        // The in-memory configuration is updated first, then the default is persisted under the
        // current account id.
        withContext(Dispatchers.Main) {
            AppConfiguration.theme = Theme.default
            Theme.write(AccountManager.accountId, Theme.default)
        }
    }
}
