/*
 * Holds Compose-observable counters and lists for gift combos, plus two extension functions that
 * update the current user's ComboGift entries.
 */
package business.message.room.voice

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel

import business.model.bean.ComboGift

import library.extension.mutableStateListOf

class ComboViewModel : ViewModel() {
    var number by mutableStateOf(0)
    var countDown by mutableStateOf(0L)
    val tagGifts: SnapshotStateList<ComboGift> = mutableStateListOf()
    val comboGifts: SnapshotStateList<ComboGift> = mutableStateListOf()
    var animateGift by mutableStateOf<ComboGift?>(null)
    val animateGifts: SnapshotStateList<ComboGift> = mutableStateListOf()
    var externalGiftHits by mutableStateOf(0)

    /**
     * 联击面板的KEY,计数器
     */
    var messageMap: MutableMap<String, Int> = mutableMapOf<String, Int>()
}

/** 自己的连击结束：标记完成，标签停留片刻后移除。 */
fun MutableList<ComboGift>.processFinish() {
    // filter copies only the list; the elements are the same objects, so setting finish changes
    // the entries in the receiver.
    filter { it.isMyself }.forEach { it.finish = true }
}

/** 自己的连击进行中：数字跟到当前连击次数。 */
fun MutableList<ComboGift>.processProgress(count: Int) {
    // Entries already marked finished are skipped, so their count stays frozen.
    filter { it.isMyself && !it.finish }.forEach { it.current = count }
}
