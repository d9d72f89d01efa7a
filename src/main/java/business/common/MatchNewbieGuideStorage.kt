/*
 * Decides whether a scene's first-time search guide may be shown and stores the local records that
 * decision reads. Keys are built per scene and account. A guide is eligible only when no shown
 * mark exists and no search started within three days. That check uses the later of the server and
 * local timestamps, or a server date string when neither is positive.
 */
@file:JvmName("MatchNewbieGuideStorageKt")

package business.common

import business.account.model.singleton.AccountManager
import platform.util.currentTimeMillis
import platform.util.readBoolean
import platform.util.readLong
import platform.util.time2Date
import platform.util.writeBoolean
import platform.util.writeLong

/** 3 天（毫秒） */
private const val MATCH_GUIDE_IDLE_MS = 3L * 86_400_000L

private fun shownKey(scene: MatchNewbieGuideScene, accountId: String): String = when (scene) {
    MatchNewbieGuideScene.Tavern -> "KV_TAVERN_NEWBIE_GUIDE_SHOWN_$accountId"
    MatchNewbieGuideScene.MeetBell -> "KV_MEET_BELL_NEWBIE_GUIDE_SHOWN_$accountId"
}

private fun lastMatchKey(scene: MatchNewbieGuideScene, accountId: String): String = when (scene) {
    MatchNewbieGuideScene.Tavern -> "KV_TAVERN_LAST_MATCH_AT_$accountId"
    MatchNewbieGuideScene.MeetBell -> "KV_MEET_BELL_LAST_MATCH_AT_$accountId"
}

/** 是否已看过该场景查找引导（本地已标记过） */
fun hasShownMatchNewbieGuide(scene: MatchNewbieGuideScene, accountId: String = AccountManager.accountId): Boolean {
    return readBoolean(shownKey(scene, accountId), defaultValue = false, isUserLevel = false)
}

/** 引导展示后标记，避免重复弹出 */
fun markMatchNewbieGuideShown(scene: MatchNewbieGuideScene, accountId: String = AccountManager.accountId) {
    writeBoolean(shownKey(scene, accountId), true, isUserLevel = false, commit = false)
}

/** 发起匹配成功时写入，用于「3 天内有过查找」判定 */
fun writeMatchLastInitiatedAt(scene: MatchNewbieGuideScene, accountId: String = AccountManager.accountId) {
    writeLong(lastMatchKey(scene, accountId), currentTimeMillis(), isUserLevel = false, commit = false)
}

/**
 * 满足：未看过该场景引导，且最近 3 天内没有发起对应方式查找的记录，则可展示引导。
 *
 * - [serverLastMatchAt]：服务端侧时间戳（≤0 表示未使用）
 * - [serverLastMatchDate]：接口返回的 `yyyy-MM-dd`（若有）；仅在没有可用时间戳时使用
 */
fun isEligibleForMatchNewbieGuide(
    scene: MatchNewbieGuideScene,
    serverLastMatchAt: Long = 0L,
    serverLastMatchDate: String? = null,
    accountId: String = AccountManager.accountId,
): Boolean {
    if (hasShownMatchNewbieGuide(scene, accountId)) return false
    return !hasInitiatedMatchWithin3Days(scene, serverLastMatchAt, serverLastMatchDate, accountId)
}

private fun hasInitiatedMatchWithin3Days(
    scene: MatchNewbieGuideScene,
    serverLastMatchAt: Long,
    serverLastMatchDate: String?,
    accountId: String,
): Boolean {
    val now = currentTimeMillis()
    val localLast = readLong(lastMatchKey(scene, accountId), defaultValue = 0L, isUserLevel = false)
    // The larger value wins, so a recent local write outweighs an older or missing server time;
    // zero or less means neither source has a record.
    val at = maxOf(serverLastMatchAt, localLast)
    if (at > 0L) {
        // Example: a record two days old gives 172,800,000 < 259,200,000 ms, so the search counts
        // as recent and the guide is withheld.
        return now - at < MATCH_GUIDE_IDLE_MS
    }
    val dateStr = serverLastMatchDate?.trim().orEmpty()
    if (dateStr.isEmpty()) return false
    // With both in zero-padded yyyy-MM-dd form, string order equals date order, so a date on or
    // after the day three days back counts as recent.
    val cutoffStr = time2Date(now - MATCH_GUIDE_IDLE_MS, "yyyy-MM-dd")
    return dateStr >= cutoffStr
}
