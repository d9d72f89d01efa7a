/*
 * Renders two parts of the new-user direct pack UI: a behaviour card whose avatar and prop rows
 * are sized from the measured width, and a purchase confirmation dialog. The card divides its
 * available width by NewUserDirectPackFigma.RENDER_WIDTH and multiplies the design sizes by that
 * factor before passing them to the shared row composables. The confirmation dialog stacks a
 * centred message and a private two-button action row over a background image. The image keeps the
 * artwork's fixed aspect ratio, and the buttons pass taps straight to the caller's callbacks.
 */
package business.home.dialogs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_new_user_dialog_purchase
import and.composeapp.generated.resources.btn_new_user_dialog_purchase_cancel
import and.composeapp.generated.resources.btn_new_user_dialog_purchase_ok
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.home.DirectPackRewardItem
import business.home.NewUserDirectPackAvatarRow
import business.home.NewUserDirectPackPropRow
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.painterResource

private val DialogMessageColor = Color(0xFF3D3A7A)

// 弹窗背景图：宽高比（1440 x 1004）
private val DialogBgAspectRatio = 1440f / 1004f

// 礼包款式弹窗（头像行与道具行）
@Composable
fun NewUserDirectPackBehaviorCardContent(
    freeTrialRewards: List<DirectPackRewardItem>,
    prizeRewards: List<DirectPackRewardItem>,
    maxScrollX: Int,
) {
    // Keyed on the incoming list, so a new list instance replaces the held value. The state is
    // never written here.
    val avatarRewards by remember(freeTrialRewards) { mutableStateOf(freeTrialRewards) }
    val propRewards by remember(prizeRewards) { mutableStateOf(prizeRewards) }
    // Both values come from the design draft. At a box exactly 290dp wide the scale is 1, so cell
    // 74, gap 8, prop 56 and row gap 12 come through unchanged.
    val renderWidth = NewUserDirectPackFigma.RENDER_WIDTH
    val rowGapBase = NewUserDirectPackFigma.ROW_GAP

    // BoxWithConstraints supplies maxWidth, so the sizes below follow the space the parent
    // actually grants rather than the screen width.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // 按实际宽度相对设计稿宽度缩放各尺寸
        val scale = maxWidth.value / renderWidth
        // Sizes scale by width over RENDER_WIDTH and truncate with toInt. At half the design
        // width, scale is 0.5, giving cell 37, gap 4 and prop 28. Cell and prop sizes stay at
        // least 1 so a very narrow box still yields a positive size, while gaps may drop to 0.
        val cellSize = (74 * scale).toInt().coerceAtLeast(1)
        val cellGap = (8 * scale).toInt().coerceAtLeast(0)
        val propSize = (56 * scale).toInt().coerceAtLeast(1)
        val rowGap = (rowGapBase * scale).toInt().coerceAtLeast(0)

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            NewUserDirectPackAvatarRow(
                avatars = avatarRewards,
                cellSizeDp = cellSize,
                itemGapDp = cellGap
            )
            // maxScrollX is passed through unscaled, unlike the three sizes worked out above.
            NewUserDirectPackPropRow(
                propRewards,
                maxScrollX,
                propSize,
                rowGap
            )
        }
    }
}

// 礼包弹窗 底部两个按钮
@Composable
private fun NewUserDirectPackDialogActionRow(
    onCancel: () -> Unit,
    onPurchase: () -> Unit
) {
    // Each image takes an equal share of the width through weight(1f), and aspectRatio 164:60 then
    // sets its height from that share.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // In a 340dp dialog the row gets 340 − 56 = 284dp. Taking away the 12dp gap leaves 272dp,
        // so each button is 136dp wide and about 50dp tall.
        Image(
            painter = painterResource(Res.drawable.btn_new_user_dialog_purchase_cancel),
            contentDescription = "取消",
            modifier = Modifier
                .weight(1f)
                .aspectRatio(164f / 60f)
                .noIndicationClickable { onCancel() },
            contentScale = ContentScale.Fit
        )
        Image(
            painter = painterResource(Res.drawable.btn_new_user_dialog_purchase_ok),
            contentDescription = "购买",
            modifier = Modifier
                .weight(1f)
                .aspectRatio(164f / 60f)
                .noIndicationClickable { onPurchase() },
            contentScale = ContentScale.Fit
        )
    }
}

// 购买弹窗 中央说明文字
@Composable
fun NewUserDirectPackConfirmDialogContent(
    message: String,
    title: String = "礼包购买",
    onCancel: () -> Unit = {},
    onPurchase: () -> Unit = {}
) {
    // Padding is applied before aspectRatio, so the ratio works on the inset width. A 360dp-wide
    // parent gives 340dp, and 340 × 1004 / 1440 ≈ 237dp of height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .aspectRatio(DialogBgAspectRatio),
    ) {
        // This is declared before the column so it draws beneath it. FillBounds stretches the
        // image to the box, which already has the artwork's ratio, so the art is not distorted.
        ResImage(
            res = Res.drawable.bg_new_user_dialog_purchase,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 28.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Matches the 28dp bottom spacer so the content sits evenly inside the background.
            Spacer(modifier = Modifier.height(28.dp))

            // weight(1f) gives this box whatever height is left after the two 28dp spacers and the
            // action row. The message is therefore centred in the band between the top edge and
            // the buttons.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(horizontal = 25.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = message,
                    color = DialogMessageColor,
                    fontWeight = FontWeight.Medium,
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp
                )
            }

            NewUserDirectPackDialogActionRow(onCancel = onCancel, onPurchase = onPurchase)
            Spacer(modifier = Modifier.height(28.dp))
        }
    }
}
