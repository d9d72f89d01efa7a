/*
 * Draws a room host's level badge and a rounded gradient tag (icon plus name) in Compose, and
 * builds inline content that embeds that tag inside a Text. Both composables take their gradient
 * colors from PartyHostGrowthConf.hostLevelBadgeColors for the given level. The inline builder
 * measures the name with the tag's font size so the reserved placeholder width matches what the
 * tag lays out. Callers must use the "HostBadgeTag" id in their annotated string for the tag to
 * appear.
 */
package business.message.room.voice

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.message.room.voice.model.bean.PartyHostGrowthConf

import library.extension.background

import platform.widget.NetImage

// 语音厅房主徽章：等级角标 & 工会 TAG

private val HostBadgeIconSize = 22.dp

private val HostBadgeEndPadding = 6.dp

private val HostBadgeFontSize = 9.sp

/** 等级角标。 */
@Composable
fun PartyHostLevelBadge(
    level: Int,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 8.sp,
    fontWeight: FontWeight = FontWeight.Normal,
    horizontalPadding: Dp = 8.dp,
    verticalPadding: Dp = 1.dp,
    showBorder: Boolean = true,
) {
    // The radius reuses the 22.dp icon size, which exceeds half the height of a small badge, so
    // Compose caps the corners and the ends come out fully rounded.
    val shape = RoundedCornerShape(HostBadgeIconSize)
    // Applied before background and padding, so the white outline or the clip covers the whole
    // padded badge.
    val borderOrClip = if (showBorder) {
        Modifier.border(width = 0.2.dp, color = Color.White, shape = shape)
    } else {
        Modifier.clip(shape)
    }
    Text(
        text = "LV$level",
        color = Color.White,
        fontSize = fontSize,
        modifier = modifier
            .then(borderOrClip)
            .background(
                colors = PartyHostGrowthConf.hostLevelBadgeColors(level),
                shape = shape,
                orientation = 1,
            )
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        fontWeight = fontWeight,
    )
}

/** 圆角渐变 TAG：[工会图标] + 工会名。 */
@Composable
fun PartyHostBadgeTag(
    badgeName: String,
    level: Int,
    iconUrl: String? = null,
    modifier: Modifier = Modifier,
) {
    if (badgeName.isEmpty()) return
    Box(modifier = modifier) {
        // Sized by the Row through matchParentSize and inset 3.dp vertically, so the gradient pill
        // is shorter than the 22.dp icon.
        Box(
            modifier = Modifier
                .matchParentSize()
                .padding(vertical = 3.dp)
                .background(
                    colors = PartyHostGrowthConf.hostLevelBadgeColors(level),
                    shape = RoundedCornerShape(20.dp),
                ),
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(end = HostBadgeEndPadding),
        ) {
            NetImage(
                url = iconUrl,
                modifier = Modifier.size(HostBadgeIconSize),
            )
            Text(
                text = badgeName,
                color = Color.White,
                fontSize = HostBadgeFontSize,
                maxLines = 1,
            )
        }
    }
}

/**
 * 工会标签内联内容。
 * 返回的 map 传给 `Text(inlineContent = ...)`，配套用 "HostBadgeTag" id 注入占位。
 */
@Composable
fun hostBadgeInlineContent(
    badgeName: String,
    level: Int,
    iconUrl: String?,
    holderSize: Int,
): Map<String, InlineTextContent> {
    // With no entry, the caller's placeholder id has no content to render.
    if (badgeName.isEmpty()) return emptyMap()
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    val textStyle = TextStyle(color = Color.White, fontSize = HostBadgeFontSize)
    // The size is in pixels for the current density.
    val words = textMeasurer.measure(badgeName, textStyle).size
    // The width is icon plus text plus end padding in px, converted to sp for Placeholder; for
    // example, at density 2 and font scale 1, 44 + 60 + 12 = 116px gives 58.sp.
    val toSp = with(density) { (HostBadgeIconSize.roundToPx() + words.width + HostBadgeEndPadding.roundToPx()).toSp() }
    // The height comes from holderSize alone and is centered on the surrounding text line.
    return mapOf(
        "HostBadgeTag" to InlineTextContent(
            placeholder = Placeholder(
                width = toSp,
                height = holderSize.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
            ),
            children = {
                PartyHostBadgeTag(
                    badgeName = badgeName,
                    level = level,
                    iconUrl = iconUrl,
                )
            },
        ),
    )
}
