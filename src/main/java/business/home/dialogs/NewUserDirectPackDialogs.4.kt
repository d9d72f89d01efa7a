package business.home.dialogs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_new_user_dialog_preview
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.widget.image.ResImage
import platform.widget.NetImage

private val RewardNameColor = Color(0xFF273F9E)       // 道具名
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
    // Trimming first means a name of only whitespace also gets the fallback label.
    val displayName = propName.trim().ifEmpty { "道具名称" }
    // Height is 1.25 times the width left after the 10dp side padding. On a 360dp-wide screen that
    // is 340dp wide and 425dp tall.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .aspectRatio(PropPreviewDialogBgAspectRatio),
        contentAlignment = Alignment.TopStart,
    ) {
        // Declared first so it draws beneath the column. FillBounds stretches it to exactly fill
        // the box.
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
            Spacer(modifier = Modifier.height(56.dp))
            // The weight takes whatever height is left after the 56dp top spacer, the action row
            // and the 28dp bottom spacer, so the icon and name sit centered in that band.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Clip comes before background so the grey fill also gets the rounded corners. The
                // grey shows when there is no URL or the image has not loaded.
                Box(
                    modifier = Modifier
                        .size(120.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(PropPreviewPlaceholderColor),
                    contentAlignment = Alignment.Center
                ) {
                    // An empty URL skips the network load. A whitespace-only URL still goes
                    // through.
                    if (propIconUrl.isNotEmpty()) {
                        NetImage(
                            url = propIconUrl,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                            thisPlaceholderBackgroundColor = PropPreviewPlaceholderColor
                        )
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
                // Capped at two lines so a long name cannot push the action row down.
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

            NewUserDirectPackDialogActionRow(
                onCancel = onCancel,
                onPurchase = onPurchase,
            )
            Spacer(modifier = Modifier.height(28.dp))
        }
    }
}
