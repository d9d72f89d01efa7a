package business.message.room.voice

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import business.message.room.voice.model.bean.RoomFortuneWinnerItem

class LuckyBagWinnerItemContent(
    private val items: List<RoomFortuneWinnerItem>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Brings LazyItemScope in as receiver so LuckyBagWinnerRow is called with the item scope
        // available.
        with(scope) {
            LuckyBagWinnerRow(
                items[index],
            )
        }
    }
}
