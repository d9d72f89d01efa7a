/*
 * Draws a rank badge: an icon picked by the rank type, laid over a label strip that sits between
 * two thin lines. Invalid or missing input draws nothing. The label's measured width is fed back
 * through state, so on the next composition the two lines are sized to the text.
 */
package business.meet.widget

import and.composeapp.generated.resources.ic_rank_area
import and.composeapp.generated.resources.ic_rank_city
import and.composeapp.generated.resources.ic_rank_country
import and.composeapp.generated.resources.ic_rank_province
import and.composeapp.generated.resources.Res
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.ScoreRank
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.background
import library.widget.image.ResImage

/**
 * iconSize is read as dp values and sets both the icon's size and the badge's height, and its
 * width also sets how far the text is pushed right.
 */
@Composable
fun RegionRank(
    location: List<String>?,
    scoreRank: ScoreRank?,
    modifier: Modifier = Modifier,
    iconSize: Size = Size(27f, 24f),
    fontSize: TextUnit = 10.sp
) {
    if (location.isNullOrEmpty() || scoreRank == null) return
    // Accepts only rank types 1 to 4 and a positive rank; a missing rankItem or rank counts as 0
    // and is rejected.
    if (scoreRank.rankType <1 || scoreRank.rankType > 4 || (scoreRank.rankItem?.rank ?: 0) <= 0) return
    // The else branch covers only type 4, since other values have already returned.
    val rankIcon = remember(scoreRank.rankType) { when (scoreRank.rankType) {
        1 -> Res.drawable.ic_rank_country
        2 -> Res.drawable.ic_rank_province
        3 -> Res.drawable.ic_rank_city
        else -> Res.drawable.ic_rank_area
    }
    }
    // The label is the section text, a middle dot, then the rank; for example, a section "X" with
    // rank 3 gives "X·3".
    val text = rememberSaveable(location, scoreRank, scoreRank.rankType, scoreRank.rankItem?.rank) { scoreRank.getSection(location) + "·" + (scoreRank.rankItem?.rank ?: 0) }
    // Each rank type has its own color list for the strip's background, passed to the library
    // background extension.
    val backColor = remember(scoreRank.rankType) {
        when (scoreRank.rankType) {
            1 -> arrayListOf(Color(0xFF45352D), Color(0xFF915722), Color(0x9A5B20))
            2 -> arrayListOf(Color(0x477694), Color(0xFF46567A), Color(0xFF384A79), Color(0xA66653BF), Color(0x551EA7))
            3 -> arrayListOf(Color(0x7E6D63), Color(0xFF7D6E61), Color(0xFF7B635A), Color(0xFF7D6E61), Color(0x7E6D63))
            else -> arrayListOf(Color(0x636B7E), Color(0xFF616A7D), Color(0xFF5A657B), Color(0xFF516078), Color(0x4E5E77))
        }
    }
    // Separate color lists for the top and bottom lines, keyed the same way as the background.
    val borderColor = remember(scoreRank.rankType) {
        when (scoreRank.rankType) {
            1 -> arrayListOf(Color(0xFF966432),Color(0xFFFFF2DD),Color(0xFFFFFF))
            2 -> arrayListOf(Color(0xFF2C458D),Color(0xFFBCB8FF),Color(0x7215FF))
            3 -> arrayListOf(Color(0xFFA88383),Color(0xFFFFCBBF),Color(0x8390A8))
            else -> arrayListOf(Color(0xFF8390A8),Color(0xFFBFC4FF),Color(0x8390A8))
        }
    }
    // Holds the label's width in pixels from the last text layout; it is 0 until the first layout
    // finishes.
    var textWidth by remember {
        mutableStateOf(0)
    }
    var textWidthAsDp by remember {
        mutableStateOf(0f)
    }
    val density = LocalDensity.current
    // Converted on every composition. For example, 60 px at density 2 gives 30 dp.
    textWidthAsDp = with(density) { textWidth.toDp().value }

    BoxWithConstraints(
        modifier = Modifier
            .height(iconSize.height.dp)
            .wrapContentWidth(Alignment.Start)
            .then(modifier),
        contentAlignment = Alignment.CenterStart
    ) {
        // The 14 dp start padding makes the strip begin under the icon, which is drawn later at
        // the same start edge.
        Column(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 14.dp, end = 2.dp)
                .wrapContentWidth(Alignment.Start),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Top line width is text width plus 33 dp: 63 dp in the 30 dp example, or 33 dp before
            // the first layout.
            Spacer(
                Modifier
                    .background(borderColor)
                    .height(0.8.dp)
                    .width((textWidthAsDp + 33).dp)
            )
            HeightSpace(1.dp)
            Row(
                modifier = Modifier
                    .background(backColor)
                ,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                // With the default 27 dp icon width, this gap is 18.5 dp, which keeps the text
                // clear of the icon's right half.
                WidthSpace((iconSize.width / 2 + 5).dp)
                // Saving the layout width changes state, which recomposes the badge and resizes
                // both lines.
                Text(text = text, color = Color.White, fontSize = fontSize, onTextLayout = { textLayoutResult ->
                    textWidth = textLayoutResult.size.width
                })
                WidthSpace(16.dp)
            }
            HeightSpace(1.dp)
            // Bottom line is 6 dp shorter than the top one, 57 dp in the example.
            Spacer(
                Modifier
                    .background(borderColor)
                    .height(0.8.dp)
                    .width((textWidthAsDp + 33 - 6).dp)
        )
        }
        // Declared last in the Box, so it is drawn on top of the strip and lines.
        ResImage(
            rankIcon,
            Modifier
                .size(iconSize.width.dp, iconSize.height.dp)
                .background(Color.Transparent)
                .align(Alignment.CenterStart)

        )
    }
}
