/*
 * Renders a topic search screen with a search field in the app bar, a persisted search history,
 * and a ranked list of hot topics. All state lives in CommunityTopicSearchPageModel, which the
 * content function gets through viewModel. The UI only writes query and calls updateHistory or
 * clearHistory. Tapping the action text records the query and opens GlobalSearchResultPage.
 * Tapping a hot topic records its tag and opens TopicFeedsListPage instead. Tapping a history chip
 * only fills the field and does not search.
 */
package business.community

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.delete
import and.composeapp.generated.resources.me_edit_music_search
import and.composeapp.generated.resources.topic_hotness
import and.composeapp.generated.resources.topic_search_rank_1
import and.composeapp.generated.resources.topic_search_rank_2
import and.composeapp.generated.resources.topic_search_rank_3
import and.composeapp.generated.resources.topic_search_top
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import business.community.feedtopic.TopicFeedsListPage
import business.community.model.FeedTopic
import business.community.widget.getSimpleCount
import library.extension.ColorA
import library.extension.background
import library.extension.color333
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.extension.WeightSpace
import library.polymer.Polymer
import library.widget.SearchField
import library.widget.lightTextColor
import library.widget.image.ResImage
import library.widget.orientation.rememberOrientationVertical
import library.widget.scaffold.Scaffold
import platform.navigate

/**
 * Route entry whose content is CommunityTopicSearchPageContent with the default view model.
 */
class CommunityTopicSearchPage : RouteScreen() {

    companion object {
        const val ROUTE = "communityTopicSearchPage"
    }

    override val route = ROUTE

    @Composable
    override fun Content() {
        CommunityTopicSearchPageContent()
    }
}

@Composable
fun CommunityTopicSearchPageContent(
    model: CommunityTopicSearchPageModel = viewModel { CommunityTopicSearchPageModel() },
) {
    // The keyboard controller may be null, hence the safe calls below; every click handler hides
    // it and clears focus before acting.
    val keyboard = LocalSoftwareKeyboardController.current
    val focus = LocalFocusManager.current
    Scaffold(
        title = {
            Box {
                // The field is bound to model.query, so typed text and text set by a history or
                // hot-topic tap share one value.
                SearchField(
                    query = model.query,
                    onQueryChanged = {
                        model.query = it
                    },
                    modifier = Modifier.padding(12.dp).fillMaxWidth()
                        .roundCornerShape(colorBg, 17.dp).padding(horizontal = 8.dp, vertical = 6.dp),
                    hint = stringResource(Res.string.me_edit_music_search)
                )
            }
        }, actions = {
            Text(
                text = stringResource(Res.string.me_edit_music_search),
                modifier = Modifier.padding(vertical = 8.dp)
                    .noIndicationClickable {
                        // Keyboard and focus are dismissed before the empty check, so tapping with
                        // an empty query still closes the keyboard but records and navigates
                        // nothing.
                        keyboard?.hide()
                        focus.clearFocus()
                        if (model.query.isEmpty()) return@noIndicationClickable
                        // History is written before navigating, so the query is persisted and
                        // moved to the front at the moment of the tap.
                        model.updateHistory(model.query)
                        navigate(GlobalSearchResultPage(model.query))
                    },
                fontSize = 14.sp,
                color = color333,
            )
        }, contentBackgroundColor = Color.White
    ) {
        // History chips only replace the query text; the user must still tap the search action to
        // run it, and the history order is not changed here.
        HistorySection(model) {
            keyboard?.hide()
            focus.clearFocus()
            model.query = it
        }

        // Fixed heading for the hot list, shown even while the list is still empty.
        Text(
            "热门搜索",
            color = color333,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.align(Alignment.Start).padding(start = 14.dp)
        )

        // weight(1f) gives the list all the height left under the history and heading; its items
        // are model.polymerItems, filled by the model's hot-topic load.
        Polymer(
            model.polymerItems,
            modifier = Modifier.padding(top = 10.dp).fillMaxWidth().weight(1f),
            polymerState = model.polymerState,
            orientation = rememberOrientationVertical(verticalArrangement = Arrangement.spacedBy(8.dp)),
            contentPadding = PaddingValues(horizontal = 14.dp)
        ) {
            // Worked example: with items [pinned A, B, C], firstIsTop is true, so B at index 1
            // gets rank 1 and C gets rank 2; with unpinned [B, C], B at index 0 gets 0 + 1 = 1.
            // Pinned items pass rank 0, which HotItem never shows because it checks topic.top
            // first.
            register(FeedTopic::class) { topic ->
                // Pinned topics show the top badge; ranks start at 1 whether or not the list begins with a pinned topic
                HotItem(topic, if (topic.top) 0 else model.polymerItems.indexOf(topic) + if (model.firstIsTop) 0 else 1) {
                    keyboard?.hide()
                    focus.clearFocus()
                    // A null tag becomes an empty string, which is still stored in history and set
                    // as the query.
                    model.query = topic.tag.orEmpty()
                    model.updateHistory(model.query)
                    // The fixed first argument is passed unchanged to the feed list page together
                    // with the tapped topic.
                    navigate(TopicFeedsListPage("搜索话题推荐", topic))
                }
            }
        }
    }
}

