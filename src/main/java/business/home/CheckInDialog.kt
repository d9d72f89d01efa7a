/*
 * Shows a daily check-in dialog and records check-in analytics. realShowCheckInDialog opens a
 * compose dialog and sets DialogsManager.showingOutCheckInDialog to true. On dismiss it clears
 * that flag and calls DialogsManager.notifyNext. Inside the dialog, CheckIn shows the coin
 * balance, the streak count and a seven-day reward row. Its button calls checkInWrapper on the IO
 * dispatcher. checkInWrapper calls UserApi.checkIn and sends the tracking events only when the
 * result is non-null. Back on the main dispatcher, CheckIn updates its own state and runs the
 * callback. Per-day rewards come from the seven-entry table in getCheckInCoin, indexed by day
 * count modulo 7.
 */
package business.home

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.check_in_background
import and.composeapp.generated.resources.check_in_daily
import and.composeapp.generated.resources.checked_in
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.coin_check_in
import and.composeapp.generated.resources.home_checkin_sign
import and.composeapp.generated.resources.home_checkin_sign_days
import and.composeapp.generated.resources.home_checkin_sign_reward_coins
import and.composeapp.generated.resources.home_checkin_signed
import and.composeapp.generated.resources.ic_act_dialog_close

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.model.api.UserApi
import business.model.bean.CheckIn

import kotlin.time.Duration.Companion.days

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.OnFirstLaunch
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.request.Result
import library.widget.image.ResImage
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.backgroundColor
import library.widget.themeColor

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import platform.util.baseEventParams
import platform.util.currentTimeMillis
import platform.util.log
import platform.util.onEvent
import platform.util.showComposeDialog
import platform.util.thinkingTrackDataParam
import platform.util.thinkingUserAdd
import platform.util.timeInfo

const val CHECK_IN_KEY = "check_in_key"

fun realShowCheckInDialog(
    scope: CoroutineScope, coins: Int, checkInDays: Int, callback: () -> Unit
) {
    log("DialogManager", "realShowCheckInDialog")
    // onDismiss runs however the dialog closes, whether through a successful check-in or the close
    // icon. So the showing flag is always reset and notifyNext is always called.
    showComposeDialog(
        onBackPressed = { true },
        onOutsideClick = { true },
        onDismiss = { DialogsManager.showingOutCheckInDialog = false; DialogsManager.notifyNext() }) { dismiss ->
        OnFirstLaunch {
            // The flag is set from inside the dialog content, so it turns true once the content
            // composes, and onDismiss turns it back to false.
            DialogsManager.showingOutCheckInDialog = true
        }
        Column(
            horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top
        ) {
            // A successful check-in dismisses the dialog before running the caller's callback.
            // Closing with the icon below dismisses it without calling the callback.
            CheckIn(scope, coins, checkInDays) {
                dismiss()
                callback()
            }
            Spacer(modifier = Modifier.size(24.dp))
            ResImage(
                res = Res.drawable.ic_act_dialog_close,
                modifier = Modifier.size(29.dp).noIndicationClickable { dismiss() })
        }
    }
}

/**
 * Turns both epoch-millisecond values into timeInfo objects and compares them by calendar day, not
 * by a 24-hour gap.
 */
fun isSameDay(currentTimeMills: Long, lastShowTime: Long): Boolean {
    val nowTime = currentTimeMills.timeInfo()
    return nowTime.isSameDay(lastShowTime.timeInfo())
}

/**
 * Returns the API result unchanged. Any non-null result counts as a success for tracking, while a
 * null result skips every event and is passed back as null.
 */
suspend fun checkInWrapper(signDays: Int): Result<CheckIn>? {
    val result = UserApi.checkIn()
    if (result != null) {
        val weeks = signDays / 7
        val signingDays = signDays
        onEvent("sign_in_success", "签到成功", baseEventParams {
            val nowTime = currentTimeMillis()
            // With no createdAt the subtraction uses 0, so the account age equals the current
            // epoch time and the user is never reported as new.
            val premiumTime = nowTime - (AccountManager.account.time?.createdAt ?: 0L)
            // 604800000 ms is 7 × 24 × 3600 × 1000, so new_user is "true" only for accounts
            // younger than seven days.
            put("new_user", (premiumTime < 604800000L).toString())
            // The first field of the joined value is the 1-based 180-day period of account age, so
            // an age of 200 days gives 200/180 + 1 = 2.
            val calendar = 180.days.inWholeMilliseconds
            // For signDays = 9, weeks = 1, so the coin index is 9 % 7 + 7 = 9 and
            // getCheckInCoin(9) = coins[2] = 2. The value ends in "_10_2", and the middle number
            // is the day being claimed, signingDays + 1.
            put(
                "step_vip_days_coins",
                "${premiumTime / calendar + 1}_${AccountManager.account.vipType}_${signingDays + 1}_${getCheckInCoin(signingDays % 7 + weeks * 7)}"
            )
        })
        thinkingUserAdd("total_active_day", 1)
        // Reports the same reward amount as the coin field above, because getCheckInCoin only uses
        // signDays modulo 7.
        thinkingTrackDataParam("revenue_get_mb", mapOf("get_mb_rough" to "签到", "get_mb_amount" to getCheckInCoin(signDays)))
    }
    return result
}

