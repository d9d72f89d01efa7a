/*
 * Compose UI for a prop-preview dialog and its shared image-backed buttons, plus design-time
 * previews. The dialog content stacks a stretched background image, a centred icon tile with the
 * prop name, and a cancel/purchase row inside a box whose height follows a fixed aspect ratio. The
 * caller's cancel and purchase callbacks pass unchanged through the action row into each button's
 * click handler. No state is held, so every recomposition redraws from the parameters alone.
 */
package business.home.dialogs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_new_user_btn_cancel
import and.composeapp.generated.resources.bg_new_user_btn_purchase
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.home.NewUserDirectPackType
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import and.composeapp.generated.resources.bg_new_user_dialog_preview
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import platform.widget.NetImage

/**
 * Centres the two buttons horizontally with a 16dp gap; the labels and drawables are fixed here,
 * and only the callbacks come from the caller.
 */
@Composable
private fun NewUserDirectPackDialogActionRow(
    onCancel: () -> Unit,
    onPurchase: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        NewUserDirectPackDialogButton(
            resource = Res.drawable.bg_new_user_btn_cancel,
            text = "取消",
            onClick = onCancel
        )
        Spacer(Modifier.width(16.dp))
        NewUserDirectPackDialogButton(
            resource = Res.drawable.bg_new_user_btn_purchase,
            text = "立即购买",
            onClick = onPurchase
        )
    }
}

/**
 * Every button is exactly 108x34dp whatever its label, so long text is not given extra room.
 */
@Composable
internal fun NewUserDirectPackDialogButton(
    resource: DrawableResource,
    text: String,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .size(108.dp, 34.dp)
            .noIndicationClickable {
                onClick()
            },
        contentAlignment = Alignment.Center
    ) {
        // FillBounds stretches the drawable to the box on both axes, so a drawable with another
        // aspect ratio is distorted rather than cropped.
        ResImage(
            res = resource,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // Passing an empty string yields an image-only button with no text drawn over it.
        if (text.isNotEmpty()) {
            Text(
                text = text,
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

private val RewardNameColor = Color(0xFF273F9E)       // 道具名
/**
 * The same grey is passed as the icon tile's background and as NetImage's placeColor.
 */
private val PropPreviewPlaceholderColor = Color(0xFFBDBDBD)

// 道具预览弹窗底图宽高比
private val PropPreviewDialogBgAspectRatio = 1f / 1.25f

/**
 * 道具预览弹窗：icon + 用户实际道具名；根据 [PropPreviewDialogBgAspectRatio] 自动适配容器
 */
@Composable
fun NewUserDirectPackPropPreviewDialogContent(
    propName: String,
    /** 道具图标地址，空则仅占位底 */
    propIconUrl: String = "",
    onCancel: () -> Unit = {},
    onPurchase: () -> Unit = {},
) {
    // Trimming first means a blank name such as "   " also falls back to the default label, not
    // just "".
    val displayName = propName.trim().ifEmpty { "道具名称" }
    // The box is the available width minus 10dp on each side, and its height comes from the ratio:
    // in a 360dp-wide container it is 340dp wide and 425dp tall.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .aspectRatio(PropPreviewDialogBgAspectRatio),
        contentAlignment = Alignment.TopStart,
    ) {
        ResImage(
            res = Res.drawable.bg_new_user_dialog_preview,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 28.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This fixed 56dp top gap and the 28dp bottom spacer bracket the weighted middle
            // region and the action row.
            Spacer(modifier = Modifier.height(56.dp))
            // weight(1f) gives this column all the height left after the top spacer, the action
            // row and the bottom spacer, and the icon and name are centred in that space. On a
            // short box this region shrinks first.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // clip comes before background, so the grey fill and the loaded image both get the
                // 8dp rounded corners.
                Box(
                    modifier = Modifier
                        .size(120.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(PropPreviewPlaceholderColor),
                    contentAlignment = Alignment.Center
                ) {
                    // With an empty URL, no network image is requested and only the grey tile
                    // shows.
                    if (propIconUrl.isNotEmpty()) {
                        NetImage(
                            url = propIconUrl,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                            placeColor = PropPreviewPlaceholderColor
                        )
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
                // Names longer than two lines are cut off with an ellipsis, and the 16dp inner
                // padding narrows the text further than the column's 28dp padding alone.
                Text(
                    text = displayName,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    color = RewardNameColor,
                    textAlign = TextAlign.Center,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }

            // The row sits below the weighted region, so it stays at the bottom of the box
            // whatever the icon and name take.
            NewUserDirectPackDialogActionRow(
                onCancel = onCancel,
                onPurchase = onPurchase,
            )
            Spacer(modifier = Modifier.height(28.dp))
        }
    }
}

@Preview
@Composable
private fun PreviewBehaviorCardOneYuan() {
    // Renders the behaviour card for the OneYuan pack type with mock avatars and props.
    NewUserDirectPackBehaviorCardContent(
        packType = NewUserDirectPackType.OneYuan,
        previewAvatars = business.home.previewMockAvatarsForDialog(),
        previewProps = business.home.previewMockPropsOneYuan()
    )
}

@Preview
@Composable
private fun PreviewBehaviorCardSixYuan() {
    NewUserDirectPackBehaviorCardContent(
        packType = NewUserDirectPackType.SixYuan,
        previewAvatars = business.home.previewMockAvatarsForDialog(),
        previewProps = business.home.previewMockPropsSixYuan()
    )
}

@Preview
@Composable
private fun PreviewPurchaseConfirm() {
    // The confirm preview builds its message from a sample item summary.
    NewUserDirectPackConfirmDialogContent(
        message = buildNewUserDirectPackPurchaseMessage("头像、头像框、互动礼物和道具卡x2")
    )
}

@Preview
@Composable
private fun PreviewPropPreviewDialog() {
    // Only a name is given, so the default empty URL shows the grey placeholder tile.
    NewUserDirectPackPropPreviewDialogContent(
        propName = "头像框-漫游\u54a9星"
    )
}

@Preview
@Composable
private fun PreviewPurchaseSuccessDialog() {
    // Three default preview items are passed alongside a two-line message split by "\n".
    NewUserDirectPackPurchaseSuccessDialogContent(
        congratsMessage = "恭喜获得头像屿川/望舒，头像框xx\n互动礼物、匿名酒馆匹配卡和遇见铃加速卡",
        previewItems = listOf(
            NewUserDirectPackSuccessPreviewItem(),
            NewUserDirectPackSuccessPreviewItem(),
            NewUserDirectPackSuccessPreviewItem()
        )
    )
}
