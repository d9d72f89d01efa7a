/*
 * Wears an avatar, avatar frame or app theme for the logged-in account. apply turns the type
 * string into one of three canonical keys and hands the JSON to that type's handler. The handler
 * tries several model shapes to parse the JSON. It then asks the server to wear the product and
 * changes local account or theme state only after the server accepts. A packaged theme must first
 * have its zip downloaded and unpacked under the external files dir's themes folder. A theme that
 * resolves to an empty or "default" id instead takes off the currently worn theme and restores the
 * default.
 */
package business.mall

import business.account.model.singleton.AccountManager
import business.common.FileDownload
import business.community.model.MarketProduct
import business.login.model.AvatarFrameModel
import business.login.model.AvatarModel
import business.login.model.IntimacyDecoration
import business.model.api.BaseAPI
import business.model.api.UserApi
import business.model.bean.ThemeDecoration
import business.model.bean.ThemeDecorationListPage
import business.model.bean.ThemeModel

import java.util.concurrent.CancellationException

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import library.request.Result
import library.util.ZipUtil
import library.widget.theme.Theme
import library.widget.theme.isThemeImageDownloaded

import okio.FileSystem
import okio.Path.Companion.toPath

import platform.util.getExternalFileDir
import platform.util.log
import platform.util.toast

import unnamed.AppConfiguration

/**
 * 穿戴装扮上装：头像、像框、主题。
 */
object DecorationWearManager {
    /**
     * Canonical type keys that normalizeType maps every accepted alias to.
     */
    const val TYPE_AVATAR = "avatar"
    const val TYPE_AVATAR_FRAME = "avatar_frame"
    const val TYPE_THEME = "theme"

    /**
     * Returns false without any server call when no account is logged in or when the type
     * normalizes to none of the three keys.
     */
    suspend fun apply(
        type: String,
        decorationJson: String
    ): Boolean {
        if (!AccountManager.isLogin) {
            return false
        }
        when (normalizeType(type)) {
            TYPE_AVATAR -> return applyAvatar(decorationJson)
            TYPE_AVATAR_FRAME -> return applyAvatarFrame(decorationJson)
            TYPE_THEME -> return applyTheme(decorationJson)
            else -> return false
        }
    }

    /**
     * Encodes the object back to a string so both overloads go through the same lenient parsing
     * path.
     */
    suspend fun apply(
        type: String,
        decoration: JsonObject
    ): Boolean {
        return apply(
            type,
            jsonUtil.encodeToString(JsonObject.serializer(), decoration)
        )
    }

    /**
     * Trims and lowercases before matching, so " Frame " becomes "frame" and then
     * TYPE_AVATAR_FRAME. An unknown value comes back only trimmed and lowercased, which apply then
     * rejects.
     */
    private fun normalizeType(type: String): String {
        return when (type.trim().lowercase()) {
            TYPE_AVATAR, "4" -> TYPE_AVATAR
            TYPE_AVATAR_FRAME, "3", "frame", "avatarframe" -> TYPE_AVATAR_FRAME
            TYPE_THEME, "theme_dress", "app_theme_dress", "app_theme" -> TYPE_THEME
            else -> type.trim().lowercase()
        }
    }

    /**
     * The server wear call has to succeed before the account is touched, so a rejected request
     * leaves the local avatar unchanged.
     */
    private suspend fun applyAvatar(decorationJson: String): Boolean {
        val decoration = parseAvatarDecoration(decorationJson) ?: return false
        if (decoration.id.isEmpty()) {
            return false
        }
        if (!UserApi.wearProduct(decoration.id)) {
            return false
        }
        AccountManager.updateAccount {
            avatar = decoration.cover
            // cover always replaces the avatar, but a null small or static image keeps the
            // previous URL rather than clearing it.
            decoration.smallImage?.let { avatarSmallUrl = it }
            decoration.staticImage?.let { avatarStaticUrl = it }
        }
        return true
    }

    /**
     * Same flow as applyAvatar, writing the frame fields instead.
     */
    private suspend fun applyAvatarFrame(decorationJson: String): Boolean {
        val decoration = parseAvatarFrameDecoration(decorationJson) ?: return false
        if (decoration.id.isEmpty()) {
            return false
        }
        if (!UserApi.wearProduct(decoration.id)) {
            return false
        }
        AccountManager.updateAccount {
            frame = decoration.cover
            decoration.smallImage?.let { frameSmallUrl = it }
            decoration.staticImage?.let { frameStaticUrl = it }
        }
        return true
    }

