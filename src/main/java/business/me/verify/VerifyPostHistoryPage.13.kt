/*
 * Two private footer composables for a post-verification history item, both called inside the
 * caller's `Row`, each taking one half of it through `weight(1f)`. `FooterRejectStateBox` draws a
 * bordered left half: a reject icon, a caller-supplied label, a tinted icon and a count.
 * `FooterApproveStateBox` draws a filled right half: a count, a white icon and the fixed allow
 * string. Neither keeps any state. The item `type` and `result` passed in decide only whether a
 * `clickable` modifier is added to each inner row.
 */
package business.me.verify

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_menu_del
import and.composeapp.generated.resources.me_verifyposthistory_allow
import and.composeapp.generated.resources.me_verifyposthistory_dont_up
import and.composeapp.generated.resources.resources_me_verify_icon_dont
import and.composeapp.generated.resources.resources_me_verify_icon_fabulous
import and.composeapp.generated.resources.resources_me_verify_reject
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.feedpic.FeedBigPicPage
import business.community.widget.FeedStatusNetImage
import business.me.verify.model.VerifyPostHistoryBean
import business.model.bean.Photo
import kotlin.Pair
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import platform.navigate

/**
 * The `text` and `count` strings are shown as given, with no formatting. The `type` and `result`
 * parameters are read only to decide clickability. The content is pinned to the bottom-start
 * corner of this half.
 */
@Composable
private fun RowScope.FooterRejectStateBox(
    type: Int,
    text: String,
    result: Int,
    count: String
) {
    // Both footer boxes use weight(1f) in the same Row, so each takes half the footer width.
    Box(
        modifier = Modifier
            .fillMaxWidth(.5f)
            .fillMaxHeight()
            .weight(1f),
        contentAlignment = Alignment.BottomStart
    ) {
        // `modifier` is a `var` so that `clickable` can be appended after the border when the
        // checks below pass. The border is drawn with zero-radius corners, so it is a plain
        // rectangle.
        var modifier =
            Modifier
                .fillMaxHeight()
                .border(1.dp, resources_meVerify_black, RoundedCornerShape(0.dp)) // 边界颜色
        // The reject box becomes clickable only for failed history items whose result is nonzero.
        // Otherwise it stays a plain bordered row.
        if (type == VERIFY_HISTORY_FAIL) {
            if (result != 0)
                modifier = modifier.clickable { }
        }
        // The children run left to right as: reject icon, label, tinted icon, count. Vertical
        // centring keeps the 12 dp icons level with the 14 sp text.
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,

            ) {
            // The icon has a fixed 10×12 dp size, so it takes no part in the weighted split of the
            // row.
            Image(
                painter = painterResource(Res.drawable.resources_me_verify_reject),
                contentDescription = null,
                modifier = Modifier
                    .height(12.dp)
                    .width(10.dp)
            )

            // After the fixed-size icons, the label and the count split the leftover width 2:1.
            Text(
                text = text,
                modifier = Modifier
                    .weight(2f),
                textAlign = TextAlign.Center,
                color = BLACK333,
                fontSize = 14.sp
            )

            // The tint recolours the drawable with `BLACK333`, so it matches the label and count
            // text.
            Image(
                painter = painterResource(Res.drawable.resources_me_verify_icon_dont),
                contentDescription = null,
                colorFilter = ColorFilter.tint(BLACK333),
                modifier = Modifier
                    .height(12.dp)
                    .width(12.dp)
            )

            // With the label at weight 2 and this count at weight 1, 90 dp of leftover width gives
            // the label 60 dp and the count 30 dp.
            Text(
                text = count,
                modifier = Modifier
                    .weight(1f),
                textAlign = TextAlign.Center,
                color = BLACK333,
                fontSize = 14.sp
            )
        }

    }
}

/**
 * The right half is aligned bottom-end. It becomes clickable only when `result` equals
 * `APP_PHOTO_EXAM_STATUS_PASS`. Any other value, including 0, leaves it inert.
 */
@Composable
private fun RowScope.FooterApproveStateBox(result: Int, count: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth(.5f)
            .fillMaxHeight()
            .weight(1f),
        contentAlignment = Alignment.BottomEnd,
    ) {
        // `background` comes before `padding`, so the fill colour also covers the 10 dp side
        // insets. The `clickable` added last by `let` is measured inside that padding.
        var modifier =
            Modifier
                .fillMaxHeight()
                .background(resources_bg_feedTheme_buttonRoundFocus)
                .padding(start = 10.dp, end = 10.dp)
                .let { if (result==APP_PHOTO_EXAM_STATUS_PASS) it.clickable { } else it } // 设置点击事件

        // This row uses the reverse order of the reject box: the count comes first, then the icon,
        // then the label.
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // Worked split: with 100 dp left after the 12 dp icon, this count gets 10 dp and the
            // allow label gets 90 dp.
            Text(
                text = count,
                color = Color.White,
                fontSize = 14.sp,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center
            )

            // The icon is tinted white so it stays visible on the filled background, like the two
            // texts beside it.
            Image(
                painter = painterResource(Res.drawable.resources_me_verify_icon_fabulous),
                contentDescription = null,
                colorFilter = ColorFilter.tint(Color.White),
                modifier = Modifier
                    .height(12.dp)
                    .width(12.dp)
            )

            // This label and the count split the leftover width 9:1, which leaves most of the room
            // for the text.
            Text(
                text = stringResource(Res.string.me_verifyposthistory_allow),
                modifier = Modifier.weight(9f),
                textAlign = TextAlign.Center,
                color = Color.White,
                fontSize = 14.sp
            )
        }
    }
}
