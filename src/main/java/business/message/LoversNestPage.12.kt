/*
 * Renders the body of a ring detail dialog as one centered column: a square cover image with an
 * optional level badge, then the ring's name, description and intro text, and finally an optional
 * band saying who added the ring and when. Every value comes from the single RingProduct passed
 * in. The composable holds no state of its own, so it redraws purely from that bean.
 */
package business.message

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_date_format_text_to_minute
import and.composeapp.generated.resources.cp_ring_time_info
import and.composeapp.generated.resources.propose_ring_type_limit
import and.composeapp.generated.resources.propose_ring_type_rare
import and.composeapp.generated.resources.propose_ring_type_super_rare
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.model.bean.RingProduct
import library.extension.HeightSpace
import library.extension.background
import library.extension.color333
import library.extension.color999
import library.extension.orZero
import library.widget.backgroundColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import org.jetbrains.compose.resources.stringResource
import platform.util.time2Date
import platform.widget.ThumbnailNetImage

/**
 * Takes the ring to display. The caller supplies the dialog frame around this content.
 */
@Composable
fun RingDialogContentInfo(ring: RingProduct) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The fixed 130dp square is both the image bounds and the anchor for the badge. The badge
        // is aligned TopEnd so it sits in the image's corner.
        Box(
            modifier = Modifier.size(130.dp),
            contentAlignment = Alignment.Center
        ) {
            // The image fills the box and is cropped to fit. Its 4dp corner radius matches the
            // badge's rounded topEnd corner, so the badge lines up flush with the image edge.
            ThumbnailNetImage(
                model = ring.bg,
                modifier = Modifier.fillMaxSize().clip(shape = RoundedCornerShape(4.dp)),
                contentScale = ContentScale.Crop
            )
            // The badge is only composed when ringLevel is positive. Its label and colors are then
            // looked up by level, not ringLevel.
            if (ring.ringLevel > 0) {
                // Ring type label and its gradient colors, indexed by level - 1
                val ringTypes = listOf(
                    stringResource(Res.string.propose_ring_type_limit) to listOf(Color(0xFFF76B1C), Color(0xFFFAD961)),
                    stringResource(Res.string.propose_ring_type_rare) to listOf(Color(0xFF3023AE), Color(0xFFC86DD7)),
                    stringResource(Res.string.propose_ring_type_super_rare) to listOf(Color(0xFF3023AE), Color(0xFFC86DD7)),
                )
                // getOrNull keeps an out-of-range level from throwing. Any level outside 1..3
                // yields empty text on a transparent background. For example, level 2 gives index
                // 1, which is the rare label with its two-stop gradient.
                Text(
                    text = ringTypes.getOrNull(ring.level - 1)?.first.orEmpty(),
                    modifier = Modifier.align(alignment = Alignment.TopEnd)
                        .background(
                            listOf(
                                ringTypes.getOrNull(ring.level - 1)?.second?.get(0) ?: Color.Transparent,
                                ringTypes.getOrNull(ring.level - 1)?.second?.get(1) ?: Color.Transparent,
                            ),
                            RoundedCornerShape(
                                topEnd = 4.dp,
                                bottomStart = 4.dp
                            )
                        )
                        .padding(horizontal = 6.dp, vertical = 4.dp),
                    color = Color.White,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
        Text(
            text = ring.name,
            modifier = Modifier.padding(
                start = 8.dp,
                top = 15.dp,
                end = 8.dp,
                bottom = 8.dp
            ),
            color = color333,
            fontSize = 19.sp
        )
        // The description and intro are both centered across the full width. They differ only in
        // color and in the intro's small top gap.
        Text(
            text = ring.describe,
            modifier = Modifier.padding(horizontal = 20.dp).fillMaxWidth(),
            color = middleTextColor,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        Text(
            text = ring.intro,
            modifier = Modifier.padding(
                start = 20.dp,
                top = 4.dp,
                end = 20.dp,
                bottom = 0.dp
            ).fillMaxWidth(),
            color = lightTextColor,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        // The added-by band is skipped unless addUser is non-empty and the addTime's updatedAt is
        // above zero. A missing user or an unset time therefore hides the whole row.
        if (!ring.addUser.isNullOrEmpty() && ring.addTime?.updatedAt.orZero() > 0) {
            Column(
                modifier = Modifier.fillMaxWidth().background(color = backgroundColor),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The spacers above and below the text give the background band its vertical
                // padding.
                HeightSpace(8.dp)
                // The resource string is filled with the user and the updatedAt time, formatted
                // with the minute-precision date pattern. maxLines of 1 plus basicMarquee makes an
                // overlong line scroll sideways instead of wrapping.
                Text(
                    text = stringResource(
                        resource = Res.string.cp_ring_time_info,
                        ring.addUser.orEmpty(),
                        ring.addTime?.updatedAt.orZero()
                            .time2Date(stringResource(Res.string.common_date_format_text_to_minute))
                    ),
                    modifier = Modifier.basicMarquee(),
                    color = color999,
                    fontSize = 12.sp,
                    maxLines = 1
                )
                HeightSpace(8.dp)
            }
        }
    }
}
