/*
 * Renders short family labels as white 10sp text on a rounded, coloured background, with the
 * caller's modifier applied before the shape and padding. FamilyBadge takes the colour from the
 * caller and lets text wrap. FamilyNameplateBadge draws a larger rounded background, shows one
 * line with an ellipsis, and hides itself when the text is blank.
 */
package business.family

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.roundCornerShape

/**
 * Default background for FamilyNameplateBadge when the caller passes no colour.
 */
val FamilyNameplateBg = Color(0xFFE5A8B8)

@Composable
fun FamilyBadge(text: String, backgroundColor: Color, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier
            .roundCornerShape(backgroundColor, size = 4.dp)
            .padding(horizontal = 5.dp, vertical = 1.dp),
        color = Color.White,
        fontSize = 10.sp,
    )
}

/** 家族名牌小标签, 单行省略; 名称为空白时不显示. */
@Composable
fun FamilyNameplateBadge(text: String, modifier: Modifier = Modifier, backgroundColor: Color = FamilyNameplateBg) {
    // Returning before Text means empty or whitespace-only names emit nothing and take up no
    // layout space.
    if (text.isBlank()) return
    Text(
        text = text,
        modifier = modifier
            .roundCornerShape(backgroundColor, size = 10.dp)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = Color.White,
        fontSize = 10.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
