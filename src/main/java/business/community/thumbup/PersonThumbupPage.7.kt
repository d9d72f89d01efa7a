package business.community.thumbup

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_thumbup_item_is_like
import and.composeapp.generated.resources.ic_thumbup_item_is_unlike
import and.composeapp.generated.resources.ic_thumbup_page_arrow_right
import and.composeapp.generated.resources.ic_thumbup_page_rage
import and.composeapp.generated.resources.like_rank_today
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.model.ThumbupBean
import library.extension.LogCompositions
import library.extension.color333
import library.extension.noIndicationClickable
import library.polymer.PolymerModel
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.thinkingTrackDataParam

// Bottom "today's like ranking" entry; tracks the click and opens the rank page
@Composable
private fun BoxScope.RankButton(model: PersonThumbupViewModel) {
    Row(
        modifier = Modifier.align(Alignment.BottomStart).padding(bottom = 23.dp).fillMaxWidth()
            .noIndicationClickable {
                thinkingTrackDataParam("View_like_leaderboard", null)
                navigate(TodayThumbupRankPage(model.mAccountId))
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Bottom
    ) {
        ResImage(Res.drawable.ic_thumbup_page_rage, Modifier.size(16.dp))
        Text(text = stringResource(Res.string.like_rank_today), color = color333, fontSize = 14.sp)
        ResImage(Res.drawable.ic_thumbup_page_arrow_right, Modifier.size(16.dp))
    }
}

@Composable
fun ThumbupItem(
    index: Int,
    bean: ThumbupBean,
    model: PersonThumbupViewModel,
    polymerModel: PolymerModel,
    onThumbup: (id: String, onSuccess: () -> Unit) -> Unit
) {
    // Composition logging is keyed by the bean id, so each row's recompositions can be told apart.
    LogCompositions("ThumbupItem:${bean.id}")
    Box(
        modifier = Modifier.fillMaxWidth().height(76.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The explicit Row receiver lets ThumbupItemInfo use weight(1f), so the info takes the
            // width left after the 110dp actions.
            this@Row.ThumbupItemInfo(bean, index)
            ThumbupItemActions(bean, model, polymerModel, onThumbup)
        }
    }
}

/**
 * The rank shown is 1-based: index 0 is displayed as "1. nickname".
 */
@Composable
private fun RowScope.ThumbupItemInfo(bean: ThumbupBean, index: Int) {
    // left
    Row(
        modifier = Modifier.weight(1f).padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom
    ) {
        // name
        Text(
            modifier = Modifier.padding(end = 30.dp).width(130.dp),
            text = "${index + 1}. ${bean.nickname}",
            color = color333,
            fontSize = 13.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun ThumbupItemActions(
    bean: ThumbupBean,
    model: PersonThumbupViewModel,
    polymerModel: PolymerModel,
    onThumbup: (id: String, onSuccess: () -> Unit) -> Unit
) {
    // The count and the like icon split this 110dp equally, about 55dp each.
    Row(modifier = Modifier.width(110.dp).fillMaxHeight()) {
        // count
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = "${bean.likeCount}",
                color = color333,
                fontSize = 13.sp,
                textAlign = TextAlign.Center
            )
        }
        // like
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center
        ) {
            // Liked state comes from the ids in polymerModel.thumbupClickedEvent, not from the
            // bean, so every row with the same id shows the same icon.
            val isLike = polymerModel.thumbupClickedEvent.ids.contains(bean.id)
            ResImage(
                res = if (isLike) Res.drawable.ic_thumbup_item_is_like
                else Res.drawable.ic_thumbup_item_is_unlike,
                modifier = Modifier.size(24.dp).noIndicationClickable {
                    // An already-liked item ignores taps, so it sends no second like and no second
                    // tracking event.
                    if (isLike) return@noIndicationClickable

                    // Tracking runs before the login check, so taps by logged-out users are still
                    // counted.
                    thinkingTrackDataParam("Like_button", bean.id.orEmpty())
                    if (!polymerModel.checkIsLogin()) return@noIndicationClickable

                    // A null id is passed on as an empty string.
                    onThumbup(bean.id.orEmpty()) {
                        // refToday is set before the refresh call so it is already in place when
                        // refreshImmediately runs.
                        model.refToday = true
                        model.refreshImmediately(pullToRefresh = true)
                    }
                }
            )
        }
    }
}
