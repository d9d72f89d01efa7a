/*
 * Shows a two-tab archive screen over a full-screen background image. The first tab pages through
 * questions the current account sent, each with the answers it received. The second tab pages
 * through answers tied to the current account, each shown under the question it replies to. Each
 * tab is a Polymer list whose onRequest calls a UserApi endpoint with a cursor, joins accounts and
 * answers or questions from the response maps onto the items through attachQuestionAnswers or
 * attachMyAnswers, and wraps them with Result.createListPage. Setup refreshes both lists and loads
 * a gift ProductModel into the view model, which every card hands to ChatButton for its price and
 * tap action. Expand state per question lives in a map inside Content with a default based on
 * answer count, and an optional target question gets a highlight border for about two seconds.
 */
package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.navigate_back_white
import library.widget.titlebar.NavigationIcon
import platform.pop
import and.composeapp.generated.resources.planet_bg
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import business.account.model.singleton.AccountManager
import business.find.bean.AskPlanetQuestion
import business.home.HomePageModel
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.OnFirstLaunch
import library.polymer.Polymer
import library.request.Result
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.titlebar.defaultTitleStyleInverse
import platform.RouteScreen
import and.composeapp.generated.resources.more_horizon_gray
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.ic_arrow_up_black
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import business.account.model.singleton.widget.AccountAvatar
import business.community.widget.getTimeStr
import business.find.bean.AskPlanetBean
import business.me.model.Region
import business.model.bean.Account
import business.model.bean.AccountDetail
import business.model.bean.ProductModel
import business.model.bean.Time
import kotlinx.coroutines.CoroutineScope
import library.extension.noIndicationClickable
import library.widget.lightTextColor
import library.widget.dialog.showBottomSheetDialog
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.util.currentTimeMillis
import platform.util.toast

/**
 * Route screen for the archive; highlightQuestionId names a sent question whose card is outlined
 * briefly, and initialTab chooses the starting pager page after clamping to 0..1, so 5 opens the
 * second tab and -3 opens the first.
 */
