/*
 * Renders one editable statement row: a rounded white field holding a numbered label, a
 * single-line text input with a placeholder and a length counter, followed by a square fake toggle
 * and a random action. The composable keeps no state of its own. The caller passes in the text,
 * the fake flag and the enabled flags, and receives every edit, toggle, random tap and focus
 * change through callbacks. A fake statement gets a red border on both the field and the square,
 * plus a 假 glyph in the square.
 */
package business.message.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.extension.HeightSpace
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.middleTextColor
import library.widget.themeColorPurple

// A composable row that edits one statement, with its index label, text field,
// length counter, fake flag and random toggle.
private val FieldBg = Color.White
private val FakeRed = Color(0xFFFF5A5A)
private val FakeRedBg = Color(0xFFFFE8E8)
/**
 * Used here only as the counter's denominator. The text field does not cut input at this length,
 * so any limit has to be applied by the caller in onValueChange.
 */
private val MaxStatementLen = 100

@Composable
private fun StatementEditRow(
    index: Int,
    value: String,
    isFake: Boolean,
    enabled: Boolean,
    canRandom: Boolean,
    onValueChange: (String) -> Unit,
    onToggleFake: () -> Unit,
    onRandom: () -> Unit,
    onFocusChange: (Boolean) -> Unit = {},
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Row(
            modifier = Modifier
                .weight(1f)
                .background(FieldBg, RoundedCornerShape(12.dp))
                .then(
                    if (isFake) Modifier.border(1.5.dp, FakeRed, RoundedCornerShape(12.dp))
                    else Modifier,
                )
                .padding(horizontal = 10.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // index is zero-based, so index 0 shows as "陈述1:".
                    Text(
                        text = "陈述${index + 1}:",
                        color = color333,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Spacer(Modifier.width(6.dp))
                    // The Box stacks the placeholder beneath the text field at top-start. The
                    // placeholder is drawn only while value is empty, so it disappears with the
                    // first character typed.
                    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                        if (value.isEmpty()) {
                            Text(
                                text = "请输入",
                                color = middleTextColor,
                                fontSize = 13.sp,
                            )
                        }
                        // Every focus gain or loss is passed to onFocusChange, which defaults to a
                        // no-op. When enabled is false the field accepts no typing.
                        BasicTextField(
                            value = value,
                            onValueChange = onValueChange,
                            modifier = Modifier
                                .fillMaxWidth()
                                .onFocusChanged { onFocusChange(it.isFocused) },
                            enabled = enabled,
                            textStyle = TextStyle(color = color333, fontSize = 13.sp),
                            singleLine = true,
                            cursorBrush = SolidColor(themeColorPurple),
                        )
                    }
                }
                HeightSpace(4.dp)
                // Counts the UTF-16 chars of value and right-aligns the result, e.g. a 12-char
                // statement shows "12/100".
                Text(
                    text = "${value.length}/$MaxStatementLen",
                    modifier = Modifier.align(Alignment.End),
                    color = middleTextColor,
                    fontSize = 10.sp,
                )
            }
            Spacer(Modifier.width(8.dp))
            // The toggle square can be tapped only when enabled is true. It is grey when not fake,
            // and gets a light red fill and red border when fake.
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .background(
                        if (isFake) FakeRedBg else Color(0xFFF0F0F0),
                        RoundedCornerShape(6.dp),
                    )
                    .then(
                        if (isFake) Modifier.border(1.dp, FakeRed, RoundedCornerShape(6.dp))
                        else Modifier,
                    )
                    .noIndicationClickable(enabled = enabled, onClick = onToggleFake),
                contentAlignment = Alignment.Center,
            ) {
                if (isFake) {
                    Text(text = "假", color = FakeRed, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                }
            }
            Spacer(Modifier.width(8.dp))
            // Gated by canRandom, independently of enabled, and drawn at half alpha in the middle
            // text colour when unavailable.
            Text(
                text = "随机",
                modifier = Modifier
                    .noIndicationClickable(enabled = canRandom, onClick = onRandom)
                    .padding(horizontal = 2.dp, vertical = 6.dp),
                color = if (canRandom) themeColorPurple else middleTextColor.copy(alpha = 0.5f),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
