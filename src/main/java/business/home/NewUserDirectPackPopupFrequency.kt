/*
 * Decides whether the direct pack popup may show and records each showing as stored timestamps.
 * canShow only reads, applying three gates in order: the minimum interval since the last show, the
 * show count inside the global window, and the last show of the given scene. onShown writes the
 * new time into the timestamp list, the last-show key and that scene's key, so a showing counts
 * only once onShown has run. The extensions below turn the config's seconds, minutes or hours into
 * milliseconds.
 */
@file:JvmName("NewUserDirectPackPopupFrequencyKt")

package business.home

import business.home.dialogs.NewUserDirectPackBehaviorScene
import business.model.bean.NewUserDirectPackPopupConfig
import platform.util.currentTimeMillis
import platform.util.readLong
import platform.util.readString
import platform.util.writeLong
import platform.util.writeString
import unnamed.AppConfiguration

/**
 * 直购包弹窗频控：最小间隔、全局窗口次数、分场景窗口。
 */
object NewUserDirectPackPopupFrequency {

    private const val KEY_LAST_SHOW_AT = "KV_NUDP_LAST_SHOW_AT"
    private const val KEY_SHOW_TIMESTAMPS = "KV_NUDP_SHOW_TIMESTAMPS"

    private fun sceneKey(scene: NewUserDirectPackBehaviorScene): String =
        "KV_NUDP_SCENE_SHOW_${scene.sceneNo}"

    fun canShow(scene: NewUserDirectPackBehaviorScene, now: Long = currentTimeMillis()): Boolean {
        val config = resolvedNewUserDirectPackPopupConfig()
        val lastShowAt = readLong(KEY_LAST_SHOW_AT)
        // A stored 0 means never shown, which skips this gate.
        if (lastShowAt > 0L && now - lastShowAt < config.minIntervalMs()) {
            return false
        }

        val globalWindow = config.globalWindowMs()
        val recentShows = readShowTimestamps().filter { now - it < globalWindow }
        // A globalMaxCount of 0 or below counts as 1. Example: max 2 in a 24 h window, with shows
        // 1 h and 30 h ago, counts one recent show and passes.
        if (recentShows.size >= config.globalMaxCount.coerceAtLeast(1)) {
            return false
        }

        val sceneWindow = config.sceneWindowMs()
        val sceneLastShow = readLong(sceneKey(scene))
        if (sceneLastShow > 0L && now - sceneLastShow < sceneWindow) {
            // Inside the scene window only a sceneMaxCount of 1 or less blocks the popup, and any
            // higher value lets it through.
            if (config.sceneMaxCount <= 1) return false
        }
        return true
    }

    fun onShown(scene: NewUserDirectPackBehaviorScene, now: Long = currentTimeMillis()) {
        val config = resolvedNewUserDirectPackPopupConfig()
        val keepWindow = maxOf(config.globalWindowMs(), config.sceneWindowMs())
        // Drops timestamps older than the longer window, so the stored list stays bounded and
        // still covers the global count.
        val updated = (readShowTimestamps() + now).filter { now - it < keepWindow }
        writeString(KEY_SHOW_TIMESTAMPS, updated.joinToString(","))
        writeLong(KEY_LAST_SHOW_AT, now)
        writeLong(sceneKey(scene), now)
    }

    /**
     * A missing value splits into one blank entry that toLongOrNull drops, which gives an empty
     * list.
     */
    private fun readShowTimestamps(): List<Long> =
        (readString(KEY_SHOW_TIMESTAMPS).orEmpty())
            .split(',')
            .mapNotNull { it.trim().toLongOrNull() }
}

/**
 * Positive seconds win, otherwise minutes with a floor of 1, so 0 seconds and 0 minutes give
 * 60,000 ms.
 */
fun NewUserDirectPackPopupConfig.minIntervalMs(): Long =
    if (minIntervalSeconds > 0) minIntervalSeconds * 1000L else minIntervalMinutes.coerceAtLeast(1) * 60000L

fun NewUserDirectPackPopupConfig.globalWindowMs(): Long =
    if (globalWindowSeconds > 0) {
        globalWindowSeconds * 1000L
    } else {
        (globalWindowHours.coerceAtLeast(1) * 60 * 60L) * 1000L
    }

fun NewUserDirectPackPopupConfig.sceneWindowMs(): Long =
    if (sceneWindowSeconds > 0) {
        sceneWindowSeconds * 1000L
    } else {
        (sceneWindowHours.coerceAtLeast(1) * 60 * 60L) * 1000L
    }

/**
 * Defaults to 14 days. Multiplying by 1000L makes the result Long before it can overflow Int.
 */
fun NewUserDirectPackPopupConfig.registerWindowMs(): Long =
    ((if (registerWindowSeconds > 0) registerWindowSeconds else 14 * 24 * 60 * 60) * 1000L).toLong()

fun NewUserDirectPackPopupConfig.oneToSixDelayMs(): Long =
    ((if (oneToSixDelaySeconds > 0) oneToSixDelaySeconds else 24 * 60 * 60) * 1000L).toLong()

fun resolvedNewUserDirectPackPopupConfig(): NewUserDirectPackPopupConfig =
    AppConfiguration.appConfig?.globalConfig?.newUserDirectPackPopup
        ?: NewUserDirectPackPopupConfig()
