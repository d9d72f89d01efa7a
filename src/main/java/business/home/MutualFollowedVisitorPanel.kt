/*
 * Draws a full-screen overlay with a card for one visitor account: avatar, name, a gender and age
 * badge, a message, a button to their page, and a "not today" checkbox. Taps are not handled here.
 * Each one is passed to the caller as an integer code through the single action callback, using
 * the constants at the end of the file. Two time values are also stored through writeLong. One is
 * stamped when the panel enters composition, and the other is set or cleared by the checkbox.
 */
package business.home

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.boy
import and.composeapp.generated.resources.girl
import and.composeapp.generated.resources.home_mutual_visitor_dialog_content
import and.composeapp.generated.resources.home_mutual_visitor_dialog_to_person_page
import and.composeapp.generated.resources.home_mutual_visitor_dialog_today_no_more
import and.composeapp.generated.resources.ic_meet_bg_like_together
import and.composeapp.generated.resources.ic_panel_gray_close

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.widget.AccountAvatar
import business.common.RoundWhiteCheckBox
import business.model.bean.Account

import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.boyColor
import library.widget.girlColor
import library.widget.image.ResImage

import org.jetbrains.compose.resources.stringResource

import platform.util.currentTimeMillis
import platform.util.writeLong

@Composable
fun MutualFollowedVisitorPanel(visitor: Account, action: (Int) -> Unit) {

    // The checkbox state lives only in composition memory. It starts unchecked each time the panel
    // enters composition, even if a dismiss time was stored earlier.
    val todayNoMore = remember { mutableStateOf(false) }
    // This is a one-shot flag. It starts true so the effect below writes the shown time, and it
    // then becomes false.
    val showOut = remember { mutableStateOf(true) }

    // Record the time the panel was first shown
    LaunchedEffect(showOut.value) {

        // The effect is keyed on showOut, so setting the flag to false relaunches it. That second
        // run fails this check and writes nothing, so the shown time is stored once per entry into
        // composition.
        if (showOut.value) {
            writeLong(
                "KV_LAST_SHOWOUT_MOST_VISIT_USERS_PANEL_TIME",
                currentTimeMillis()
            )

            showOut.value = false
        }
    }

    // The transparent layer fills the whole screen, so a tap outside the card reports DISMISS (3).
    Box(
        modifier = Modifier.fillMaxSize().background(Color.Transparent).noIndicationClickable {
            action(MutualFollowedVisitorPanel_DISMISS)
        },
        contentAlignment = Alignment.TopCenter
    ) {
        // The card sits 44dp below the top with 20dp side margins. Its own click handler reports
        // COMSUME (4).
        Box(
            modifier = Modifier.padding(start = 20.dp, top = 44.dp, end = 20.dp, bottom = 0.dp)
                .fillMaxWidth().noIndicationClickable {
                    action(MutualFollowedVisitorPanel_COMSUME)
                },
            contentAlignment = Alignment.TopStart
        ) {

            // This background layer is a fixed 238dp tall. The Column below is a later child of
            // the same Box, so it is drawn on top of the image.
            Box(
                modifier = Modifier.fillMaxWidth().height(238.dp),
                contentAlignment = Alignment.TopStart
            ) {
                ResImage(
                    Res.drawable.ic_meet_bg_like_together,
                    modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(10.dp)),
                    contentScale = ContentScale.Crop
                )

                // The close icon sits at the top end of the card. It reports the same DISMISS code
                // as an outside tap, so the caller cannot tell the two apart.
                Box(
                    modifier = Modifier.align(Alignment.TopEnd)
                        .padding(start = 0.dp, top = 14.dp, end = 15.dp, bottom = 0.dp)
                        .noIndicationClickable {
                            action(MutualFollowedVisitorPanel_DISMISS)
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    ResImage(Res.drawable.ic_panel_gray_close)
                }
            }

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                HeightSpace(24.dp)

                AccountAvatar(
                    account = visitor,
                    size = 54.dp,
                    modifier = Modifier.border(1.dp, Color.White, CircleShape)
                )

                HeightSpace(10.dp)

                Row(
                    modifier = Modifier.height(22.dp).fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // A null name is shown as empty text rather than failing.
                    Text(
                        visitor.name ?: "",
                        color = color333,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )

                    WidthSpace(4.dp)

                    // Only gender value 1 counts as male. Any other value, including unexpected
                    // ones, gets the female colour and icon.
                    GenderAgeIcon(visitor.gender == 1, visitor.age)
                }

                HeightSpace(15.dp)

                Text(
                    stringResource(Res.string.home_mutual_visitor_dialog_content),
                    color = color333,
                    fontSize = 13.sp
                )

                HeightSpace(15.dp)

                // This 143 by 36dp white pill button reports VISIT_TA (5).
                Box(
                    modifier = Modifier.size(143.dp, 36.dp).background(Color.White, RoundedCornerShape(18.dp)).noIndicationClickable {
                        action(MutualFollowedVisitorPanel_VISIT_TA)
                    },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        stringResource(Res.string.home_mutual_visitor_dialog_to_person_page),
                        color = Color(0xFFFF517D),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }

                HeightSpace(12.dp)

                // Checking the box stores the current time under the dismiss key, and unchecking
                // writes 0L to the same key. For example, checking and then unchecking leaves the
                // stored value at 0.
                RoundWhiteCheckBox(
                    todayNoMore.value,
                    stringResource(Res.string.home_mutual_visitor_dialog_today_no_more),
                    onCheckChange = {
                        todayNoMore.value = it
                        if (todayNoMore.value) {
                            writeLong(
                                "KV_CURRENT_DAY_DISMISS_MOST_VISIT_USERS_PANEL_TIME",
                                currentTimeMillis()
                            )
                        } else {
                            writeLong(
                                "KV_CURRENT_DAY_DISMISS_MOST_VISIT_USERS_PANEL_TIME",
                                0L
                            )
                        }
                    }
                )

                HeightSpace(15.dp)
            }
        }
    }
}

/**
 * Draws a 16dp-high rounded pill, filled with boyColor or girlColor, holding the matching gender
 * icon and the age in white 10sp text. The age is printed exactly as given, so 0 or a negative
 * value appears literally.
 */
@Composable
private fun GenderAgeIcon(isMale: Boolean, age: Int) {
    Row(
        modifier = Modifier
            .height(16.dp)
            .background(
                color = if (isMale) boyColor else girlColor,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(start = 3.dp, end = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        ResImage(
            if (isMale) Res.drawable.boy else Res.drawable.girl,
            modifier = Modifier.size(16.dp)
        )
        Text(
            text = age.toString(),
            color = Color(0xFFFFFFFF),
            fontSize = 10.sp
        )
    }
}

/**
 * These codes are passed to action. DISMISS (3) is sent both by the outside tap and by the close
 * icon.
 */
const val MutualFollowedVisitorPanel_DISMISS = 3
const val MutualFollowedVisitorPanel_COMSUME = 4
const val MutualFollowedVisitorPanel_VISIT_TA = 5
