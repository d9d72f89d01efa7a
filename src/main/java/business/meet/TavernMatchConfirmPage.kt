/*
 * Draws a full-screen confirmation card for a tavern match. The card sits near the top and holds a
 * title, a tip, the signed-in account's avatar beside the sender's, a free-count or coin-cost
 * line, and a countdown button. The public composable stacks the private pieces:
 * TavernConfirmContainer supplies the card, its background image and the exit icon, and the column
 * inside it holds the avatar section and the button. Every choice goes out through one action
 * callback, 0 from the exit icon and 1 from the button.
 */
package business.meet

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.exit
import and.composeapp.generated.resources.recommend_ticker_tavern_action
import and.composeapp.generated.resources.recommend_ticker_tavern_coin_cost
import and.composeapp.generated.resources.recommend_ticker_tavern_free_count
import and.composeapp.generated.resources.recommend_ticker_tavern_tip
import and.composeapp.generated.resources.tarven_bg
import and.composeapp.generated.resources.tavern_cherrs
import and.composeapp.generated.resources.tavern_module_name

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.model.bean.Account

import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.widget.image.ResImage

import org.jetbrains.compose.resources.stringResource

import platform.widget.CircleNetImage

/**
 * secondsLeft and remainFreeCount are only displayed, never changed here, so the caller must
 * recompose with new values for the countdown to move.
 */
@Composable
fun TavernMatchConfirmPage(
    sender: Account,
    remainFreeCount: Int,
    secondsLeft: Int,
    action: (Int) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
            // Swallows taps so they don't reach what lies behind the page
            .noIndicationClickable { },
        contentAlignment = Alignment.TopCenter
    ) {
        // Passing action into the container lets the exit icon report 0 through the same callback
        // the button uses for 1.
        TavernConfirmContainer(action = action) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(Res.string.tavern_module_name),
                    modifier = Modifier.padding(top = 16.dp),
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium
                )
                HeightSpace(6.dp)
                Text(
                    text = stringResource(Res.string.recommend_ticker_tavern_tip),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400
                )
                HeightSpace(24.dp)
                TavernAvatarSection(sender = sender, remainFreeCount = remainFreeCount)
                // With fill set to false, the weight only caps the spacer at the height left over.
                // It stays at 12.dp when there is room and shrinks when the card is too short,
                // which keeps the button inside the clipped card.
                Spacer(
                    modifier = Modifier
                        .height(12.dp)
                        .weight(1F, false)
                )
                TavernConfirmButton(secondsLeft = secondsLeft, action = action)
            }
        }
    }
}

@Composable
private fun BoxScope.TavernConfirmContainer(
    action: (Int) -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    // statusBarsPadding comes first so the card starts below the status bar. The aspect ratio sets
    // height from width: on a 360.dp screen the 20.dp side padding leaves 320.dp, giving a height
    // of about 320 / 1.4011 ≈ 228.4.dp.
    Box(
        modifier = Modifier
            .statusBarsPadding()
            .align(Alignment.TopCenter)
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .aspectRatio(1.4011065F)
            .clip(RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // Box children paint in order, so the background goes first and the content and exit icon
        // draw above it.
        ResImage(res = Res.drawable.tarven_bg, modifier = Modifier.fillMaxSize())
        content()
        // Declared after content so it sits on top and gets taps first; the offset pulls it 15.dp
        // in from the right edge and 15.dp down.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(30.dp)
                .offset(x = (-15).dp, y = 15.dp)
                .noIndicationClickable { action(0) },
            contentAlignment = Alignment.TopStart
        ) {
            ResImage(res = Res.drawable.exit)
        }
    }
}

@Composable
private fun ColumnScope.TavernAvatarSection(sender: Account, remainFreeCount: Int) {
    // Two 56.dp avatars at the two ends of a 104.dp box overlap by 56 + 56 − 104 = 8.dp, and the
    // cheers icon is centred on their bottom edge.
    Box(
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .size(width = 104.dp, height = 56.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The left avatar comes from the global AccountManager rather than a parameter, so it
        // always shows whoever is signed in.
        CircleNetImage(
            model = AccountManager.account.avatar,
            size = 56.dp,
            modifier = Modifier
                .border(1.5.dp, Color(0xFFDEABFC), RoundedCornerShape(28.dp))
                .align(Alignment.CenterStart)
        )
        CircleNetImage(
            model = sender.avatar,
            size = 56.dp,
            modifier = Modifier
                .border(1.5.dp, Color(0xFFDEABFC), RoundedCornerShape(28.dp))
                .align(Alignment.CenterEnd)
        )
        ResImage(
            res = Res.drawable.tavern_cherrs,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .size(24.dp)
        )
    }
    Text(
        text = if (remainFreeCount > 0) {
            stringResource(Res.string.recommend_ticker_tavern_free_count, remainFreeCount)
        } else {
            stringResource(Res.string.recommend_ticker_tavern_coin_cost)
        },
        modifier = Modifier.padding(top = 12.dp),
        color = Color.White,
        fontSize = 13.sp,
        fontWeight = FontWeight.W400
    )
}

@Composable
private fun TavernConfirmButton(secondsLeft: Int, action: (Int) -> Unit) {
    // Both paddings apply before fillMaxWidth, so the button is the card width minus 54.dp on each
    // side. Clipping before the background keeps the white fill rounded.
    Box(
        modifier = Modifier
            .padding(horizontal = 54.dp)
            .padding(bottom = 15.dp)
            .fillMaxWidth()
            .height(44.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(Color.White)
            .noIndicationClickable { action(1) },
        contentAlignment = Alignment.TopStart
    ) {
        // A negative count is shown as 0, so −2 gives "(0s)" and 9 gives the label followed by "
        // (9s)".
        Text(
            text = stringResource(Res.string.recommend_ticker_tavern_action) +
                " (" + secondsLeft.coerceAtLeast(0) + "s)",
            modifier = Modifier.align(Alignment.Center),
            color = Color(0xFF8B6AE8),
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
