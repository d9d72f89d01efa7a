/*
 * Renders a system notification inviting the user to apply as an anchor: a centered timestamp from
 * timeFormatForSystemNotification, then a white card with a banner image above the notification's
 * HTML-styled text. Links in that text report a key string to the click handler. Only a link whose
 * key equals KEY_INVITE_BE_ANCHOR navigates to BeAnchorApplyPage, and clicks on any other key do
 * nothing.
 */
package business.notification.widget.notificationcontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.invite_be_anchor_noti

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.common.HtmlStyledText
import business.party.BeAnchorApplyPage

import imlib.model.content.notification.InviteBeAnchorContent

import library.extension.color999
import library.widget.darkTextColor
import library.widget.purpleTextColor
import library.widget.image.ResImage

import platform.navigate
import platform.util.timeFormatForSystemNotification

/**
 * Key that a link in the HTML content must carry to open the application page. It is compared by
 * exact string equality in the click handler below.
 */
const val KEY_INVITE_BE_ANCHOR = "key_invite_to_anchor"

/**
 * 类型：邀请申请成为主播界面
 */
@Composable
fun InviteBeAnchorContentLayout(content: InviteBeAnchorContent, time: Long) {
    // Places the timestamp and the card 15dp apart and centers both horizontally. The card fills
    // the width minus 16dp padding on each side.
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        //时间
        Text(
            text = timeFormatForSystemNotification(time),
            color = color999,
            fontSize = 12.sp,
        )

        //内容
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(4.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //标题图片
            ResImage(
                res = Res.drawable.invite_be_anchor_noti,
                modifier = Modifier.fillMaxWidth()
                    .aspectRatio(2.5246305f)
                    .clip(RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp)),
                contentScale = ContentScale.FillWidth
            )
            // Text area below the banner. The banner rounds only its top corners at 4dp, and the
            // card's 4dp rounded background gives this area its bottom corners.
            Box(
                modifier = Modifier.fillMaxWidth()
                    .padding(12.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // align(TopCenter) on the text overrides the box's TopStart alignment.
                // wrapContentSize lets the text take only the size it needs, so short text stays
                // centered.
                HtmlStyledText(
                    text = content.content,
                    fontSize = 14.sp,
                    modifier = Modifier.wrapContentSize().align(Alignment.TopCenter),
                    color = darkTextColor,
                    linkColor = purpleTextColor,
                    onLinkClick = {
                        if (it == KEY_INVITE_BE_ANCHOR) {
                            // Each matching click opens a new BeAnchorApplyPage. The page receives
                            // no data from the notification content.
                            navigate(BeAnchorApplyPage())
                        }
                    }
                )
            }
        }
    }
}
