package business.emoji

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.common.EmojiManager
import business.emoji.model.api.EmojiApi
import business.emoji.model.bean.EmojiPack
import business.model.singleton.EmojiPackManager
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.mutableStateListOf
import library.extension.replaceAll

class EmojiCollectionPanelModel(private val hideFavorite: Boolean) : ViewModel() {

    fun downloadEmojiPack(emojiPack: EmojiPack, onFinished: (Boolean) -> Unit = {}) {
        val packId = emojiPack.id ?: return
        // A pack already in the progress map is downloading, so a second call is ignored until
        // that entry is removed.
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
            // Success is judged by the pack being found after the insert, not by the insert call
            // itself.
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

    fun getTabDownloadProgress(packId: String?): Int? {
        // A null id is looked up under the empty key.
        return tabDownloadProgress[packId ?: ""]
    }

    fun isTabDownloadBadgeVisible(emojiPack: EmojiPack): Boolean {
        val packId = emojiPack.id ?: ""
        if (packId.isEmpty()) return false
        // The badge is hidden while a download is in progress for the pack.
        if (packId in tabDownloadProgress) return false
        return packId in tabDownloadBadgePackIds
    }

    fun isEmojiPackPageSelectable(emojiPack: EmojiPack): Boolean {
        return !isTabDownloadBadgeVisible(emojiPack) && getTabDownloadProgress(emojiPack.id) == null
    }

    fun findNearestSelectablePage(packs: List<EmojiPack>, fromPage: Int): Int {
        if (fromPage <= 0) return 0
        for (pageIndex in fromPage - 1 downTo 0) {
            if (pageIndex in packs.indices && isEmojiPackPageSelectable(packs[pageIndex])) {
                // Page numbers are one higher than pack indices. For example, fromPage 3 checks
                // packs[2], then [1], then [0]. Page 0 is the fallback when none is selectable.
                return pageIndex + 1
            }
        }
        return 0
    }

    val emojiPacks: SnapshotStateList<EmojiPack> = mutableStateListOf(EmojiManager.emojiPacks)

    val tabDownloadBadgePackIds: SnapshotStateList<String> = mutableStateListOf<String>()

    val tabDownloadProgress: SnapshotStateMap<String, Int> = mutableStateMapOf<String, Int>()

    private var requesting = false

    var initialPage = 0

    init {
        refresh(300)
    }

    fun refresh(delay: Long = 0) {
        // Skips the call while a refresh is running. The flag is cleared on Main only after all
        // lists are replaced.
        if (requesting) return
        requesting = true
        viewModelScope.launch(Dispatchers.IO) {
            delay(delay)
            val localPacks = prepareLocalEmojiPacks()
            // A null response yields no store packs, and at most three are kept.
            val result = EmojiApi.getEmojiStores(3, "")?.data?.items.orEmpty().take(3)
            result.forEach { pack ->
                applyEmojiPackDownloadStatus(pack)
            }
            val (mergedPacks, badgePackIds) = mergeEmojiPacks(localPacks, result, hideFavorite)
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
