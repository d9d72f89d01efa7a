/*
 * Logs each (scrollOffset, index) pair from the grid's snapshotFlow and copies both values into
 * the model, so the model always holds the latest scroll position.
 */
package business.emoji.favorite

import kotlinx.coroutines.flow.FlowCollector
import platform.util.log

/**
 * 收集列表滚动位置 (scrollOffset, index) 并同步到ViewModel
 */
internal class EmojiPageContentPairCollector(private val model: AddFavoriteEmojiPageViewModel) :
	FlowCollector<Pair<Int, Int>> {
	override suspend fun emit(value: Pair<Int, Int>) {
		log(
			"AddFavoriteEmojiPage",
			"firstVisibleItemScrollOffset = ${value.first}, firstVisibleItemIndex = ${value.second}"
		)
		// 更新ViewModel中的状态
		model.firstVisibleItemScrollOffset = value.first
		model.firstVisibleItemIndex = value.second
	}
}
