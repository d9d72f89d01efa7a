/*
 * Shows a bottom sheet that asks the user to confirm ending a relation bond, and sends the unbind
 * request when they confirm. The entry function rejects an empty bond id, then hands dismiss from
 * showBottomDialog to the content composable. The content draws the pair card, the warning list,
 * the price row and two buttons. The cancel and confirm buttons share one remembered unbinding
 * flag, which turns both off while a request is running. On confirm, bondUnbind runs on
 * Dispatchers.IO and sends the same price that is shown on screen. A success closes the sheet and
 * runs either the caller's callback or a default toast and pop, and a failure shows a toast with
 * bondInviteErrorMessage.
 */
package business.community.relation

import business.model.api.BaseAPI
import library.extension.requestAsSuccessResult
import library.request.ResultException
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.divider_relation
import and.composeapp.generated.resources.ic_change_name_dialog_close
import and.composeapp.generated.resources.ic_relation_privilege_token
import and.composeapp.generated.resources.ic_relation_pulse_line

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.community.relation.model.BondDetailReply
import business.model.bean.Account

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.background
import library.extension.color333
import library.extension.color666
import library.extension.noIndicationClickable
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage
import library.widget.middleTextColor

import platform.pop
import platform.util.toast
import platform.widget.CircleNetImage
import platform.widget.NetImage

/**
 * Entry point for the unbind sheet; detail may be null, and the content then falls back to the
 * current account and to defaults for level and price.
 */
fun showRelationBondUnbindDialog(
    detail: BondDetailReply?,
    theme: BondInviteTheme,
    bondId: String,
    onUnbindSuccess: (() -> Unit)? = null,
) {
    // With an empty id no sheet is opened and only a toast appears; any non-empty id is passed
    // through unchecked.
    if (bondId.isEmpty()) {
        toast("关系不存在")
        return
    }
    // The dismiss lambda supplied by showBottomDialog is used as the close action and is also
    // called first in the success wrapper, so the sheet is closed before any follow-up runs.
    showBottomDialog(
        content = { dismiss ->
            RelationBondUnbindDialogContent(
                reply = detail,
                theme = theme,
                bondId = bondId,
                onClose = dismiss,
                onUnbindSuccess = {
                    dismiss()
                    if (onUnbindSuccess != null) {
                        // A caller callback fully replaces the default feedback, so that caller
                        // must give its own toast or navigation if it wants one.
                        onUnbindSuccess()
                    } else {
                        // Default success path: confirm with a toast, then pop the current screen,
                        // because the bond it showed no longer exists.
                        toast("已解除关系")
                        pop()
                    }
                },
            )
        },
    )
}

/**
 * Builds the sheet body from the reply and owns the in-flight state; it reports results only
 * through onClose and onUnbindSuccess.
 */
