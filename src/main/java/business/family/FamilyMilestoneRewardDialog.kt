/*
 * Builds the family reward preview dialogs: a milestone preview with cancel and confirm buttons,
 * and a weekly chest preview with a single acknowledgement button. Each show function opens its
 * content through showComposeDialog and passes the dialog's close callback as the button handlers,
 * so any button press closes the dialog. Both layouts share FamilyRewardIconBadge, which draws the
 * reward picture and a count bubble. The chest path first uses hasRewardPreview to decide whether
 * the chest is a placeholder, and that choice switches the shown name, count and description.
 */
package business.family

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.ic_family_fire

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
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

import kotlin.ranges.coerceAtLeast

import library.extension.HeightSpace
import library.extension.color333
import library.extension.color666
import library.extension.colorBg
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.dialog.AlertButton
import library.widget.dialog.AlertButtonLayout
import library.widget.dialog.AlertTitle
import library.widget.image.ResImage
import library.widget.themeColorPurple

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import platform.util.showComposeDialog
import platform.widget.NetImage

/**
 * Fill of the 88dp rounded tile behind the reward picture.
 */
private val RewardIconBg = Color(0xFFFFF0F5)

/**
 * Fill of the circular count bubble on the tile's top-end corner.
 */
private val BadgePurple = Color(0xFFC4B4FF)

/**
 * Passes an empty icon with fallbackFireIcon set, so the fire drawable is always shown. The title
 * and reward name match FamilyMilestoneRewardPreviewDialogContent, so keep the two in step.
 */
fun showFamilyMilestoneRewardPreviewDialog(target: Int, rewardActivity: Int, desc: String = "今日活跃值达到$target 即可领取额外奖励") {
    showFamilyRewardPreviewDialog(
        title = "任务奖励",
        rewardName = "活跃值",
        rewardCount = rewardActivity,
        rewardIcon = "",
        fallbackFireIcon = true,
        desc = desc
    )
}

fun showFamilyWeekChestRewardPreviewDialog(chest: FamilyActivityChest) {
    // Computed once, before the dialog opens, and reused for the name, the count and the locked
    // flag.
    val isPlaceholder = !chest.hasRewardPreview()
    showComposeDialog { closeDialog ->
        FamilyWeekRewardPreviewDialogContent(
            rewardName = when {
                // A placeholder keeps its own name, or "暂未解锁" when that name is blank. A real
                // chest with a blank name falls back to "道具". A placeholder's count of 0 makes the
                // badge show "-". A real chest's count is raised to at least 1, so a chest with
                // count 0 but a reward code shows 1.
                isPlaceholder -> chest.rewardName.ifBlank { "暂未解锁" }
                chest.rewardName.isNotBlank() -> chest.rewardName
                else -> "道具"
            },
            rewardCount = if (isPlaceholder) 0 else chest.rewardCount.coerceAtLeast(1),
            rewardIcon = chest.rewardIcon,
            thresholdText = chest.thresholdText,
            unlocked = isPlaceholder,
            onConfirm = closeDialog
        )
    }
}

// A chest has a preview when it carries a count, code or icon, or a real (non-placeholder) name.
private fun FamilyActivityChest.hasRewardPreview(): Boolean {
    // This name alone marks a placeholder, even when a count or icon is set.
    if (rewardName == "暂未解锁") return false
    // Example: count 0, blank code, blank icon and name "道具" all match, so the chest has no
    // preview.
    if (rewardCount <= 0 && rewardCode.isBlank() && rewardIcon.isBlank() && (rewardName.isBlank() || rewardName == "道具")) return false
    // Reaching this line means the check above passed, so a count, code, icon or real name is present. The
    // generic "道具" name alone never counts as a preview.
    return rewardCount > 0 || rewardCode.isNotBlank() || rewardIcon.isNotBlank() || (rewardName.isNotBlank() && rewardName != "道具")
}

/**
 * Used only by the milestone path. Both cancel and confirm receive the same dismiss callback.
 */
private fun showFamilyRewardPreviewDialog(
    title: String,
    rewardName: String,
    rewardCount: Int,
    rewardIcon: String,
    fallbackFireIcon: Boolean,
    desc: String
) {
    // Cancel and confirm differ only in styling here, because both only close the dialog.
    showComposeDialog { dismiss ->
        FamilyRewardPreviewDialogContent(
            title = title,
            rewardName = rewardName,
            rewardCount = rewardCount,
            rewardIcon = rewardIcon,
            fallbackFireIcon = fallbackFireIcon,
            desc = desc,
            onCancel = dismiss,
            onConfirm = dismiss
        )
    }
}

/**
 * The callbacks default to no-ops, so this can be composed outside a dialog without wiring
 * buttons.
 */
@Composable
fun FamilyMilestoneRewardPreviewDialogContent(
    target: Int,
    rewardActivity: Int,
    desc: String = "今日活跃值达到$target 即可领取额外奖励",
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {}
) {
    FamilyRewardPreviewDialogContent(
        title = "任务奖励",
        rewardName = "活跃值",
        rewardCount = rewardActivity,
        rewardIcon = "",
        fallbackFireIcon = true,
        desc = desc,
        onCancel = onCancel,
        onConfirm = onConfirm
    )
}

