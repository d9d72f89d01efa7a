package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.me_page_checked
import and.composeapp.generated.resources.me_page_num_coins
import and.composeapp.generated.resources.task_center_achieve_maxed
import and.composeapp.generated.resources.task_center_achieve_next_progress
import and.composeapp.generated.resources.task_center_achieve_progress
import and.composeapp.generated.resources.task_center_achievement_badge
import and.composeapp.generated.resources.task_center_claim
import and.composeapp.generated.resources.task_center_go
import and.composeapp.generated.resources.task_center_growth_reward
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource

/**
 * Draws one guide task row: its icon, title and description on the left, and the
 * action or progress label on the right.
 */
@Composable
fun TaskCenterGuideRow(
    item: GuideTaskItem,
    comingSoon: Boolean = false,
    onAction: () -> Unit,
) {
    val goLabel = stringResource(Res.string.task_center_go)
    val claimLabel = stringResource(Res.string.task_center_claim)
    val doneLabel = stringResource(Res.string.me_page_checked)
    // Dims only the icon and text column. The action control keeps full opacity and uses its own
    // grey colours for coming-soon items.
    val itemAlpha = if (comingSoon) 0.45f else 1f
    // The whole row is tappable only while comingSoon is true. Otherwise taps reach onAction only
    // through the action control on the right.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(horizontal = 14.dp, vertical = 12.dp)
            .noIndicationClickable(enabled = comingSoon, onClick = onAction),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(
            res = item.icon,
            modifier = Modifier
                .size(38.dp)
                .alpha(itemAlpha)
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 10.dp)
                .alpha(itemAlpha),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = item.title,
                color = darkTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The spacer is added only with the description, so an empty description leaves no gap
            // under the title.
            if (item.description.isNotEmpty()) {
                HeightSpace(4.dp)
                Text(
                    text = item.description,
                    color = lightTextColor,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
            // Next achievement to reach, or "maxed" once done with none left.
            val nextAchieveText = if (item.showProgress) {
                val next = item.nextAchieveTitle
                when {
                    // Order matters: a Done item with an empty next title shows "maxed". A Done
                    // item that still has a next title falls through to the next-progress text.
                    item.status == GuideTaskStatus.Done && next.isEmpty() ->
                        stringResource(Res.string.task_center_achieve_maxed)

                    next.isNotEmpty() ->
                        stringResource(Res.string.task_center_achieve_next_progress, next)

                    else -> null
                }
            } else {
                null
            }
            // A progress item without any next-achievement text gets no bottom row.
            val hasBottomInfo = !(item.showProgress && nextAchieveText == null)
            // Items without progress always get the bottom row. Only a progress item whose next
            // text resolved to null drops it, together with its 6.dp spacer.
            if (hasBottomInfo) {
                HeightSpace(6.dp)
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (item.showProgress) {
                        // hasBottomInfo guarantees nextAchieveText is non-null on this branch;
                        // orEmpty only satisfies the nullable type.
                        Text(
                            text = nextAchieveText.orEmpty(),
                            color = lightTextColor,
                            fontSize = 12.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    } else if (item.rewardIsGrowth) {
                        // A positive award shows the growth amount; zero or a negative award shows
                        // the badge text instead.
                        val reward = if (item.award > 0) {
                            stringResource(Res.string.task_center_growth_reward, item.award)
                        } else {
                            stringResource(Res.string.task_center_achievement_badge)
                        }
                        Text(
                            text = reward,
                            color = lightTextColor,
                            fontSize = 12.sp,
                        )
                    } else {
                        ResImage(
                            res = Res.drawable.coin,
                            modifier = Modifier
                                .padding(end = 6.dp)
                                .size(16.dp),
                        )
                        // The award is passed as a string, so the format argument is text rather
                        // than a number.
                        Text(
                            text = stringResource(
                                Res.string.me_page_num_coins,
                                item.award.toString()
                            ),
                            color = lightTextColor,
                            fontSize = 12.sp,
                        )
                    }
                }
            }
        }
        val isPending = item.status == GuideTaskStatus.Pending
        val isClaimable = item.status == GuideTaskStatus.Claimable
        if (item.showProgress) {
            // Progress capsule: shows the current value, or the target once done, never
            // below zero. Tappable only while pending.
            val displayValue = if (item.status == GuideTaskStatus.Done) {
                item.target
            } else {
                item.progress
            }.coerceAtLeast(0L)
            // Both numbers are clamped at zero. For example, Done with progress 7 and target 10
            // passes (10, 10), and Pending with progress -3 and target 5 passes (0, 5).
            val progressText = stringResource(
                Res.string.task_center_achieve_progress,
                displayValue,
                item.target.coerceAtLeast(0L),
            )
            val pillShape = RoundedCornerShape(36.dp)
            Box(
                modifier = Modifier
                    .background(Color.White, pillShape)
                    .then(
                        if (isPending && !comingSoon) {
                            Modifier.border(1.dp, themeColorPurple, pillShape)
                        } else {
                            Modifier
                        }
                    )
                    .noIndicationClickable(
                        enabled = isPending,
                        onClick = onAction,
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // Pending text stays purple even for coming-soon items, because only the border
                // checks comingSoon.
                val textColor = when {
                    isPending -> themeColorPurple
                    else -> ColorA(0x9A9A9A)
                }
                Text(
                    text = progressText,
                    modifier = Modifier
                        .widthIn(min = 57.dp)
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    color = textColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            }
        } else {
            // Fill colour precedence: comingSoon wins over every status, so a coming-soon item is
            // grey even if it is claimable or done. The click below follows the same rule and
            // stays enabled for a done item while comingSoon is set.
            Box(
                modifier = Modifier
                    .background(
                        shape = RoundedCornerShape(36.dp),
                        color = when {
                            comingSoon -> ColorA(0xE8E8E8)
                            isPending -> Color.White
                            isClaimable -> themeColorPurple
                            else -> ColorA(0xC6AEFF)
                        },
                    )
                    .then(
                        if (isPending && !comingSoon) {
                            Modifier.border(
                                1.dp,
                                themeColorPurple,
                                RoundedCornerShape(36.dp),
                            )
                        } else {
                            Modifier
                        }
                    )
                    .noIndicationClickable(
                        enabled = comingSoon || item.status != GuideTaskStatus.Done,
                        onClick = onAction,
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // Same precedence as the fill: comingSoon shows the go label whatever the status,
                // and only a non-coming-soon Done item shows the checked label.
                val label = when {
                    comingSoon || item.status == GuideTaskStatus.Pending -> goLabel
                    item.status == GuideTaskStatus.Claimable -> claimLabel
                    else -> doneLabel
                }
                // A fixed 57.dp width keeps the go, claim and checked buttons the same size. The
                // progress capsule uses widthIn instead so longer numbers can widen it.
                Text(
                    text = label,
                    modifier = Modifier
                        .width(57.dp)
                        .padding(vertical = 6.dp),
                    color = when {
                        comingSoon -> ColorA(0x9A9A9A)
                        isPending -> themeColorPurple
                        else -> Color.White
                    },
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
