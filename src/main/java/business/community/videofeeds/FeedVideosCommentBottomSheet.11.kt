package business.community.videofeeds

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_meet_comment_content_author
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.widget.AccountAvatar
import business.account.model.singleton.widget.Badges
import business.common.AuditorIcon
import business.common.VipIcon
import business.community.PersonMainPage
import business.community.model.FeedComment
import library.extension.BorderStyle
import library.extension.ColorA
import library.extension.WidthSpace
import library.extension.color999
import library.extension.noIndicationClickable
import org.jetbrains.compose.resources.stringResource
import platform.navigate

@Composable
private fun CommentAvatar(comment: FeedComment) {
    val account = comment.account
    // Only level 2 gets the smaller 28dp avatar; every other level uses 40dp.
    val avatarWidth = if (comment.level == 2) 28.dp else 40.dp
    val clickModifier = Modifier.noIndicationClickable {
        // With no accountId the tap does nothing.
        comment.accountId?.let { accountId -> navigate(PersonMainPage(accountId)) }
    }

    AccountAvatar(
        account = account,
        width = avatarWidth,
        borderStyle = BorderStyle(widthStroke = 0.5f.dp, color = Color(0xFFE9E9E9)),
        modifier = clickModifier
    )
}

@Composable
private fun CommentUserInfoRow(
    name: String,
    comment: FeedComment,
    isFeedAuthor: Boolean
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A null account or vipType counts as 0, so the name falls back to the gray colour.
        UserNameText(name = name, vipType = comment.account?.vipType ?: 0)

        if (isFeedAuthor) AuthorBadge()
        WidthSpace(4.dp)
        VipIcon(comment.account?.vipType, modifier = Modifier.height(20.dp))
        Badges(comment.account?.wearBadges)
        WidthSpace(2.dp)
        // At 20dp high this ratio makes the icon about 57.8dp wide (20 × 2.8888888).
        AuditorIcon(comment.account?.isAuditor, modifier = Modifier.height(20.dp).aspectRatio(2.8888888f))
    }
}

@Composable
private fun UserNameText(name: String, vipType: Int) {
    Text(
        name,
        color = if (vipType > 0) Color(0xFFCB3240) else color999,
        fontSize = 15.sp,
        fontWeight = FontWeight.Normal,
    )
}

@Composable
private fun AuthorBadge() {
    // This spacer is emitted into the caller's Row, ahead of the badge, so the author badge brings
    // its own 4dp gap and adds nothing when absent.
    WidthSpace(4.dp)
    Row(
        modifier = Modifier
            .height(18.dp)
            .background(Color(0x26FB9C21), RoundedCornerShape(8.dp)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Matching 5dp spacers pad the label equally inside the rounded background.
        WidthSpace(5.dp)
        Text(
            stringResource(Res.string.home_meet_comment_content_author),
            color = ColorA(0xFB9C21),
            fontSize = 10.sp
        )
        WidthSpace(5.dp)
    }
}