@Composable
fun FamilyWeekRewardPreviewDialogContent(
    rewardName: String,
    rewardCount: Int,
    rewardIcon: String = "",
    thresholdText: String,
    unlocked: Boolean = false,
    onConfirm: () -> Unit = {}
) {
    // roundCornerShape and consumeClick come before padding, so they cover the whole card, padding
    // included.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .roundCornerShape(Color.White, 16.dp)
            .consumeClick()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AlertTitle("家族周活跃奖励")
        HeightSpace(20.dp)
        // With fallbackFireIcon false, a chest without an icon URL shows the "宝" glyph.
        FamilyRewardIconBadge(
            rewardIcon = rewardIcon,
            rewardCount = rewardCount,
            fallbackFireIcon = false
        )
        HeightSpace(10.dp)
        Text(
            text = rewardName,
            color = color333,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )
        HeightSpace(16.dp)
        // The show function passes isPlaceholder as unlocked, so a placeholder chest gets this
        // first message.
        Text(
            text = if (unlocked) "该档位奖励暂未解锁"
            else "根据本周个人在家族的活跃贡献排名，\n获得的奖励具体天数不同",
            modifier = Modifier.fillMaxWidth(),
            color = color666,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )
        // The threshold line appears only for a non-placeholder chest with a non-blank threshold.
        // Otherwise the layout goes straight to the 24dp gap.
        if (!unlocked && thresholdText.isNotBlank()) {
            HeightSpace(8.dp)
            Text(
                text = "周活跃值达到${thresholdText}即可额外奖励",
                modifier = Modifier.fillMaxWidth(),
                color = color333,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
        HeightSpace(24.dp)
        // The click handler is added before wrapContentSize, so the whole 44dp bar responds to
        // taps. wrapContentSize then centres the label inside that bar.
        Text(
            text = "好的",
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .roundCornerShape(themeColorPurple, 8.dp)
                .noIndicationClickable(onClick = onConfirm)
                .wrapContentSize(),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun FamilyRewardPreviewDialogContent(
    title: String,
    rewardName: String,
    rewardCount: Int,
    rewardIcon: String = "",
    fallbackFireIcon: Boolean = false,
    desc: String,
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {}
) {
    // This uses a 12dp corner and different padding from the weekly card, so the two dialogs do
    // not share one frame.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .roundCornerShape(Color.White, 12.dp)
            .consumeClick()
            .padding(horizontal = 20.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AlertTitle(title)
        HeightSpace(20.dp)
        FamilyRewardIconBadge(
            rewardIcon = rewardIcon,
            rewardCount = rewardCount,
            fallbackFireIcon = fallbackFireIcon
        )
        HeightSpace(10.dp)
        Text(
            text = rewardName,
            color = color333,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )
        HeightSpace(16.dp)
        Text(
            text = desc,
            modifier = Modifier.fillMaxWidth(),
            color = color666,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )
        HeightSpace(24.dp)
        AlertButtonLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(45.dp),
            dividerSpace = 10.dp
        ) {
            // Each button calls the latest onCancel or onConfirm passed in through a lambda, not a
            // captured reference.
            AlertButton(stringResource(Res.string.common_cancel), color666, colorBg, onClick = { onCancel() })
            AlertButton("确认", Color.White, themeColorPurple, onClick = { onConfirm() })
        }
    }
}

@Composable
private fun FamilyRewardIconBadge(
    rewardIcon: String,
    rewardCount: Int,
    fallbackFireIcon: Boolean
) {
    // TopEnd places the bubble at the tile's corner. The bubble's 6dp offset then pushes it partly
    // outside the tile.
    Box(contentAlignment = Alignment.TopEnd) {
        Box(
            modifier = Modifier
                .size(88.dp)
                .background(RewardIconBg, RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.Center
        ) {
            // The order decides the picture: a non-blank URL wins, then the fire drawable, then
            // the text glyph.
            when {
                rewardIcon.isNotBlank() -> NetImage(
                    url = rewardIcon,
                    modifier = Modifier.size(56.dp),
                    contentScale = ContentScale.Fit
                )
                fallbackFireIcon -> ResImage(
                    res = Res.drawable.ic_family_fire,
                    modifier = Modifier.size(52.dp)
                )
                else -> Text("宝", color = themeColorPurple, fontSize = 28.sp, fontWeight = FontWeight.Bold)
            }
        }
        Box(
            modifier = Modifier
                .offset(x = 6.dp, y = (-6).dp)
                .size(22.dp)
                .background(BadgePurple, shape = CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // Zero or negative counts show "-" rather than a number.
            Text(
                text = if (rewardCount > 0) rewardCount.toString() else "-",
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * This relies on the defaults: an empty icon gives the "宝" glyph, and unlocked false shows the
 * threshold line with "8000".
 */
@Preview
@Composable
private fun PreviewFamilyWeekRewardDialog() {
    FamilyWeekRewardPreviewDialogContent(
        rewardName = "头像框昵称",
        rewardCount = 5,
        thresholdText = "8000"
    )
}
