package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_404_btn_publish_order
import and.composeapp.generated.resources.bg_404_pharmacy_5
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import library.widget.image.ResImage
import org.jetbrains.compose.ui.tooling.preview.Preview

// ─── Previews ────────────────────────────────────────────────────────────────

@Preview
@Composable
fun PreviewPharmacy404ExchangeTab() {
    Box(modifier = Modifier.fillMaxSize()) {
        // FillBounds stretches the image to the aspect-ratio box; height is width / 0.4443128,
        // e.g. 375dp wide gives about 844dp tall.
        ResImage(
            res = Res.drawable.bg_404_pharmacy_5,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.fillMaxWidth().aspectRatio(0.4443128f),
        )
        // Shares the background's aspect ratio so the header and tab content are laid out over
        // exactly the area the image covers. Later Box children draw on top, so the content
        // overlays the header.
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(0.4443128f)) {
            Pharmacy404FixedHeader(tabIndex = 2, onTabSelected = {})
            Pharmacy404ExchangeTabBg1Content(squadVisibilityToggle = 1)
        }
        // Aligned within the full-screen Box, not the image area, so its 53dp bottom offset is
        // measured from the screen bottom.
        ResImage(
            res = Res.drawable.bg_404_btn_publish_order,
            contentScale = ContentScale.Fit,
            modifier =
                Modifier.align(Alignment.BottomCenter)
                    .padding(bottom = 53.dp)
                    .size(width = 159.dp, height = 61.dp),
        )
    }
}

// ─── Helpers ──────────────────────────────────────────────────────────────────

// 设计稿宽 1125px（3x）；配合 fillMaxWidth + aspectRatio 自适应宽度
private fun designTopAspectRatio(designTopDp: Float): Float =
    1125f / (designTopDp * 3f)
