/*
 * Defines a routed screen that gets its view model and hands it to the page content, and a banner
 * item that draws one tip per page index. The screen's route comes from a constant in the
 * companion object. The banner lambda runs in a BoxScope and lays out a single centered row.
 * Indexes 0 to 3 each pick a localized tip string, and any other index draws an empty row.
 */
package business.message.soulmatch

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_match_tip_powerup
import and.composeapp.generated.resources.soul_match_match_tip
import and.composeapp.generated.resources.soul_match_match_tip1
import and.composeapp.generated.resources.soul_match_match_tip2
import and.composeapp.generated.resources.soul_match_match_tip3
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.widget.lightTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource

class SoulMatchPage : RouteScreen() {
    /**
     * Returns the companion constant, so the route string is defined in one place and can be read
     * without an instance.
     */
    override val route: String
        get() = Companion.ROUTE

    companion object {
        const val ROUTE = "soulMatchPage"
    }

    @Composable
    override fun Content() {
        // Using viewModel with an initializer keeps the same SoulMatchViewModel across
        // recompositions, and builds a new one only when none is stored for this owner yet.
        val vm = viewModel { SoulMatchViewModel() }
        SoulMatchPageContent(vm)
    }
}

// Banner item for the match tips; the first two pages also show a power-up rate.
internal val soulMatchTipItem: @Composable BoxScope.(Int) -> Unit = { page ->
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Page indexes outside 0..3 reach the else branch, which leaves the row empty instead of
        // failing.
        when (page) {
            0 -> {
                Text(
                    stringResource(Res.string.soul_match_match_tip),
                    color = lightTextColor,
                    fontSize = 12.sp,
                    maxLines = 1
                )
                // The icon sits between the tip and the rate, so the row reads text, then icon,
                // then percentage.
                ResImage(Res.drawable.ic_match_tip_powerup, Modifier.size(20.dp))
                // The rate is drawn larger than the tip, at 14 sp against 12 sp, in a fixed yellow
                // that does not follow lightTextColor.
                Text(
                    "65%",
                    color = Color(0xFFFBD55A),
                    fontSize = 14.sp,
                    maxLines = 1
                )
            }
            1 -> {
                Text(
                    stringResource(Res.string.soul_match_match_tip1),
                    color = lightTextColor,
                    fontSize = 12.sp,
                    maxLines = 1
                )
                ResImage(Res.drawable.ic_match_tip_powerup, Modifier.size(20.dp))
                Text(
                    "96%",
                    color = Color(0xFFFBD55A),
                    fontSize = 14.sp,
                    maxLines = 1
                )
            }
            // Pages 2 and 3 show only their tip text, with no icon or rate. Every tip is limited
            // to one line.
            2 -> {
                Text(
                    stringResource(Res.string.soul_match_match_tip2),
                    color = lightTextColor,
                    fontSize = 12.sp,
                    maxLines = 1
                )
            }
            3 -> {
                Text(
                    stringResource(Res.string.soul_match_match_tip3),
                    color = lightTextColor,
                    fontSize = 12.sp,
                    maxLines = 1
                )
            }
            else -> {}
        }
    }
}