@Composable
private fun HistorySection(
    model: CommunityTopicSearchPageModel,
    onClickItem: (String) -> Unit,
) {
    // Nothing is emitted when history is empty, so clearing history removes the header, the delete
    // icon and the chips on the next recomposition.
    if (model.history.isEmpty()) return
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            "搜索历史", color = color333,
            fontSize = 15.sp, fontWeight = FontWeight.Medium
        )
        WeightSpace(1f)
        ResImage(
            Res.drawable.delete,
            modifier = Modifier.size(14.dp).noIndicationClickable(onClick = model::clearHistory),
        )
    }
    FlowRow(
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Chips follow the list order, which updateHistory keeps most recent first.
        model.history.forEach {
            Box(
                Modifier.background(ColorA(0xF6F6F6), RoundedCornerShape(20.dp))
                    .noIndicationClickable { onClickItem(it) }, contentAlignment = Alignment.Center
            ) {
                Text(
                    it,
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                    color = color333,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Draws one hot-topic row, with a 28dp badge column on the left and a tag-and-hotness row offset
 * past it. Pinned topics show the top image whatever their rank. Otherwise ranks 1 to 3 use
 * images, and any other value is printed as red text.
 */
@Composable
private fun HotItem(topic: FeedTopic, rank: Int, onClick: () -> Unit) {
    Box(
        Modifier.fillMaxSize().height(34.dp)
            .background(
                listOf(ColorA(0xFDB76D, 0.16f), ColorA(0xFDB76D, 0.02f)),
                RoundedCornerShape(8.dp)
            )
            .noIndicationClickable(onClick = onClick), contentAlignment = Alignment.TopStart
    ) {
        // The badge column is 28dp wide and the text row starts at 32dp, leaving a 4dp gap between
        // them.
        Box(Modifier.align(Alignment.CenterStart).fillMaxHeight().width(28.dp), Alignment.TopStart) {
            if (topic.top) ResImage(
                Res.drawable.topic_search_top, Modifier.align(Alignment.Center).size(16.dp),
            )
            else when (rank) {
                1 -> ResImage(
                    Res.drawable.topic_search_rank_1, Modifier.align(Alignment.Center).size(16.dp)
                )

                2 -> ResImage(
                    Res.drawable.topic_search_rank_2, Modifier.align(Alignment.Center).size(16.dp)
                )

                3 -> ResImage(
                    Res.drawable.topic_search_rank_3, Modifier.align(Alignment.Center).size(16.dp)
                )

                else -> Text(
                    rank.toString(), color = ColorA(0xFF2525), fontSize = 14.sp,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }

        Row(
            modifier = Modifier.align(Alignment.CenterStart).padding(start = 32.dp, end = 26.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tags longer than 12 characters are cut to their first 12 with no ellipsis; a null
            // tag shows nothing.
            Text(topic.tag.orEmpty().take(12), color = color333, fontSize = 14.sp)
            Spacer(Modifier.weight(1f))
            // hotRate is formatted by getSimpleCount and inserted into the topic_hotness string
            // resource.
            Text(stringResource(Res.string.topic_hotness, getSimpleCount(topic.hotRate)), color = lightTextColor, fontSize = 12.sp)
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // The preview builds its own model, whose init block also reads history and starts the network
    // load.
    CommunityTopicSearchPageContent(CommunityTopicSearchPageModel())
}
