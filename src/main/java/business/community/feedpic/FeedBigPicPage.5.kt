package business.community.feedpic

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.widget.AccountAvatar
import kotlinx.coroutines.CoroutineScope
import library.extension.WidthSpace

@Composable
private fun UserInfoSection(model: FeedBigPicViewModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 5.dp, top = 0.dp, end = 15.dp, bottom = 0.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AccountAvatar(model.feed.account, 22.dp)
        WidthSpace(6.dp)
        Text(
            model.userName,
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold
        )

    }
}

/**
 * Shows the comment input and action buttons at the bottom of the caller's Box while
 * model.showPanel is true. The state, coroutineScope and animatable are only forwarded to
 * ActionButtons.
 */
@Composable
private fun BottomControlBar(
    scope: BoxScope,
    model: FeedBigPicViewModel,
    state: PagerState,
    coroutineScope: CoroutineScope,
    animatable: Animatable<Dp, AnimationVector1D>
) {
    // apply exposes the caller's BoxScope, so align below places this Box against the caller's
    // Box. The caller must pass the scope of the Box this bar should sit in.
    scope.apply {
        Box(
            Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart),
            contentAlignment = Alignment.TopStart
        ) {
            // The panel slides in from and out to a fixed 500px offset below.
            AnimatedVisibility(
                model.showPanel,
                enter = slideInVertically(
                    animationSpec = tween(300), initialOffsetY = remember {
                        {
                            // The offset is a fixed 500px whatever the panel's measured height, so
                            // a panel taller than 500px already shows its top edge when the slide
                            // starts. The lambda is remembered so the same instance is reused
                            // across recompositions.
                            500
                        }
                    }),
                exit = slideOutVertically(
                    animationSpec = tween(300), targetOffsetY = remember {
                        {
                            500
                        }
                    })
            ) {
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.Start
                ) {
                    // 68dp tall minus 15dp top and 15dp bottom padding leaves 38dp for the input
                    // field and buttons.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .background(Color.Transparent)
                            .height(68.dp)
                            .padding(
                                start = 12.dp,
                                top = 15.dp,
                                end = 6.dp,
                                bottom = 15.dp
                            ),
                        verticalAlignment = Alignment.Bottom,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        CommentInputField(model)
                        ActionButtons(
                            model,
                            state,
                            coroutineScope,
                            animatable
                        )
                    }
                }
            }


        }
    }
}
