/*
 * Builds the per-index content for a lazy list of sub-topic chips, and shares its items list with
 * the matching key and content-type mappers.
 */
package business.message.room.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.widget.middleTextColor

/**
 * The returned lambda reads items[index] on each call, so the index must stay within the list it
 * was built with.
 */
fun SubTopicPreviewRowItem(
    items: List<String>,
    model: CreateVoiceRoomPageModel,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val topic = items[index]
    Text(
        text = "#$topic",
        modifier = Modifier
            .widthIn(max = 140.dp)
            .background(Color(0xCCFFFFFF), RoundedCornerShape(20.dp))
            .noIndicationClickable {
                // A tap passes the bare topic, not the hash-prefixed label, to the model; the chip
                // is capped at 140dp wide and long text is cut to one ellipsized line.
                model.selectSubTopic(topic)
            }
            .padding(horizontal = 10.dp, vertical = 6.dp),
        color = middleTextColor,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}
