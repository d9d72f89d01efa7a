/*
 * Builds the emoji pack list for a collection panel by merging locally stored packs with up to
 * three store packs from the API. It also tracks download progress and badges for each pack in
 * Compose state. refresh loads data on the IO dispatcher and publishes it to the state lists on
 * the main thread. downloadEmojiPack records progress in tabDownloadProgress and calls refresh
 * after a confirmed insert. The requesting flag allows only one refresh to run at a time.
 */
package business.emoji

import business.account.model.singleton.AccountManager
import business.emoji.model.bean.EmojiPack
import business.emoji.model.bean.PackedEmoji
import business.model.singleton.EmojiPackManager
import library.extension.orFalse

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.common.EmojiManager
import business.emoji.model.api.EmojiApi
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.mutableStateListOf
import library.extension.replaceAll

/**
 * Returns every stored pack, and puts a default favorite first when no pack has id "1". When that
 * pack exists, its emojis list is reassigned on that same object: reversed, with two url-less
 * entries put in front, the second named "Dice".
 */
internal fun prepareLocalEmojiPacks(): List<EmojiPack> {
    val result = EmojiPackManager.getAll().toMutableList()
    val favorite = result.firstOrNull { it.id == "1" }
    if (favorite == null) {
        result.add(0, EmojiPack.defaultFavoriteEmojiPack())
        return result
    }

    val favoriteEmojis = favorite.emojis.reversed().toMutableList()
    favoriteEmojis.add(0, PackedEmoji(packId = "1", name = "", url = "", sort = 0))
    favoriteEmojis.add(1, PackedEmoji(packId = "1", name = "Dice", url = "", sort = 0))
    favorite.emojis = favoriteEmojis.toList()
    return result
}

/**
 * Returns the merged packs and the ids of API packs that are not downloaded. Example: local
 * [favorite, A of type 1] and API [B not downloaded, A] give [favorite, A, B] with pending [B].
 */
internal fun mergeEmojiPacks(
    localPacks: List<EmojiPack>,
    apiPacks: List<EmojiPack>,
    hideFavorite: Boolean
): Pair<List<EmojiPack>, List<String>> {
    val merged = mutableListOf<EmojiPack>()
    val seenIds = mutableSetOf<String>()
    val pendingDownloadIds = mutableListOf<String>()

    // Skips empty or repeated ids, and skips favorites when hideFavorite is set, so the first pack
    // seen for an id wins.
    fun appendPack(pack: EmojiPack) {
        val id = pack.id.orEmpty()
        if (id.isEmpty() || seenIds.contains(id)) return
        if (hideFavorite && pack.isFavorite()) return
        seenIds.add(id)
        merged.add(pack)
    }

    localPacks.firstOrNull { it.isFavorite() }?.let { appendPack(it) }

    apiPacks.forEach { apiPack ->
        val packId = apiPack.id.orEmpty()
        // Checking seenIds here keeps an id that is already merged from being reported as pending
        // a second time.
        if (packId.isEmpty() || seenIds.contains(packId)) return@forEach

        val localPack = EmojiPackManager.findEmojiPack(packId)
        // The stored copy replaces the API pack only if it has at least one emoji with a url;
        // otherwise the API pack is shown and its id is reported as pending.
        if (isEmojiPackDownloadedLocally(packId) && localPack != null) {
            appendPack(localPack)
        } else {
            pendingDownloadIds.add(packId)
            appendPack(apiPack)
        }
    }

    localPacks.forEach { localPack ->
        if (!localPack.isFavorite()) {
            appendPack(localPack)
        }
    }

    val pendingSet = pendingDownloadIds.toSet()

    val favoritePacks = merged.filter { it.isFavorite() }
    val remainingPacks = merged.filter { !it.isFavorite() }
    // The list is regrouped into favorites, then local type 1 packs, then other downloaded packs,
    // then pending packs, keeping merge order within each group.
    val localOnlyPacks = remainingPacks.filter { (it.id.orEmpty()) !in pendingSet && it.type == 1 }
    val downloadedPacks = remainingPacks.filter { (it.id.orEmpty()) !in pendingSet && it.type != 1 }
    val pendingPacks = remainingPacks.filter { (it.id.orEmpty()) in pendingSet }

    return normalizeEmojiPacks(favoritePacks + localOnlyPacks + downloadedPacks + pendingPacks) to pendingDownloadIds
}

/**
 * Mutates each pack in place: every emoji gets its pack's id, or an empty id if the pack has none,
 * and emojis are ordered by ascending sort. sortedBy is stable, so emojis with equal sort keep
 * their previous order.
 */
internal fun normalizeEmojiPacks(packs: List<EmojiPack>): List<EmojiPack> {
    if (packs.isEmpty()) return emptyList()

    packs.forEach { pack ->
        val packId = pack.id.orEmpty()
        pack.emojis.forEach { emoji ->
            emoji.packId = packId
        }
        pack.emojis = pack.emojis.sortedBy { it.sort }
    }

    return packs
}

/**
 * The url-less placeholder entries added to the favorite pack never make a pack count as
 * downloaded.
 */
fun isEmojiPackDownloadedLocally(packId: String): Boolean {
    if (packId.isEmpty()) return false

    val localPack = EmojiPackManager.findEmojiPack(packId) ?: return false
    if (localPack.emojis.isEmpty()) return false

    return localPack.emojis.any { !it.url.isNullOrEmpty() }
}

fun needsVipForEmojiDownload(pack: EmojiPack): Boolean {
    return pack.type == 3 && !AccountManager.profile.vipCard?.validVip().orFalse()
}

