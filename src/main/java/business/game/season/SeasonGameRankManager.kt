/*
 * Keeps the season activity's open flag as Compose state and reacts to rank-upgrade notifications.
 * refreshActivityOpen fetches the flag on the IO dispatcher and writes it on the main dispatcher.
 * handleRankUpgradeNotify pulls a rank name from the notification text, resolves it through
 * SeasonGameRankConf and shows the level-up dialog. Both methods launch into one shared scope on
 * the main thread.
 */
package business.game.season

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log
import platform.util.toast
import java.util.concurrent.CancellationException

/**
 * 赛季来了：开关 + 升级提示。
 */
object SeasonGameRankManager {
    private val scope = MainScope()

    /** 赛季活动是否开启；`null` 表示尚未检测。 */
    var activityOpen by mutableStateOf<Boolean?>(null)
        private set

    /** 刷新 `v1/season_game/open` 的活动开关。 */
    fun refreshActivityOpen() {
        scope.launch(Dispatchers.IO) {
            val builder = BaseAPI.path("v1/season_game/open")
            val result = try {
                val text = builder.requestAsString(false)
                HttpManager.parseResult(text, false, null) { data ->
                    jsonUtil.decodeFromJsonElement<SeasonGameOpenReply>(data)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that the generic catch below does not swallow it.
                throw e
            } catch (e: Exception) {
                log(e)
                toast(e)
                null
            }
            val data = result?.data
            withContext(Dispatchers.Main) {
                // A failed or empty reply leaves activityOpen unchanged, so it stays null until
                // the first successful fetch.
                if (data != null) {
                    activityOpen = data.open
                }
            }
        }
    }

    /**
     * 处理晋级通知文案；无法解析的名称直接忽略。
     */
    fun handleRankUpgradeNotify(content: String?) {
        val text = content?.trim().orEmpty()
        if (text.isEmpty()) return
        // The first capture group is the rank name; a missing match gives an empty name.
        val name = SeasonGameRankConf.rankUpgradeNotifyRegex.find(text)
            ?.groupValues?.getOrNull(1)?.trim().orEmpty()
        // An unknown or empty name returns here, with no dialog.
        val entry = SeasonGameRankConf.byName(name) ?: return
        scope.launch {
            withContext(Dispatchers.Main) {
                showSeasonRankLevelUpDialog(entry.level)
            }
        }
    }
}
