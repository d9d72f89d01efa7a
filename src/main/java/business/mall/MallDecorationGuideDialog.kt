/*
 * Records, per calendar day, whether the mall decoration guide has been shown, and shows that
 * guide as a dialog. The day is kept as a "yyyy-MM-dd" string under one key, and
 * hasShownMallDecorationGuideToday compares it with today's string, so the flag lapses once the
 * date changes. showMallDecorationGuideDialog builds its card from AccountManager.account and the
 * given texts, and its dismiss callback, button and close icon each record today's date. The
 * dialog function does not check the flag itself, so callers decide whether to show it.
 */
package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_act_dialog_close
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.splash.noIndicationClickable
import library.widget.BigButton
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.themeColorPurple
import library.widget.image.ResImage
import platform.util.currentTimeMillis
import platform.util.readString
import platform.util.showComposeDialog
import platform.util.time2Date
import platform.util.writeString
import platform.widget.AvatarWithFrame
import platform.widget.HeadNetImage

/**
 * Holds only the most recent show date; each write replaces the previous value.
 */
private const val MALL_DECORATION_GUIDE_SHOWN_DATE_KEY = "KV_MALL_DECORATION_GUIDE_SHOWN_DATE"

/**
 * True only when the stored string equals today's string; nothing stored or an earlier day gives a
 * mismatch and so false. Both functions must format with the same pattern, or the comparison never
 * matches.
 */
fun hasShownMallDecorationGuideToday(): Boolean {
    val today = time2Date(currentTimeMillis(), "yyyy-MM-dd")
    return readString(MALL_DECORATION_GUIDE_SHOWN_DATE_KEY) == today
}

/**
 * Writing twice on the same day stores the same value, so repeated calls from several close paths
 * do no harm.
 */
fun markMallDecorationGuideShownToday() {
    val today = time2Date(currentTimeMillis(), "yyyy-MM-dd")
    writeString(MALL_DECORATION_GUIDE_SHOWN_DATE_KEY, today)
}

/**
 * mallGuideTitle is the headline, homeBadgeText is an optional badge that is hidden when empty,
 * and onGoMall runs after the dialog is dismissed from the button.
 */
fun showMallDecorationGuideDialog(
    mallGuideTitle: String,
    homeBadgeText: String,
    onGoMall: () -> Unit
) {
    // The horizontal padding of 45dp narrows the card. onDismiss marks today on a reported
    // dismissal, while the button and close icon also mark before calling dismiss.
    showComposeDialog(
        contentPadding = PaddingValues(horizontal = 45.dp),
        onDismiss = {
            markMallDecorationGuideShownToday()
        },
    ) { dismiss ->
        val account = AccountManager.account
        // The outer Box lets the close icon, declared after the card, overlay the card's top-right
        // corner.
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The gradient runs from light purple at the top to white at 40% of the height and
            // stays white to the bottom, clipped to 8dp corners.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        brush = Brush.verticalGradient(
                            0.0f to Color(0xFFE5DAFF),
                            0.4f to Color.White,
                            1.0f to Color.White
                        ),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(horizontal = 20.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box {
                    // A frame that is null or empty falls back to a plain avatar clipped to a
                    // circle at the same 100dp, so the layout size is the same either way.
                    if (!account.frame.isNullOrEmpty()) {
                        AvatarWithFrame(
                            avatar = account.avatar,
                            frame = account.frame,
                            size = 100.dp
                        )
                    } else {
                        HeadNetImage(
                            model = account.avatar,
                            modifier = Modifier
                                .size(100.dp)
                                .clip(CircleShape)
                        )
                    }
                    // The badge is pinned to the avatar box's top-right and offset 8dp right and
                    // 4dp up, so it overhangs the avatar edge.
                    if (homeBadgeText.isNotEmpty()) {
                        Text(
                            text = homeBadgeText,
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .offset(x = 8.dp, y = (-4).dp)
                                .background(themeColorPurple, RoundedCornerShape(10.dp))
                                .padding(horizontal = 6.dp, vertical = 2.dp),
                            color = Color.White,
                            fontSize = 10.sp
                        )
                    }
                }
                // orEmpty turns a missing display name into blank text instead of failing.
                Text(
                    text = account.showName.orEmpty(),
                    modifier = Modifier.padding(top = 12.dp),
                    color = darkTextColor,
                    fontSize = 15.sp
                )
                Text(
                    text = mallGuideTitle,
                    modifier = Modifier.padding(top = 16.dp),
                    color = darkTextColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
                // Unlike the title, this subtitle is fixed text and not passed in.
                Text(
                    text = "快去商城获取永久使用权限吧",
                    modifier = Modifier.padding(top = 8.dp),
                    color = lightTextColor,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center
                )
                // The order is mark, dismiss, then onGoMall, so navigation starts only after the
                // dialog is closed and the date is saved.
                BigButton(
                    modifier = Modifier.padding(top = 20.dp),
                    text = "去商城",
                    nextStepEnable = true,
                    onClick = {
                        markMallDecorationGuideShownToday()
                        dismiss()
                        onGoMall()
                    }
                )
            }

            // Closing here marks the day and dismisses but never calls onGoMall.
            ResImage(
                Res.drawable.ic_act_dialog_close,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 8.dp, end = 8.dp)
                    .size(24.dp)
                    .noIndicationClickable {
                        markMallDecorationGuideShownToday()
                        dismiss()
                    }
            )
        }
    }
}
