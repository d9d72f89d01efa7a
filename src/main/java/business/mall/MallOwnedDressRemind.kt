/*
 * Asks for a second confirmation before buying a dress the user already owns, and lets that prompt
 * be turned off per account. Callers first check shouldSkipOwnedDressBuyRemind, and if it is false
 * they call showOwnedDressBuyRemindDialog. The dialog's checkbox writes into a one-element array
 * captured by the dialog function. Only the confirm tap saves that flag, records tracking, closes
 * the dialog and then runs the caller's purchase callback. The key is rebuilt from
 * AccountManager.accountId at every read and write, so it follows whichever account is current at
 * that moment.
 */
package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.mall_owned_dress_confirm_buy
import and.composeapp.generated.resources.mall_owned_dress_remind_dont
import and.composeapp.generated.resources.mall_owned_dress_remind_message
import and.composeapp.generated.resources.mall_preview_title
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.common.RoundCheckBox
import business.community.model.MarketProduct
import library.extension.background
import library.extension.color666
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource
import platform.util.readBoolean
import platform.util.showComposeDialog
import platform.util.writeBoolean
import platform.widget.HeadNetImage

/**
 * 商城已拥有 dress：点购买后是否弹"确定要购买"二次确认。
 *
 * 持久化: `KV_MALL_OWNED_DRESS_BUY_REMIND_DISMISS_<accountId>` ——
 * 用户在 dialog 内勾选"不再提示"写 true 后, 后续购买直接走原流程不弹框.
 */
private fun ownedDressRemindDismissKey(): String =
    "KV_MALL_OWNED_DRESS_BUY_REMIND_DISMISS_${AccountManager.accountId}"

/** 调用前现查: 用户已勾选"不再提示"返回 true, 调用方应直接走原 buy 逻辑 */
fun shouldSkipOwnedDressBuyRemind(): Boolean = readBoolean(ownedDressRemindDismissKey(), false)

/**
 * 弹出"已拥有"二次确认 dialog。
 * - 居中展示商品预览 (icon + name + price)
 * - 自定义"不再提示"勾选
 * - 确定按钮回调 [onConfirm] 继续购买
 * - 直接关闭 dialog 不调 [onConfirm], 等同取消购买
 */
fun showOwnedDressBuyRemindDialog(
    product: MarketProduct,
    onConfirm: () -> Unit
) {
    // 勾选状态, 默认 true
    val dontRemind = booleanArrayOf(true)

    // A one-element array is used because a captured local val cannot be reassigned from the
    // lambdas. Its default of true must match RoundCheckBox's initialChecked. If only one of the
    // two changed, an untouched box would show one state while confirming saved the other.
    showComposeDialog { dismiss ->
        OwnedDressBuyRemindDialogContent(
            product = product,
            onCheckedChange = { dontRemind[0] = it },
            onConfirm = {
                // 持久化勾选 — 不论是否勾, 读的是当前内存 (默认 true)
                writeBoolean(ownedDressRemindDismissKey(), dontRemind[0], commit = true)
                MallTrack.trackBuyOwnedConfirm(product = product, notRemind = dontRemind[0])
                dismiss()
                onConfirm()
            }
        )
    }
}

/**
 * Stateless about the checkbox: it only forwards changes through onCheckedChange and the confirm
 * tap through onConfirm. Saving, tracking and dismissing all happen in the caller's lambda.
 */
@Composable
private fun OwnedDressBuyRemindDialogContent(
    product: MarketProduct,
    onCheckedChange: (Boolean) -> Unit,
    onConfirm: () -> Unit
) {
    // The padding is applied after the background, so the 24dp bottom space falls inside the
    // rounded, two-colour background rather than outside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                colors = listOf(Color(0xFFF7F2FF), Color.White),
                shape = RoundedCornerShape(20f.dp)
            )
            .padding(bottom = 24f.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title sits 22dp below the top edge of the card.
        Text(
            text = stringResource(Res.string.mall_preview_title),
            color = darkTextColor,
            fontSize = 17f.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(top = 22f.dp)
        )
        // displayIcon() may return null, and orEmpty passes a non-null model instead. The
        // placeholder drawable is given for when the image is not shown. The image is cut into a
        // 120dp circle, and Crop fills it without distortion.
        HeadNetImage(
            model = product.displayIcon().orEmpty(),
            modifier = Modifier
                .padding(top = 18f.dp)
                .size(120f.dp)
                .clip(CircleShape),
            placeholder = Res.drawable.avatar_placeholder,
            contentScale = ContentScale.Crop
        )
        // The product name is drawn in the theme purple with no line limit.
        Text(
            text = product.name,
            color = themeColorPurple,
            fontSize = 16f.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(top = 12f.dp)
        )
        // The price row is centred by the Column, and its coin icon and number are aligned
        // vertically.
        Row(
            modifier = Modifier.padding(top = 8f.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The coin icon is fixed at 16dp.
            ResImage(res = Res.drawable.coin, modifier = Modifier.size(16f.dp))
            // The price is shown with toString and no formatting, with 4dp of space after the
            // coin.
            Text(
                text = product.price.toString(),
                color = color666,
                fontSize = 14f.sp,
                modifier = Modifier.padding(start = 4f.dp)
            )
        }
        // The message fills the width so that TextAlign.Center can centre wrapped lines.
        Text(
            text = stringResource(Res.string.mall_owned_dress_remind_message),
            color = color666,
            fontSize = 13f.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24f.dp, vertical = 16f.dp)
        )
        // The box starts checked, so confirming without touching it turns the prompt off for this
        // account.
        RoundCheckBox(
            text = stringResource(Res.string.mall_owned_dress_remind_dont),
            initialChecked = true,
            onCheckChange = onCheckedChange
        )
        // This Text acts as the button. The 28dp side and 18dp top padding come before the
        // background, so they stay outside the tappable pill. The 12dp vertical padding comes
        // after the click modifier, so it is inside the pill and can be tapped.
        Text(
            text = stringResource(Res.string.mall_owned_dress_confirm_buy),
            color = Color.White,
            fontSize = 16f.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 28f.dp)
                .padding(top = 18f.dp)
                .background(
                    colors = listOf(themeColorPurple),
                    shape = RoundedCornerShape(24f.dp)
                )
                .noIndicationClickable { onConfirm() }
                .padding(vertical = 12f.dp)
        )
    }
}