class MyAskPlanetQuestionPage(
    private val highlightQuestionId: String? = null,
    private val initialTab: Int = 0
) : RouteScreen() {
    companion object {
        /**
         * Route key returned by route; being a const in the companion it can be referenced without
         * building a page instance.
         */
        const val ROUTE = "myAskPlanetQuestionPage"
    }

    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        // Created through the viewModel factory so it outlives recompositions and holds both list
        // states, both item lists and the gift model shared by all cards.
        val model: MyAskPlanetQuestionPageViewModel = viewModel { MyAskPlanetQuestionPageViewModel() }
        // Composition-bound scope used for tab animation and handed to cards for delete and chat
        // launches; its jobs are cancelled when Content leaves composition.
        val scope = rememberCoroutineScope()
        // The page count is fixed at 2, matching the two titles in ArchiveTabs and the page == 0 /
        // else split inside the pager.
        val pagerState = rememberPagerState(
            initialPage = initialTab.coerceIn(0, 1),
            pageCount = { 2 }
        )
        //记录需要展开查看更多回答的问题
        val expandedQuestionIds = remember { mutableStateMapOf<String, Boolean>() }

        // A null id becomes an empty string so it can serve as a remember and effect key; with an
        // empty target the highlight flag starts and stays false, so no card is highlighted, not
        // even one whose id is empty.
        val targetQuestionId = highlightQuestionId.orEmpty()
        // Keyed on the target id so a different target gets fresh state instead of reusing the old
        // flag.
        val highlightVisible = remember(targetQuestionId) { mutableStateOf(targetQuestionId.isNotEmpty()) }
        // Restarts whenever the target changes: the flag is set true, the coroutine waits 2000 ms,
        // then clears it, so the matching card shows the highlight border for roughly two seconds
        // after entry.
        LaunchedEffect(targetQuestionId) {
            // No target means nothing to time, so the flag keeps its false initial value.
            if (targetQuestionId.isEmpty()) return@LaunchedEffect
            highlightVisible.value = true
            delay(2000L)
            highlightVisible.value = false
        }

        // Layers the cropped background image beneath the scaffold, whose title bar and content
        // are transparent so the image shows through.
        Box(modifier = Modifier.fillMaxSize()) {
            ResImage(
                Res.drawable.planet_bg,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            Scaffold(
                title = "咩星档案", actions = {},
                titleStyle = defaultTitleStyleInverse,
                contentBackgroundColor = Color.Transparent,
                navigationIcon = {
                    NavigationIcon(
                        drawableResource = Res.drawable.navigate_back_white,
                        onClick = { pop() }
                    )
                },
                titleBarBackgroundColor = Color.Transparent,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Reading the pager's current page here makes the tabs follow swipes as well
                    // as taps.
                    val currentPage = pagerState.currentPage
                    // A tap only starts the pager animation; the selected tab changes once the
                    // pager's current page changes.
                    ArchiveTabs(
                        selectedIndex = currentPage,
                        onSelect = { index ->
                            scope.launch { pagerState.animateScrollToPage(index) }
                        }
                    )
                    // weight(1f) gives the pager all height left under the tabs, which the Polymer
                    // lists need to scroll inside.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.weight(1f).fillMaxWidth()
                    ) { page ->
                        if (page == 0) {
                            // Questions-sent list: onRequest ignores its first argument, passes
                            // the cursor as page token with a page size of 20, and a null response
                            // yields an empty list, a null token and page_more false.
                            Polymer(
                                model.questionItems,
                                polymerState = model.questionPolymerState,
                                onRequest = { _, cursor ->
                                    //item发送的问题
                                    val response = UserApi.getQuestionSendByMe(
                                        pageSize = 20,
                                        pageToken = cursor,
                                        accountId = AccountManager.accountId
                                    )
                                    val answersResponse = attachQuestionAnswers(response?.data)
                                    Result.createListPage(
                                        answersResponse,
                                        response?.data?.next_page_token,
                                        response?.data?.page_more ?: false
                                    )
                                },
                                modifier = Modifier.fillMaxSize().padding(vertical = 8.dp)
                            ) {
                                // Each AskPlanetQuestion item gets its expand state computed per
                                // composition, e.g. 1 answer reads as expanded by default while 3
                                // answers read as collapsed until toggled.
                                register(AskPlanetQuestion::class) { question ->
                                    val answerCount = question.answers.orEmpty().size
                                    val isExpanded =  isQuestionExpanded(
                                        expandedQuestionIds,
                                        question.id,
                                        answerCount
                                    )
                                    // onToggleExpand re-reads the current value from the map
                                    // instead of using the captured isExpanded and stores its
                                    // negation, so the first tap on a 3-answer question stores
                                    // true; highlighted needs both the live flag and an id match,
                                    // and onDeleted refreshes this tab's list.
                                    MyQuestionArchiveItem(
                                        question = question,
                                        model = model.gift,
                                        scope = scope,
                                        expanded = isExpanded,
                                        highlighted = highlightVisible.value && question.id == targetQuestionId,
                                        onToggleExpand = {
                                            val next =  isQuestionExpanded(
                                                expandedQuestionIds,
                                                question.id,
                                                answerCount
                                            )
                                            expandedQuestionIds[question.id] = !next
                                        },
                                        onDeleted = {
                                            //向列表状态器发送刷新
                                            model.questionPolymerState.startRefreshing()
                                        }
                                    )
                                }
                            }
                        } else {
                            //关于我
                            Polymer(
                                model.answerItems,
                                polymerState = model.answerPolymerState,
                                onRequest = { _, cursor ->
                                    //item关于我的回答
                                    val response = UserApi.getQuestionAboutMe(
                                        pageSize = 20,
                                        pageToken = cursor,
                                        accountId = AccountManager.accountId
                                    )
                                    val answersResponse = attachMyAnswers(response?.data)
                                    Result.createListPage(
                                        answersResponse,
                                        response?.data?.next_page_token,
                                        response?.data?.page_more ?: false
                                    )
                                },
                                modifier = Modifier.fillMaxSize().padding(vertical = 8.dp)
                            ) {
                                // Answers-about-me cards have no expand state; a delete refreshes
                                // only the answer list.
                                register(AskPlanetQuestion::class) { question ->
                                    MyAnswerArchiveItem(
                                        question = question,
                                        model = model.gift,
                                        scope = scope,
                                        onDeleted = {
                                            //向列表状态器发送刷新
                                            model.answerPolymerState.startRefreshing()
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // Setup handed to OnFirstLaunch: HomePageModel state calls, a refresh of both lists, then
        // the gift request.
        OnFirstLaunch {
            HomePageModel.clearAskPlanetUnreadState(0, false)
            HomePageModel.clearAskPlanetUnreadState(2, false)
            HomePageModel.syncYuanFenSuDaReadFromAskPlanetArchive()
            //向列表状态器发送刷新
            model.questionPolymerState.startRefreshing()
            // Both lists are refreshed, not only the visible page, so switching tabs finds data
            // already requested.
            model.answerPolymerState.startRefreshing()
            //拉取礼物信息，缓存起来供各问题条目使用
            model.viewModelScope.launch(Dispatchers.IO) {
                // The request runs on the IO dispatcher inside the view model's scope, so leaving
                // the page cancels it only when the view model is cleared.
                val giftResponse = UserApi.getQuestionGift()
                // The assignment moves to Main because composition reads gift; a null response
                // stores null, which makes ChatButton show price 10 and toast on tap.
                withContext(Dispatchers.Main) {
                    model.gift = giftResponse?.data
                }
            }
        }
    }
}

/**
 * Colour constants shared by the cards, tabs and preview scaffold in this file.
 */
private val ArchiveCardBg = Color(0xFF26255F)
private val ArchiveCardBorder = Color(0x47FFFFFF)
private val ArchiveInnerCardBg = Color(0xFF6B66AB)
private val ArchiveTabIndicator = Color(0xFF9B7DFF)
private val ArchiveChatGradient = listOf(Color(0xFFC3A6FF), Color(0xFF8A6AFB))

/**
 * Stateless tab row: the caller owns the selection. Every title is always drawn, and the selected
 * one gets white text, medium weight and a 20×2 dp indicator bar.
 */
@Composable
fun ArchiveTabs(
    selectedIndex: Int,
    onSelect: (Int) -> Unit
) {
    val tabs = listOf("我的提问", "我的回答")
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 4.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The index passed to onSelect is the list position, which matches the pager page number.
        tabs.forEachIndexed { index, title ->
            val selected = index == selectedIndex
            Column(
                modifier = Modifier.noIndicationClickable { onSelect(index) },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title,
                    color = if (selected) Color.White else Color(0x99FFFFFF),
                    fontSize = 16.sp,
                    fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal
                )
                Spacer(modifier = Modifier.height(6.dp))
                // Unselected tabs keep a transparent bar of the same size, so both columns stay
                // equally tall and the text does not shift when the selection moves.
                Box(
                    modifier = Modifier
                        .width(20.dp)
                        .height(2.dp)
                        .background(
                            if (selected) ArchiveTabIndicator else Color.Transparent,
                            RoundedCornerShape(1.dp)
                        )
                )
            }
        }
    }
}

/**
 * Pure lookup: a stored value wins, otherwise fewer than two answers means expanded. Both
 * rendering and toggling call it, so they always agree on the current value.
 */
fun isQuestionExpanded(
    expandedMap: Map<String, Boolean>,
    questionId: String,
    answerCount: Int,
): Boolean {
    return expandedMap[questionId] ?: defaultQuestionExpanded(answerCount)
}

/**
 * Card for one sent question: header with avatar, hot countdown badge and delete menu, then the
 * question text, then received answers (the first only while collapsed) with a toggle row, or a
 * placeholder when there are none.
 */
@Composable
fun MyQuestionArchiveItem(
    question: AskPlanetQuestion,
    model: ProductModel?,
    scope: CoroutineScope,
    expanded: Boolean,
    highlighted: Boolean = false,
    onToggleExpand: () -> Unit,
    onDeleted: () -> Unit
) {
    // Null answers become an empty list, which routes the card to the no-answers placeholder.
    val answers = question.answers ?: emptyList()
    // Collapsing trims to the first answer; with 0 or 1 answers the whole list shows whatever
    // expanded says.
    val displayAnswers = if (expanded || answers.size <= 1) answers else answers.take(1)
    // A card counts as hot only when the slot flag is set and more than zero seconds remain.
    val isHot = question.isHotSlot && question.hotRemainSeconds > 0L
    // Keyed on id, seconds and hot state so a refreshed item carrying a new remaining time resets
    // the counter.
    val hotRemainSeconds = remember(question.id, question.hotRemainSeconds, isHot) {
        mutableStateOf(if (isHot) question.hotRemainSeconds else 0L)
    }

    // Counts the hot slot down once per second
    LaunchedEffect(question.id, question.hotRemainSeconds, isHot) {
        if (!isHot) {
            hotRemainSeconds.value = 0L
            return@LaunchedEffect
        }
        var remain = question.hotRemainSeconds.coerceAtLeast(0L)
        hotRemainSeconds.value = remain
        while (remain > 0L) {
            delay(1000)
            remain = (remain - 1L).coerceAtLeast(0L)
            hotRemainSeconds.value = remain
        }
    }

    // A highlight outranks hot styling for the border. The card background below depends only on
    // the hot countdown.
    val borderWidth = when {
        highlighted -> 2.dp
        isHot && hotRemainSeconds.value > 0L -> 2.dp
        else -> 0.5.dp
    }
    val borderColor = when {
        highlighted -> ArchiveTabIndicator
        isHot && hotRemainSeconds.value > 0L -> Color(0xFFE05A9A)
        else -> ArchiveCardBorder
    }
    val cardBg = when {
        isHot && hotRemainSeconds.value > 0L -> Color(0xFF58255F)
        else -> ArchiveCardBg
    }

    // Outer padding leaves a margin outside the border, and the final 12 dp padding insets the
    // content within the rounded card.
    Column(
        modifier = Modifier
            .padding(horizontal = 15.dp, vertical = 6.dp)
            .fillMaxWidth()
            .border(borderWidth, borderColor, RoundedCornerShape(12.dp))
            .background(cardBg, RoundedCornerShape(12.dp))
            .padding(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            AccountAvatar(question.account, 36.dp)
            Column(modifier = Modifier.padding(start = 8.dp).weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        "我的提问",
                        color = Color(0xFFEEE5FF),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                    if (isHot && hotRemainSeconds.value > 0L) {
                        Text(
                            text = formatArchiveHotRemain(hotRemainSeconds.value),
                            modifier = Modifier
                                .padding(start = 6.dp)
                                .background(
                                    brush = Brush.horizontalGradient(
                                        listOf(Color(0xFFC94A8A), Color(0xFFE86AB0))
                                    ),
                                    shape = RoundedCornerShape(50)
                                )
                                .padding(horizontal = 8.dp, vertical = 2.dp),
                            color = Color.White,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
                // A missing time passes 0 to getTimeStr.
                val timeStr = getTimeStr(question.time?.createdAt ?: 0)
                val provinceStr = question.account?.ipRegion?.province ?: ""
                // With no province the string ends in a space, which trim removes.
                Text(
                    text = "$timeStr ${provinceStr}".trim(),
                    color = lightTextColor,
                    fontSize = 12.sp
                )
            }
            // Raised 12 dp to sit near the card's top edge. Picking the single sheet option
            // launches deleteQuestion on IO in the page scope, and it receives onDeleted, which
            // refreshes the question list.
            ResImage(
                res = Res.drawable.more_horizon_gray,
                modifier = Modifier
                    .size(16.dp)
                    .offset(y = (-12).dp)
                    .noIndicationClickable {
                        showBottomSheetDialog(
                            arrayOf("删除")
                        ) {
                            if (it == "删除") {
                                scope.launch(Dispatchers.IO) { deleteQuestion(question, onDeleted) }
                            }
                        }
                    }
            )
        }
        Text(
            question.content,
            modifier = Modifier.padding(top = 10.dp),
            color = Color.White,
            fontSize = 14.sp
        )

        // The divider and header appear only when at least one answer exists.
        if (answers.isNotEmpty()) {
            HorizontalDivider(
                modifier = Modifier.padding(vertical = 12.dp),
                thickness = 0.5.dp,
                color = Color(0x33FFFFFF)
            )
            Text(
                text = "收到的回答",
                color = Color(0xFFEEE9EF),
                fontSize = 13.sp
            )
            Column(
                modifier = Modifier.padding(top = 10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Each answer card receives the parent question id for its chat button, not the
                // answer's own id, and uses a hot-tinted background while the countdown runs.
                displayAnswers.forEach { answer ->
                    AnswerSubCard(
                        question = answer,
                        model = model,
                        scope = scope,
                        questionId = question.id,
                        cardBg = if (isHot && hotRemainSeconds.value > 0L) Color(0xFF8C579F) else ArchiveInnerCardBg
                    )
                }
            }
            // The toggle row appears only with more than one answer, matching the trimming rule in
            // displayAnswers.
            if (answers.size > 1) {
                // Animates between 180° while collapsed and 0° while expanded, so the up-arrow
                // icon points down when more answers are hidden.
                val arrowRotation by animateFloatAsState(
                    targetValue = if (expanded) 0f else 180f,
                    label = "expandArrowRotation"
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp)
                        .noIndicationClickable(onClick = onToggleExpand),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = if (expanded) "收起" else "展开全部",
                        color = Color(0x99FFFFFF),
                        fontSize = 13.sp
                    )
                    ResImage(
                        res = Res.drawable.ic_arrow_up_black,
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .size(12.dp)
                            .rotate(arrowRotation),
                        colorFilter = ColorFilter.tint(Color(0x99FFFFFF))
                    )
                }
            }
        } else {
            Text(
                text = "暂无回答",
                modifier = Modifier.padding(top = 12.dp),
                color = Color(0x66FFFFFF),
                fontSize = 13.sp
            )
        }
    }
}

/**
 * Formats seconds as zero-padded minutes and seconds without capping minutes: 596 gives "09:56",
 * 3725 gives "62:05", and negatives clamp to "00:00".
 */
private fun formatArchiveHotRemain(totalSeconds: Long): String {
    val s = totalSeconds.coerceAtLeast(0L)
    val m = s / 60
    val sec = s % 60
    val mm = if (m < 10) "0$m" else "$m"
    val ss = if (sec < 10) "0$sec" else "$sec"
    return "$mm:$ss"
}

/**
 * Inner card for one answer; the parameter named question holds the answer item, and questionId is
 * the parent's id passed on to ChatButton.
 */
@Composable
private fun AnswerSubCard(
    question: AskPlanetQuestion,
    model: ProductModel?,
    scope: CoroutineScope,
    questionId: String?,
    cardBg: Color = ArchiveInnerCardBg
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(cardBg, RoundedCornerShape(12.dp))
            .padding(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            AccountAvatar(question.account, 32.dp)
            Column(modifier = Modifier.padding(start = 8.dp).weight(1f)) {
                // A null or empty name falls back to the placeholder nickname.
                Text(
                    question.account?.name?.ifEmpty { "咩友" } ?: "咩友",
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                val timeStr = getTimeStr(question.time?.createdAt ?: 0)
                val provinceStr = question.account?.ipRegion?.province ?: ""
                Text(
                    text = "$timeStr ${provinceStr}".trim(),
                    color = lightTextColor,
                    fontSize = 11.sp
                )
            }
            ChatButton(model, scope, question.account, questionId)
        }
        Text(
            question.content,
            modifier = Modifier.padding(top = 8.dp),
            color = Color.White,
            fontSize = 13.sp
        )
    }
}

/**
 * Card for one answer: the item is the answer itself, and its question field is the source
 * question attached by attachMyAnswers. That field is null when questionMap had no entry, in which
 * case the header shows placeholders.
 */
@Composable
fun MyAnswerArchiveItem(
    question: AskPlanetQuestion,
    model: ProductModel?,
    scope: CoroutineScope,
    onDeleted: () -> Unit
) {
    val source = question.question
    Column(
        modifier = Modifier
            .padding(horizontal = 15.dp, vertical = 6.dp)
            .fillMaxWidth()
            .border(0.5.dp, ArchiveCardBorder, RoundedCornerShape(12.dp))
            .background(ArchiveCardBg, RoundedCornerShape(12.dp))
            .padding(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            AccountAvatar(source?.account, 36.dp)
            Column(modifier = Modifier.padding(start = 8.dp).weight(1f)) {
                Text(
                    source?.account?.name?.ifEmpty { "用户昵称" } ?: "用户昵称",
                    color = Color(0xFFEEE5FF),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
                val timeStr = getTimeStr(source?.time?.createdAt ?: 0)
                val provinceStr = source?.account?.ipRegion?.province ?: ""
                Text(
                    text = "$timeStr ${provinceStr}".trim(),
                    color = lightTextColor,
                    fontSize = 12.sp
                )
            }
            // Chat targets the source question's author, using the attached question's id when it
            // is non-empty, otherwise the answer's question_id.
            ChatButton(
                model,
                scope,
                source?.account,
                source?.id?.takeIf { it.isNotEmpty() } ?: question.question_id
            )
        }
        // With a null source or empty source text the answer's own content is shown here, so the
        // same text can appear twice on the card.
        Text(
            (source?.content ?: "").ifEmpty { question.content },
            modifier = Modifier.padding(top = 10.dp),
            color = Color.White,
            fontSize = 14.sp
        )
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 12.dp),
            thickness = 0.5.dp,
            color = Color(0x33FFFFFF)
        )
        Text(
            text = "我的回答",
            color = Color(0xFFEEE9EF),
            fontSize = 13.sp
        )
        Column(
            modifier = Modifier
                .padding(top = 10.dp)
                .fillMaxWidth()
                .background(ArchiveInnerCardBg, RoundedCornerShape(12.dp))
                .padding(12.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                AccountAvatar(question.account, 32.dp)
                Column(modifier = Modifier.padding(start = 8.dp).weight(1f)) {
                    Text(
                        question.account?.name?.ifEmpty { "咩友" } ?: "咩友",
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                    val timeStr = getTimeStr(question.time?.createdAt ?: 0)
                    val provinceStr = question.account?.ipRegion?.province ?: ""
                    Text(
                        text = "$timeStr ${provinceStr}".trim(),
                        color = lightTextColor,
                        fontSize = 11.sp
                    )
                }
                // Delete menu for the answer: the option launches deleteAnswer on IO in the page
                // scope and passes onDeleted, which refreshes the answer list.
                ResImage(
                    res = Res.drawable.more_horizon_gray,
                    modifier = Modifier
                        .size(16.dp)
                        .noIndicationClickable {
                            showBottomSheetDialog(
                                arrayOf("删除")
                            ) {
                                if (it == "删除") {
                                    scope.launch(Dispatchers.IO) { deleteAnswer(question, onDeleted) }
                                }
                            }
                        }
                )
            }
            Text(
                question.content,
                modifier = Modifier.padding(top = 8.dp),
                color = Color.White,
                fontSize = 13.sp
            )
        }
    }
}

/**
 * Pill button showing a coin price: a null model or a price of 0 or less displays 10. A tap calls
 * sendQuestionGiftDirectly with the model as given and the fixed tag "receive_answer" only when
 * both model and account are present, otherwise it toasts.
 */
@Composable
private fun ChatButton(
    model: ProductModel?,
    scope: CoroutineScope,
    account: Account?,
    questionId: String?
) {
    val price = model?.price?.takeIf { it > 0 } ?: 10
    Row(
        modifier = Modifier
            .background(Color(0xFFA078FF), RoundedCornerShape(20.dp))
            .noIndicationClickable {
                if (model != null && account != null) {
                    sendQuestionGiftDirectly(account, model, scope, questionId, "receive_answer")
                } else {
                    toast("暂不可开聊")
                }
            }
            .padding(horizontal = 10.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("去私聊", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Medium)
        ResImage(
            res = Res.drawable.coin,
            modifier = Modifier.size(14.dp)
        )
        Text("$price", color = Color(0xFFFFD56A), fontSize = 12.sp)
    }
}

/**
 * Mutates the response items in place and returns that same list. Each question and each of its
 * answers gets its account from accountMap (null when missing), and each question gets its answers
 * from answerMap by id, or an empty mutable list. Null data yields an empty list.
 */
fun attachQuestionAnswers(data: AskPlanetBean?): List<AskPlanetQuestion> {
    val accounts = data?.accountMap ?: emptyMap()
    val answers = data?.answerMap ?: emptyMap()
    val questions = data?.items ?: emptyList()
    questions.forEach { q ->
        q.account = accounts[q.accountId]
        val replies = answers[q.id] ?: emptyList()
        replies.forEach { it.account = accounts[it.accountId] }
        q.answers = replies.toMutableList()
    }
    return questions
}

/**
 * Mutates answer items in place: each gets its account, and its question when questionMap holds
 * question_id. A question shared by several answers is the same object, so its account is simply
 * reassigned each time. Unmatched answers keep whatever question value they had.
 */
fun attachMyAnswers(data: AskPlanetBean?): List<AskPlanetQuestion> {
    val accounts = data?.accountMap ?: emptyMap()
    val questions = data?.questionMap ?: emptyMap()
    val answers = data?.items ?: emptyList()
    answers.forEach { a ->
        a.account = accounts[a.accountId]
        val q = questions[a.question_id]
        if (q != null) {
            q.account = accounts[q.accountId]
            a.question = q
        }
    }
    return answers
}

/**
 * Threshold for the default state: 0 or 1 answers gives true, 2 or more gives false.
 */
private fun defaultQuestionExpanded(answerCount: Int): Boolean {
    return answerCount < 2
}

/**
 * Preview-only account builder with a name and a province region.
 */
private fun previewArchiveAccount(name: String, province: String = "湖北") =
    AccountDetail().apply {
        this.name = name
        this.ipRegion = Region().apply { this.province = province }
    }

/**
 * Preview gift with a positive price, so ChatButton shows it instead of the fallback.
 */
private fun previewArchiveGift() = ProductModel().apply {
    this.price = 10
}

/**
 * Sample hot question with 596 seconds (badge starts at "09:56") and two answers, so the expand
 * toggle row appears.
 */
private fun previewMyQuestions(): List<AskPlanetQuestion> {
    val now = currentTimeMillis()
    val friend = previewArchiveAccount("纯牛马")
    return listOf(
        AskPlanetQuestion().apply {
            this.id = "q1"
            this.content = "一段长久舒服的感情，到底该怎么相处才能不吵架不冷淡，既能互相包容，又不会委屈自己失去自我呢？"
            this.time = Time(now - 3600000, now - 3600000)
            this.account = previewArchiveAccount("我")
            this.isHotSlot = true
            this.hotRemainSeconds = 596
            this.answers = mutableListOf(
                AskPlanetQuestion().apply {
                    this.id = "a1"
                    this.content = "那么朋友你觉得独处和社交，哪种状态更能够让人放松呢？"
                    this.time = Time(now - 3600000, now - 3600000)
                    this.account = friend
                },
                AskPlanetQuestion().apply {
                    this.id = "a2"
                    this.content = "那么朋友你觉得独处和社交，哪种状态更能够让人放松呢？"
                    this.time = Time(now - 3600000, now - 3600000)
                    this.account = friend
                }
            )
        }
    )
}

/**
 * Sample answer with its source question already attached, as attachMyAnswers would produce it.
 */
private fun previewMyAnswers(): List<AskPlanetQuestion> {
    val now = currentTimeMillis()
    val friend = previewArchiveAccount("纯牛马")
    return listOf(
        AskPlanetQuestion().apply {
            this.id = "a1"
            this.content = "一段长久舒服的感情，到底该怎么相处才能不吵架不冷淡，既能互相包容，又不会委屈自己失去自我呢？"
            this.time = Time(now - 3600000, now - 3600000)
            this.account = previewArchiveAccount("我")
            this.question_id = "q1"
            this.question = AskPlanetQuestion().apply {
                this.id = "q1"
                this.content = "那么朋友你觉得独处和社交，哪种状态更能够让人放松呢？"
                this.time = Time(now - 3600000, now - 3600000)
                this.account = friend
            }
        }
    )
}

/**
 * Stand-alone frame for previews: background, centred title and non-interactive tabs, without the
 * route Scaffold.
 */
@Composable
private fun ArchivePreviewScaffold(
    selectedTab: Int,
    content: @Composable () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        ResImage(
            res = Res.drawable.planet_bg,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 48.dp)
        ) {
            Text(
                text = "咩星档案",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )
            ArchiveTabs(selectedIndex = selectedTab, onSelect = {})
            content()
        }
    }
}

/**
 * One expanded flag is shared by all preview cards, unlike the per-id map used on the page.
 */
@Preview
@Composable
private fun MyAskPlanetArchiveQuestionPreview() {
    val scope = rememberCoroutineScope()
    val questions = remember { previewMyQuestions() }
    val expanded = remember { mutableStateOf(false) }
    ArchivePreviewScaffold(selectedTab = 0) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = 8.dp)
        ) {
            questions.forEach { question ->
                MyQuestionArchiveItem(
                    question = question,
                    model = previewArchiveGift(),
                    scope = scope,
                    expanded = expanded.value,
                    highlighted = false,
                    onToggleExpand = { expanded.value = !expanded.value },
                    onDeleted = {}
                )
            }
        }
    }
}

/**
 * Renders the answer card with the sample data and a no-op delete callback.
 */
@Preview
@Composable
private fun MyAskPlanetArchiveAnswerPreview() {
    val scope = rememberCoroutineScope()
    val answers = remember { previewMyAnswers() }
    ArchivePreviewScaffold(selectedTab = 1) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = 8.dp)
        ) {
            answers.forEach { answer ->
                MyAnswerArchiveItem(
                    question = answer,
                    model = previewArchiveGift(),
                    scope = scope,
                    onDeleted = {}
                )
            }
        }
    }
}
