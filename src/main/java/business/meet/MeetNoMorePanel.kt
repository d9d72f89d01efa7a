/*
 * Builds a dark panel, rounded only at the top, that offers two choices: spend coins for more, or
 * join VIP. The header depends on likeCount: zero shows a single illustration, and any other value
 * shows the signed-in account's avatar overlapping imgUrl between two stars, plus one extra line
 * of text. Both buttons report back through the one action callback with an action code and
 * buyCoins. The panel only reports taps and does no payment or navigation itself.
 */
package business.meet

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_meet_no_more_gray_star
import and.composeapp.generated.resources.ic_meet_no_more_recharge
import and.composeapp.generated.resources.ic_meet_no_more_yellow_star
import and.composeapp.generated.resources.meet_nomore_check_more
import and.composeapp.generated.resources.meet_nomore_check_with_coins
import and.composeapp.generated.resources.meet_nomore_join_vip
import and.composeapp.generated.resources.meet_nomore_some_like_you

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager

import library.extension.HeightSpace
import library.extension.background
import library.extension.color333
import library.extension.color999
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.widget.appButtonColors
import library.widget.image.ResImage

import org.jetbrains.compose.resources.stringResource

import platform.widget.CircleNetImage

/**
 * Action codes passed as the first argument of the action callback; this one is sent by the coin
 * button.
 */
const val ACTION_Meet_NoMore_PayForMore = 1
/**
 * Sent by the VIP button; receivers can only tell the two buttons apart by these codes, so the
 * values must stay distinct.
 */
const val ACTION_Meet_NoMore_ToRechargeVIP = 2

/**
 * When action is null, both buttons still render but taps do nothing, because each button calls it
 * with a safe call. buyCoins appears in the coin button label and is passed back with both action
 * codes, including the VIP one.
 */
@Composable
fun MeetNoMorePanel(buyCoins: Int, likeCount: Int, imgUrl: String, action: ((Int, Int) -> Unit)?) {
    Column(modifier = Modifier.consumeClick(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The near-black fill is clipped to 8dp corners at the top and square corners at the
        // bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFF0B0B0B),
                    shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp, bottomStart = 0.dp, bottomEnd = 0.dp)),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HeightSpace(25.dp)
            // Only a likeCount of exactly zero picks the illustration; any other value, negative
            // ones included, takes the avatar branch and also shows the extra text below.
            if (likeCount == 0) {
                ResImage(Res.drawable.ic_meet_no_more_recharge, Modifier.size(width = 119.dp, height = 71.dp))
            } else {
                Row(
                    modifier = Modifier.height(height = 60.dp),
                    horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
                ) {
                    // The yellow star sits at the bottom of the 60dp row, and the gray star on the
                    // other side sits at the top, so the two are vertically staggered.
                    Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.BottomStart) {
                        ResImage(Res.drawable.ic_meet_no_more_yellow_star, Modifier.size(width = 18.dp, height = 21.dp))
                    }
                    // The box is 93dp wide but holds two 60dp circles pinned to opposite ends, so
                    // they overlap by 27dp (60 + 60 − 93).
                    Box(modifier = Modifier.size(width = 93.dp, height = 60.dp), contentAlignment = Alignment.TopStart) {
                        // The left circle shows the current account's avatar, read from
                        // AccountManager during composition; the 2dp dark border outlines the
                        // overlapping edge.
                        CircleNetImage(
                            model = AccountManager.account.avatar,
                            size = 60.dp,
                            modifier = Modifier
                                .border(width = 2.dp, color = Color(0xFF111310), shape = CircleShape)
                                .align(Alignment.CenterStart)
                        )
                        // This circle is declared second, so it is drawn on top of the avatar
                        // where the two overlap.
                        CircleNetImage(
                            model = imgUrl,
                            size = 60.dp,
                            modifier = Modifier
                                .border(width = 2.dp, color = Color(0xFF111310), shape = CircleShape)
                                .align(Alignment.CenterEnd)
                        )
                    }
                    Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.TopStart) {
                        ResImage(Res.drawable.ic_meet_no_more_gray_star, Modifier.size(width = 16.dp, height = 17.dp))
                    }
                }
            }
            HeightSpace(29.dp)
            Text(
                text = stringResource(Res.string.meet_nomore_check_more),
                color = Color(0xFFF3F3F5),
                fontSize = 17.sp,
                fontWeight = FontWeight.W500
            )
            // This check mirrors the header test above, so the extra line appears exactly when the
            // avatar row does.
            if (likeCount != 0) {
                HeightSpace(8.dp)
                Text(
                    text = stringResource(Res.string.meet_nomore_some_like_you),
                    color = color999,
                    fontSize = 14.sp
                )
            }
            HeightSpace(37.dp)
            // The outer box fixes the button height at 44dp and insets it 35dp on each side, so
            // only the padded area inside responds to taps.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height = 44.dp)
                    .padding(horizontal = 35.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // A tap sends the pay-for-more code together with buyCoins; noIndicationClickable
                // is used here instead of a plain clickable.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .background(appButtonColors, shape = RoundedCornerShape(22.dp))
                    .noIndicationClickable { action?.invoke(ACTION_Meet_NoMore_PayForMore, buyCoins) },
                    contentAlignment = Alignment.Center
                ) {
                    // buyCoins is converted to a string and passed as the format argument of the
                    // label resource.
                    Text(
                        text = stringResource(Res.string.meet_nomore_check_with_coins, buyCoins.toString()),
                        modifier = Modifier.padding(vertical = 11.dp),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W500
                    )
                }
            }
            HeightSpace(20.dp)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height = 44.dp)
                    .padding(horizontal = 35.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Laid out the same way as the coin button but filled with color333; a tap sends
                // the VIP code, still paired with buyCoins.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .background(color333, shape = RoundedCornerShape(22.dp))
                    .noIndicationClickable { action?.invoke(ACTION_Meet_NoMore_ToRechargeVIP, buyCoins) },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(Res.string.meet_nomore_join_vip),
                        modifier = Modifier.padding(vertical = 11.dp),
                        color = Color(0xFFEDD2A4),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W500
                    )
                }
            }
            // Bottom spacing inside the dark area, below the last button.
            HeightSpace(33.dp)
        }
    }
}
