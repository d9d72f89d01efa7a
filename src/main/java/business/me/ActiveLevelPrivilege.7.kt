package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_room_level
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import business.message.room.voice.getActiveUpgradeBg
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.themeColorPurple

private val ActiveMedalCenterSize = 116.dp
// ==================== UI 组件 ====================

@Composable
private fun ActiveLevelStatusTag(selectedLevel: Int, userLevel: Int, maxLevel: Int) {
    // Order matters: a level above userLevel but not above maxLevel gets the grey third tag, and
    // only levels beyond maxLevel fall to the last one.
    val (label, textColor, bgColor) = when {
        selectedLevel < userLevel -> Triple("已达到", Color.White, themeColorPurple)
        selectedLevel == userLevel -> Triple("当前等级", Color.White, themeColorPurple)
        selectedLevel <= maxLevel -> Triple("已降级", ColorA(0x999999), ColorA(0xDCDCDC))
        else -> Triple("未达到", ColorA(0x999999), ColorA(0xDCDCDC))
    }
    Text(
        text = label,
        modifier = Modifier
            .background(bgColor, RoundedCornerShape(11.dp))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        color = textColor,
        fontSize = 11.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * 单张勋章 item；中心卡片（fraction=1）放大，两侧卡片缩小并降低透明度。
 */
@Composable
private fun ActiveLevelMedalPagerItem(
    level: Int,
    centerFraction: Float,
    onClick: () -> Unit,
) {
    // centerFraction 1 gives full size and opacity, 0 gives 0.72 scale and 0.45 alpha. For
    // example, 0.5 gives scale 0.86 and alpha 0.725.
    val scale = lerp(0.72f, 1.0f, centerFraction)
    val alpha = lerp(0.45f, 1.0f, centerFraction)
    val top3Res = getActiveUpgradeBg(level)

    ResImage(
        top3Res,
        modifier = Modifier
            .size(ActiveMedalCenterSize)
            .graphicsLayer { scaleX = scale; scaleY = scale }
            .alpha(alpha)
            .noIndicationClickable(onClick = onClick),
    )
}

@Composable
private fun GrowthLevelArcSelector(
    selectedLevel: Int,
    onSelectLevel: (Int) -> Unit,
    islight: Boolean,
    modifier: Modifier = Modifier,
) {
    val slots = growthArcLevelSlotsFor(selectedLevel)
    Box(modifier = modifier
        .fillMaxWidth()
        .padding(horizontal = 28.dp)
        .height(55.dp)
        .offset(y = (-10).dp)) {

        ResImage(
            Res.drawable.ic_room_level,
            modifier = Modifier.fillMaxWidth()
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .padding(start = 35.dp, top = 3.dp, end = 35.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Equal weights split the row into three equal thirds. Only the middle slot is flagged
            // as the center.
            GrowthLevelArcSlot(slots.left, false, onSelectLevel, Modifier.weight(1f),islight)
            GrowthLevelArcSlot(slots.center, true, onSelectLevel, Modifier.weight(1f),islight)
            GrowthLevelArcSlot(slots.right, false, onSelectLevel, Modifier.weight(1f),islight)
        }
    }
}
