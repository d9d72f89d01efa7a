/*
 * Shows a paged, vertical list of circles inside a titled scaffold, with each circle drawn as a
 * tappable card. AllCirclesPage is the route entry, and its Content delegates to
 * AllCirclesPageContent. That function hands an AllCirclesPageModel to ListDataBox, which renders
 * each FeedCircle through AllCircleCard. The card reads the join count and joined flag from
 * CircleJoinSnapshot first and falls back to the circle's own fields, so in-memory updates
 * override the values the list request returned. A tap records a tracking event and then opens
 * CircleTopicsPage for that circle.
 */
package business.community.feedtopic

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.all_circles
import and.composeapp.generated.resources.circle_members_joined
import and.composeapp.generated.resources.circle_participants
import and.composeapp.generated.resources.circle_topic_count
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.community.model.FeedCircle
import library.databox.ListDataBox
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.lightTextColor
import library.widget.orientation.rememberOrientationVertical
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.navigate

class AllCirclesPage : RouteScreen() {

    /**
     * The route is always the fixed ROUTE string, so this page has a single route however it is
     * opened.
     */
    override val route = ROUTE

    @Composable
    override fun Content() {
        AllCirclesPageContent()
    }

    companion object {
        const val ROUTE = "allCirclesPage"
    }
}

@Composable
fun AllCirclesPageContent(model: AllCirclesPageModel = viewModel { AllCirclesPageModel() }) {
    Scaffold(stringResource(Res.string.all_circles)) {
        // Modifier.weight is only available inside a RowScope or ColumnScope, so this relies on
        // the Scaffold content lambda supplying one; the content type of each item is keyed on the
        // circle code.
        ListDataBox(
            model = model,
            modifier = Modifier.weight(1f).fillMaxSize(),
            orientation = rememberOrientationVertical(verticalArrangement = Arrangement.spacedBy(10.dp)),
            contentPadding = PaddingValues(horizontal = 15.dp, vertical = 12.dp),
            itemContentType = { it.code },
        ) { circle ->
            AllCircleCard(circle)
        }
    }
}

@Composable
fun AllCircleCard(circle: FeedCircle, entrySource: String = "全部圈子") {
    // The visual for a circle is chosen by its code and supplies the card background, the fallback
    // intro and the icon.
    val visual = circleVisual(circle.code)
    // An intro that is empty or only whitespace is replaced by the visual's default intro.
    val intro = circle.intro.ifBlank { visual.defaultIntro }
    // The snapshot value wins over the list value when one exists for this code; for example, if
    // the list says 120 but the snapshot holds 121 after a join, the card shows 121.
    val joinCount = CircleJoinSnapshot.joinCount(circle.code, circle.joinCount)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(92.dp)
            .background(visual.background, RoundedCornerShape(16.dp))
            .noIndicationClickable(
                onClick = remember(circle, entrySource) {
                    {
                        // The joined flag is read inside the click lambda, so tracking records the
                        // snapshot state at the moment of the tap, not at composition time.
                        TopicCircleTrack.trackCircleCardClick(
                            circle = circle,
                            entrySource = entrySource,
                            isFollowed = CircleJoinSnapshot.joined(circle.code, circle.joined),
                        )
                        navigate(CircleTopicsPage(circle))
                    }
                }
            )
            .padding(start = 16.dp, end = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f lets the text column take the width left after the 80dp icon, so long names
        // and intros ellipsize instead of pushing the icon off the card.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = circle.name,
                color = color333,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            HeightSpace(4.dp)
            Text(
                text = intro,
                color = lightTextColor,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            HeightSpace(6.dp)
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(Res.string.circle_participants, formatCircleMemberCount(circle.participantCount)),
                    color = lightTextColor,
                    fontSize = 11.sp,
                )
                WidthSpace(10.dp)
                Text(
                    text = stringResource(Res.string.circle_topic_count, formatCircleMemberCount(circle.topicCount)),
                    color = lightTextColor,
                    fontSize = 11.sp,
                )
                WidthSpace(10.dp)
                // This count uses the snapshot-adjusted joinCount rather than circle.joinCount,
                // unlike the participant and topic counts beside it.
                Text(
                    text = stringResource(Res.string.circle_members_joined, formatCircleMemberCount(joinCount)),
                    color = lightTextColor,
                    fontSize = 11.sp,
                )
            }
        }
        CircleIcon(visual = visual, size = 80.dp)
    }
}
