/*
 * Renders a chat card for a family invitation from a FamilyInviteContent and the message
 * direction. The composable first works out from the integer status whether the invite is pending,
 * whether it can be accepted and which label to show. It then lays out a title, a row with the
 * avatar, name, level badge, owner and a "去看看" link, a gradient status button, and an expiry hint.
 * Clicks go out only through the two caller-supplied lambdas, which default to no-ops; the card
 * never changes the content. Three previews show the received pending, sent pending and status-4
 * cases on a black background.
 */
package business.message.widget.mesagecontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.family_square_level

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.family.FamilyBadge
import business.family.FamilyColors

import imlib.model.content.message.FamilyInviteContent
import imlib.model.enumerate.MessageDirection

import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.noIndicationClickable

import org.jetbrains.compose.resources.stringResource

import platform.widget.CircleNetImage

/**
 * 家族邀请聊天卡片：
 *  - 标题「邀请你加入家族」
 *  - 家族头像 + 名称 + 等级徽章
 *  - 族长：昵称  ·  去看看 >
 *  - 状态按钮（收到且 pending 时为可点的「接受邀请」；其余置灰显示对应文案）
 *  - pending 时底部提示「48小时不同意邀请，自动失效」
 *
 * 卡片宽度自适应内容，最大 270dp。
 */

private val CardBg = ColorA(0xFFF6EE)
/**
 * Used for both the title and the "去看看" link, and holds the same value as BtnEnd.
 */
private val TitleOrange = ColorA(0xFF9F31)
/**
 * BtnStart and BtnEnd are the left and right stops of the status button's horizontal gradient.
 */
private val BtnStart = ColorA(0xFFB24A)
private val BtnEnd = ColorA(0xFF9F31)

/**
 * @param onLookClick 点击「去看看」
 * @param onAcceptClick 点击「接受邀请」
 */
@Composable
fun FamilyInviteContentLayout(
    content: FamilyInviteContent,
    direction: MessageDirection,
    onLookClick: () -> Unit = {},
    onAcceptClick: () -> Unit = {}
) {
    // Only status 1 counts as pending. A value outside 1–5, such as 0, is not pending, yet it
    // still falls to the else label below. A received status-0 card therefore reads "接受邀请" but
    // stays greyed, cannot be clicked and shows no expiry hint.
    val isPending = content.status == 1
    val isSend = direction == MessageDirection.Send
    /** 只有收到的 pending（未处理）邀请才可点击接受；其余状态按钮置灰 */
    val canAccept = isPending && !isSend
    // Statuses 2–5 get a fixed label whatever the direction. Every other status gets "待接受" when
    // sent and "接受邀请" when received.
    val statusText = when (content.status) {
        2 -> "已加入"
        3 -> "已申请"
        4 -> "已过期"
        5 -> "已取消"
        else -> if (isSend) "待接受" else "接受邀请"
    }

    // Only a maximum width is set, so the card wraps its content up to 270dp. Padding comes after
    // background so the rounded fill also covers the padded area.
    Column(
        modifier = Modifier
            .widthIn(max = 270.dp)
            .background(CardBg, RoundedCornerShape(12.dp))
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 顶部标题
        Text(
            text = "邀请你加入家族",
            color = TitleOrange,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )

        HeightSpace(12.dp)

        // 家族头像 + 名称 + 徽章
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An empty avatar URL is passed to CircleNetImage as null rather than as an empty
            // string.
            CircleNetImage(content.avatarUrl.ifEmpty { null }, 44.dp)
            WidthSpace(10.dp)
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The name's weight(1f, fill = false) lets a long name shrink and ellipsize so the
                // badge stays visible. A short name keeps its natural width, and the badge sits
                // right after it.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = content.familyName.ifEmpty { "家族" },
                        color = color333,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.weight(1f, fill = false)
                    )
                    WidthSpace(6.dp)
                    // The level is clamped to at least 1, so a level of 0 or below shows as level
                    // 1 and uses the level-1 badge colour.
                    val familyLevel = content.level.coerceAtLeast(1)
                    FamilyBadge(stringResource(Res.string.family_square_level, familyLevel.toString()), FamilyColors.levelColor(familyLevel))
                }
                HeightSpace(4.dp)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the owner text all the leftover width, which pushes the
                    // link to the right edge and ellipsizes long owner names.
                    Text(
                        text = "族长：${content.ownerName.ifEmpty { "-" }}",
                        color = color666,
                        fontSize = 12.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.weight(1f)
                    )
                    // The link is clickable in every status and direction, unlike the accept
                    // button.
                    Text(
                        text = "去看看 >",
                        color = TitleOrange,
                        fontSize = 12.sp,
                        modifier = Modifier.noIndicationClickable { onLookClick() }
                    )
                }
            }
        }

        HeightSpace(12.dp)

        // 接受邀请按钮：收到的 pending 邀请可点；其余置灰
        val btnClickable = if (canAccept) Modifier.noIndicationClickable { onAcceptClick() } else Modifier
        // Clickable comes before padding, so the whole padded button area takes taps. Background
        // is drawn before alpha, so only the label fades to 35% when the button is disabled and
        // the gradient stays at full opacity.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.horizontalGradient(listOf(BtnStart, BtnEnd)),
                    RoundedCornerShape(18.dp)
                )
                .then(btnClickable)
                .padding(vertical = 8.dp)
                .alpha(if (canAccept) 1f else 0.35f),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = statusText,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
        }

        // The hint depends only on isPending, so sent pending invites show it too.
        if (isPending) {
            HeightSpace(8.dp)
            Text(
                text = "48小时不同意邀请，自动失效",
                color = color999,
                fontSize = 11.sp,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )
        }
    }
}

// ===================== Previews =====================
private fun previewFamilyInviteContent(status: Int = 1) = FamilyInviteContent().apply {
    // Gives every preview the same fixed fields and only varies the status. The empty avatarUrl
    // exercises the null-image path.
    inviteId = "preview_invite"
    familyId = "preview_family"
    familyName = "家族昵称"
    avatarUrl = ""
    level = 1
    ownerName = "哈哈"
    this.status = status
}

/**
 * Received, status 1: the button is active, reads "接受邀请" and the hint appears.
 */
@Preview
@Composable
private fun PreviewFamilyInviteReceive() {
    Box(modifier = Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.TopStart) {
        FamilyInviteContentLayout(content = previewFamilyInviteContent(), direction = MessageDirection.Receive)
    }
}

/**
 * Sent, status 1: the button is greyed, reads "待接受" and the hint still appears.
 */
@Preview
@Composable
private fun PreviewFamilyInviteSend() {
    Box(modifier = Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.TopStart) {
        FamilyInviteContentLayout(content = previewFamilyInviteContent(), direction = MessageDirection.Send)
    }
}

/**
 * Received, status 4: the button is greyed, reads "已过期" and no hint is shown.
 */
@Preview
@Composable
private fun PreviewFamilyInviteExpired() {
    Box(modifier = Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.TopStart) {
        FamilyInviteContentLayout(content = previewFamilyInviteContent(status = 4), direction = MessageDirection.Receive)
    }
}
