/*
 * Shows a full-screen page with a dark vertical gradient, a title bar whose back icon pops the
 * route, and a two-column grid of image tiles. buildFeatureItems creates the tiles as Triples of
 * drawable, red-dot flag and click action, and FeatureItem draws each one. The mood calendar tile
 * opens MoodCalendarPage with the friend account's id and shows the red dot only when showDiaryDot
 * is true. The other tile starts KingGamePage with the whole account and never shows a dot.
 */
package business.message

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.couple_zone
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.model.bean.Account
import library.widget.scaffold.Scaffold
import library.widget.titlebar.defaultTitleStyleInverse
import org.jetbrains.compose.resources.stringResource
import platform.RouteScreen
import and.composeapp.generated.resources.ic_king_game
import and.composeapp.generated.resources.mood_calendar
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import business.find.MoodCalendarPage
import business.message.kinggame.KingGamePage
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.redDotColor
import org.jetbrains.compose.resources.DrawableResource
import platform.navigate
import and.composeapp.generated.resources.navigate_back_white
import library.widget.titlebar.NavigationIcon
import platform.pop

/**
 * Both constructor values are fixed for the life of the screen and feed only buildFeatureItems.
 */
class CpSpacePage(
    val friendAccount: Account,
    val showDiaryDot: Boolean,
) : RouteScreen() {
    /**
     * Every instance reports the same constant route, whichever account it was built with.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFF161618),
                            Color(0xFF0C142D),
                        )
                    )
                )
        ) {
            Scaffold(
                title = stringResource(Res.string.couple_zone),
                titleStyle = defaultTitleStyleInverse,
                navigationIcon = { NavigationIcon(Res.drawable.navigate_back_white, onClick = ::pop) },
                contentBackgroundColor = Color.Transparent
            ) {
                // The tile list is rebuilt on each recomposition, but its click lambdas are
                // remembered per account, so the Triples stay equal while the account is
                // unchanged.
                val featureItems = buildFeatureItems(
                    account = friendAccount,
                    showDiaryDot = showDiaryDot,
                )
                // Only horizontal spacing is set, so rows sit directly on top of each other. With
                // the current two items the grid fills a single row.
                LazyVerticalGrid(
                    columns = androidx.compose.foundation.lazy.grid.GridCells.Fixed(2),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Absolute.spacedBy(13.dp),
                ) {
                    items(featureItems) { item ->
                        FeatureItem(item)
                    }
                }
            }
        }
    }

    companion object {
        const val ROUTE = "CpSpacePage"
    }
}

@Composable
private fun FeatureItem(item: Triple<DrawableResource, Boolean, () -> Unit>) {
    // Triple equality compares its parts, and the remembered lambdas keep the same identity, so
    // this wrapper is reused across recompositions instead of being recreated.
    val onClick = remember(item) { { item.third.invoke() } }
    Box(
        modifier = Modifier.fillMaxWidth().noIndicationClickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // The 2dp top and end padding leaves a margin around the image for the dot in the top-end
        // corner. With a 160dp-wide tile, the 220:96 ratio gives a height of about 69.8dp, and
        // Crop fills that box.
        ResImage(
            res = item.first,
            modifier = Modifier.padding(top = 2.dp, end = 2.dp).fillMaxWidth().aspectRatio(220f / 96f),
            contentScale = ContentScale.Crop
        )
        // The dot is an 8dp red circle with a 1dp white ring, aligned to the tile's top-end
        // corner.
        if (item.second) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(8.dp)
                    .border(1.dp, Color.White, CircleShape)
                    .background(redDotColor, CircleShape)
            )
        }
    }
}

@Composable
private fun buildFeatureItems(account: Account, showDiaryDot: Boolean): List<Triple<DrawableResource, Boolean, () -> Unit>> {
    // Keying remember on account means navigation uses the current account id after the account
    // changes.
    val moodCalendarItem: Triple<DrawableResource, Boolean, () -> Unit> = Triple(
        Res.drawable.mood_calendar,
        showDiaryDot,
        remember(account) { { navigate(MoodCalendarPage(account.id)) } })
    // The dot flag is hard-coded to false, so this tile never shows a red dot.
    val kingGameItem: Triple<DrawableResource, Boolean, () -> Unit> = Triple(
        Res.drawable.ic_king_game,
        false,
        remember(account) { { KingGamePage.start(account) } })
    return listOf(
        moodCalendarItem,
        kingGameItem
    )
}
