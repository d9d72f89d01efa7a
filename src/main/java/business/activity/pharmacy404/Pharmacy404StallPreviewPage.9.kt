package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_404_master_rank
import and.composeapp.generated.resources.ic_404_rule
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import library.extension.noIndicationClickable
import library.widget.image.ResImage

/**
 * The top spacer's aspect ratio divides this width by three times the design height. For 58, that
 * is 1125 / (58 × 3) ≈ 6.47, so the spacer is about 6.47 times wider than it is tall.
 */
private val designCanvasWidth = 1125.dp

// Calculates aspect ratio from the business design's top-space frame sizes.
private fun designTopAspectRatio(
    designTopDp: Float,
): Float = designCanvasWidth.value / (designTopDp * 3f)

@Composable
private fun Pharmacy404StallPreviewTopEndActions(
    onRuleClick: () -> Unit = {},
    onMasterRankClick: () -> Unit = {},
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // This empty box pushes the action icons down by a height that scales with the screen
        // width.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(designTopAspectRatio(58f)),
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 6.dp),
            horizontalAlignment = Alignment.End,
        ) {
            // The rule and master-rank icons respond to taps without showing any press indication.
            ResImage(
                res = Res.drawable.ic_404_rule,
                modifier = Modifier
                    .size(52.dp)
                    .noIndicationClickable(onClick = onRuleClick),
                contentScale = ContentScale.Fit,
            )
            Spacer(modifier = Modifier.height(8.dp))
            ResImage(
                res = Res.drawable.ic_404_master_rank,
                modifier = Modifier
                    .size(52.dp)
                    .noIndicationClickable(onClick = onMasterRankClick),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

@Composable
fun PreviewPharmacy404StallPreviewPage() {
    Pharmacy404StallPreviewPageContent()
}
