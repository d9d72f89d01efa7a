package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.ic_blind_box_1
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.model.FullAttendanceRewardItem
import library.extension.HeightSpace
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.middleTextColor
import platform.widget.NetImage

@Composable
private fun PreviewFullAttendancePoolDialog() {
    // The 45% black backdrop stands in for the dialog scrim so the preview matches on-screen
    // contrast.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.45f)),
        contentAlignment = Alignment.Center,
    ) {
        FullAttendancePoolDialogContent(
            onDismiss = {},
            items = defaultFullAttendancePoolItems(),
            loading = false,
        )
    }
}

@Composable
private fun FullAttendancePoolGiftItem(
    item: FullAttendanceRewardItem,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(horizontal = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The fixed 64dp box keeps the slot the same height whether the 56dp network icon or the
        // 48dp fallback is shown, so names stay aligned across items.
        Box(
            modifier = Modifier.size(64.dp),
            contentAlignment = Alignment.Center,
        ) {
            // A URL that is empty or only whitespace also takes the fallback, so NetImage is never
            // given an unusable URL.
            if (item.iconUrl.isNotBlank()) {
                NetImage(
                    url = item.iconUrl,
                    modifier = Modifier.size(56.dp),
                    contentScale = ContentScale.Fit,
                )
            } else {
                // Fallback artwork when the reward has no icon
                ResImage(res = Res.drawable.ic_blind_box_1, modifier = Modifier.size(48.dp))
            }
        }
        HeightSpace(6.dp)
        // A blank name shows a placeholder, and one ellipsized line keeps every item the same
        // height.
        Text(
            text = item.productName.ifBlank { "礼物名" },
            color = darkTextColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        HeightSpace(2.dp)
        Row(
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ResImage(res = Res.drawable.coin, modifier = Modifier.size(14.dp))
            // The value is shown through a string template, so no grouping or unit formatting is
            // applied.
            Text(
                text = "${item.giftValue}",
                color = middleTextColor,
                fontSize = 12.sp,
            )
        }
    }
}
