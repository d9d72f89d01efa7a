/*
 * Copies the bottom sheet state into the model. It clears the second-level comment data when the
 * sheet collapses from expanded, and starts loading that data when the sheet is expanded and the
 * list is empty.
 */
package business.community.feeddetail

import androidx.compose.material3.SheetValue
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class SheetExpandedCollector(
    private val model: FeedDetailPage2ViewModel,
    private val wasExpanded: Ref.BooleanRef,
) : FlowCollector<SheetValue> {
    override suspend fun emit(
        value: SheetValue,
    ) {
        val expanded = value == SheetValue.Expanded
        model.isBottomSheetOut = expanded
        // Sheet 从展开 → 收起：清状态
        if (wasExpanded.element && !expanded) {
            model.secondPolymerItems.clear()
            model.detailCommentNumber = 0
            model.targetComment = null
        }
        wasExpanded.element = expanded
        // The emptiness check stops repeated Expanded emissions from reloading items that are
        // already there.
        if (expanded && model.secondPolymerItems.isEmpty()) {
            model.startSecondRefreshing()
        }
    }
}
