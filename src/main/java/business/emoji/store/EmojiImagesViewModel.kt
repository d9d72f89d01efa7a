/*
 * Holds Compose state for an emoji-pack store screen: banners fetched once from the user API and
 * the pack being shown. Network and storage work runs on the IO dispatcher, while state writes and
 * the optional callbacks of startDownload run on Main. startDownload registers the download with
 * the emoji API, stores the pack in EmojiPackManager and reports status codes and progress.
 */
package business.emoji.store

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import business.emoji.model.api.EmojiApi
import business.emoji.model.bean.EmojiPack
import business.me.model.BannerItem
import business.model.api.UserApi
import business.model.singleton.EmojiPackManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.polymer.PolymerModel
import platform.util.log
import kotlin.random.Random

class EmojiImagesViewModel() : PolymerModel() {
    val bannerList = mutableStateListOf<BannerItem>()

    var initEmojiPackItem = false
    var emojiPackItem: EmojiPack by mutableStateOf(EmojiPack())

    fun loadBanner() {
        // Fetches only while the list is empty; a null response or no enabled banners leaves it
        // empty, so the next call fetches again.
        if (bannerList.isEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                val response = UserApi.bannerList(2)?.data ?: return@launch

                withContext(Dispatchers.Main) {
                    bannerList.clear()
                    // Only enabled banners (status 1), ordered by sort
                    response.items.sortedBy { it.sort }
                        .forEach {
                            if (it.status == 1) {
                                bannerList.add(it)
                            }
                        }
                }
            }
        }
    }

    fun setEmojiPack(emojiPack: EmojiPack) {
        // Only the first call takes effect; later calls with any pack are ignored.
        if (initEmojiPackItem) return
        initEmojiPackItem = true

        emojiPackItem = emojiPack
        log("EmojiImagesViewModel", "setEmojiPack :: polymerItems.size=${polymerItems.size}")
        // apply changes the emoji objects in place, stamping each with the pack id, or an empty id
        // when the pack has none.
        emojiPackItem.emojis = emojiPackItem.emojis.sortedBy { it.sort }
            .map { it.apply { packId = emojiPackItem.id ?: "" } }
    }

    fun checkLocalEmoji(emojiPack: EmojiPack): Boolean {
        // False when no pack is stored for the id or its emoji list is null or empty.
        return EmojiPackManager.findEmojiPack(emojiPack.id ?: "")?.emojis?.isNotEmpty() == true
    }

    fun startDownload(
        emojiPack: EmojiPack,
        onProgress: ((Int) -> Unit)? = null,
        onStatus: ((Int) -> Unit)? = null
    ) {
        // A pack without an id returns at once, with no callback.
        val packId = emojiPack.id ?: return
        log("EmojiImagesViewModel", "startDownload :: emojiPack=[${emojiPack.id}]")
        viewModelScope.launch(Dispatchers.IO) {
            // Progress is random, not measured: a start of 12 plus 55 after a successful server
            // call gives 67, then 100 when done.
            var progress = Random.nextInt(0, 20)

            // Status 3: downloading
            withContext(Dispatchers.Main) {
                onStatus?.invoke(3)
                onProgress?.invoke(progress)
            }

            // Request download status from server
            val result = EmojiApi.emojiDownload(packId)

            // 模拟下载进度
            if (!result) {
                // Status 5: failed
                withContext(Dispatchers.Main) {
                    onStatus?.invoke(5)
                }
                return@launch
            } else {
                progress += Random.nextInt(40, 70)
                withContext(Dispatchers.Main) {
                    onProgress?.invoke(progress)
                }
            }

            // 返回下载完成结果
            EmojiPackManager.insertEmojiPack(emojiPack)

            // Success is judged by reading the pack back from the manager after the insert.
            if (EmojiPackManager.findEmojiPack(packId) != null) {
                // Status 4: done
                withContext(Dispatchers.Main) {
                    onProgress?.invoke(100)
                    onStatus?.invoke(4)
                }
            } else {
                withContext(Dispatchers.Main) {
                    onStatus?.invoke(5)
                }
            }
        }
    }
}
