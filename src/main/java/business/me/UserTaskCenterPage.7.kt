package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_task_sign
import and.composeapp.generated.resources.coin_big
import and.composeapp.generated.resources.flash
import and.composeapp.generated.resources.home_bottom_task_dialog_type_check_in
import and.composeapp.generated.resources.home_checkin_signed
import and.composeapp.generated.resources.ic_common_help
import and.composeapp.generated.resources.ic_task_all_day
import and.composeapp.generated.resources.task_center_full_attendance
import and.composeapp.generated.resources.task_center_full_attendance_claim
import and.composeapp.generated.resources.task_center_full_attendance_claimed
import and.composeapp.generated.resources.task_center_gift_blind_box
import and.composeapp.generated.resources.task_center_weekly_checkin_title
import and.composeapp.generated.resources.task_center_weekly_refresh_hint
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.home.getCheckInCoin
import business.model.bean.CheckIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.IO
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.background
import library.extension.noIndicationClickable
import library.extension.orFalse
import library.widget.getDarkTextColor
import library.widget.getLightTextColor
import library.widget.getRedDotColor
import library.widget.getThemeColorPurple
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource

/**
 * Renders the seven-day check-in strip and the full-attendance box. checkInDays is the number of
 * days already signed, so slot index < checkInDays shows as signed and slot index == checkInDays
 * is the current day. The full-attendance box can be claimed only when it is claimable and not yet
 * claimed.
 */
