/*
 * Draws a password entry row: a masked single-line text field, with a hint shown only while it is
 * empty, and a tappable icon at the right end. Below the row comes a 1 dp divider of the same
 * width, and, when isError is set, a red message. The caller owns all state: it passes value and
 * isError in and receives edits through onValueChange and icon taps through onClick.
 */
package business.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource

/**
 * Emits the Row, divider and optional error row as siblings with no wrapping container, so the
 * caller's parent layout decides how they stack.
 */
@Composable
private fun LoginPasswordField(
    value: String,
    hint: String,
    isError: Boolean,
    onClick: () -> Unit,
    onValueChange: (String) -> Unit,
    width: Dp,

    ) {
    Row(
        modifier = Modifier
            .width(width)
            .height(48.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The field has no width modifier, so it is measured first at its own width; the weighted
        // Box after it then gets whatever is left of width.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            textStyle = TextStyle(fontSize = 16.sp, color = Color(0xFF210B35), lineHeight = 48.sp),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true,
            modifier = Modifier
                .fillMaxHeight(),
            visualTransformation = PasswordVisualTransformation(),
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier.fillMaxHeight(),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The hint is drawn only for empty input and before innerTextField, so the
                    // caret is laid out in the same Box on top of it.
                    if (value.isEmpty()) {
                        Text(
                            text = hint,
                            fontSize = 16.sp,
                            color = Color(0xFF2C2F40),
                            modifier = Modifier.fillMaxHeight()
                        )
                    }
                    innerTextField()
                }
            }
        )

        // weight(1f) fills the rest of the row, and CenterEnd pins the icon to the right edge,
        // whatever width the field took.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(48.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            // Only the 20 dp icon reacts to taps, not the surrounding 48 dp Box.
            ResImage(
                R.drawable.ic_verify,
                modifier = Modifier.size(20.dp).noIndicationClickable { onClick() },
                colorFilter = ColorFilter.tint(Color.White)
            )
        }
    }

    LineDividerV(width = width, height = 1.dp, Color(0xFFC0CFFF))

    // When isError is false nothing is emitted, so whatever follows moves up by the 80 dp this row
    // would take.
    if (isError) {
        Row(
            modifier = Modifier.height(80.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ){
            // With a fixed 140 dp width, a message longer than that wraps inside the 80 dp row.
            Text(
                text = "passwords don't match",
                modifier = Modifier.width(140.dp),
                textAlign = TextAlign.Left,
                fontSize = 10.sp,
                color = Color(0xFFFF4D4D)
            )
        }
    }
}