    private suspend fun applyTheme(decorationJson: String): Boolean {
        val decoration = parseThemeDecoration(decorationJson) ?: return false
        val source = enrichThemeDecoration(decoration)
        val old = AppConfiguration.theme
        val theme = themeFromDecoration(source)

        // A non-empty id other than "default" means wearing a new theme. Anything else is treated
        // as taking the current theme off.
        if (theme.id.isNotEmpty() && theme.id != "default") {
            // The resource check happens before the server call, so a packaged theme with missing
            // files and no download URL fails without the server ever being asked.
            if (theme.mode == 1) {
                if (!isThemeResourcesReady(theme.id)) {
                    val downloadUrl = source.downloadUrl
                    if (downloadUrl.isNullOrEmpty()) {
                        return false
                    }
                    if (!downloadThemeResources(theme.id, downloadUrl)) {
                        return false
                    }
                }
            }
            if (!UserApi.wearProduct(theme.id)) {
                return false
            }

            // Configuration and the per-account stored theme are both written, and only after the
            // server has accepted the wear.
            AppConfiguration.theme = theme
            Theme.write(AccountManager.accountId, theme)
            return true
        }

        // Unwearing runs only if a non-default theme is currently set. If the default is already
        // active, the method returns false.
        if (old.id.isNotEmpty() && old.id != "default") {
            if (!UserApi.unWearProduct(old.id)) {
                return false
            }
            AppConfiguration.theme = Theme.default
            Theme.write(AccountManager.accountId, Theme.default)
            return true
        }
        return false
    }

    /**
     * Rejects any id that is not a single plain path segment, so resolving it under the themes
     * folder cannot reach outside it. Returns true at once if the resources already exist.
     */
    suspend fun downloadThemeResources(
        themeId: String,
        downloadUrl: String
    ): Boolean {
        if (themeId.isEmpty() || downloadUrl.isEmpty() || !isThemeIdPathSegment(themeId)) {
            return false
        }
        if (isThemeResourcesReady(themeId)) {
            return true
        }
        // A marker without any resource file means an earlier attempt left partial content, so the
        // theme folder is wiped before downloading again.
        if (hasStaleThemeDownloadMarker(themeId)) {
            clearIncompleteThemeResources(themeId)
        }
        return try {
            val fileSystem = FileSystem.SYSTEM
            val themesPath = "${getExternalFileDir()}/themes".toPath()
            if (!fileSystem.exists(themesPath)) {
                fileSystem.createDirectory(themesPath)
            }
            val themePath = themesPath.resolve(themeId)
            if (!fileSystem.exists(themePath)) {
                fileSystem.createDirectory(themePath)
            }

            val themeDir = themePath.toString()
            val outputFile = "$themeDir/$themeId.zip"
            var path: String? = null
            // Up to three attempts. Once a non-empty path comes back, the remaining iterations
            // skip the download.
            repeat(3) {
                if (path.isNullOrEmpty()) {
                    path = FileDownload.download(downloadUrl, outputFile)
                }
            }
            if (path.isNullOrEmpty()) {
                return false
            }
            // The archive is unpacked into the theme folder itself and then deleted. The readiness
            // check afterwards confirms it contained at least one expected image, and the folder
            // is cleared otherwise.
            if (!ZipUtil.unzip(outputFile, themeDir)) {
                return false
            }
            fileSystem.delete(outputFile.toPath())
            if (!isThemeResourcesReady(themeId)) {
                clearIncompleteThemeResources(themeId)
                return false
            }
            // 创建以主题 id 命名的标记文件
            fileSystem.openReadWrite("$themeDir/$themeId".toPath()).close()
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            clearIncompleteThemeResources(themeId)
            false
        }
    }

    /**
     * Ready means any one of the three known images exists, not all of them.
     */
    fun isThemeResourcesReady(themeId: String): Boolean {
        return hasThemeResourceFiles(themeId)
    }

    private fun hasThemeResourceFiles(themeId: String): Boolean {
        return isThemeImageDownloaded(themeId, "ic_bg_me.webp") ||
            isThemeImageDownloaded(themeId, "ic_home_bg_bottombar.webp") ||
            isThemeImageDownloaded(themeId, "ic_theme_icon.webp")
    }

    // 标记文件存在但资源文件缺失
    private fun hasStaleThemeDownloadMarker(themeId: String): Boolean {
        return isThemeImageDownloaded(themeId, themeId) && !hasThemeResourceFiles(themeId)
    }

    /**
     * For example, "abc" passes, while "a/b", "/abc", "." and ".." fail.
     */
    private fun isThemeIdPathSegment(themeId: String): Boolean {
        if (themeId.isEmpty()) {
            return false
        }
        val path = themeId.toPath()
        return !path.isAbsolute && path.segments.size == 1 &&
            path.name != "." && path.name != ".."
    }

    /**
     * The same segment guard runs here, so the recursive delete only ever targets a direct child
     * of the themes folder.
     */
    private fun clearIncompleteThemeResources(themeId: String) {
        if (!isThemeIdPathSegment(themeId)) {
            return
        }
        val fileSystem = FileSystem.SYSTEM
        val themeDir = "${getExternalFileDir()}/themes/$themeId".toPath()
        if (fileSystem.exists(themeDir)) {
            fileSystem.deleteRecursively(themeDir)
        }
    }

