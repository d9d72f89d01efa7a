package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.number_gray_1
import and.composeapp.generated.resources.number_gray_2
import and.composeapp.generated.resources.number_gray_3
import and.composeapp.generated.resources.number_gray_4
import and.composeapp.generated.resources.number_gray_5
import and.composeapp.generated.resources.number_gray_6
import and.composeapp.generated.resources.number_gray_7
import and.composeapp.generated.resources.number_gray_8
import and.composeapp.generated.resources.number_gray_9
import and.composeapp.generated.resources.rich_level_0
import and.composeapp.generated.resources.rich_level_1
import and.composeapp.generated.resources.rich_level_2
import and.composeapp.generated.resources.rich_level_3
import and.composeapp.generated.resources.rich_level_4
import and.composeapp.generated.resources.rich_level_5
import and.composeapp.generated.resources.rich_level_6
import and.composeapp.generated.resources.rich_level_7
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.widget.image.ResImage

/**
 * Placeholders are sized in sp so the tags scale with the text. OwnerTag is 1.5 times wider than
 * tall, so holderSize 14 gives 21sp by 14sp; the other tags are square.
 */
fun prefixInlineMap(
    richLevel: Int,
    richSmallLevel: Int,
    charmLevel: Int,
    charmSmallLevel: Int,
    vipType: Int,
    holderSize: Int,
    activeLevel: Int,
) = mapOf(
    "OwnerTag" to InlineTextContent(
        Placeholder((holderSize * 1.5).sp, holderSize.sp, PlaceholderVerticalAlign.TextCenter),
        children = { OwnerTag() }
    ),
    // 财富等级
    "RichTag" to InlineTextContent(
        Placeholder(holderSize.sp, holderSize.sp, PlaceholderVerticalAlign.TextCenter),
        children = {
            RichTag(richLevel, richSmallLevel)
        }
    ),
    // 魅力等级
    "CharmTag" to InlineTextContent(
        Placeholder(holderSize.sp, holderSize.sp, PlaceholderVerticalAlign.TextCenter),
        children = {
            CharmTag(charmLevel, charmSmallLevel)
        }
    ),
    // 活动等级
    "ActiveTag" to InlineTextContent(
        Placeholder(holderSize.sp, holderSize.sp, PlaceholderVerticalAlign.TextCenter),
        children = {
            ActiveTag(activeLevel)
        }
    ),
    // Vip等级
    "VipTag" to InlineTextContent(
        Placeholder(holderSize.sp, holderSize.sp, PlaceholderVerticalAlign.TextCenter),
        children = {
            VipTag(vipType)
        }
    ),
)

@Composable
fun RichTag(
    richLevel: Int,
    smallLevel: Int,
    modifier: Modifier = Modifier
        .size(20.dp)
) {
    // A negative level or small level draws nothing at all, not even the base icon.
    if (richLevel < 0 || smallLevel < 0) return
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // Any level outside 1..7, including 0 and values above 7, falls back to rich_level_0.
        val icon = when (richLevel) {
            1 -> Res.drawable.rich_level_1
            2 -> Res.drawable.rich_level_2
            3 -> Res.drawable.rich_level_3
            4 -> Res.drawable.rich_level_4
            5 -> Res.drawable.rich_level_5
            6 -> Res.drawable.rich_level_6
            7 -> Res.drawable.rich_level_7
            else -> Res.drawable.rich_level_0
        }
        ResImage(icon)
        // A small level of 0 shows the base icon alone.
        if (smallLevel > 0) {
            // Every small level of 9 or more shows number_gray_9, so the badge caps at 9.
            val smallIcon = when (smallLevel) {
                1 -> Res.drawable.number_gray_1
                2 -> Res.drawable.number_gray_2
                3 -> Res.drawable.number_gray_3
                4 -> Res.drawable.number_gray_4
                5 -> Res.drawable.number_gray_5
                6 -> Res.drawable.number_gray_6
                7 -> Res.drawable.number_gray_7
                8 -> Res.drawable.number_gray_8
                else -> Res.drawable.number_gray_9
            }
            // Drawn after the base icon so it sits on top, pinned 2dp in from the bottom-end
            // corner.
            ResImage(
                smallIcon,
                modifier = Modifier
                    .padding(end = 2.dp, bottom = 2.dp)
                    .size(5.dp, 10.dp)
                    .align(Alignment.BottomEnd)
            )
        }
    }
}
