package business.message.room.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.WidthSpace
import library.widget.image.ResImage
import platform.widget.NetImage

private val TitleColor = Color(0xFF333333)

@Composable
private fun LuckyBagTaskRow(ui: LuckyBagTaskUi) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(Color.White, RoundedCornerShape(12.dp))
            .border(1.dp, Color(0xFFFFE8CD), RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed 36dp box keeps the title aligned whichever image is shown; a whitespace-only
        // URL also falls back to the resource.
        Box(modifier = Modifier.size(36.dp), contentAlignment = Alignment.Center) {
            // Remote icon when a URL is given, otherwise the bundled resource icon
            if (ui.iconUrl.isNotBlank()) {
                NetImage(url = ui.iconUrl, modifier = Modifier.size(36.dp), contentScale = ContentScale.Fit)
            } else {
                ResImage(res = ui.icon, modifier = Modifier.size(36.dp), contentScale = ContentScale.Fit)
            }
        }
        WidthSpace(width = 10.dp)
        // Weight 1 gives the title only the width left after the icon and reward text, so a long
        // title ellipsizes on one line instead of pushing the reward out of the row.
        Text(
            text = ui.title,
            modifier = Modifier.weight(1f),
            color = TitleColor,
            fontSize = 14.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Text(text = ui.rewardText, color = Color(0xFFE57C13), fontSize = 13.sp, fontWeight = FontWeight.Medium)
    }
}

@Preview
@Composable
private fun PreviewLuckyBagProgressSheet() {
    Box(modifier = Modifier.fillMaxWidth().background(Color(0x99000000)), contentAlignment = Alignment.BottomCenter) {
        // Preview with an empty task list and no-op callbacks.
        LuckyBagProgressSheetContent(
            progress = 999L,
            target = 9999L,
            tasks = emptyList(),
            onClaimTask = {},
            onClose = {}
        )
    }
}
