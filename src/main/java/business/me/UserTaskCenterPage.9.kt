package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.task_center_novice_progress
import and.composeapp.generated.resources.task_center_novice_unlock_hint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.background
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun PreviewGrowthLevelProgressTaskCard() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(listOf(ColorA(0xD7C7FF), Color.White))
            .padding(14.dp),
        contentAlignment = Alignment.TopStart
    ) {
        GrowthLevelProgressTaskCard(
            3,
            850,
            0,
            1500,
            {},
            120L,
            200L
        )
    }
}

/**
 * The counts reach the text exactly as passed, with no clamping or range check.
 */
@Composable
private fun NoviceTaskProgressBubble(
    completedCount: Int,
    totalCount: Int,
    unlockNeedCount: Int
) {
    val gradientColors = listOf(
        ColorA(0xA078FF),
        ColorA(0xC6AEFF),
    )
    // The -6.dp offset equals the triangle's 6.dp height, so the whole bubble draws that far above
    // its slot and the triangle overlaps whatever sits above. The offset does not change the space
    // reserved in layout.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .offset(y = (-6).dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Small upward triangle pointing from the bubble to its anchor
        Canvas(
            modifier = Modifier
                .padding(start = 40.dp)
                .size(width = 22.dp, height = 6.dp)
        ) {
            // In the 22.dp by 6.dp canvas the apex is at (11, 0) and the base runs from (0, 6) to
            // (22, 6) in dp.
            val trianglePath = Path().apply {
                moveTo(size.width / 2f, 0f)
                lineTo(0f, size.height)
                lineTo(size.width, size.height)
                close()
            }
            // Filled with the gradient's first color so the triangle matches the bubble's starting
            // shade.
            drawPath(
                path = trianglePath,
                color = gradientColors.first()
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(gradientColors, RoundedCornerShape(35.dp))
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Arguments fill the resource's placeholders in order, so completedCount must stay
            // before totalCount.
            Text(
                text = stringResource(Res.string.task_center_novice_progress, completedCount, totalCount),
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
            HeightSpace(4.dp)
            Text(
                text = stringResource(Res.string.task_center_novice_unlock_hint, unlockNeedCount),
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 12.sp
            )
        }
    }
}
