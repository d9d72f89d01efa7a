/*
 * Draws three independent Compose pieces for a pack screen: a numbered rules text block, a
 * countdown label laid over a stretched background image, and a row of two reward cells. They
 * share only the file-level colours and image ratio, and each takes its data (pack type, remaining
 * milliseconds, reward list) from the caller.
 */
package business.home

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_purple_mask
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.widget.image.ResImage

/**
 * Width divided by height; at 320dp wide the mask is 100dp tall, because 320 / 3.2 = 100.
 */
private const val PurpleMaskAspectRatio = 960f / 300f
private val CountdownTextColor = Color(0xFFFFD3C9)
private val RuleBodyTextColor = Color(0xFF533B80)

@Composable
internal fun NewUserDirectPackRulesBody(
    type: NewUserDirectPackType,
    modifier: Modifier = Modifier,
) {
    // Only OneYuan gets the first label; every other pack type falls through to the second, which
    // is inserted into the fourth rule line.
    val targetName = if (type == NewUserDirectPackType.OneYuan) "新人" else "星际情诗"
    val paragraphs =
        listOf(
            "1. 售卖时间：即日起——",
            "2. 购买方式：进入购买页面点击“立即购买”，完成支付即获得礼包内道具。每个账号限购1次。",
            "3. 道具发放：",
            "  - 根据用户性别发放对应的头像（男/女），并统一发放${targetName}限定头像框。",
            "  - 头像框限时一周，从发放至背包起倒计时。",
            "4. 注意事项：",
            "  - 礼包为虚拟商品，一经售出不支持退款。",
        )
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // Only indices 5 and 6, the last two lines, render SemiBold, so reordering or adding lines
        // shifts which ones are emphasised.
        paragraphs.forEachIndexed { index, line ->
            Text(
                text = line,
                color = RuleBodyTextColor,
                fontSize = 14.sp,
                fontWeight = if (index >= 5) FontWeight.SemiBold else FontWeight.Normal,
                textAlign = TextAlign.Start,
                lineHeight = 20.sp,
            )
        }
    }
}

@Composable
internal fun NewUserDirectPackCountdownBar(
    remainMs: Long,
    modifier: Modifier = Modifier,
) {
    // The image sets the Box's size, filling the width with height from the ratio, and the text is
    // centred on top of it.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // FillBounds stretches the drawable to the exact box, so the ratio constant alone decides
        // its shape.
        ResImage(
            res = Res.drawable.bg_purple_mask,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(PurpleMaskAspectRatio),
            contentScale = ContentScale.FillBounds,
        )
        Text(
            text = formatPackActivityCountdown(remainMs),
            color = CountdownTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun NewUserDirectPackAvatarRow(
    avatars: List<DirectPackRewardItem>,
    cellSizeDp: Int = 110,
    itemGapDp: Int = 18,
    onItemClick: ((item: DirectPackRewardItem, heading: String) -> Unit)? = null,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // Always lays out exactly two cells: entries past the second are ignored, and a missing
        // entry is passed as null, so an empty list still yields two cells with one gap between
        // them.
        repeat(2) { index ->
            if (index > 0) Spacer(Modifier.width(itemGapDp.dp))
            NewUserDirectPackAvatarCell(avatars.getOrNull(index), cellSizeDp, onItemClick)
        }
    }
}
