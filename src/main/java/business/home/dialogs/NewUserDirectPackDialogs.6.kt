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

/**
 * Lays out cancel on the left and purchase on the right as two equal fixed-size buttons, centred
 * as a group within the full width.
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
        // Each button is 108dp wide, so the group is 108 + 16 + 108 = 232dp. Narrower containers
        // squeeze it, since the buttons never shrink.
        Spacer(Modifier.width(16.dp))
        NewUserDirectPackDialogButton(
            resource = Res.drawable.bg_new_user_btn_purchase,
            text = "立即购买",
            onClick = onPurchase
        )
    }
}

@Composable
internal fun NewUserDirectPackDialogButton(
    resource: DrawableResource,
    text: String,
    onClick: () -> Unit
) {
    // The whole 108×34dp box is the tap target, not just the label, so the click area stays the
    // same whatever the text length.
    Box(
        modifier = Modifier
            .size(108.dp, 34.dp)
            .noIndicationClickable {
                onClick()
            },
        contentAlignment = Alignment.Center
    ) {
        // FillBounds stretches the drawable to exactly 108×34dp, ignoring its aspect ratio, so the
        // background art must be made for that size.
        ResImage(
            res = resource,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // An empty label skips the Text, leaving only the background image.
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

/**
 * Previews use mock data so each dialog variant renders without live purchase state.
 */
@Preview
@Composable
private fun PreviewBehaviorCardOneYuan() {
    NewUserDirectPackBehaviorCardContent(
        variant = NewUserDirectPackType.OneYuan,
        avatarUrls = business.home.previewMockAvatarsForDialog(),
        props = business.home.previewMockPropsOneYuan()
    )
}

@Preview
@Composable
private fun PreviewBehaviorCardSixYuan() {
    NewUserDirectPackBehaviorCardContent(
        variant = NewUserDirectPackType.SixYuan,
        avatarUrls = business.home.previewMockAvatarsForDialog(),
        props = business.home.previewMockPropsSixYuan()
    )
}

@Preview
@Composable
private fun PreviewPurchaseConfirm() {
    NewUserDirectPackConfirmDialogContent(
        messageText = buildNewUserDirectPackPurchaseMessage("头像、头像框、互动礼物和道具卡x2")
    )
}

@Preview
@Composable
private fun PreviewPropPreviewDialog() {
    NewUserDirectPackPropPreviewDialogContent(
        payChannelText = "头像框-漫游\u54a9星"
    )
}

@Preview
@Composable
private fun PreviewPurchaseSuccessDialog() {
    NewUserDirectPackPurchaseSuccessDialogContent(
        title = "恭喜获得头像屿川/望舒，头像框xx\n互动礼物、匿名酒馆匹配卡和遇见铃加速卡",
        packItems = listOf(
            NewUserDirectPackSuccessPreviewItem(type = 7),
            NewUserDirectPackSuccessPreviewItem(type = 7),
            NewUserDirectPackSuccessPreviewItem(type = 7)
        )
    )
}
