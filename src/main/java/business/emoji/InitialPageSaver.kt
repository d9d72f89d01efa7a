/*
 * On disposal, copies the pager's current page, not its settled page, into the model's initialPage
 * field.
 */
package business.emoji

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.DisposableEffectResult

/** 作用于 DisposableEffect 中，用于保存退出前最后一页，以便于下次打开进行定位 */
internal class InitialPageSaver(
    private val model: EmojiCollectionPanelModel,
    private val pagerState: PagerState,
) : DisposableEffectResult {
    override fun dispose() {
        model.initialPage = pagerState.currentPage
    }
}
