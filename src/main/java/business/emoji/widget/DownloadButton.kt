/*
 * Renders an emoji download button with a fixed height. Its label, colour, progress fill and tap
 * behaviour all come from an integer DownloadStatus code plus a pack type. The caller owns the
 * state: it passes status and progress in and receives taps through callbacks. Taps are wired up
 * only while the status is neither downloading nor downloaded, and they are then routed to one of
 * three callbacks.
 */
package business.emoji.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.downloaded
import and.composeapp.generated.resources.downloading
import and.composeapp.generated.resources.emoji_recharge_vip
import and.composeapp.generated.resources.pic_bigpic_download
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import org.jetbrains.compose.resources.stringResource

/** 说明：emoji 下载按钮组件。 */

private val EmojiDownloadButtonColor = Color(0xFF8E71FF)
/**
 * Lighter shade used only when the status is DOWNLOADED; every other status uses the colour above.
 */
private val EmojiDownloadedButtonColor = Color(0xFFC7B9FF)

@Composable
fun DownloadButton(
    status: Int,
    progress: Int = 0,
    packType: Int = 0,
    onClick: () -> Unit,
    onDisableClick: (() -> Unit)? = null,
    onRechargeVipClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // True only for a disabled pack of type 3; this alone swaps the label to the recharge text and
    // sends taps to onRechargeVipClick instead of onDisableClick.
    val needRechargeVip = status == DownloadStatus.DISABLEDOWNLOAD && packType == 3
    // Branches are checked in order, so ENABLEDOWNLOAD, DOWNLOADFAILED and a disabled pack of any
    // other type all fall through to the plain download label.
    val buttonText = when {
        status == DownloadStatus.DOWNLOADED -> stringResource(Res.string.downloaded)
        status == DownloadStatus.DOWNLOADING -> stringResource(Res.string.downloading)
        needRechargeVip -> stringResource(Res.string.emoji_recharge_vip)
        else -> stringResource(Res.string.pic_bigpic_download)
    }

    val isDisabled = status == DownloadStatus.DOWNLOADING || status == DownloadStatus.DOWNLOADED
    val buttonBackgroundColor = if (status == DownloadStatus.DOWNLOADED) {
        EmojiDownloadedButtonColor
    } else {
        EmojiDownloadButtonColor
    }
    // Keyed on every value it reads, so a new status or callback yields a new lambda; statuses
    // with no branch here make a tap do nothing, and a null optional callback is skipped.
    val handleClick = remember(status, needRechargeVip, onRechargeVipClick, onDisableClick, onClick) {
        {
            when (status) {
                DownloadStatus.DISABLEDOWNLOAD -> if (needRechargeVip) {
                    onRechargeVipClick?.invoke()
                } else {
                    onDisableClick?.invoke()
                }

                DownloadStatus.ENABLEDOWNLOAD,
                DownloadStatus.DOWNLOADFAILED -> onClick()
            }
            // Makes the lambda return Unit instead of the nullable result of the safe calls.
            Unit
        }
    }

    Box(
        modifier = Modifier
            .widthIn(min = 72.dp)
            .height(32.dp)
            .background(buttonBackgroundColor, RoundedCornerShape(6.dp))
            .then(if (!isDisabled) Modifier.noIndicationClickable(onClick = handleClick) else Modifier)
            .then(modifier),
        contentAlignment = Alignment.TopStart
    ) {
        // The fill is drawn only for 1 to 99, so 0 and 100 show no bar; progress 40, for example,
        // fills 40% of the button width.
        if (status == DownloadStatus.DOWNLOADING && progress in 1..99) {
            // 下载进度条叠加在按钮文字下方，保持按钮整体高度不变。
            Row(
                modifier = Modifier.matchParentSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(
                    Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(progress / 100f)
                        .background(
                            color = Color.White.copy(alpha = 0.25f),
                            shape = RoundedCornerShape(
                                topStart = 6.dp,
                                bottomStart = 6.dp
                            )
                        )
                )
            }
        }

        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxHeight()
                .padding(horizontal = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = buttonText,
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
