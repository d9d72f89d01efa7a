/*
 * Draws a daily task panel: a background image stretched to a fixed width-to-height ratio, a
 * top-right badge that shows the secret count, and a column of task rows. Every row gets an equal
 * share of the height that the padding leaves. A row's action button passes its own task up to the
 * panel's onClaimClick, and only when that task is claimable or needs a recharge jump. A sample
 * task list and a preview composable feed the panel with fixed data.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_404_btn_secret
import and.composeapp.generated.resources.bg_404_daily_task
import and.composeapp.generated.resources.ic_404_secret
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Sample rows for the preview. The third item passes no subtitle or claimable arguments, so it
 * shows whatever Pharmacy404DailyTaskItem uses by default; it does set needJumpRecharge, which
 * makes its button clickable.
 */
val Pharmacy404DailyTaskPreviewItems = listOf(
    Pharmacy404DailyTaskItem(
        taskType = 1,
        title = "在派对房完成 3 局游戏",
        subtitle = "每局不少于3min哦 · 进度 2/3",
        claimable = true,
    ),
    Pharmacy404DailyTaskItem(
        taskType = 2,
        title = "在语音房内停留30分钟",
        subtitle = "进度 12/30 分钟",
    ),
    Pharmacy404DailyTaskItem(
        taskType = 3,
        title = "充值任意一笔金额",
        buttonText = "去充值",
        needJumpRecharge = true,
    ),
)

/**
 * The ratio is width over height, so the panel's height is its width divided by this value. For
 * example, a width of 360dp gives a height of about 326.7dp.
 */
private const val DailyTaskPanelAspect = 1.1019608f
/**
 * Sets the badge's height from its fixed 112dp width: 112 / 2.5454545 gives about 44dp.
 */
private const val SecretCountBgAspect = 2.5454545f
/**
 * Color constants shared by every task row and its button.
 */
private val TaskRowBg = ColorA(0x000000, 0.18f)
private val TaskRowBorder = ColorA(0xAA8D5C, 0.6f)
private val TaskTitleColor = ColorA(0xFFFFFF)
private val TaskSubtitleColor = ColorA(0xFFF3CB)
private val ClaimBtnBg = ColorA(0xFFE6A9)
private val ClaimTextColor = ColorA(0x5C4A39)

/**
 * 每日任务面板
 */
@Composable
fun Pharmacy404DailyTaskPanel(
    tasks: List<Pharmacy404DailyTaskItem>,
    secretCount: Int,
    modifier: Modifier = Modifier,
    onClaimClick: (Pharmacy404DailyTaskItem) -> Unit = {},
) {
    // BoxWithConstraints supplies maxWidth, which sizes the text. The fixed aspect ratio means the
    // layout depends on only one dimension.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(DailyTaskPanelAspect),
    ) {
        val density = LocalDensity.current
        // Scales the badge font with the panel width. A width of 360dp gives 360 × 52 / 1500 =
        // 12.48dp, and toSp divides that by the font scale, so it is 12.48sp at scale 1.
        val panelTextSize = with(density) {
            (maxWidth * 52f / 1500f).toSp()
        }
        ResImage(
            res = Res.drawable.bg_404_daily_task,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )

        // Badge in the top-right corner, layered over the background because children of a Box
        // stack in the order they are declared.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 16.dp)
                .width(112.dp)
                .aspectRatio(SecretCountBgAspect),
        ) {
            ResImage(
                res = Res.drawable.bg_404_btn_secret,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(end = 8.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Right-aligned with an 8dp end inset, so a long count grows to the left, toward
                // the badge's artwork.
                Text(
                    text = ": $secretCount",
                    color = ColorA(0xFFFFFF),
                    fontSize = panelTextSize,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
        // The padding keeps the rows inside the background's inner area. The top inset of 66dp
        // also keeps them below the 16dp + 44dp badge.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = 32.dp,
                    top = 66.dp,
                    end = 32.dp,
                    bottom = 40.dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Takes all the height the outer column has left, which bounds the weighted rows
            // below.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Each row has weight(1f), so the rows split the space equally after the 12dp
                // gaps. More tasks means shorter rows, and an empty list draws nothing. The lambda
                // captures the task, so the callback receives the item that was tapped.
                tasks.forEach { task ->
                    Pharmacy404DailyTaskRow(
                        item = task,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        onClaimClick = {
                            onClaimClick(task)
                        },
                    )
                }
            }
        }
    }
}

/**
 * One task row: an icon, a title with an optional subtitle, and a fixed-size action button. The
 * caller's modifier comes first, so the weight the panel gives it is kept.
 */
@Composable
private fun Pharmacy404DailyTaskRow(
    item: Pharmacy404DailyTaskItem,
    modifier: Modifier = Modifier,
    onClaimClick: () -> Unit = {},
) {
    // The background and the border use the same 8dp shape so their corners line up. The padding
    // comes after both, so it insets the content and not the frame.
    Row(
        modifier = modifier
            .background(
                color = TaskRowBg,
                shape = RoundedCornerShape(8.dp),
            )
            .border(
                width = 2.dp,
                color = TaskRowBorder,
                shape = RoundedCornerShape(8.dp),
            )
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.size(44.dp),
        ) {
            ResImage(
                res = Res.drawable.ic_404_secret,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
        }

        // weight(1f) lets the text take the width between the 44dp icon and the 58dp button.
        // Titles longer than two lines end in an ellipsis.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = item.title,
                color = TaskTitleColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // The subtitle is left out entirely when it is null, which lets the title centre on
            // its own.
            item.subtitle?.let { subtitle ->
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(top = 2.dp),
                    color = TaskSubtitleColor,
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // A percentage of 50 gives the button fully round ends at its 24dp height.
        Box(
            modifier = Modifier
                .size(
                    width = 58.dp,
                    height = 24.dp,
                )
                .background(
                    color = ClaimBtnBg,
                    shape = RoundedCornerShape(50),
                )
                .then(
                    if (item.claimable || item.needJumpRecharge) {
                        // The click handler is attached only for claimable tasks or tasks that
                        // jump to recharge.
                        Modifier.noIndicationClickable(onClick = onClaimClick)
                    } else {
                        // For any other task the button still shows buttonText but ignores taps.
                        Modifier
                    },
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The label has no maxLines or overflow setting, so long text is laid out inside the
            // fixed 58 × 24dp box without an ellipsis.
            Text(
                text = item.buttonText,
                color = ClaimTextColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

@Preview
@Composable
fun PreviewPharmacy404DailyTaskPanel() {
    // The five-digit count exercises the width of the 112dp badge. No onClaimClick is passed, so
    // the default empty lambda handles taps.
    Pharmacy404DailyTaskPanel(
        tasks = Pharmacy404DailyTaskPreviewItems,
        secretCount = 99999,
    )
}
