/*
 * Backs a decoration-theme list screen: onRequest loads the theme list as one page and points
 * selected at the theme the server reports as worn. updateTheme sends a wear or take-off request
 * on the IO dispatcher, then on the main thread applies the target theme only if that request
 * returned true. downloadTheme keeps downloading true while theme resources are fetched, then runs
 * the callback on success or shows a toast on failure. selected and downloading are Compose state
 * for the UI to read.
 */
package business.community.widget

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import business.account.model.singleton.AccountManager
import business.mall.DecorationWearManager
import business.mall.MallTrack
import business.mall.getButtonText
import business.model.api.BaseAPI
import business.model.api.UserApi
import business.model.bean.ThemeDecorationListPage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import library.polymer.LazyPolymerModel
import library.request.ListPage
import library.widget.theme.Theme

import org.jetbrains.compose.resources.getString

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.download_fail

import platform.util.toast

import unnamed.AppConfiguration

/**
 * Page model listing decoration themes and wearing or downloading them.
 */
class DecorationThemePageModel(
    theme: Theme,
    private val needRefresh: Boolean = true
) : LazyPolymerModel() {

    /**
     * Currently selected theme.
     */
    var selected by mutableStateOf(theme, neverEqualPolicy())

    var downloading by mutableStateOf(false)

    /**
     * With needRefresh false the base launch step is skipped, so nothing loads from here and
     * selected keeps the constructor theme.
     */
    override fun onLaunch() {
        if (needRefresh) {
            super.onLaunch()
        }
    }

    /**
     * page and pageToken are ignored because the endpoint is called without paging parameters, and
     * data!! throws if the parsed result has no data.
     */
    override suspend fun onRequest(page: Int, pageToken: String): ListPage<*> {
        val response = BaseAPI
            .path("v1/prop/list_app_theme_dresses")
            .requestAsString(false)
        val data = HttpManager
            .parseResult(response, false, null) {
                jsonUtil.decodeFromJsonElement(ThemeDecorationListPage.serializer(), it)
            }
            .data!!
        // Select the worn theme ("default" and "" mean nothing is worn)
        val wearId = data.wearId
        val pageData = data.transform().apply {
            if (wearId.isNotEmpty() && wearId != "default") {
                for (item in items) {
                    val decoration = item.themeDress
                    if (decoration != null && decoration.id != "default" && decoration.id == wearId) {
                        // The button text falls back to "" when getButtonText gives null, and the
                        // last argument maps sourceType 0 to 0 and any other value to 1
                        // (sourceType 3 gives 1); neverEqualPolicy makes this assignment notify
                        // readers even for an equal theme.
                        selected = Theme(decoration.id, decoration.name, getButtonText(decoration.sourceType)?.let { getString(it) } ?: "", decoration.sourceImages.size, decoration.dark, if (decoration.sourceType == 0) 0 else 1)
                        break // only the first match is applied
                    }
                }
            }
        }
        return pageData
    }

    /**
     * Wears [targetTheme], or takes off [localTheme] when the target is the default theme,
     * and applies [targetTheme] if the request succeeds.
     */
    fun updateTheme(
        localTheme: Theme,
        targetTheme: Theme,
        callback: () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // A real target is worn and tracked first; otherwise a real local theme is taken off
            // (target "default", local "t1" calls unWearProduct("t1")); if neither id is real,
            // nothing is sent and the result is false.
            val isDecorationSet = if (targetTheme.id.isNotEmpty() && targetTheme.id != "default") {
                MallTrack.trackWearClick(6, targetTheme.name)
                UserApi.wearProduct(targetTheme.id)
            } else if (localTheme.id.isNotEmpty() && localTheme.id != "default") {
                UserApi.unWearProduct(localTheme.id)
            } else {
                false
            }
            withContext(Dispatchers.Main) {
                // After a successful take-off the target, usually the default theme, is what gets
                // applied.
                if (isDecorationSet) {
                    AppConfiguration.theme = targetTheme
                    Theme.write(AccountManager.accountId, targetTheme)
                    selected = targetTheme
                }
                // The callback runs whether or not the request succeeded.
                callback()
            }
        }
    }

    fun downloadTheme(themeId: String, downloadUrl: String, callback: () -> Unit) {
        downloading = true
        viewModelScope.launch(Dispatchers.IO) {
            val success = DecorationWearManager.downloadThemeResources(themeId, downloadUrl)
            withContext(Dispatchers.Main) {
                // The flag is cleared before the callback or toast, whichever outcome follows.
                downloading = false
                if (success) {
                    // 下載成功，執行回調
                    callback()
                } else {
                    toast(Res.string.download_fail)
                }
            }
        }
    }
}
