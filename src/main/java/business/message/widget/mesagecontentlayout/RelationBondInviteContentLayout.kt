/*
 * Renders the chat bubble for a relation bond invite. It first derives a display name, a colour
 * theme and the action label from the invite content and the message direction, then lays out the
 * bubble text, an optional product image, an action pill and a status footnote. Only a pending
 * invite on a received message makes the pill clickable and fully opaque. The two click callbacks
 * come from the caller and do nothing by default.
 */
package business.message.widget.mesagecontentlayout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.community.relation.bondInviteTheme
import business.community.relation.model.BondInviteStatus
import business.community.relation.model.BondType

import imlib.model.content.message.RelationBondInviteContent
import imlib.model.enumerate.MessageDirection

import library.extension.background
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.widget.darkTextColor

import platform.widget.NetImage

/**
 * 结缘邀请消息气泡：展示关系信物、专属权益入口与接受按钮。
 */
@Composable
fun RelationBondInviteContentLayout(
    content: RelationBondInviteContent,
    direction: MessageDirection,
    onPrivilegeClick: () -> Unit = {},
    onAcceptClick: () -> Unit = {}
) {
    // The name falls back in three steps: the name carried by the content, then the
    // BondType.nameOf lookup for the numeric type, then a fixed generic word, so the text below
    // never shows an empty name.
    val bondTypeName = content.bondTypeName.ifEmpty { BondType.nameOf(content.bondType).ifEmpty { "关系" } }
    // The theme supplies the highlight colour for the name span, the two bubble background colours
    // and the two colours of the pill gradient.
    val theme = bondInviteTheme(content.bondType)
    // The pending and outgoing flags are combined below: the receiver of a pending invite can act
    // on it, while the sender only sees a waiting state.
    val isPending = content.status == BondInviteStatus.PENDING
    val isOutgoing = direction == MessageDirection.Send
    val productName = content.productName.ifEmpty { "关系礼物" }
    // Only the appended name plus suffix gets theme.primary. For example, with name X the bubble
    // ends with "X关系" in the theme colour, and the rest of the sentence uses the Text colour
    // color333.
    val bubbleText = buildAnnotatedString {
        append("送你一份关系信物$productName，想和你组建")
        withStyle(SpanStyle(color = theme.primary)) {
            append("${bondTypeName}关系")
        }
    }
    // AGREED and MATCHED give the same label. Every other status, PENDING included, falls to else,
    // where the label depends on direction.
    val actionLabel = when (content.status) {
        BondInviteStatus.AGREED -> "已结成"
        BondInviteStatus.REJECTED -> "已拒绝"
        BondInviteStatus.EXPIRED -> "已过期"
        BondInviteStatus.MATCHED -> "已结成"
        else -> if (isOutgoing) "待接受" else "接受邀请"
    }

    // The bubble is capped at 270dp wide. The bottom padding is smaller than the top because a
    // footnote with its own 6dp spacer may follow the pill.
    Column(
        modifier = Modifier
            .widthIn(max = 270.dp)
            .background(
                listOf(theme.dialogBgTop, theme.dialogBgBottom),
                RoundedCornerShape(12.dp)
            )
            .padding(start = 19.dp, top = 12.dp, end = 19.dp, bottom = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the text column whatever width the 70dp image leaves. Without an
            // icon it takes the full row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = bubbleText,
                    color = color333,
                    fontSize = 13.sp,
                    lineHeight = 18.sp
                )

                // This entry is clickable in every status and every direction. It stays on one
                // line and is truncated with an ellipsis.
                Text(
                    text = "专属${bondTypeName}权益待解锁>",
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .noIndicationClickable { onPrivilegeClick() },
                    color = darkTextColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }

            // The image slot is skipped entirely when the icon URL is empty.
            if (content.productIcon.isNotEmpty()) {
                NetImage(
                    url = content.productIcon,
                    modifier = Modifier
                        .size(70.dp)
                        .clip(RoundedCornerShape(12.dp)),
                    contentScale = ContentScale.Fit
                )
            }
        }

        // Modifier order matters here. The clickable sits before the vertical padding, so taps on
        // the padding also count. The alpha comes after the background, so it dims the label while
        // the gradient stays at full opacity.
        Box(
            modifier = Modifier
                .padding(top = 10.dp)
                .fillMaxWidth()
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(theme.footerStart, theme.primary)
                    ),
                    shape = RoundedCornerShape(18.dp)
                )
                .then(
                    if (isPending && !isOutgoing) {
                        Modifier.noIndicationClickable { onAcceptClick() }
                    } else {
                        // The plain Modifier leaves the chain unchanged, so non-actionable states
                        // get no click handling at all.
                        Modifier
                    }
                )
                .padding(vertical = 6.dp)
                .alpha(if (isPending && !isOutgoing) 1f else 0.35f),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = actionLabel,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
        }

        // Pending invites, in either direction, show the fixed expiry note. Rejected or expired
        // invites repeat the action label in grey beneath the pill. Agreed and matched invites
        // show no footnote.
        if (isPending) {
            HeightSpace(6.dp)
            Text(
                text = "24小时不同意邀请，自动失效",
                modifier = Modifier.fillMaxWidth(),
                color = color999,
                fontSize = 11.sp,
                textAlign = TextAlign.Center
            )
        } else if (content.status == BondInviteStatus.REJECTED || content.status == BondInviteStatus.EXPIRED) {
            HeightSpace(6.dp)
            Text(
                text = actionLabel,
                modifier = Modifier.fillMaxWidth(),
                color = color666,
                fontSize = 11.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
