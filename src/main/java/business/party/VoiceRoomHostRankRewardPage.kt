/*
 * Shows the host ranking reward rules as a scrolling white page of four full-width table images
 * under a fixed title, with back navigation popping the route. VoiceRoomHostRankRewardPage is the
 * route entry and only composes VoiceRoomHostRankRewardPageContent. Every table goes through
 * RankIntroTableImage, which keeps each image at its own width-to-height ratio.
 */
@file:JvmName("VoiceRoomHostRankRewardPageKt")

package business.party

import androidx.compose.runtime.Composable
import platform.RouteScreen
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import and.composeapp.generated.resources.*
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.pop


class VoiceRoomHostRankRewardPage : RouteScreen() {
    companion object {
        const val ROUTE = "voiceRoomHostRankRewardPage"
    }

    /**
     * Every instance reports the same companion ROUTE.
     */
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        VoiceRoomHostRankRewardPageContent()
    }
}

@Composable
fun VoiceRoomHostRankRewardPageContent() {
    Scaffold(
        title = "房主榜单奖励",
        onNavigationClick = ::pop,
        contentBackgroundColor = Color.White,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        contentScrollState = rememberScrollState(),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
        ) {
            // Each ratio is the table art's width over its height, so with full width it fixes the
            // height. For example, on a 382 dp wide column the first table is 139 dp tall and the
            // third is 280 dp tall.
            RankIntroTableImage(
                Res.drawable.piratey_club_files_voiceroom_hostranking_rules_table1,
                382f / 139f
            )
            RankIntroTableImage(
                Res.drawable.piratey_club_files_voiceroom_hostranking_rules_table2,
                382f / 139f
            )
            RankIntroTableImage(
                Res.drawable.piratey_club_files_voiceroom_hostranking_rules_table3,
                382f / 280f
            )
            RankIntroTableImage(
                Res.drawable.piratey_club_files_voiceroom_hostranking_rules_table4,
                382f / 260f
            )
        }
    }
}

@Composable
internal fun RankIntroTableImage(
    drawable: DrawableResource,
    aspectRatio: Float,
    bottomPadding: Dp = 12.dp
) {
    // padding comes before aspectRatio, so the 12 dp bottom gap lies outside the ratio box and the
    // image keeps the exact ratio. FillWidth scales the picture to that width.
    ResImage(
        res = drawable,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = bottomPadding)
            .aspectRatio(aspectRatio),
        contentScale = ContentScale.FillWidth,
    )
}


@Composable
@Preview
private fun VoiceRoomHostRankRewardPagePreview() {
    // The preview draws the page on a full-size white box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        VoiceRoomHostRankRewardPageContent()
    }
}
