/*
 * Draws a compact topic chip for feed items: a fixed start icon, one line of topic text and, only
 * when the chip is clickable, a trailing arrow. The single clickable flag controls two things
 * together: whether taps reach onClick, and whether the arrow and its gap are shown. A chip that
 * cannot be tapped therefore shows no arrow.
 */
package business.community.feedtopic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_feed_arrow_next
import and.composeapp.generated.resources.ic_feed_subject_tag_start

import library.extension.WidthSpace
import library.extension.color666
import library.extension.noIndicationClickable
import library.widget.backgroundColor
import library.widget.image.ResImage

/**
 * 动态中的 TopicTag（起始图标 + 文字 + 箭头）：
 * - 容器 Row: 背景色 backgroundColor，圆角 12，paddingHorizontal=7 paddingVertical=2
 * - 文字: 13sp, color=color666, normal, ellipsize, maxLines=1, marginStart=4
 * - 箭头: ic_feed_arrow_next，仅在 clickable 时显示
 */
@Composable
fun FeedTopicTag(
    text: String,
    clickable: Boolean = true,
    onClick: () -> Unit,
) {
    // Background comes before padding, so the rounded fill also covers the 7dp and 2dp padding.
    // The click modifier comes after padding, so its hit area is the content inside that padding.
    Row(
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(12.dp))
            .padding(horizontal = 7.dp, vertical = 2.dp)
            .then(if (clickable) Modifier.noIndicationClickable(onClick = onClick) else Modifier),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        ResImage(
            res = Res.drawable.ic_feed_subject_tag_start,
            modifier = Modifier.wrapContentSize(),
        )
        // This fixed 4dp gap is the text's start margin that the KDoc above describes.
        WidthSpace(4.dp)
        // With maxLines 1 and ellipsis, a long topic name is cut off instead of wrapping, so the
        // chip stays one row high.
        Text(
            text = text,
            color = color666,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // The same flag is checked here as in the modifier, so the 6dp gap and the arrow disappear
        // together with the tap handler when clickable is false.
        if(clickable) {
            WidthSpace(6.dp)
            ResImage(
                res = Res.drawable.ic_feed_arrow_next,
            )
        }
    }
}
