/*
 * Renders one lazy-list row of the question board by index, passing the model's hot-slot expiry
 * time to QuestionBoardRow.
 */
package business.find

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import business.find.bean.AskPlanetQuestion

@Composable
private fun LazyItemScope.QuestionBoardItem(
    items: List<AskPlanetQuestion?>,
    rowBg: Color,
    hotRowBg: Color,
    model: AskPlanetModel,
    onAnswer: (AskPlanetQuestion?) -> Unit,
    index: Int
) {
    // A null entry is passed through as is to the row and to onAnswer.
    val q = items[index]
    QuestionBoardRow(
        q,
        rowBg,
        hotRowBg,
        model.hotSlotExpireAt,
        { onAnswer(q) }
    )
}
