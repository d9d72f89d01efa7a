/*
 * Builds the "my follows" screen: a route entry creates the page model, reports one exposure
 * event, and renders two pages, followed circles and followed topics, which only the tab row can
 * switch between. The tab row and the pager share one PagerState. Tapping a tab animates the
 * pager, and the pager's current page decides which tab is highlighted. Each list first checks the
 * model's loaded flag and shows a blank area until loading ends. After that it shows either an
 * empty hint that opens the full circle or topic directory, or a lazy list of cards whose topic
 * rows ask the model for extra data.
 */
package business.community.feedtopic

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import library.extension.OnFirstLaunch
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.empty_place_holder
import and.composeapp.generated.resources.followed_circles
import and.composeapp.generated.resources.followed_circles_empty
import and.composeapp.generated.resources.followed_empty_go_discover
import and.composeapp.generated.resources.followed_empty_subtitle
import and.composeapp.generated.resources.followed_topics
import and.composeapp.generated.resources.followed_topics_empty
import and.composeapp.generated.resources.my_follows
import and.composeapp.generated.resources.topic_from_circle
import and.composeapp.generated.resources.topic_hotness
import and.composeapp.generated.resources.topic_new_feeds
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.model.FeedCircle
import business.community.model.FeedTopic
import kotlinx.coroutines.launch
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color333
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.themeColorPurple
import library.widget.pager.Pager
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import platform.navigate

/**
 * Navigation screen whose route string is ROUTE. Content passes the page model into the stateless
 * MyFollowsPageContent.
 */
class MyFollowsPage : RouteScreen() {

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // viewModel returns the same MyFollowsPageModel for this owner across recompositions; the
        // lambda runs only when no instance exists yet.
        val model = viewModel { MyFollowsPageModel() }
        // Content may recompose many times, so the exposure event is sent from OnFirstLaunch and
        // not directly from the composable body.
        OnFirstLaunch {
            // 我的关注页曝光
            TopicCircleTrack.trackMyFollowEnter()
        }
        MyFollowsPageContent(model)
    }

    companion object {
        /**
         * A compile-time constant, so other code can name this route without building a page
         * instance.
         */
        const val ROUTE = "myFollowsPage"
    }
}

/** 我的关注（圈子/话题 双 Tab）—— 数据/动作由 [MyFollowsPageModel] 提供，本文件只负责 UI 渲染。 */
@Composable
internal fun MyFollowsPageContent(model: MyFollowsPageModel) {
    // The page count is fixed at two: index 0 shows circles and any other index shows topics. This
    // one state drives both the tabs and the Pager.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { 2 })
    val scope = rememberCoroutineScope()

    // Box 让背景绘制在最底层，Scaffold 叠在其上
    Box {
        // 底层背景（顶部渐变 → 白）
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp)
                .background(
                    Brush.verticalGradient(listOf(Color(0xFFE1D4FF), Color.White))
                )
        )
        // Both backgrounds are transparent, so the gradient box drawn underneath stays visible
        // behind the title bar and the content.
        Scaffold(
            title = stringResource(Res.string.my_follows), actions = {},
            contentBackgroundColor = Color.Transparent,
            titleBarBackgroundColor = Color.Transparent
        ) {
            // Reading currentPage here makes this block recompose when the page settles on a new
            // index, and that recomposition moves the tab highlight.
            val currentPage = pagerState.currentPage
            // Remembered per scope and pagerState, so the tab row gets a stable callback. The
            // trailing Unit makes the lambda return Unit instead of the Job that launch returns,
            // which matches (Int) -> Unit.
            val onSelect = remember(scope, pagerState) {
                { index: Int -> scope.launch { pagerState.animateScrollToPage(index) }; Unit }
            }
            MyFollowsTabs(currentPage, onSelect)
            // User swiping is turned off, so the page changes only through onSelect. weight(1f)
            // gives the pager all the height left below the tabs.
            Pager(
                state = pagerState,
                modifier = Modifier.weight(1f).fillMaxWidth(),
                userScrollEnabled = false
            ) { page ->
                if (page == 0) FollowedCirclesList(model) else FollowedTopicsList(model)
            }
        }
    }
}

@Composable
private fun MyFollowsTabs(selectedIndex: Int, onSelect: (Int) -> Unit) {
    // Tab order must match the pager's page indexes: position 0 opens circles and position 1 opens
    // topics.
    val tabs = listOf(stringResource(Res.string.followed_circles), stringResource(Res.string.followed_topics))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        tabs.forEachIndexed { index, title ->
            val selected = selectedIndex == index
            // Keyed on onSelect and index, so each tab keeps one click lambda across
            // recompositions. The trailing Unit again fixes the return type.
            val onClick = remember(onSelect, index) { { onSelect(index); Unit } }
            Column(
                modifier = Modifier.noIndicationClickable(onClick = onClick),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title,
                    color = if (selected) color333 else lightTextColor,
                    fontSize = 15.sp,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
                )
                HeightSpace(6.dp)

                // The underline box is always laid out and only turns transparent when its tab is
                // not selected. Both tabs therefore keep the same height, and the title never
                // moves when selection changes.
                Box(
                    modifier = Modifier
                        .width(28.dp)
                        .height(3.dp)
                        .background(
                            color = if (selected) themeColorPurple else Color.Transparent,
                            shape = RoundedCornerShape(2.dp)
                        )
                )
            }
        }
    }
}

