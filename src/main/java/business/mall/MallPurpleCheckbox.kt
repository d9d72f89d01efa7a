/*
 * Draws a round checkbox that is filled with the theme purple and shows a bold white tick when
 * checked, or shows an empty circle with a thin light-grey ring when unchecked.
 */
package business.mall

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.widget.themeColorPurple

/**
 * The checked state is owned by the caller and never toggled here, so onClick must update that
 * state for a tap to change what is drawn.
 */
@Composable
fun MallPurpleCheckbox(
    checked: Boolean,
    modifier: Modifier = Modifier,
    size: Dp = 18.dp,
    onClick: (() -> Unit)? = null,
) {
    // A transparent background when unchecked lets whatever lies behind the box show inside the
    // ring.
    val bg = if (checked) themeColorPurple else Color.Transparent
    // Border colour is transparent when checked so no grey ring outlines the purple fill. Clicks are
    // attached only when onClick is given, leaving a display-only box inert.
    Box(
        modifier = modifier
            .size(size)
            .background(bg, CircleShape)
            .border(
                if (checked) 0.dp else 1.dp,
                if (checked) Color.Transparent else Color(0xFFCCCCCC),
                CircleShape,
            )
            .then(if (onClick != null) Modifier.noIndicationClickable(onClick = onClick) else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        // When unchecked, nothing is drawn inside the circle, so only the ring remains.
        if (checked) {
            // The tick size scales with the box, so the default 18dp gives 0.6 × 18 = 10.8sp.
            Text(
                "✓",
                color = Color.White,
                fontSize = (0.6f * size.value).sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
