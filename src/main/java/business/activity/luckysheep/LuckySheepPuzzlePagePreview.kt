/*
 * Renders Compose previews of the lucky sheep puzzle milestone card and track at fixed ticket
 * counts. Each public preview delegates to one of two private shells, which put a small label
 * above the component so each preview shows the count it was drawn with. The all-counts preview
 * stacks several track shells in one column to compare them side by side.
 */
package business.activity.luckysheep

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Card previews at counts 0, 27 and 900, each drawn on the card shell's own padded background.
 */
@Preview
@Composable
fun PreviewLuckySheepMilestoneCard0() = PreviewMilestoneCardShell(0)

@Preview
@Composable
fun PreviewLuckySheepMilestoneCard27() = PreviewMilestoneCardShell(27)

@Preview
@Composable
fun PreviewLuckySheepMilestoneCard900() = PreviewMilestoneCardShell(900)

/**
 * The track shell sets no background on its outer column, so in these previews the label sits on
 * the preview's default backdrop.
 */
@Preview
@Composable
fun PreviewLuckySheepMilestoneTrack0() = PreviewMilestoneTrackShell(0)

@Preview
@Composable
fun PreviewLuckySheepMilestoneTrack3() = PreviewMilestoneTrackShell(3)

@Preview
@Composable
fun PreviewLuckySheepMilestoneTrack5() = PreviewMilestoneTrackShell(5)

@Preview
@Composable
fun PreviewLuckySheepMilestoneTrack27() = PreviewMilestoneTrackShell(27)

@Preview
@Composable
fun PreviewLuckySheepMilestoneTrack900() = PreviewMilestoneTrackShell(900)

@Preview
@Composable
fun PreviewLuckySheepMilestoneTrackAll() {
    Column(
        Modifier
            .fillMaxWidth()
            .background(Color(0xFF4A3524))
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        // Counts are drawn in list order, top to bottom, 20 dp apart.
        listOf(0, 1, 3, 5, 27, 50, 300, 900).forEach { n ->
            PreviewMilestoneTrackShell(n)
        }
    }
}

/**
 * Puts the label and the card in one padded column with a single background, so the label shares
 * the card's backdrop.
 */
@Composable
private fun PreviewMilestoneCardShell(ticketCount: Int) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(Color(0xFF4A3524))
            .padding(16.dp),
    ) {
        Text(
            text = "购券数 $ticketCount",
            color = Color.White.copy(alpha = 0.7f),
            fontSize = 11.sp,
        )
        LuckySheepPuzzleMilestoneCard(ticketCount)
    }
}

@Composable
private fun PreviewMilestoneTrackShell(ticketCount: Int) {
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Progress is multiplied by 100 and then truncated by toInt, so a progress of 0.456 shows
        // as 45%.
        Text(
            text = "购券数 $ticketCount · 进度 ${(luckySheepMilestoneProgress(ticketCount) * 100).toInt()}%",
            color = Color.White.copy(alpha = 0.7f),
            fontSize = 11.sp,
        )
        // Background and padding go on the track's own modifier rather than the column, so only
        // the track gets the backdrop, and the default milestone list is passed in.
        LuckySheepPuzzleMilestoneTrack(
            ticketCount,
            DEFAULT_PUZZLE_TICKET_MILESTONES,
            Modifier
                .fillMaxWidth()
                .background(Color(0xFF4A3524))
                .padding(horizontal = 16.dp, vertical = 8.dp),
        )
    }
}
