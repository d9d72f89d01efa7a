/*
 * Shows a fixed introduction screen: two layered background images, a scaffold with a transparent
 * title bar, a run of tip texts, then a bordered two-column table of icons, labels and coin
 * counts. Content puts the images under the Scaffold in one Box, so the scaffold draws over them.
 * Inside the scaffold, DisplayIntroductionTexts is called before DisplayCodexTable, so the tips
 * sit above the table. The table groups its list into pairs, one pair per row, and passes each
 * entry to the top-level TableItem, which draws an empty cell for null. No state is kept; every
 * value comes from resources or literals.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.codex_box_bg
import and.composeapp.generated.resources.codex_detail_bg
import and.composeapp.generated.resources.ic_codex_all
import and.composeapp.generated.resources.ic_codex_exclusive
import and.composeapp.generated.resources.ic_codex_normal
import and.composeapp.generated.resources.ic_codex_rare
import and.composeapp.generated.resources.ic_codex_super_rare
import and.composeapp.generated.resources.me_codex_intro_collection
import and.composeapp.generated.resources.me_codex_intro_common
import and.composeapp.generated.resources.me_codex_intro_rare
import and.composeapp.generated.resources.me_codex_intro_tip1
import and.composeapp.generated.resources.me_codex_intro_tip1_content
import and.composeapp.generated.resources.me_codex_intro_tip2
import and.composeapp.generated.resources.me_codex_intro_tip2_content
import and.composeapp.generated.resources.me_codex_intro_tip3
import and.composeapp.generated.resources.me_codex_intro_tip3_content
import and.composeapp.generated.resources.me_codex_intro_tip4
import and.composeapp.generated.resources.me_codex_intro_title
import and.composeapp.generated.resources.me_codex_intro_ultra_rare
import and.composeapp.generated.resources.me_codex_intro_ultra_ultra_rare
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.titlebar.defaultTitleStyleInverse
import org.jetbrains.compose.resources.stringResource
import platform.RouteScreen
import and.composeapp.generated.resources.me_codex_intro_num_coins
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import kotlin.Triple
import org.jetbrains.compose.resources.DrawableResource

class CodexIntroPage : RouteScreen() {

    /**
     * Returns the companion constant, so the screen's route and the ROUTE value shared through the
     * companion are the same string.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {

        // Children are drawn in call order, each over the last: the full-screen background, then
        // the box image, then the scaffold with all text.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            ResImage(Res.drawable.codex_detail_bg,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop)
            // Height follows width through the aspect ratio (height = width / 0.6593002). For
            // example, a 360dp-wide screen minus 32dp of side padding gives 328dp wide and about
            // 497dp tall, placed 100dp below the top.
            ResImage(Res.drawable.codex_box_bg,
                modifier = Modifier.padding(start = 16.dp, top = 100.dp, end = 16.dp)
                    .fillMaxWidth().aspectRatio(0.6593002f))

            // The transparent title bar and content backgrounds let the two images show through
            // behind the text.
            Scaffold(title = stringResource(Res.string.me_codex_intro_title),
                titleStyle = defaultTitleStyleInverse,
                titleBarBackgroundColor = Color.Transparent,
                actions = { },
                contentBackgroundColor = Color.Transparent) {

                DisplayIntroductionTexts()

                DisplayCodexTable()
            }
        }
    }

    @Composable
    private fun DisplayIntroductionTexts() {

        // Each Pair holds a tip heading (first) and its body text (second), and they are shown in
        // list order.
        val tipContents = listOf(
            Pair(stringResource(Res.string.me_codex_intro_tip1), stringResource(Res.string.me_codex_intro_tip1_content)),
            Pair(stringResource(Res.string.me_codex_intro_tip2), stringResource(Res.string.me_codex_intro_tip2_content)),
            Pair(stringResource(Res.string.me_codex_intro_tip3), stringResource(Res.string.me_codex_intro_tip3_content)))

        // Only the first heading gets 55dp of top padding; every later heading and each body gets
        // 8dp.
        tipContents.forEachIndexed { index, item ->
            Text(modifier = Modifier
                .padding(start = 41.dp, end = 41.dp, top = if (index == 0) 55.dp else 8.dp),
                text = item.first,
                color = ColorA(0xFFED8A),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium)

            Text(modifier = Modifier
                .padding(start = 41.dp, end = 41.dp, top = 8.dp),
                text = item.second,
                color = Color.White,
                fontSize = 14.sp)
        }

        // The fourth tip has a heading style but no body. It is drawn after the loop, and its
        // bottom padding keeps it apart from the table.
        Text(modifier = Modifier
            .padding(start = 41.dp, end = 41.dp, top = 8.dp, bottom = 8.dp),
            text = stringResource(Res.string.me_codex_intro_tip4),
            color = ColorA(0xFFED8A),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium)
    }

    @Composable
    private fun DisplayCodexTable() {

        // Each Triple holds an icon, a label and the number passed into the coin-count string.
        // Entries fill rows two at a time, left then right: (exclusive, rare), (super rare,
        // normal), then (all, nothing).
        val tableContents = listOf(
            Triple(Res.drawable.ic_codex_exclusive, stringResource(Res.string.me_codex_intro_ultra_rare), 10),
            Triple(Res.drawable.ic_codex_rare, stringResource(Res.string.me_codex_intro_rare), 6),
            Triple(Res.drawable.ic_codex_super_rare, stringResource(Res.string.me_codex_intro_ultra_ultra_rare), 8),
            Triple(Res.drawable.ic_codex_normal, stringResource(Res.string.me_codex_intro_common), 4),
            Triple(Res.drawable.ic_codex_all, stringResource(Res.string.me_codex_intro_collection), 20),
        )

        Column(modifier = Modifier
            .padding(start = 41.dp, end = 41.dp)
            .border(width = 1.dp, color = Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            // With five entries this is 5 / 2 = 2. The inclusive range 0..2 then gives three rows,
            // enough for two full rows plus the lone last entry.
            val separatorCount = tableContents.size / 2

            for (i in 0..separatorCount) {
                // Min intrinsic height gives the row the height of its taller cell, so the
                // vertical divider's fillMaxHeight spans the whole row.
                Row(Modifier.fillMaxWidth()
                    .height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top) {

                    TableItem(tableContents[i * 2])

                    Divider(modifier = Modifier.width(1.dp).fillMaxHeight(), color = Color.White)

                    // On the last row, index 5 is past the end, so getOrNull yields null. The
                    // right cell still takes its weighted half, which keeps the divider centred.
                    TableItem(tableContents.getOrNull(i * 2 + 1))
                }

                // Horizontal dividers go only between rows. The Column's border closes the bottom
                // of the last row.
                if ( i < separatorCount) {
                    Divider(
                        color = Color.White,
                        thickness = 1.dp)
                }
            }
        }
    }

    companion object {
        const val ROUTE = "CodexIntroPage"
    }
}

/**
 * Declared on RowScope so that weight(1f) is available. Each cell in a table row gets an equal
 * share of the width.
 */
@Composable
private fun RowScope.TableItem(item: Triple<DrawableResource, String, Int>?) {
    Row(
        modifier = Modifier.padding(7.dp).weight(1f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // For null, only the padded, empty weighted Row remains.
        item?.let {
            ResImage(
                res = it.first,
                modifier = Modifier.size(14.dp)
            )
            // The label's weight takes the leftover width, which pushes the coin count to the
            // cell's end edge.
            Text(
                it.second,
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontSize = 12.sp
            )
            // The count is turned into a string and used as the format argument of the coin-count
            // resource.
            Text(
                stringResource(Res.string.me_codex_intro_num_coins, "${it.third}"),
                color = Color.White,
                fontSize = 12.sp
            )
        }
    }
}
