/*
 * Defines a routed page that shows a reward explanation screen with a pink background, a title bar
 * and scrollable padded content. open() pushes a new page instance through navigate, the page's
 * Content renders RelationBondRankRewardPageContent, and the title bar's navigation click pops it.
 * A helper draws a reward table image at a fixed aspect ratio, and a preview shows the content on
 * the page background.
 */
package business.community.relation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.DrawableResource
import platform.RouteScreen
import platform.navigate
import platform.pop

/** 亲密榜奖励说明路由 [RelationBondRankRewardPage]。 */
class RelationBondRankRewardPage : RouteScreen() {
    /**
     * Every instance reports the same key from the companion constant.
     */
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        RelationBondRankRewardPageContent()
    }

    companion object {
        const val ROUTE = "relationBondRankRewardPage"

        /**
         * Builds a fresh page instance on each call and hands it to navigate.
         */
        fun open() {
            navigate(RelationBondRankRewardPage())
        }
    }
}

/**
 * Shared by the title bar, the content area and the preview so their backgrounds match.
 */
private val PageBg = Color(0xFFFFF5F7)

/** 奖励说明表宽高比 */
private const val RewardTableAspect = 2.358108f

@Composable
fun RelationBondRankRewardPageContent() {
    Scaffold(
        title = "奖励说明", actions = {},
        titleBarBackgroundColor = PageBg,
        contentBackgroundColor = PageBg,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        contentScrollState = rememberScrollState(),
        onNavigationClick = { pop() },
    ) {
    }
}

@Composable
private fun RankRewardTableImage(
    resource: DrawableResource,
    bottomPadding: Dp = 12.dp,
) {
    // Padding comes before aspectRatio, so the ratio applies only to the image and the gap is
    // added below it. On a 343dp width the image is about 145.5dp tall (343 / 2.358108), with 12dp
    // of padding under it.
    ResImage(
        res = resource,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = bottomPadding)
            .aspectRatio(RewardTableAspect),
        contentScale = ContentScale.FillWidth,
    )
}

@Preview(showBackground = true)
@Composable
private fun RelationBondRankRewardPagePreview() {
    Box(modifier = Modifier.fillMaxSize().background(PageBg)) {
        RelationBondRankRewardPageContent()
    }
}
