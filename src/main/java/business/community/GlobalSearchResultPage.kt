/*
 * Shows search results for a keyword as a pager of topic lists under a header with a back arrow
 * and a search field. GlobalSearchResultPage is the route entry that hands its keyword to
 * GlobalSearchResultPageContent. That composable builds one pager page per label from getTabs and
 * renders TopicPagerSection on every page. TopicPagerSection loads topic pages through ListDataBox
 * into a state list, updating it on the main thread. TopicItem draws each topic, running its tag
 * through highlightText so the keyword stands out. Tapping the arrow or the field pops the route,
 * and a topic's join button navigates to that topic's feed list.
 */
package business.community

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.navigate_back
import and.composeapp.generated.resources.topic_search_holder
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.feedtopic.TopicFeedsListPage
import business.community.model.FeedTopic
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.databox.ListDataBox
import library.databox.TokenDataBoxResult
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.jsonUtil
import library.extension.noIndicationClickable
import library.extension.orFalse
import library.extension.rememberSaveableMutableStateListOf
import library.extension.requestAsString
import library.extension.roundCornerShape
import library.http.HttpManager
import library.request.ListPage
import library.widget.SearchField
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.orientation.rememberOrientationVertical
import library.widget.image.ResImage
import library.widget.pager.TabView
import library.widget.themeColorPurple
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.navigate
import platform.pop
import platform.widget.NetImage

/**
 * Route entry holding the search keyword, which stays fixed for the life of the screen and is
 * passed unchanged to the content.
 */
class GlobalSearchResultPage(
  val keyword: String,
) : RouteScreen() {
  override val route: String = ROUTE

  @Composable
  override fun Content() {
    GlobalSearchResultPageContent(keyword = keyword)
  }

  companion object {
    const val ROUTE = "globalSearchResultPage"
  }
}

@Composable
fun GlobalSearchResultPageContent(keyword: String) {
    // This scope and pagerState both go to TabView, so the tab strip and the pager below it work
    // off the same page state.
    val scope = rememberCoroutineScope()
    val tabs = getTabs()
    // The page count is read from tabs, so it follows getTabs. With its single label the pager has
    // exactly one page.
    val pagerState = rememberPagerState { tabs.size }
    Column(
        Modifier.fillMaxSize().navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The arrow and the field are not laid out in a Row. Both align CenterStart in a 44dp box,
        // and they are kept apart only by their start paddings.
        Box(
            Modifier.statusBarsPadding().fillMaxWidth().height(44.dp),
            contentAlignment = Alignment.TopStart
        ) {
            ResImage(
                Res.drawable.navigate_back,
                Modifier.align(Alignment.CenterStart).padding(start = 7.dp).noIndicationClickable(onClick = ::pop)
            )
            // The 44dp start padding clears the back arrow. The change callback is empty, so the
            // field cannot be edited here, and a tap on it pops this page instead.
            SearchField(
                keyword,
                {},
                Modifier.align(Alignment.CenterStart).padding(start = 44.dp, end = 60.dp)
                    .height(34.dp).roundCornerShape(ColorA(0xF7F7F7), 17.dp)
                    .padding(horizontal = 10.dp, vertical = 6.dp)
                    .noIndicationClickable {
                        pop()
                    },
                false
            )
        }
        TabView(
            tabs,
            pagerState,
            scope,
            Modifier.align(Alignment.Start).padding(start = 14.dp, top = 12.dp),
            selectTextColor = darkTextColor,
            selectTextSize = 16.sp,
            unselectTextColor = middleTextColor,
            unselectTextSize = 15.sp,
            tabModifier = Modifier.height(30.dp)
        )
        // weight(1f) gives the pager all the height left under the header and the tabs. The page
        // lambda ignores the page index, so every page shows the same topic section for the
        // keyword.
        HorizontalPager(pagerState, Modifier.padding(top = 8.dp).fillMaxWidth().weight(1f)) {
            TopicPagerSection(keyword)
        }
    }
}

