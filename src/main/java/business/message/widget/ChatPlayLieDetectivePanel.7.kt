/*
 * Defines a private composable that renders a fixed-height, rounded text button whose background
 * and click handling both follow one enabled flag.
 */
package business.message.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.appButtonColorsPurple
import library.widget.themeColorPurple

// Full-width purple button; a faded background is shown and clicks are ignored while disabled.
@Composable
private fun SubmitButton(
    enabled: Boolean,
    text: String,
    onClick: () -> Unit = {},
) {
    // The two branches share a 22.dp corner radius, which is half the 44.dp height, so the ends
    // form full semicircles; the disabled branch reuses themeColorPurple at 0.35 alpha instead of
    // the appButtonColorsPurple fill.
    val background =
        if (enabled) Modifier.roundCornerShape(
            appButtonColorsPurple,
            22.dp,
        ) else Modifier.background(color = themeColorPurple.copy(alpha = 0.35f), shape = RoundedCornerShape(22.dp))
    // The background is chained through then() after the size modifiers so it covers the whole
    // 44.dp box, and onClick defaults to an empty lambda so callers may omit it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .then(background)
            .noIndicationClickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The label stays white in both states, so only the background shows whether the button is
        // disabled.
        Text(
            text = text,
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