@Composable
private fun CheckIn(
    scope: CoroutineScope, coins: Int, originCheckInDays: Int, callback: () -> Unit
) {
    // rememberSaveable keeps the claimed flag and the streak across recreation of the dialog
    // content. The streak starts from originCheckInDays and is changed only by a successful
    // check-in.
    var hasCheckIn by rememberSaveable {
        mutableStateOf(false)
    }
    var checkInDays by rememberSaveable {
        mutableStateOf(originCheckInDays)
    }
    // The reward text below always receives "5", the largest entry in the getCheckInCoin table,
    // not the amount for the current day.
    BoxWithConstraints {
        Column(
            modifier = Modifier.fillMaxWidth()
                .background(Color.White, RoundedCornerShape(12.dp))
                .consumeClick(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(contentAlignment = Alignment.TopStart) {
                ResImage(
                    res = Res.drawable.check_in_background,
                    modifier = Modifier.fillMaxWidth().aspectRatio(1.86f)
                )
                Column(
                    modifier = Modifier.padding(15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(modifier = Modifier.fillMaxWidth()) {
                        Row(
                            modifier = Modifier.align(Alignment.TopEnd),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            ResImage(
                                res = Res.drawable.coin,
                                modifier = Modifier.padding(end = 8.dp).size(24.dp)
                            )
                            Text(
                                text = coins.toString(),
                            )
                        }
                    }
                    ResImage(
                        res = Res.drawable.check_in_daily,
                        modifier = Modifier.padding(top = 21.dp, bottom = 14.dp)
                            .size(width = 175.dp, height = 20.dp)
                    )
                    Text(
                        text = stringResource(Res.string.home_checkin_sign_days, checkInDays
                            .toString()),
                        modifier = Modifier.background(Color.White, RoundedCornerShape(14.dp))
                            .padding(horizontal = 12.dp, vertical = 6.dp),
                        color = Color(0x75564326),
                        fontSize = 14.sp
                    )
                }
            }
            Text(
                text = stringResource(Res.string.home_checkin_sign_reward_coins, "5"),
                modifier = Modifier.padding(top = 12.dp, bottom = 21.dp),
                color = lightTextColor,
                fontSize = 13.sp
            )
            // The row is driven by the local checkInDays, so the increment after a check-in marks
            // one more day as claimed without a reload.
            CheckInCoinsRow(checkInDays)
            Box(
                modifier = Modifier.padding(start = 15.dp, top = 20.dp, end = 15.dp, bottom = 15.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = stringResource(if (!hasCheckIn) Res.string.home_checkin_sign else Res.string.home_checkin_signed),
                    modifier = Modifier.fillMaxWidth()
                        .background(
                            if (!hasCheckIn) darkTextColor else Color(0xFFCCCCCC),
                            RoundedCornerShape(12.dp),
                        )
                        .padding(vertical = 15.dp)
                        .noIndicationClickable {
                            // The network call runs on IO. The state changes and the callback
                            // switch to Main, since they touch Compose state and dismiss the
                            // dialog. A null result leaves the button and the streak unchanged and
                            // shows nothing.
                            scope.launch(Dispatchers.IO) {
                                val result = checkInWrapper(checkInDays)
                                if (result != null) {
                                    withContext(Dispatchers.Main) {
                                        hasCheckIn = true
                                        checkInDays += 1
                                        callback()
                                    }
                                }
                            }
                        },
                    color = if (!hasCheckIn) Color(0xFFFAE2B4) else Color.White,
                    fontSize = 17.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

@Composable
fun CheckInCoinsRow(checkInDays: Int) {
    // Rewards for the seven days of the current week
    val coins = ArrayList<Int>()
    // The row starts at the first day of the current week. Because getCheckInCoin wraps modulo 7,
    // the amounts are the same table values every week.
    val weeks = checkInDays / 7
    for (i in 0 until 7) {
        coins.add(getCheckInCoin(7 * weeks + i))
    }
    Row(
        modifier = Modifier.padding(horizontal = 9.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A cell is marked claimed when its index is below checkInDays % 7. For checkInDays = 9
        // the remainder is 2, so indices 0 and 1 are marked. For checkInDays = 7 the remainder is
        // 0, so no cell is marked and the new week shows empty.
        coins.forEachIndexed { index, coin ->
            val checkIn = index <= (checkInDays % 7 - 1)
            Column(
                modifier = Modifier.padding(horizontal = 6.dp)
                    .background(if (checkIn) backgroundColor else Color(0x5EFFEAC0), RoundedCornerShape(4.dp))
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ResImage(
                    res = if (checkIn) Res.drawable.checked_in else Res.drawable.coin_check_in,
                    modifier = Modifier.fillMaxWidth().aspectRatio(1f)
                )
                Text(
                    text = "+$coin",
                    modifier = Modifier.padding(top = 1.dp, bottom = 8.dp),
                    color = if (checkIn) Color(0xFFBCBCBC) else themeColor,
                    fontSize = 14.sp
                )
            }
        }
    }
}

/**
 * Rewards rise over a seven-day cycle, from 1 on the first day to 5 on the seventh. A negative
 * count gives a negative remainder and an out-of-bounds index.
 */
fun getCheckInCoin(checkInDays: Int): Int {
    val coins = intArrayOf(1, 2, 2, 3, 3, 3, 5)
    return coins[checkInDays % 7]
}

@Composable
@Preview
private fun Preview() {
    // Previews a user with 21 coins and a 3-day streak, so the first three reward cells appear
    // claimed.
    CheckIn(rememberCoroutineScope(), 21, 3) {}
}
