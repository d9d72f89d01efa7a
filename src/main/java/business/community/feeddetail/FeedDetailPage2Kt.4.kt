package business.community.feeddetail

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.question_send
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.appButtonColors
import org.jetbrains.compose.resources.stringResource

// Send button of the comment input row: clickable only while sending is enabled,
// otherwise it just shows the greyed-out label.
@Composable
private fun RowScope.SendButton(
    model: FeedDetailPage2ViewModel,
    onSend: (String) -> Unit,
    coroutineScope: CoroutineScope,
) {
    // Pins the button to the bottom edge of the surrounding row.
    Column(
        modifier = Modifier.align(Alignment.Bottom)
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.End
    ) {
        Box(
            modifier = if (model.enableSendBtn) {
                Modifier.size(56.dp, 36.dp)
                    .roundCornerShape(appButtonColors, 4.dp)
                    .noIndicationClickable {
                        // An empty input makes the tap do nothing: no clear, no onSend and no
                        // sendButtonMessage.
                        if (model.textInputContent.text.isNotEmpty()) {
                            // The text is read before the field is cleared, so onSend receives
                            // what was typed rather than an empty string.
                            val inputText = model.textInputContent.text
                            model.textInputContent = model.textInputContent.copy(text = "")
                            onSend(inputText)
                            // sendButtonMessage runs in the caller's scope after the input is
                            // already cleared and onSend has returned.
                            coroutineScope.launch {
                                sendButtonMessage(model)
                            }
                        }
                    }
            } else {
                // Same 56x36 size as the enabled state, so toggling enableSendBtn never shifts the
                // layout.
                Modifier.size(56.dp, 36.dp)
                    .roundCornerShape(ColorA(206), 4.dp)
            },
            contentAlignment = Alignment.Center
        ) {
            Text(
                stringResource(Res.string.question_send),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
