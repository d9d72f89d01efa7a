/*
 * Renders the content of the dialog shown after a new-user pack purchase succeeds. A background
 * image fills a box whose height follows a fixed aspect ratio. A centered column is laid over it,
 * holding the reward preview collage, a title, the congratulation message, a hint and the action
 * row. The caller supplies the message, the preview items and two callbacks, which pass unchanged
 * to the action row.
 */
package business.home.dialogs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_new_user_dialog_finish
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.widget.image.ResImage

private val SuccessHintColor = Color(0xFF5A5690)
private val DialogMessageColor = Color(0xFF3D3A7A)

/** 购买成功弹窗背景宽高比 */
private val PurchaseSuccessDialogBgAspectRatio = 496f / 404f

/**
 * 新人礼包购买成功弹窗内容：背景图、奖励预览、标题与说明文案，以及底部取消 / 去装扮按钮。
 * 祝贺文案去除首尾空白后为空时使用默认文案。
 */
@Composable
fun NewUserDirectPackPurchaseSuccessDialogContent(
    congratsMessage: String,
    previewItems: List<NewUserDirectPackSuccessPreviewItem> = emptyList(),
    onCancel: () -> Unit = {},
    onWear: () -> Unit = {},
) {
    // Aspect ratio is applied after the horizontal padding, so height comes from the padded width:
    // height = width × 404 / 496, e.g. a 360dp width gives about 293dp.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 0.dp)
            .aspectRatio(PurchaseSuccessDialogBgAspectRatio),
        contentAlignment = Alignment.TopStart,
    ) {
        // FillBounds stretches the drawable to the box on both axes without cropping, so any
        // mismatch with the box ratio distorts the image rather than clipping it.
        ResImage(
            res = Res.drawable.bg_new_user_dialog_finish,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 28.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The fixed top gap keeps the collage below the top area of the background artwork.
            Spacer(modifier = Modifier.height(48.dp))
            NewUserDirectPackSuccessPreviewCollage(previewItems)
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "新人礼包购买成功!",
                color = DialogMessageColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Trimming before ifEmpty makes a whitespace-only message such as "  \n" fall back to
            // the default text, not just an empty string.
            Text(
                text = congratsMessage.trim().ifEmpty {
                    "恭喜获得头像屿川/望舒，头像框xx\n互动礼物、匿名酒馆匹配卡和遇见铃加速卡"
                },
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                color = DialogMessageColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = "在【我】-个人头像处【装扮中心】查看并装扮吧",
                modifier = Modifier.padding(horizontal = 4.dp, vertical = 0.dp),
                color = SuccessHintColor,
                fontSize = 11.sp,
                textAlign = TextAlign.Center,
            )
            // The weighted spacer takes all height left over, pinning the action row near the
            // bottom; when the content already fills the box it shrinks to zero.
            Spacer(modifier = Modifier.weight(1f))
            NewUserDirectPackSuccessActionRow(
                onCancel = onCancel,
                onWear = onWear,
            )
            Spacer(modifier = Modifier.height(28.dp))
        }
    }
}
