/*
 * Builds the per-index content for the sub-topic recommendation dialog's lazy list, where each
 * topic fills the row width as a bordered, rounded card.
 */
package business.message.room.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.color333
import library.extension.noIndicationClickable

/**
 * Uses the same items list as the key and content-type mappers, so their indices agree; an index
 * outside the list throws.
 */
fun SubTopicRecommendDialogItem(
    items: List<String>,
    model: CreateVoiceRoomPageModel,
    dismiss: () -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val topic = items[index]
    Text(
        text = topic,
        color = color333,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(20.dp))
            .border(1.dp, ColorA(0xF1F0F5), RoundedCornerShape(20.dp))
            .noIndicationClickable {
                model.selectSubTopic(topic)
                // The dialog closes only after the model has taken the selection, so one tap both
                // picks the topic and dismisses.
                dismiss()
            }
            .padding(horizontal = 16.dp, vertical = 12.dp),
    )
}