@Composable
private fun RelationBondUnbindDialogContent(
    reply: BondDetailReply?,
    theme: BondInviteTheme,
    bondId: String,
    onClose: () -> Unit,
    onUnbindSuccess: () -> Unit,
) {
    val bond = reply?.bond
    // When the reply or its self field is null, the logged-in account from AccountManager is shown
    // instead.
    val self = reply?.self ?: AccountManager.account
    // The partner is taken from the reply first and from the bond second; if both are null the
    // avatar block shows its fallback name.
    val partner = reply?.partner ?: bond?.partner
    val level = bond?.level ?: 0
    // Recomputed only when unbindFee changes; a null, zero or negative fee falls back to 79, while
    // a fee of 120 gives 120. This one value feeds the price row, the confirm button and the
    // request body, so what is shown matches what is sent.
    val unbindPrice = remember(bond?.unbindFee) {
        val fee = bond?.unbindFee ?: 0L
        if (fee > 0) fee.toInt() else 79
    }
    // True from the confirm tap until the request finishes; both buttons read it to turn their
    // clicks off.
    var unbinding by remember { mutableStateOf(false) }
    // The scope is tied to this composition, so a request still running when the sheet leaves the
    // composition is cancelled with it.
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = theme.footerStart,
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            )
            .navigationBarsPadding()
            .padding(bottom = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 14.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The title is centred over the full width, so the close icon aligned to the end does
            // not push it off centre.
            Text(
                text = "关系解绑",
                modifier = Modifier.align(Alignment.Center),
                color = color333,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
            )
            ResImage(
                res = Res.drawable.ic_change_name_dialog_close,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(16.dp)
                    .noIndicationClickable(onClick = onClose),
                colorFilter = ColorFilter.tint(middleTextColor),
            )
        }
        // The same pair card is shown here with the level, both avatars and the bond's product
        // icon as the token.
        UnbindPairCard(
            self = self,
            partner = partner,
            level = level,
            tokenIconUrl = bond?.productIcon,
            theme = theme,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        HeightSpace(16.dp)
        // Warning panel: a centred question in the theme colour, then bullet lines inside a
        // narrower padded column.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .background(color = ColorA(0xFFF7FA), shape = RoundedCornerShape(12.dp))
                .padding(vertical = 14.dp, horizontal = 41.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "确定要解除这段关系吗？",
                modifier = Modifier.fillMaxWidth(),
                color = theme.primary,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
            HeightSpace(12.dp)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "关系解除后：",
                    color = color333,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                )
                UnbindBullet("已解锁的特权将全部回收")
                UnbindBullet("数据不可恢复")
                UnbindBullet("羁绊日记等数据保留在「往期关系」中")
            }
        }
        HeightSpace(14.dp)
        // The footer colour sits between two transparent stops, so the price strip has colour only
        // in its middle.
        Row(
            modifier = Modifier
                .background(
                    listOf(
                        Color.Transparent,
                        theme.footerStart,
                        Color.Transparent,
                    ),
                )
                .padding(horizontal = 37.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "解除需消耗",
                color = color666,
                fontSize = 13.sp,
            )
            WidthSpace(4.dp)
            ResImage(
                res = Res.drawable.coin,
                modifier = Modifier.size(16.dp),
                contentScale = ContentScale.Fit,
            )
            WidthSpace(2.dp)
            Text(
                text = unbindPrice.toString(),
                color = color333,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        HeightSpace(18.dp)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The weights 1.12 and 1.44 split the row after the 10dp gap in about a 44% to 56%
            // ratio, which makes confirm the wider button.
            UnbindActionButton(
                text = "取消",
                filled = false,
                primary = theme.primary,
                enabled = !unbinding,
                onClick = onClose,
                modifier = Modifier.weight(1.12f),
            )
            UnbindActionButton(
                text = "确认解除",
                filled = true,
                primary = theme.primary,
                enabled = !unbinding,
                onClick = {
                    if (!unbinding) {
                        // The flag is set before the coroutine starts, and the check just above it
                        // stops a second tap from starting another request before recomposition
                        // turns the button off.
                        unbinding = true
                        // Only the request runs on Dispatchers.IO. Setting the unbinding state and
                        // calling onUnbindSuccess, whose dismiss, toast and pop are invoked here,
                        // stay on the main thread.
                        scope.launch {
                            // Success is counted only when bondUnbind returns without throwing;
                            // any Exception it raises ends in the failure toast instead.
                            try {
                                withContext(Dispatchers.IO) {
                                    bondUnbind(bondId = bondId, unbindFee = unbindPrice.toLong())
                                }
                                // This runs after withContext has returned to the scope's
                                // dispatcher, so dismiss and the default pop run off the IO
                                // thread.
                                onUnbindSuccess()
                            } catch (e: Exception) {
                                toast("解除失败：${e.bondInviteErrorMessage()}")
                            } finally {
                                // The flag is reset on both outcomes, so after a failure the
                                // buttons work again and the user can retry.
                                unbinding = false
                            }
                        }
                    }
                },
                modifier = Modifier.weight(1.44f),
                price = unbindPrice,
            )
        }
    }
}

/**
 * The dot and the text are separate Texts in a Row, so wrapped lines of a long bullet stay lined
 * up under the text and not under the dot.
 */
@Composable
private fun UnbindBullet(text: String) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = "· ",
            color = color666,
            fontSize = 12.sp,
        )
        Text(
            text = text,
            color = color666,
            fontSize = 12.sp,
            lineHeight = 18.sp,
        )
    }
}

/**
 * Public card that shows the bond level between two dividers, and below it both avatars joined by
 * the token connector; null accounts or a null icon fall back to defaults.
 */
@Composable
fun UnbindPairCard(
    self: Account?,
    partner: Account?,
    level: Int,
    tokenIconUrl: String?,
    theme: BondInviteTheme,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = ColorA(0xFFF7FA), shape = RoundedCornerShape(12.dp))
            .padding(vertical = 14.dp, horizontal = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ResImage(
                res = Res.drawable.divider_relation,
                modifier = Modifier.size(38.dp, 16.dp),
            )
            Text(
                text = "LV$level",
                color = theme.primary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            // The same divider drawable rotated 180 degrees, so the two dividers mirror each other
            // around the level label.
            ResImage(
                res = Res.drawable.divider_relation,
                modifier = Modifier.size(38.dp, 16.dp).rotate(180f),
            )
        }
        HeightSpace(10.dp)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // Self is labelled with the fallback "我" when the account is null or has an empty
            // name.
            UnbindAvatarBlock(self, "我", theme)
            UnbindTokenConnector(
                tokenIconUrl = tokenIconUrl,
                modifier = Modifier.padding(horizontal = 4.dp),
            )
            UnbindAvatarBlock(partner, "用户昵称", theme)
        }
    }
}

