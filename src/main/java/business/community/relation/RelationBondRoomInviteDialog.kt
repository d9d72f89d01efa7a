/*
 * Shows the receiver's dialog for a relation-bond invite and sends the receiver's answer to the
 * server. The public entry point checks the invite and opens an animated dialog. Its content
 * composable draws the themed background, both avatars and nicknames, the invite sentence, and the
 * reject and accept buttons. Each button launches an API call on IO, then switches to Main to
 * update the shared `acting` flag and write the new status back into `content`. On success it
 * closes the dialog; accepting also opens the relation space.
 */
package business.community.relation

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_bro_dialog
import and.composeapp.generated.resources.bg_company_dialog
import and.composeapp.generated.resources.bg_cp_dialog
import and.composeapp.generated.resources.bg_sis_dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.community.relation.model.BondInviteStatus
import business.community.relation.model.BondType
import business.model.api.agreeRelationBondInvite
import business.model.api.rejectRelationBondInvite
import business.model.bean.Account

import imlib.model.content.message.RelationBondInviteContent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.dialog.showAnimatedDialog
import library.widget.image.ResImage

import platform.util.toast
import platform.widget.CircleNetImage

/**
 * 关系邀请弹窗（接收方）：展示发送方与接收方头像昵称及绑定类型样式，
 * 文案「【XX】送你一份关系信物 …，想和你组建XX关系」，只能接受或拒绝。
 * 仅在邀请 id 非空且邀请仍未处理时弹出。
 */
fun showRelationBondRoomInviteDialog(
    content: RelationBondInviteContent,
    onDismissReady: ((() -> Unit) -> Unit)? = null,
    onDismissed: (() -> Unit)? = null
) {
    // Nothing is shown when inviteId is empty or the status is not PENDING. The success handlers
    // set `content.status` to REJECTED or AGREED, so calling this again with the same content
    // object returns here.
    if (content.inviteId.isEmpty() || content.status != BondInviteStatus.PENDING) return
    // The dialog's own dismiss only forwards to onDismissed. onDismissReady hands closeDialog to
    // the caller, so the caller can close the dialog from outside.
    showAnimatedDialog(
        onDismiss = {
            onDismissed?.invoke()
        },
    ) { closeDialog ->
        onDismissReady?.invoke(closeDialog)
        // A successful answer closes the dialog first and then calls onDismissed.
        RelationBondRoomInviteDialogContent(content) {
            closeDialog()
            onDismissed?.invoke()
        }
    }
}

