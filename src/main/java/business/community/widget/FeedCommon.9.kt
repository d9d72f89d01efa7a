package business.community.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.vote_success
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.model.FeedPkInfo
import business.model.api.BaseAPI
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.noIndicationClickable
import library.extension.requestAsSuccessResultSafe
import library.widget.redDotColor
import platform.util.thinkingTrackDataParam
import platform.util.toast

private fun CoroutineScope.feedMultiPkPanelVote(
    feedPkInfo: FeedPkInfo,
    voteSuccess: (String) -> Unit,
    targetId: String
) {

    // An empty target or an earlier vote sends no request.
    if (targetId.isEmpty()) return
    if (feedPkInfo.isVote) return

    launch(Dispatchers.IO) {
        val success: Boolean = BaseAPI.path("v1/feed/vote_pk")
            .addBody("pk_id", targetId)
            .requestAsSuccessResultSafe()
        if (success) {
            thinkingTrackDataParam("participate_pk", null)
            toast(Res.string.vote_success)
            // The callback runs on the main thread.
            withContext(Dispatchers.Main) {
                voteSuccess(targetId)
            }
        }
    }
}

fun FeedPkInfo.applyVote(targetId: String) {
    isVote = true
    // With no options list, the two pk slots are used instead, and null slots are dropped.
    val options = this.options.ifEmpty {
        listOfNotNull(pkOption1, pkOption2)
    }
    options.forEach { option ->
        if (option.id == targetId) {
            option.isVote = true
            // A negative stored count is treated as zero before adding this vote, so -3 becomes 1
            // and 5 becomes 6.
            option.voteNum = option.voteNum.coerceAtLeast(0) + 1
        }
    }
    // pkOption1 and pkOption2 are refreshed from the first two options, so they stay in step with
    // the list that was changed.
    if (this.options.isEmpty()) {
        pkOption1 = options.getOrNull(0)
        pkOption2 = options.getOrNull(1)
    } else {
        pkOption1 = this.options.getOrNull(0)
        pkOption2 = this.options.getOrNull(1)
    }
    // The total goes up even when no option's id matches targetId.
    totalVote += 1
}

@Composable
fun RowScope.FeedPkPanelItem(
    text: String,
    percent: Float = -1f,
    isLeft: Boolean = true,
    modifier: Modifier = Modifier
        .weight(1f)
        .height(34.dp)
        .widthIn(min = 68.dp),
    onClick: (isLeft: Boolean) -> Unit
) {
    Box(
        modifier = modifier
            .noIndicationClickable {
                onClick(isLeft)
            },
        contentAlignment = Alignment.Center
    ) {
        if (isLeft) {
            LeftFeedPkBg(
                Color(if (percent < 0f) 0xFFFF627D else 0xFFFFE0E6),
                Modifier.fillMaxSize()
            )
        } else {
            RightFeedPkBg(
                if (percent < 0f) Color(0xFF60A2FE) else Color(0xFFE0EDFF),
                Modifier.fillMaxSize()
            )
        }
        // A negative percent means no results are shown. The item then gets a solid background and
        // a white label, and otherwise a pale background with a percentage.
        if (percent < 0f) {
            Text(
                text,
                color = Color.White,
                fontSize = 13.sp,
            )
        } else {
            Column(
                modifier = Modifier.run {
                    if (isLeft) {
                        align(Alignment.CenterStart)
                            .padding(start = 16.dp)
                    } else {
                        align(Alignment.CenterEnd)
                            .padding(end = 16.dp)
                    }
                },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = if (isLeft) Alignment.Start else Alignment.End,
            ) {
                // The percent is rounded to a whole number, so 66.6 shows as "67%".
                Text(
                    percent.roundToInt().toString() + "%",
                    color = if (isLeft) redDotColor else Color(0xFF60A2FE),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    text,
                    color = if (isLeft) redDotColor else Color(0xFF60A2FE),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

            }
        }

    }
}