@Composable
private fun WeeklyCheckInCard(
    checkInDays: Int,
    hasCheckedIn: Boolean,
    onSignedIn: (Int, Boolean, CheckIn?) -> Unit
,
    isVip: Boolean = AccountManager.profile.vipCard?.validVip().orFalse(),
    fullAttendanceClaimed: Boolean = false,
    fullAttendanceClaimable: Boolean = false,
    onClaimFullAttendance: (() -> Unit)? = null
) {
    // Coroutines launched from this scope are cancelled when the card leaves composition, which
    // can cut off an onSignedIn call still in progress.
    val scope = rememberCoroutineScope()
    // 持续旋转动画
    val transition = rememberInfiniteTransition(label = "weekly_checkin_flash")
    // A linear 0 to 360 degree turn every 2500 ms with Restart mode. Because 360 and 0 degrees
    // look the same, the restart shows no jump.
    val rotationAnim by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 2500,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "flash_rotation"
    )

    // 全天气泡背景
    val showClaim = fullAttendanceClaimable && !fullAttendanceClaimed
    // Claimed uses lighter header and footer colours than unclaimed. This is independent of
    // showClaim.
    val allBubbleBg = ColorA(if (fullAttendanceClaimed) 0xC6AEFF else 0xA078FF)
    val allBubbleItemBg = ColorA(if (fullAttendanceClaimed) 0xF3F0F7 else 0xEBE1F5)
    // 外层容器
    Box(modifier = Modifier.fillMaxWidth()) {
        // 1.背景图
        if (isVip) {
            // matchParentSize sizes the VIP background to the Column beside it without adding to
            // the Box's own size.
            ResImage(
                res = Res.drawable.bg_task_sign,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillBounds,
            )
        }
        // 2.控件内容
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = if (isVip) Color.Transparent else Color.White,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(horizontal = 14.dp, vertical = 12.dp)
        ) {
            // 文案
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the title block whatever width the check-in button leaves, so
                // long titles wrap instead of pushing the button off the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        stringResource(
                            Res.string.task_center_weekly_checkin_title
                        ), color = getDarkTextColor(), fontSize = 16.sp, fontWeight = FontWeight.Bold
                    )
                    HeightSpace(2.dp)
                    Text(
                        stringResource(
                            Res.string.task_center_weekly_refresh_hint
                        ),
                        color = getLightTextColor(), fontSize = 11.sp
                    )
                }
                // 签到按钮
                val text = if (hasCheckedIn) {
                    stringResource(Res.string.home_checkin_signed)
                } else {
                    stringResource(Res.string.home_bottom_task_dialog_type_check_in)
                }
                // Four button colours come from hasCheckedIn × isVip. The non-VIP unsigned state
                // uses the theme purple.
                val bg = if (hasCheckedIn) {
                    ColorA(if (isVip) 0xC3A172 else 0xC6AEFF)
                } else {
                    if (!isVip) {
                        getThemeColorPurple()
                    } else {
                        ColorA(0x9B6420)
                    }
                }
                Text(
                    text,
                    modifier = Modifier
                        .padding(start = 7.dp)
                        .background(bg, RoundedCornerShape(22.dp))
                        .padding(horizontal = 14.dp, vertical = 6.dp)
                        .noIndicationClickable(!hasCheckedIn) {
                            // Makes the click a no-op once checked in, whatever
                            // noIndicationClickable does with its enabled flag.
                            if (hasCheckedIn) return@noIndicationClickable
                            // onSignedIn runs on Dispatchers.IO, not the main thread, so callers
                            // must switch threads themselves before touching UI state. It always
                            // receives the current checkInDays, false and null.
                            scope.launch(Dispatchers.IO) {
                                onSignedIn(checkInDays, false, null)
                            }
                        },
                    color = Color.White, fontSize = 14.sp
                )
            }
            // 7天
            HeightSpace(12.dp)
            // The scrolling row takes weight(1f). Weighted children are measured after the
            // fixed-width sibling, so the full-attendance column always keeps its 66dp.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Seven 56dp cells with six 6dp gaps come to 7×56 + 6×6 = 428dp. That is usually
                // wider than the width left beside the 66dp full-attendance column, so this row
                // scrolls horizontally instead of squeezing the cells.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Slots use index 0..6. If checkInDays is 7 or more, every slot reads as
                    // signed and none is highlighted or shows the flash. If it is 0, only the
                    // first slot is current.
                    repeat(7) { index ->
                        Column(
                            modifier = Modifier
                                .width(56.dp)
                                .background(listOf(ColorA(0xFFFADA), ColorA(0xFFD96F)), RoundedCornerShape(8.dp)),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // 天数
                            val title = if (index < checkInDays) "已签" else "第${index + 1}天"
                            // Days are numbered from 1 for display, so index 0 reads as day 1.
                            Text(
                                text = title,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(
                                        color = ColorA(
                                            if (index == checkInDays) 0xFF8800
                                            else if (index < checkInDays) 0xFFD294
                                            else 0xFEA833
                                        ),
                                        shape = RoundedCornerShape(
                                            topStart = 8.dp,
                                            topEnd = 8.dp,
                                            bottomStart = 0.dp,
                                            bottomEnd = 0.dp
                                        )
                                    )
                                    .padding(top = 2.dp, bottom = 1.dp),
                                color = Color.White, fontSize = 10.sp,
                                textAlign = TextAlign.Center,
                            )
                            // 金额
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .aspectRatio(1f)
                            ) {
                                // 旋转动画
                                if (index == checkInDays && !hasCheckedIn) {
                                    // The flash appears only on the current slot and only before
                                    // signing. After signing, that slot keeps the current-day
                                    // colour but stops spinning.
                                    ResImage(
                                        res = Res.drawable.flash,
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .rotate(rotationAnim)
                                    )
                                }
                                // Drawn after the flash, so the 48dp coin sits centred on top of
                                // the rotating image.
                                ResImage(
                                    res = Res.drawable.coin_big,
                                    modifier = Modifier
                                        .size(48.dp)
                                        .align(Alignment.Center)
                                )
                            }
                            // 金额描述
                            Text(
                                text = getCheckInCoin(index).toString(),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(
                                        color = ColorA(
                                            if (index == checkInDays) 0xFF8800
                                            else if (index < checkInDays) 0xFFD294
                                            else 0xFEA833
                                        ),
                                        shape = RoundedCornerShape(
                                            topStart = 0.dp,
                                            topEnd = 0.dp,
                                            bottomStart = 8.dp,
                                            bottomEnd = 8.dp
                                        )
                                    )
                                    .padding(top = 2.dp, bottom = 1.dp),
                                color = Color.White, fontSize = 10.sp,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }
                // 满勤
                Row(
                    modifier = Modifier.width(66.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A 56dp column end-aligned in a 66dp row, leaving about a 10dp gap after the
                    // scrolling day strip.
                    Column(
                        modifier = Modifier
                            .width(56.dp)
                            .background(allBubbleItemBg, RoundedCornerShape(8.dp)),
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(allBubbleBg, RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
                                .padding(top = 2.dp, bottom = 1.dp)
                        ) {
                            // The 10dp end padding keeps the centred label clear of the 12dp help
                            // icon pinned at CenterEnd.
                            Text(
                                text = stringResource(
                                    Res.string.task_center_full_attendance
                                ),
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .padding(end = 10.dp),
                                color = Color.White,
                                fontSize = 10.sp,
                                textAlign = TextAlign.Center,
                            )
                            // 满勤礼盒说明
                            ResImage(
                                res = Res.drawable.ic_common_help,
                                modifier = Modifier
                                    .align(alignment = Alignment.CenterEnd)
                                    .padding(end = 2.dp)
                                    .size(12.dp)
                                    .noIndicationClickable {
                                        // The help icon stays clickable in every claim state,
                                        // independent of showClaim.
                                        showFullAttendancePoolDialog()
                                    }
                            )
                        }
                        // 提示图片
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(1f)
                                .noIndicationClickable(showClaim) {
                                    // Tappable only while showClaim is true. If
                                    // onClaimFullAttendance is null, the tap does nothing.
                                    onClaimFullAttendance?.invoke()
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            // 提示图
                            Box(modifier = Modifier) {
                                ResImage(
                                    res = Res.drawable.ic_task_all_day,
                                    modifier = Modifier.size(26.dp)
                                )
                                // 红点
                                if (showClaim) {
                                    // The 2dp offset pushes the red dot slightly past the icon's
                                    // top-right corner. It is shown only while the reward can be
                                    // claimed.
                                    Box(
                                        modifier = Modifier
                                            .align(Alignment.TopEnd)
                                            .offset(x = 2.dp, y = -2.dp)
                                            .size(6.dp)
                                            .background(getRedDotColor(), CircleShape)
                                    )
                                }
                            }
                        }
                        // 文案
                        Text(
                            text = stringResource(
                                when {
                                    // Claimed is checked before showClaim, so "claimed" text wins
                                    // even if fullAttendanceClaimable is still true.
                                    fullAttendanceClaimed -> Res.string.task_center_full_attendance_claimed
                                    showClaim -> Res.string.task_center_full_attendance_claim
                                    else -> Res.string.task_center_gift_blind_box
                                }
                            ),
                            color = Color.White,
                            fontSize = 10.sp,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(allBubbleBg, RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp))
                                .padding(top = 2.dp, bottom = 1.dp)
                                .noIndicationClickable(showClaim) {
                                    // This caption repeats the same claim tap as the image box
                                    // above, so either one triggers the claim.
                                    onClaimFullAttendance?.invoke()
                                }
                        )
                    }
                }
            }
        }
    }
}
