/*
 * Renders the list entry at an index as a RecordCard for that record and friendId. Every card is
 * followed by a HeightSpace of 10 dp, so consecutive entries never touch.
 */
package business.message

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import business.message.model.bean.ChatPlaySessionRecordBean
import library.extension.HeightSpace

private class RecordsTabItemContent(
    private val items: List<ChatPlaySessionRecordBean>,
    private val friendId: String
) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        RecordCard(items[index], friendId)
        HeightSpace(10.dp)
    }
}
