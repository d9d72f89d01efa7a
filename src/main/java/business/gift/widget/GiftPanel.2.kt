package business.gift.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.Corner
import library.extension.roundCornerShape
import library.widget.girlColor
import library.widget.themeColor

@Composable
private fun GiftCorner(
    corner: Corner,
    modifier: Modifier = Modifier
) {
    // Corner type 1 uses the theme colour with a border; any other type uses the girl colour fill
    val isThemeStyle = corner.type == 1
    val textColor = if (isThemeStyle) themeColor else Color.White
    val shape = RoundedCornerShape(2.dp)
    val surfaceModifier = if (isThemeStyle) {
        // Padding comes last so it sits inside the fill and border.
        modifier
            .roundCornerShape(Color(0x26FB9C21), 2.dp)
            .border(0.5.dp, themeColor, shape)
            .padding(horizontal = 2.dp, vertical = 1.dp)
    } else {
        modifier
            .roundCornerShape(girlColor, 2.dp)
            .padding(horizontal = 2.dp, vertical = 1.dp)
    }
    Text(
        text = corner.text,
        modifier = surfaceModifier,
        color = textColor,
        fontSize = 8.sp,
        fontWeight = FontWeight.SemiBold
    )
}

@Composable
private fun RelationGiftBondBadge(
    bondType: Int,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    // Any bondType outside 1 to 4 returns from the composable before drawing, so no badge is
    // shown.
    val label = when (bondType) {
        1 -> "CP"
        2 -> "闺蜜"
        3 -> "陪伴"
        4 -> "兄弟"
        else -> return
    }
    // Only types 1 to 4 reach here, so the else branch is the colour for type 1 (CP).
    val bondColor = when (bondType) {
        2 -> Color(0xFFFF5A9B)
        3 -> Color(0xFFFF9A3D)
        4 -> Color(0xFF6BA3FF)
        else -> Color(0xFFFF4D6A)
    }
    // A selected badge is scaled up around its top-end corner
    val badgeModifier = remember(selected) {
        Modifier.graphicsLayer {
            if (selected) {
                scaleX = 1.2f
                scaleY = 1.2f
                transformOrigin = TransformOrigin(1f, 0f)
            }
        }
    }
    Text(
        text = label,
        modifier = modifier
            .then(badgeModifier)
            .background(
                color = bondColor,
                shape = RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 4.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 4.dp,
                ),
            )
            .padding(horizontal = 4.dp, vertical = 2.dp),
        color = Color.White,
        fontSize = 8.sp,
        fontWeight = FontWeight.SemiBold,
    )
}
