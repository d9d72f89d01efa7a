package business.message.room.voice

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import business.message.room.voice.model.bean.RoomFortunePrizePreview

class LuckyBagPrizeItemContent(
    private val items: List<RoomFortunePrizePreview>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Brings LazyItemScope in as receiver so LuckyBagPrizeCard is called with the item scope
        // available.
        with(scope) {
            LuckyBagPrizeCard(
                items[index],
            )
        }
    }
}
