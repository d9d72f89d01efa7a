package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.ic_lucky_bag_3
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.room.voice.model.bean.RoomFortunePrizePreview
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.widget.image.ResImage
import platform.util.toast
import platform.widget.NetImage

private val SubTitleColor = Color(0xFF333333)
private val PrizeCardBg = Color(0xFFFFDEB3)

// Ignores repeated taps while a request is running; marks the bag as joined on success.
private fun participateLuckyBag(
    onParticipate: ((Boolean) -> Unit) -> Unit,
    submitting: MutableState<Boolean>,
    participated: MutableState<Boolean>
) {
    if (submitting.value) return
    // Set before calling onParticipate, so a callback that runs synchronously still clears it
    // afterwards; setting it later would leave it stuck true.
    submitting.value = true
    onParticipate { success ->
        submitting.value = false
        if (success) {
            // Only ever set to true here; a failure leaves the previous value unchanged.
            participated.value = true
        } else {
            toast("参与失败，请稍后重试")
        }
    }
}

@Composable
private fun LuckyBagPrizeCard(preview: RoomFortunePrizePreview) {
    Column(
        modifier = Modifier.width(88.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(94.dp)
                .background(PrizeCardBg, RoundedCornerShape(10.dp))
                .border(1.dp, Color(0xFFFFC888), RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center
        ) {
            // A blank URL falls back to the bundled lucky bag icon at the same 70dp size.
            if (preview.iconUrl.isNotBlank()) {
                NetImage(
                    preview.iconUrl,
                    modifier = Modifier.size(70.dp),
                    contentScale = ContentScale.Fit
                )
            } else {
                ResImage(
                    Res.drawable.ic_lucky_bag_3,
                    modifier = Modifier.size(70.dp),
                    contentScale = ContentScale.Fit
                )
            }
        }
        HeightSpace(6.dp)
        Row(verticalAlignment = Alignment.CenterVertically) {
            ResImage(
                Res.drawable.coin,
                modifier = Modifier.size(14.dp),
                contentScale = ContentScale.Fit
            )
            WidthSpace(2.dp)
            Text(
                text = preview.coinAmount?.takeIf { it > 0 }?.toString() ?: "--",
                color = Color(0xFFD38D15),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }
        HeightSpace(2.dp)
        Text(
            text = preview.name.ifBlank { "道具名称" },
            color = SubTitleColor,
            fontSize = 13.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
