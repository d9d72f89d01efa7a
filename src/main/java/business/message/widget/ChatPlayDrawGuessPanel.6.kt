package business.message.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.widget.getThemeColorPurple

private val SlotBg = Color(0xFFFFFFFF)

// Row of five emoji slots; in edit mode a filled slot is removed when tapped.
@Composable
private fun EmojiSlots(
    emojis: List<String>,
    editable: Boolean,
    focusedIndex: Int = -1,
    onRemoveAt: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        // Always draws exactly five slots: missing entries render as empty boxes through
        // getOrNull, and entries past the fifth are never shown.
        repeat(5) { i ->
            val emoji = emojis.getOrNull(i)
            // The default focusedIndex of -1 matches no slot, so no border is drawn unless a
            // caller passes one.
            val isFocused = i == focusedIndex
            // The focus border reuses the 10dp corner of the background so the outline follows the
            // filled shape.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .background(SlotBg, RoundedCornerShape(10.dp))
                    .then(
                        if (isFocused) Modifier.border(
                            1.5.dp,
                            getThemeColorPurple(),
                            RoundedCornerShape(10.dp)
                        ) else Modifier
                    )
                    .then(
                        if (editable && emoji != null) {
                            // Only filled slots in edit mode take taps, and the tap reports the
                            // slot index, so an empty slot can never trigger a removal.
                            Modifier.noIndicationClickable { onRemoveAt(i) }
                        } else {
                            Modifier
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                if (emoji != null) {
                    Text(
                        emoji,
                        fontSize = 24.sp
                    )
                }
            }
        }
    }
}

/**
 * Settlement view once drawing time runs out: the first button switches to answering, the second
 * calls onCancel.
 */
@Composable
private fun DrawSettledContent(
    modifier: Modifier = Modifier,
    onSwitchToAnswer: (hadGuess: Boolean) -> Unit,
    onCancel: () -> Unit
) {
    // Kept across recompositions but starts as false again each time this content enters
    // composition; the first button passes its current value on.
    var hasPlayerGuess by remember { mutableStateOf(false) }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Transparent)
            .padding(bottom = 60.dp),
        verticalArrangement = Arrangement.spacedBy(9.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            "⏰ 时间到！画作结算中…",
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            color = Color.Black,
            modifier = Modifier
                .padding(horizontal = 10.dp, vertical = 6.dp),
            textAlign = androidx.compose.ui.text.style.TextAlign.Center
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 5.dp, vertical = 3.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both buttons have weight 1f, so after the 13dp spacer they split the remaining row
            // width equally.
            Button(
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp),
                contentPadding = PaddingValues(horizontal = 5.dp),
                onClick = { onSwitchToAnswer(hasPlayerGuess) }) {
                Text(
                    "返回",
                    color = Color.Black,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                )
            }
            Spacer(modifier = Modifier.size(13.dp))
            Button(
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp),
                contentPadding = PaddingValues(horizontal = 5.dp),
                onClick = { onCancel() },
                colors = ButtonDefaults.buttonColors(
                    containerColor = getThemeColorPurple(),
                    contentColor = Color.Black
                )
            ) {
                Text(
                    "好了！",
                    color = Color.Black,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                )
            }
        }
    }
}