/**
 * Draws a pulse line, the token icon in a 40dp box, and a mirrored pulse line, placed between the
 * two avatars.
 */
@Composable
private fun UnbindTokenConnector(
    tokenIconUrl: String?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ResImage(
            res = Res.drawable.ic_relation_pulse_line,
            modifier = Modifier.size(58.dp, 19.dp),
            contentScale = ContentScale.FillWidth,
        )
        Box(
            modifier = Modifier
                .padding(horizontal = 2.dp)
                .size(40.dp),
            contentAlignment = Alignment.Center,
        ) {
            // A null or empty URL uses the bundled privilege token drawable, so the middle slot is
            // never left blank.
            if (!tokenIconUrl.isNullOrEmpty()) {
                NetImage(
                    url = tokenIconUrl,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            } else {
                ResImage(
                    res = Res.drawable.ic_relation_privilege_token,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }
        }
        // A negative scaleX flips the same pulse drawable horizontally, so the right side mirrors
        // the left.
        ResImage(
            res = Res.drawable.ic_relation_pulse_line,
            modifier = Modifier
                .size(58.dp, 19.dp)
                .graphicsLayer { scaleX = -1f },
            contentScale = ContentScale.FillWidth,
        )
    }
}

/**
 * Draws an avatar above a name; the small avatar URL is used first, then the full avatar, and
 * CircleNetImage gets null when the account is missing.
 */
@Composable
private fun UnbindAvatarBlock(
    account: Account?,
    fallbackName: String,
    theme: BondInviteTheme,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircleNetImage(
            model = account?.avatarSmallUrl ?: account?.avatar,
            size = 48.dp,
            modifier = Modifier.border(1.5.dp, Color.White, CircleShape),
        )
        HeightSpace(4.dp)
        Text(
            text = account?.name?.takeIf { it.isNotEmpty() } ?: fallbackName,
            modifier = Modifier.width(64.dp),
            color = theme.nickname,
            fontSize = 11.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Rounded 44dp button; filled draws a gradient that ends in the theme primary, while unfilled
 * draws a flat grey by giving the same colour twice. The enabled flag only controls clicks, and
 * the look stays the same either way.
 */
@Composable
private fun UnbindActionButton(
    text: String,
    filled: Boolean,
    primary: Color,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    price: Int = 0,
) {
    Box(
        modifier = modifier
            .height(44.dp)
            .background(
                brush = if (filled) {
                    Brush.horizontalGradient(listOf(Color(0xFFFF9EC0), primary))
                } else {
                    Brush.horizontalGradient(listOf(Color(0xFFCCCCCC), Color(0xFFCCCCCC)))
                },
                shape = RoundedCornerShape(12.dp),
            )
            .noIndicationClickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The coin and price appear only on a filled button with a positive price; the cancel
        // button keeps the default 0 and shows plain text.
        if (filled && price > 0) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = text,
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                WidthSpace(4.dp)
                ResImage(
                    res = Res.drawable.coin,
                    modifier = Modifier.size(14.dp),
                    contentScale = ContentScale.Fit,
                )
                WidthSpace(2.dp)
                Text(
                    text = price.toString(),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        } else {
            Text(
                text = text,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/**
 * 解除关系：提交关系 id 与确认的解除费用，失败时抛出（由弹窗提示并允许重试）。
 */
private suspend fun bondUnbind(bondId: String, unbindFee: Long) {
    // Sends the bond id and the fee the user confirmed; the fee is the displayed price, so a reply
    // with no fee sends 79.
    BaseAPI.path("v1/relation_bond/unbind")
        .addBody("bond_id", bondId)
        .addBody("unbind_fee", unbindFee)
        .requestAsSuccessResult(true)
}

/**
 * 关系接口失败时给用户看的原因：服务端的错误文案优先，其次异常信息。
 */
private fun Throwable.bondInviteErrorMessage(): String =
    (this as? ResultException)?.errorMessage?.takeIf { it.isNotEmpty() }
        ?: message?.takeIf { it.isNotEmpty() }
        ?: "请稍后重试"