    /**
     * Only fills gaps and mutates the passed object in place. A source type of 0 or an existing
     * download URL returns it unchanged. Otherwise a server lookup supplies the URL and images,
     * and supplies the source type only when the local one is negative and the fetched one is not.
     */
    private suspend fun enrichThemeDecoration(decoration: ThemeDecoration): ThemeDecoration {
        if (decoration.sourceType == 0) {
            return decoration
        }
        if (!decoration.downloadUrl.isNullOrEmpty()) {
            return decoration
        }
        val fetched = fetchThemeDecorationFromServer(decoration.id) ?: return decoration
        if (decoration.downloadUrl.isNullOrEmpty()) {
            decoration.downloadUrl = fetched.downloadUrl
        }
        if (decoration.sourceImages.isEmpty()) {
            decoration.sourceImages = fetched.sourceImages
        }
        if (decoration.sourceType < 0 && fetched.sourceType >= 0) {
            decoration.sourceType = fetched.sourceType
        }
        return decoration
    }

    /**
     * Requests the theme dress list in one call and takes the first item whose id matches. Network
     * or parse errors are logged and toasted and give null, so enrichment keeps the original
     * decoration.
     */
    private suspend fun fetchThemeDecorationFromServer(themeId: String): ThemeDecoration? {
        if (themeId.isEmpty()) {
            return null
        }
        val result: Result<ThemeDecorationListPage>? = try {
            val body = BaseAPI
                .path("v1/prop/list_app_theme_dresses")
                .requestAsString(false)
            HttpManager.parseResult(body, false, null) { data: JsonElement ->
                jsonUtil.decodeFromJsonElement(ThemeDecorationListPage.serializer(), data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (throwable: Exception) {
            log(throwable)
            toast(throwable)
            null
        }
        return result
            ?.data
            ?.items
            ?.firstOrNull { it.themeDress?.id == themeId }
            ?.themeDress
    }

    /**
     * Empty input and any decode failure both give null, letting callers fall through to the next
     * candidate shape.
     */
    private inline fun <reified T> decodeOrNull(json: String?): T? {
        if (json.isNullOrEmpty()) {
            return null
        }
        return try {
            jsonUtil.decodeFromString<T>(json)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Tries the wrapped shape holding an avatar field first, then a bare decoration.
     */
    private fun parseAvatarDecoration(json: String?): IntimacyDecoration? {
        decodeOrNull<AvatarModel>(json)?.avatar?.let { return it }
        return decodeOrNull<IntimacyDecoration>(json)
    }

    private fun parseAvatarFrameDecoration(json: String?): IntimacyDecoration? {
        decodeOrNull<AvatarFrameModel>(json)?.avatarFrame?.let { return it }
        return decodeOrNull<IntimacyDecoration>(json)
    }

    /**
     * Three shapes in order: a wrapper holding a theme dress, a bare theme decoration, then a
     * market product converted below. The first one that decodes wins.
     */
    private fun parseThemeDecoration(json: String?): ThemeDecoration? {
        decodeOrNull<ThemeModel>(json)?.themeDress?.let { return it }
        decodeOrNull<ThemeDecoration>(json)?.let { return it }
        val product = decodeOrNull<MarketProduct>(json)
        if (product != null) {
            return toThemeDecoration(product)
        }
        return null
    }

    /**
     * An empty product id gives null. Image, download and colour fields are copied only when the
     * extra block exists, otherwise they keep the ThemeDecoration defaults.
     */
    private fun toThemeDecoration(marketProduct: MarketProduct): ThemeDecoration? {
        if (marketProduct.id.isEmpty()) {
            return null
        }
        val extra = marketProduct.appThemeDressExtra
        return ThemeDecoration().apply {
            id = marketProduct.id
            name = marketProduct.name
            cover = marketProduct.icon ?: ""
            sourceType = resolveThemeSourceType(marketProduct.sourceType, extra?.downloadUrl)
            extra?.let {
                sourceImages = it.sourceImages
                downloadUrl = it.downloadUrl
                dark = it.dark
                backgroundImage = it.backgroundImage
                addFriendButtonImage = it.addFriendButtonImage
                messageButtonImage = it.messageButtonImage
            }
        }
    }

    /**
     * An explicit 0 wins even with a URL present. Examples: (0, url) gives 0, (2, null) gives 2,
     * (-1, "x") gives 1, (-1, null) gives 0.
     */
    private fun resolveThemeSourceType(sourceType: Int, downloadUrl: String?): Int {
        return when {
            sourceType == 0 -> 0
            sourceType > 0 -> sourceType
            !downloadUrl.isNullOrEmpty() -> 1
            else -> 0
        }
    }

    /**
     * Passes an empty third argument and the number of source images. The last argument is 0 only
     * when the resolved source type is 0, and 1 for any other value.
     */
    private fun themeFromDecoration(decoration: ThemeDecoration): Theme {
        val sourceType = resolveThemeSourceType(decoration.sourceType, decoration.downloadUrl)
        return Theme(
            decoration.id,
            decoration.name,
            "",
            decoration.sourceImages.size,
            decoration.dark,
            if (sourceType == 0) 0 else 1
        )
    }
}