/**
 * Sets downloadStatus to 1 without permission, to 4 when already downloaded, and to 2 otherwise.
 * Type 1 is always allowed, type 2 needs recommendLevel above zero, type 3 needs a valid VIP card,
 * and other types are never allowed. Permission is checked first, so a downloaded pack without
 * permission still gets 1.
 */
fun applyEmojiPackDownloadStatus(pack: EmojiPack) {
    val hasPermission = when (pack.type) {
        1 -> true
        2 -> AccountManager.account.recommendLevel > 0
        3 -> AccountManager.profile.vipCard?.validVip().orFalse()
        else -> false
    }

    pack.downloadStatus = when {
        !hasPermission -> 1
        pack.hasDownload || isEmojiPackDownloadedLocally(pack.id.orEmpty()) -> 4
        else -> 2
    }
}

class EmojiCollectionPanelModel(private val hideFavorite: Boolean) : ViewModel() {

    /**
     * Progress starts at 0–19 and rises by 40–69 after the API succeeds. For example, 10 + 50
     * gives 60 before the insert is confirmed. onFinished is always called on the main thread.
     */
    fun downloadEmojiPack(emojiPack: EmojiPack, onFinished: (Boolean) -> Unit = {}) {
        val packId = emojiPack.id ?: return
        // The entry is stored before the coroutine starts, so a second call for the same pack is
        // ignored.
        if (packId in tabDownloadProgress) return
        tabDownloadProgress[packId] = 0

        viewModelScope.launch(Dispatchers.IO) {
            // Simulated progress shown while the download runs
            val progress = Random.nextInt(0, 20)
            withContext(Dispatchers.Main) {
                tabDownloadProgress[packId] = progress
            }

            val success = EmojiApi.emojiDownload(packId)
            if (!success) {
                withContext(Dispatchers.Main) {
                    tabDownloadProgress.remove(packId)
                    onFinished(false)
                }
                return@launch
            }

            val nextProgress = progress + Random.nextInt(40, 70)
            withContext(Dispatchers.Main) {
                tabDownloadProgress[packId] = nextProgress
            }

            EmojiPackManager.insertEmojiPack(emojiPack)
            // Reading the pack back confirms the insert before success is reported.
            val inserted = EmojiPackManager.findEmojiPack(packId) != null

            withContext(Dispatchers.Main) {
                if (inserted) {
                    tabDownloadProgress[packId] = 100
                    tabDownloadProgress.remove(packId)
                    refresh()
                    onFinished(true)
                } else {
                    tabDownloadProgress.remove(packId)
                    onFinished(false)
                }
            }
        }
    }

    /**
     * A null id looks up the "" key; the result is null when no download is in progress.
     */
    fun getTabDownloadProgress(packId: String?): Int? {
        return tabDownloadProgress[packId ?: ""]
    }

    fun isTabDownloadBadgeVisible(emojiPack: EmojiPack): Boolean {
        val packId = emojiPack.id ?: ""
        if (packId.isEmpty()) return false
        if (packId in tabDownloadProgress) return false
        return packId in tabDownloadBadgePackIds
    }

    /**
     * A page is selectable only when it has no pending badge and no download in progress.
     */
    fun isEmojiPackPageSelectable(emojiPack: EmojiPack): Boolean {
        return !isTabDownloadBadgeVisible(emojiPack) && getTabDownloadProgress(emojiPack.id) == null
    }

    /**
     * Page p shows packs[p-1]. The scan starts at fromPage itself and moves backward. For example,
     * with fromPage 3, an unselectable packs[2] and a selectable packs[1], the result is 2.
     */
    fun findNearestSelectablePage(packs: List<EmojiPack>, fromPage: Int): Int {
        if (fromPage <= 0) return 0
        for (pageIndex in fromPage - 1 downTo 0) {
            if (pageIndex in packs.indices && isEmojiPackPageSelectable(packs[pageIndex])) {
                return pageIndex + 1
            }
        }
        return 0
    }

    val emojiPacks: SnapshotStateList<EmojiPack> = mutableStateListOf(EmojiManager.emojiPacks)

    val tabDownloadBadgePackIds: SnapshotStateList<String> = mutableStateListOf<String>()

    /**
     * A key is present only while its download runs; it maps to the progress shown for that pack.
     */
    val tabDownloadProgress: SnapshotStateMap<String, Int> = mutableStateMapOf<String, Int>()

    private var requesting = false

    var initialPage = 0

    init {
        refresh(300)
    }

    /**
     * A call made while a refresh is in flight is dropped, not queued.
     */
    fun refresh(delay: Long = 0) {
        if (requesting) return
        requesting = true
        viewModelScope.launch(Dispatchers.IO) {
            delay(delay)
            val localPacks = prepareLocalEmojiPacks()
            // Keeps at most the first three store items; a missing response gives an empty list.
            val result = EmojiApi.getEmojiStores(3, "")?.data?.items.orEmpty().take(3)
            result.forEach { pack ->
                applyEmojiPackDownloadStatus(pack)
            }
            val (mergedPacks, badgePackIds) = mergeEmojiPacks(localPacks, result, hideFavorite)
            // EmojiManager receives only the local packs, while the panel receives the merged
            // list.
            val recentPacks = normalizeEmojiPacks(localPacks)
            withContext(Dispatchers.Main) {
                EmojiManager.emojiPacks.replaceAll(recentPacks)
                emojiPacks.replaceAll(mergedPacks)
                tabDownloadBadgePackIds.replaceAll(badgePackIds)
                requesting = false
            }
        }
    }

}