@Composable
private fun TopicPagerSection(keyword: String) {
    // Backing list that ListDataBox renders. The onRequest lambda below is the only code that
    // changes it.
    val feeds = rememberSaveableMutableStateListOf<FeedTopic>()
    Box(contentAlignment = Alignment.TopStart) {
        ListDataBox(
            feeds,
            Modifier.padding(top = 10.dp).fillMaxSize(),
            orientation = rememberOrientationVertical(verticalArrangement = Arrangement.spacedBy(8.dp)),
            emptyLayout = {},
            onRequest = { token ->
                val page = BaseAPI.path("v1/feed/topic/top30").requestAsString(false).let {
                    HttpManager.parseResult(it, false, null) { data ->
                        jsonUtil.decodeFromJsonElement(ListPage.serializer(FeedTopic.serializer()), data)
                    }.data
                }
                withContext(Dispatchers.Main) {
                    // A missing token means the first page, so the old items are replaced
                    if (token.isNullOrEmpty()) {
                        feeds.clear()
                    }
                    // A null page adds nothing. It also makes the returned result report no more
                    // pages and a null token, so paging stops there.
                    feeds.addAll(page?.items ?: listOf())
                }
                TokenDataBoxResult(page?.pageMore.orFalse(), page?.nextPageToken)
            }
        ) { topic ->
            TopicItem(topic, keyword)
        }
    }
}

@Composable
private fun TopicItem(topic: FeedTopic, keyword: String) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The same local drawable serves as placeholder and error image, so a topic with a missing
        // or failing img still shows a 50dp tile.
        NetImage(
            topic.img,
            Modifier.size(50.dp).clip(RoundedCornerShape(8.dp)),
            placeholder = Res.drawable.topic_search_holder,
            error = Res.drawable.topic_search_holder
        )
        // weight(1f, false) lets the text column take at most the width left after the image and
        // the join button, without forcing it to fill. This keeps the button visible when the tag
        // is long.
        Column(
            Modifier.padding(start = 10.dp, end = 20.dp).fillMaxWidth()
                .weight(1f, false),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // A null tag renders as "#" alone. When the keyword is found in the tag, those
            // characters are drawn in the purple theme color.
            Text(
                text = highlightText("#" + topic.tag.orEmpty(), keyword, darkTextColor, themeColorPurple),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1
            )
            HeightSpace(4.dp)
            Text(
                "54.1k条帖子 2658.4次浏览",
                color = lightTextColor,
                fontSize = 12.sp
            )
        }
        // The join button opens TopicFeedsListPage for this topic, so a tap on the row outside the
        // button does nothing.
        Text(
            "参与",
            Modifier
                .background(themeColorPurple, RoundedCornerShape(15.dp))
                .padding(horizontal = 12.dp, vertical = 5.dp)
                .noIndicationClickable {
                    navigate(TopicFeedsListPage("搜索结果", topic))
                }, color = Color.White, fontSize = 14.sp
        )
    }
}

// Colors every case-insensitive occurrence of keyword with highlightColor, the rest with textColor
private fun highlightText(text: String, keyword: String, textColor: Color, highlightColor: Color): AnnotatedString {
    return buildAnnotatedString {
        // This guard is needed because indexOf with an empty needle returns i itself. The loop
        // would then append empty spans and never advance i.
        if (keyword.isEmpty()) {
            withStyle(SpanStyle(color = textColor)) { append(text) }
        } else {
            // Matching is done on lowercased copies, but every appended piece is cut from the
            // original text, so the displayed casing is kept. Example: text "#Kotlin" with keyword
            // "kot" matches at 1, giving plain "#", highlighted "Kot", then plain "lin".
            val lowerText = text.lowercase()
            val lowerKeyword = keyword.lowercase()

            var i = 0
            // i marks the start of the text not yet appended. When a match ends exactly at the end
            // of the text, the loop exits here with nothing more to append.
            while (i < text.length) {
                val matchIndex = lowerText.indexOf(lowerKeyword, i)
                // No further match, so the whole remaining tail is appended plain and the loop
                // ends.
                if (matchIndex == -1) {
                    withStyle(SpanStyle(color = textColor)) { append(text.substring(i)) }
                    break
                }
                // Plain text lies between the previous match and this one. It is skipped when two
                // matches are adjacent or the text starts with the keyword.
                if (matchIndex > i) {
                    withStyle(SpanStyle(color = textColor)) { append(text.substring(i, matchIndex)) }
                }
                withStyle(SpanStyle(color = highlightColor)) {
                    append(text.substring(matchIndex, matchIndex + keyword.length))
                }
                // The search resumes just past the match, so occurrences never overlap. In "aaa"
                // with keyword "aa", only the first two characters are highlighted.
                i = matchIndex + keyword.length
            }
        }
    }
}

/**
 * Tab labels. The list's size also sets the pager's page count.
 */
private fun getTabs(): List<String> = listOf(
    "话题",
)

@Composable
@Preview
private fun Preview() {
    // An empty keyword takes the plain path of highlightText, so the preview shows no
    // highlighting.
    GlobalSearchResultPageContent(keyword = "")
}
