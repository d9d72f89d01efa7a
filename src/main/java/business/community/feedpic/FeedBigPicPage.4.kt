package business.community.feedpic

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_feed_bigpic_more
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.popWithResult

@Composable
private fun BackButton(model: FeedBigPicViewModel) {
    // The 34dp box gives the 20dp icon a larger tap area.
    Box(
        modifier = Modifier
            .size(34.dp)
            .noIndicationClickable {
                // Returns the model's feed to the previous screen under the "feedBigPicPage" key,
                // so the caller gets the feed state as it is when leaving, not just a plain back.
                popWithResult("feedBigPicPage", model.feed)
            },
        contentAlignment = Alignment.Center
    ) {
        ResImage(Res.drawable.navigate_back_white, Modifier.size(20.dp))
    }
}

@Composable
private fun PageIndicator(state: PagerState, model: FeedBigPicViewModel) {
    Text(
        text = "${state.currentPage + 1}/${model.photos.size}",
        color = Color.White,
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold
    )
}

@Composable
private fun AnimatedSection(
    model: FeedBigPicViewModel,
    state: PagerState,
    scope: CoroutineScope
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(75.dp),
        contentAlignment = Alignment.BottomStart
    ) {
        // The more button and the user info show and hide together, driven only by
        // model.showPanel.
        AnimatedVisibility(
            visible = model.showPanel,
            // Slides in from a fixed offset above the panel
            enter = slideInVertically(
                initialOffsetY = { -500 },
                animationSpec = tween(durationMillis = 300)
            ),
            // Slides out towards the same offset above the panel
            exit = slideOutVertically(
                targetOffsetY = { -500 },
                animationSpec = tween(durationMillis = 300)
            )
        ) {
            MoreMenuButton(model, state, scope)
            UserInfoSection(model)
        }
    }
}

@Composable
private fun MoreMenuButton(
    model: FeedBigPicViewModel,
    state: PagerState,
    scope: CoroutineScope
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 15.dp, vertical = 0.dp),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.End
) {
    ResImage(
        Res.drawable.ic_feed_bigpic_more,
        Modifier
            .size(24.dp)
            .noIndicationClickable {
                // The page is read when tapped, not when composed, so the menu always acts on the
                // photo shown at that moment.
                showMoreMenu(
                    model = model,
                    curIndex = state.currentPage,
                    scope = scope,
                )
            }
    )
}
