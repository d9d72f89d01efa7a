package business.message.room.voice

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import business.message.room.voice.model.bean.SpiritStoneSupportLog

// Renders one row of the support logs list for the given index.
private class SupportLogsItemContent(
    private val items: List<Any?>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Every entry must be a non-null SpiritStoneSupportLog, or this cast throws.
        val item = items[index] as SpiritStoneSupportLog
        SupportLogRow(item)
    }
}
