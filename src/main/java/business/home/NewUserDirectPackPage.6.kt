package business.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import platform.widget.NetImage

/** 头像类奖励格子：图标在上，右上角为时长角标，标题在下。 */
@Composable
fun NewUserDirectPackAvatarCell(
    item: DirectPackRewardItem?,
    cellSizeDp: Int = 110,
    onClick: ((DirectPackRewardItem, String) -> Unit)? = null,
) {
    val shape = RoundedCornerShape(10.dp)
    val cell = cellSizeDp.dp
    val title = formatDirectPackRewardTitle(item)
    // Empty slots and rows without a handler get no click. The callback receives the shown title
    // so the caller uses the same text.
    val clickMod = if (item != null && onClick != null) {
        Modifier.noIndicationClickable { onClick(item, title) }
    } else {
        Modifier
    }
    Column(
        modifier = Modifier.then(clickMod),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(cell)
                .clip(shape)
                .background(PropSlotBgColor),
            contentAlignment = Alignment.TopStart,
        ) {
            NetImage(
                url = item?.product?.icon,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                backGroundColor = PropSlotBgColor,
            )
            // A missing item passes 0 days, and the badge appears only when formatDurationBadge
            // returns text.
            formatDurationBadge(item?.durationDays ?: 0)?.let { badge ->
                Text(
                    text = badge,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(4.dp)
                        .background(DurationBadgeBg, RoundedCornerShape(10.dp))
                        .padding(horizontal = 4.dp, vertical = 1.dp),
                    color = DurationBadgeText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
        // A fixed width equal to the cell makes long titles ellipsize on one line instead of
        // widening the column.
        Text(
            text = title,
            modifier = Modifier.width(cell),
            color = RewardNameColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** 道具行：默认间距两件 44dp，其余 14dp；三件时中间一件上移。 */
@Composable
fun NewUserDirectPackPropRow(
    props: List<DirectPackRewardItem>,
    slotCount: Int,
    cellSizeDp: Int = 80,
    itemGapDp: Int? = null,
    onItemClick: ((DirectPackRewardItem, String) -> Unit)? = null,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // slotCount must not be negative, because take throws on a negative count. Missing props
        // become null items through getOrNull, so the row always has slotCount cells.
        val items = props.take(slotCount)
        // An explicit itemGapDp wins. For example, three 80dp cells with 14dp gaps make a row
        // 268dp wide.
        val gapDp = itemGapDp ?: if (slotCount == 2) 44 else 14
        repeat(slotCount) { index ->
            if (index > 0) {
                // Gaps go only between cells, so there are slotCount - 1 of them.
                Spacer(modifier = Modifier.width(gapDp.dp))
            }
            // In a row of three, the middle cell is drawn 8dp higher. offset moves only the
            // drawing, not the layout, so the row keeps its height and that cell can draw above
            // the row's top edge.
            val offsetY = if (slotCount == 3 && index == 1) Modifier.offset(y = (-8).dp) else Modifier
            NewUserDirectPackPropCell(
                item = items.getOrNull(index),
                modifier = offsetY,
                cellSizeDp = cellSizeDp,
                onClick = onItemClick,
            )
        }
    }
}

private val RewardNameColor = Color(0x5480E6L)

private val PropSlotBgColor = Color(0x3DC4BEDBL)

private val DurationBadgeBg = Color(0x4D000000L)

private val DurationBadgeText = Color(0xFFFFFF6DL)