@Composable
private fun RelationBondRoomInviteDialogContent(content: RelationBondInviteContent, onClose: () -> Unit) {
    val bondType = content.bondType
    // The theme is rebuilt only when bondType changes, not on every recomposition.
    val theme = remember(bondType) { bondInviteTheme(bondType) }
    // Falls back from bondTypeName to BondType.nameOf, and "关系" is appended, so "CP" becomes
    // "CP关系". With no name at all, the text is just "关系".
    val relationName = content.bondTypeName.ifEmpty { BondType.nameOf(bondType) }.let { if (it.isEmpty()) "关系" else it + "关系" }
    // A null sender or an empty name becomes "对方". The sender's nickname pill and the invite
    // sentence both use this value.
    val senderName = content.sender?.name.orEmpty().ifEmpty { "对方" }
    val productName = content.productName.ifEmpty { "关系信物" }
    // This is true from a button press until the server reply is handled on Main. While it is
    // true, both buttons' clickable modifiers are disabled, so no second request can start from
    // either button.
    val acting = remember { mutableStateOf(false) }

    val scope = rememberCoroutineScope()
    // The closure is rebuilt whenever scope, content or onClose changes, so it always closes over
    // the current callback.
    val processReject: () -> Unit = remember(scope, content, onClose) {
        {
            acting.value = true
            // The network call runs on IO, while the toast, state change and close run on Main.
            // When ok is false, acting is reset but nothing else happens here, so the dialog stays
            // open for another try.
            scope.launch(Dispatchers.IO) {
                val ok = rejectRelationBondInvite(content.inviteId)
                withContext(Dispatchers.Main) {
                    acting.value = false
                    if (ok) {
                        toast("已拒绝邀请")
                        content.status = BondInviteStatus.REJECTED
                        onClose()
                    }
                }
            }
        }
    }
    val processAccept: () -> Unit = remember(scope, content, onClose) {
        {
            acting.value = true
            scope.launch(Dispatchers.IO) {
                // A null result, missing data or an empty bondId all count as failure. In that
                // case the buttons are re-enabled and the dialog stays open.
                val result = agreeRelationBondInvite(content.inviteId)
                withContext(Dispatchers.Main) {
                    acting.value = false
                    val bondId = result?.data?.bondId.orEmpty()
                    if (bondId.isNotEmpty()) {
                        toast("已结成关系")
                        content.status = BondInviteStatus.AGREED
                        // The dialog closes before the relation space opens with the new bondId.
                        onClose()
                        RelationSpacePage.open(bondId)
                    }
                }
            }
        }
    }

    Box(
        Modifier
            .padding(horizontal = 28.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // bondType 1, 2 and 3 pick the cp, sis and company backgrounds. Any other value, including
        // unknown ones, falls through to the bro background. The aspect ratio sets height to width
        // divided by 0.89606744, so a 320dp-wide dialog is about 357dp tall.
        ResImage(
            when (bondType) {
                1 -> Res.drawable.bg_cp_dialog
                2 -> Res.drawable.bg_sis_dialog
                3 -> Res.drawable.bg_company_dialog
                else -> Res.drawable.bg_bro_dialog
            },
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.89606744f),
        )
        // This column is drawn on top of the background image in the same Box. Its padding insets
        // the text and buttons from the image's edges.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(start = 56.dp, top = 50.dp, end = 56.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "关系邀请",
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                color = Color(0xFF000000),
            )
            HeightSpace(14.dp)
            // The Box stacks the relation icon over the two equal-weight avatar columns. The icon
            // is centered at the top, 11dp down, so it sits between the two avatars.
            Box(Modifier.fillMaxWidth()) {
                Row(
                    Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        InviteAvatar(content.sender, bondType)
                        HeightSpace(8.dp)
                        NicknamePill(senderName, theme)
                    }
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        InviteAvatar(content.target, bondType)
                        HeightSpace(8.dp)
                        // A null target or an empty name is shown as "我".
                        NicknamePill(content.target?.name.orEmpty().ifEmpty { "我" }, theme)
                    }
                }
                ResImage(
                    bondTypeRelationIcon(bondType),
                    Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 11.dp)
                        .size(width = 37.dp, height = 30.dp),
                )
            }
            HeightSpace(16.dp)
            // For example, with sender "A", an empty productName and bondTypeName "CP", the text
            // reads "【A】送你一份关系信物 关系信物，想和你组建CP关系". Only the final relation name is drawn in
            // theme.primary at SemiBold weight.
            Text(
                text = buildAnnotatedString {
                    append("【")
                    append(senderName)
                    append("】送你一份关系信物 ")
                    append(productName)
                    append("，想和你组建")
                    withStyle(SpanStyle(color = theme.primary, fontWeight = FontWeight.SemiBold)) {
                        append(relationName)
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                color = color333,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 21.sp,
            )
            HeightSpace(26.dp)
            Text(
                text = "24小时内不回复邀请，自动失效",
                color = color999,
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
            )
            HeightSpace(18.dp)
            Row(Modifier.fillMaxWidth()) {
                // The border is drawn before the background, and clicks are ignored while a
                // request is pending.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(42.dp)
                        .border(1.dp, theme.primary, RoundedCornerShape(47.dp))
                        .background(Color(0xFFF5F5F5), RoundedCornerShape(21.dp))
                        .noIndicationClickable(enabled = !acting.value, onClick = processReject),
                    contentAlignment = Alignment.Center
                ) {
                    Text("拒绝", color = theme.primary, fontSize = 15.sp)
                }
                WidthSpace(12.dp)
                // The accept button is a filled pill in the theme's primary color. It uses the
                // same enabled rule as reject, so both buttons lock together during either
                // request.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(42.dp)
                        .background(theme.primary, RoundedCornerShape(21.dp))
                        .noIndicationClickable(enabled = !acting.value, onClick = processAccept),
                    contentAlignment = Alignment.Center
                ) {
                    Text("接受", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                }
            }
        }
    }
}

@Composable
private fun InviteAvatar(account: Account?, bondType: Int) {
    // avatarSmallUrl is preferred and avatar is used only when it is null, not when it is empty. A
    // null account passes a null model.
    CircleNetImage(
        model = account?.avatarSmallUrl ?: account?.avatar,
        size = 52.dp,
        modifier = Modifier.bondAvatarDoubleBorder(bondType),
    )
}

@Composable
private fun NicknamePill(name: String, theme: BondInviteTheme) {
    // Long nicknames are capped at 96dp and cut to one line with an ellipsis. The pill's
    // background and text colors both come from the bond theme.
    Text(
        text = name,
        modifier = Modifier
            .widthIn(max = 96.dp)
            .background(theme.tokenBg, RoundedCornerShape(10.dp))
            .padding(horizontal = 8.dp, vertical = 3.dp),
        color = theme.nickname,
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