@Composable
private fun FollowedCirclesList(model: MyFollowsPageModel) {
    when {
        // Until the model reports loaded, an empty box fills the page, so the empty hint does not
        // flash on screen before data arrives.
        !model.loaded -> Box(modifier = Modifier.fillMaxSize())
        model.followedCircles.isEmpty() -> {
            // remember has no keys here, so this navigation lambda is built once and reused while
            // this branch stays in composition.
            val onDiscover = remember { { navigate(AllCirclesPage()); Unit } }
            FollowedEmptyHint(
                title = stringResource(Res.string.followed_circles_empty),
                onDiscover = onDiscover
            )
        }
        else -> LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 15.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // The circle code is the item key, so codes must be unique within the list, because
            // LazyColumn rejects duplicate keys.
            items(model.followedCircles, key = { it.code }) { circle ->
                AllCircleCard(circle = circle, entrySource = "我的关注")
            }
        }
    }
}

@Composable
private fun FollowedTopicsList(model: MyFollowsPageModel) {
    // Uses the same three states as the circles list: blank while loading, an empty hint that
    // opens the topic directory, or the list itself.
    when {
        !model.loaded -> Box(modifier = Modifier.fillMaxSize())
        model.topics.isEmpty() -> {
            val onDiscover = remember { { navigate(AllTopicsPage()); Unit } }
            FollowedEmptyHint(
                title = stringResource(Res.string.followed_topics_empty),
                onDiscover = onDiscover
            )
        }
        else -> LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // For each row, the model is asked for the topic's circle by its category, which may
            // be null, and for its new-post count by topic id. Topic ids must be unique because
            // they serve as keys.
            items(model.topics, key = { it.id }) { topic ->
                FollowedTopicCard(
                    topic = topic,
                    circle = model.circle(topic.category),
                    newFeedCount = model.newFeedCount(topic.id),
                    onOpenTopic = FollowedTopicsListClickAction(model, topic)
                )
            }
        }
    }
}

// 关注的空态：插图 + 标题 + 副文案 + 去发现按钮
@Composable
private fun FollowedEmptyHint(title: String, onDiscover: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 40.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(Res.drawable.empty_place_holder),
            contentDescription = null,
            modifier = Modifier.size(140.dp)
        )
        HeightSpace(8.dp)
        Text(
            text = title,
            color = darkTextColor,
            fontSize = 14.sp
            ,fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(Res.string.followed_empty_subtitle),
            color = Color(0xFFB8B8B8),
            fontSize = 12.sp
        )
        Spacer(modifier = Modifier.height(20.dp))
        // Padding comes before the size, so the 20dp bottom gap lies outside the 120 by 40 button.
        // That gap is not part of the button's rounded fill or its tap area.
        Box(
            modifier = Modifier
                .padding(bottom = 20.dp)
                .width(120.dp)
                .height(40.dp)
                .roundCornerShape(themeColorPurple, 20.dp)
                .noIndicationClickable(onClick = onDiscover),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(Res.string.followed_empty_go_discover),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * Row card for one followed topic: the tag title on top, the source circle and hotness beneath it,
 * and a new-post count on the right only when that count is positive.
 */
@Composable
internal fun FollowedTopicCard(
    topic: FeedTopic,
    circle: FeedCircle?,
    newFeedCount: Long,
    onOpenTopic: () -> Unit
) {
    // Visual data is looked up only when a circle exists. Otherwise it stays null, which hides the
    // icon further down.
    val visual = circle?.let { circleVisual(it.code) }
    Row(
       modifier = Modifier
           .fillMaxWidth()
           .noIndicationClickable(onClick = onOpenTopic)
           .padding(vertical = 12.dp),
       verticalAlignment = Alignment.Top
    ) {
       Column(modifier = Modifier.weight(1f)) {
           // A null tag is shown as just "#".
           Text(
              text = "#${topic.tag.orEmpty()}",
              color = color333,
              fontSize = 16.sp,
              fontWeight = FontWeight.SemiBold,
              maxLines = 1,
              overflow = TextOverflow.Ellipsis
           )
           HeightSpace(6.dp)
           Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
               // The whole "from circle" segment, made up of the label, an optional icon, the name
               // and a trailing gap, appears only when a circle was found.
               circle?.let {
                   Text(
                      text = stringResource(Res.string.topic_from_circle),
                      color = lightTextColor,
                      fontSize = 12.sp
                   )
                   if (visual?.icon != null) {
                       CircleIcon(visual = visual, size = 14.dp)
                       WidthSpace(2.dp)
                   }
                   // weight(1f, fill = false) lets a long circle name shrink and ellipsize so the
                   // hotness text stays visible, while a short name keeps its natural width.
                   Text(
                      text = it.name,
                      modifier = Modifier.weight(1f, fill = false),
                      color = lightTextColor,
                      fontSize = 12.sp,
                      maxLines = 1,
                      overflow = TextOverflow.Ellipsis
                   )
                   WidthSpace(8.dp)
               }
               // hotRate is passed through toLong so it can use the same count formatter as the
               // new-post number.
               Text(
                  text = stringResource(Res.string.topic_hotness, formatCircleMemberCount(topic.hotRate.toLong())),
                  color = lightTextColor,
                  fontSize = 12.sp,
                  maxLines = 1
               )
           }
       }
       // A zero or negative count hides this label and its 12dp gap, and the weighted column then
       // takes the full width.
       if (newFeedCount > 0) {
           WidthSpace(12.dp)
           Text(
              text = stringResource(Res.string.topic_new_feeds, formatCircleMemberCount(newFeedCount)),
              color = lightTextColor,
              fontSize = 12.sp,
              maxLines = 1
           )
       }
    }
}
