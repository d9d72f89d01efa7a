/*
 * Lets the user pick accounts to mention in a post from a bottom sheet, then writes those picks
 * into the post's text. showPublishFeedMentionDialog opens the sheet. Each of its two pager pages
 * loads its own follow list through loadFollows and groups it alphabetically, and both pages share
 * one selection map keyed by account id. On confirm the caller gets MentionPick values.
 * applyMentionPicks then inserts "@name " for each id not yet mentioned and records it in
 * atUserMaps under a key built from display text, account id and an occurrence counter. A
 * top-level flag keeps a second sheet from opening while one is showing.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.empty_place_holder
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.contact.model.bean.FollowItem
import business.contact.model.bean.FollowListPage
import business.model.api.BaseAPI
import business.model.bean.Account
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.color333
import library.extension.color999
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.extension.requestAsObjectResultSafe
import library.util.PinyinUtils
import library.widget.buildAlphabetGroupedList
import library.widget.AlphabetIndexBar
import library.widget.insertStringAt
import library.widget.themeColorPurple
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage
import platform.widget.CircleNetImage

/**
 * Gradient colours for the sheet background, which is drawn from the bottom-left corner to the
 * top-right corner.
 */
private val MentionDialogGradientStart = Color(0xFFF5F1FF)
private val MentionDialogGradientEnd = Color(0xFFEDFCFF)

/** 避免 [showBottomDialog] 重复弹出多层 */
private var mentionDialogVisible = false

/** 列表重复名字时：同一候选 id 仅插入一次正文，点选其它行则递增后缀存储 id */
private const val MentionMapKeySeparator = "|__mention__|"

/**
 * One chosen account as handed to onConfirm: the account id and the name shown in the list.
 */
data class MentionPick(val id: String, val name: String)

fun parseMentionMapKey(key: String): Pair<String, Int> {
    val parts = key.split(MentionMapKeySeparator)
    if (parts.size == 3) {
        return parts[0] to (parts[2].toIntOrNull() ?: 1).coerceAtLeast(1)
    }
    return key to 1
}

fun applyMentionPicks(
    textInput: TextFieldValue,
    atUserMaps: MutableMap<String, String>,
    picks: List<MentionPick>,
): TextFieldValue {
    var ti = textInput
    // The set of already-mentioned ids is taken once, before any insertion, so a pick whose id is
    // already a value in atUserMaps adds neither text nor a map entry.
    val alreadyHas = atUserMaps.values.toSet()
    // Picks are inserted in list order, and each call receives the previous result. The cursor has
    // therefore already moved past the last mention, so later mentions follow it.
    picks.filter { it.id !in alreadyHas }.forEach { pick ->
        ti = insertMention(ti, atUserMaps, pick.id, pick.name)
    }
    return ti
}

/**
 * The account id sits in the middle, so two people with the same name get different keys even at
 * the same occurrence.
 */
private fun buildMentionMapKey(display: String, accountId: String, occurrence: Int): String =
    "$display$MentionMapKeySeparator$accountId$MentionMapKeySeparator$occurrence"

private fun insertMention(
    textInput: TextFieldValue,
    atUserMaps: MutableMap<String, String>,
    accountId: String,
    name: String,
): TextFieldValue {
    val mention = "@$name "
    // Counts earlier mentions with the same display text: the result is the highest occurrence
    // among matching keys plus one, or 1 when there is none. Example: with "@Ann " already stored
    // at occurrences 1 and 2, the new key gets 3.
    val nextOccurrence =
        atUserMaps.keys.map { parseMentionMapKey(it) }.filter { it.first == mention }.maxOfOrNull { it.second }?.plus(1) ?: 1
    atUserMaps[buildMentionMapKey(mention, accountId, nextOccurrence)] = accountId

    val text = textInput.text
    // Only selection.start is used, so a selected range is not replaced; the mention goes in at
    // the start of the range.
    val cur = textInput.selection.start
    // At cursor 0 this substring is empty, so the mention is inserted rather than replacing
    // anything.
    val prevChar = text.substring(maxOf(0, cur - 1), cur)
    // A lone "@" just before the cursor is taken as the start of this mention and replaced, so the
    // text does not end up with "@@name". Example: "hi @" with the cursor at 4 becomes "hi @Ann "
    // with the cursor at 3 + 5 = 8.
    return if (prevChar == "@") {
        val newText = text.replaceRange(cur - 1, cur, mention)
        textInput.copy(
            text = newText,
            selection = TextRange(cur - 1 + mention.length),
        )
    } else {
        // No "@" was typed before the cursor, so the full mention is inserted at the cursor.
        // Example: "hi" with the cursor at 2 becomes "hi@Ann " with the cursor at 7.
        val newText = text.insertStringAt(cur, mention)
        textInput.copy(
            text = newText,
            selection = TextRange(cur + mention.length),
        )
    }
}

/**
 * Does nothing if the sheet is already showing. The flag is set before the sheet is shown and
 * cleared only in onDismiss.
 */
fun showPublishFeedMentionDialog(
    onDismiss: () -> Unit = {},
    onConfirm: (List<MentionPick>) -> Unit,
) {
    if (mentionDialogVisible) return
    mentionDialogVisible = true
    // Confirming first passes the picks to the caller and then closes the sheet through dismiss.
    showBottomDialog(
        onDismiss = {
            mentionDialogVisible = false
            onDismiss()
        },
    ) { dismiss ->
        PublishFeedMentionDialogContent(
            onConfirm = { picks ->
                onConfirm(picks)
                dismiss()
            },
        )
    }
}

@Composable
private fun PublishFeedMentionDialogContent(
    onConfirm: (List<MentionPick>) -> Unit,
) {
    // Two pages: index 0 holds followed accounts and index 1 holds close friends, matching the tab
    // order in MentionFriendTabs.
    val pagerState = rememberPagerState(pageCount = { 2 })
    val scope = rememberCoroutineScope()
    // Selection shared by both pages, mapping account id to display name. It is remembered here,
    // so switching pages keeps it, and a person who appears on both pages shows as selected on
    // each.
    val selected = remember { mutableStateMapOf<String, String>() }
    // Read from the state map during composition, so any toggle recomposes the pages with the new
    // set.
    val selectedIds = selected.keys.toSet()

    Column(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.68f)
            .background(
                Brush.linearGradient(
                    colors = listOf(MentionDialogGradientStart, MentionDialogGradientEnd),
                    start = Offset(0f, Float.POSITIVE_INFINITY),
                    end = Offset(Float.POSITIVE_INFINITY, 0f),
                ),
                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            )
            .noIndicationClickable { }
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HeightSpace(16.dp)
        Text(
            text = "@谁来看看",
            color = color333,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )
        HeightSpace(14.dp)
        // Tapping a tab scrolls the pager with animation. The highlighted tab follows
        // pagerState.currentPage, so swiping moves the highlight too.
        MentionFriendTabs(
            selectedIndex = pagerState.currentPage,
            onSelected = { page -> scope.launch { pagerState.animateScrollToPage(page) } },
        )
        // beyondViewportPageCount = 1 keeps the neighbouring page composed, so both lists start
        // loading as soon as the sheet opens.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            beyondViewportPageCount = 1,
        ) { page ->
            MentionFriendListPage(
                page = page,
                selectedIds = selectedIds,
                onToggle = { account ->
                    if (account.id.isNotEmpty()) {
                        // Tapping a row adds it, and tapping it again removes it. Rows with an
                        // empty id are ignored and can never be picked.
                        if (selected.containsKey(account.id)) {
                            selected.remove(account.id)
                        } else {
                            selected[account.id] = account.name
                        }
                    }
                },
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "已选${selected.size}位",
                color = color333,
                fontSize = 15.sp,
            )
            Box(Modifier.weight(1f))
            Text(
                text = "确定",
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .roundCornerShape(themeColorPurple, 20.dp)
                    .noIndicationClickable {
                        // Sends every selected entry, which is an empty list when nothing is
                        // picked. The sheet then closes through the wrapper in
                        // showPublishFeedMentionDialog.
                        onConfirm(selected.entries.map { MentionPick(it.key, it.value) })
                    }
                    .padding(horizontal = 28.dp, vertical = 8.dp),
            )
        }
    }
}

@Composable
private fun MentionFriendTabs(selectedIndex: Int, onSelected: (Int) -> Unit) {
    // Tab titles; their indices are the pager page numbers passed to onSelected.
    val tabs = listOf("我的关注", "密友")
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        tabs.forEachIndexed { index, title ->
            val selected = index == selectedIndex
            Column(
                Modifier
                    .padding(horizontal = 24.dp)
                    .noIndicationClickable { onSelected(index) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = title,
                    color = if (selected) themeColorPurple else color333,
                    fontSize = 15.sp,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                )
                HeightSpace(6.dp)
                // The underline is drawn for every tab but is transparent when the tab is not
                // selected, so both tabs keep the same height.
                Box(
                    Modifier
                        .width(20.dp)
                        .height(3.dp)
                        .background(
                            if (selected) themeColorPurple else Color.Transparent,
                            RoundedCornerShape(2.dp),
                        ),
                )
            }
        }
    }
}

/**
 * One pager page. It owns its own list, paging token and loading flags, and fetches through
 * loadFollows. It shows a spinner, an empty placeholder, or the grouped list with an alphabet bar.
 */
@Composable
private fun MentionFriendListPage(
    page: Int,
    selectedIds: Set<String>,
    onToggle: (Account) -> Unit,
) {
    val items = remember { mutableStateOf<List<FollowItem>>(emptyList()) }
    val nextPageToken = remember { mutableStateOf<String?>(null) }
    val hasMore = remember { mutableStateOf(false) }
    // Starts true so the first frame shows the spinner until the first fetch returns.
    val loading = remember { mutableStateOf(true) }
    val loadingMore = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Letter highlighted in the index bar. It stays null until the list scrolls or a letter is
    // tapped; while null, the bar shows the first letter.
    val selectedLetter = remember { mutableStateOf<String?>(null) }

    // The initial load runs once per page composition, with refresh = true.
    LaunchedEffect(Unit) {
        loadFollows(
            scope = scope,
            page = page,
            refresh = true,
            nextPageToken = nextPageToken,
            hasMore = hasMore,
            loading = loading,
            loadingMore = loadingMore,
            items = items,
        )
    }
    // Keyed on the paging flags, so the flow restarts and re-emits its current value whenever they
    // change. With distinctUntilChanged alone, a list that is still near the end after a load
    // would not emit true again.
    LaunchedEffect(listState, hasMore.value, loadingMore.value, loading.value) {
        // 距底部 3 项内时加载下一页
        snapshotFlow {
            val info = listState.layoutInfo
            val lastVisible = info.visibleItemsInfo.lastOrNull()?.index ?: 0
            // The counts include section headers and the loading row. Example: 30 entries in total
            // and a last visible index of 27 gives 27 >= 27, so the next page is requested. An
            // empty list never counts as near the end.
            info.totalItemsCount > 0 && lastVisible >= info.totalItemsCount - 3
        }
            .distinctUntilChanged()
            .collect { nearEnd ->
                if (nearEnd) {
                    // loadFollows itself returns at once when there is no next page or a load-more
                    // is already running.
                    loadFollows(
                        scope = scope,
                        page = page,
                        refresh = false,
                        nextPageToken = nextPageToken,
                        hasMore = hasMore,
                        loading = loading,
                        loadingMore = loadingMore,
                        items = items,
                    )
                }
            }
    }

    val list = items.value
    // The list is regrouped only when the list instance changes, which happens on each refresh or
    // appended page.
    val grouped = remember(list) { buildAlphabetGroupedList(list) { followName(it) } }
    LaunchedEffect(listState, grouped) {
        // Keeps the index bar in step with scrolling by picking the last letter whose header index
        // is at or before the first visible item. Example: with A at 0 and B at 5, a first visible
        // index of 7 gives B. Letters absent from letterIndexMap count as Int.MAX_VALUE and are
        // never chosen.
        snapshotFlow { listState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .collect { first ->
                val letter = grouped.letters.lastOrNull { (grouped.letterIndexMap[it] ?: Int.MAX_VALUE) <= first }
                // When no header lies at or above the first visible row, the previous highlight is
                // kept.
                if (letter != null) selectedLetter.value = letter
            }
    }

    Box(Modifier.fillMaxSize()) {
        // The centre spinner appears only during a refresh; paging shows its own row at the end of
        // the list instead.
        when {
            loading.value -> CircularProgressIndicator(
                color = themeColorPurple,
                modifier = Modifier.align(Alignment.Center).size(28.dp),
                strokeWidth = 2.dp,
            )

            // Also reached when the first fetch fails, since loading is cleared even when no data
            // arrives.
            items.value.isEmpty() -> Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ResImage(
                    res = Res.drawable.empty_place_holder,
                    modifier = Modifier.size(120.dp),
                )
                HeightSpace(8.dp)
                Text(
                    if (page == 0) "暂无关注" else "暂无密友",
                    fontSize = 14.sp,
                    color = color999,
                )
            }

            else -> {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                ) {
                    for (section in grouped.sections) {
                        // Header keys use the letter alone, so each letter may appear only once in
                        // sections for the keys to stay unique.
                        item(key = "h_${section.letter}") {
                            Text(
                                text = section.letter,
                                color = color999,
                                fontSize = 12.sp,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 20.dp, vertical = 6.dp),
                            )
                        }
                        // Row keys join the follow id (or the target account id when the follow id
                        // is empty), the section letter and the index. Repeated ids within a
                        // section therefore still get distinct keys.
                        itemsIndexed(
                            items = section.items,
                            key = { idx, f -> "${f.id.ifEmpty { f.targetAccountId }}_${section.letter}_$idx" },
                        ) { _, item ->
                            val account = Account().apply {
                                // Selection is keyed by the target account rather than the follow
                                // record, so the same person matches across both pages.
                                id = item.targetAccountId
                                name = followName(item)
                                avatar = item.targetAccountInfo?.avatar.orEmpty()
                            }
                            MentionFriendRow(
                                account = account,
                                selected = account.id in selectedIds,
                                onClick = { onToggle(account) },
                            )
                        }
                    }
                    // The footer row is present only while a next page is loading, and the
                    // near-end check counts it as an item.
                    if (loadingMore.value) {
                        item {
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 12.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                CircularProgressIndicator(
                                    color = themeColorPurple,
                                    modifier = Modifier.size(20.dp),
                                    strokeWidth = 2.dp,
                                )
                                Text(
                                    "加载中...",
                                    color = color999,
                                    fontSize = 12.sp,
                                    modifier = Modifier.padding(start = 6.dp),
                                )
                            }
                        }
                    }
                }
                if (grouped.letters.isNotEmpty()) {
                    // Tapping a letter highlights it at once and jumps, without animation, to its
                    // header index. A letter with no index only changes the highlight.
                    AlphabetIndexBar(
                        letters = grouped.letters,
                        selectedLetter = selectedLetter.value ?: grouped.letters.firstOrNull(),
                        onSelect = { letter ->
                            selectedLetter.value = letter
                            grouped.letterIndexMap[letter]?.let { index ->
                                scope.launch { listState.scrollToItem(index) }
                            }
                        },
                        modifier = Modifier.align(Alignment.CenterEnd),
                    )
                }
            }
        }
    }
}

/**
 * A selected row gets a white background and a purple name; the name is cut to one line with an
 * ellipsis.
 */
@Composable
internal fun MentionFriendRow(account: Account, selected: Boolean, onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .background(if (selected) Color.White else Color.Transparent)
            .noIndicationClickable { onClick() }
            .padding(horizontal = 20.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircleNetImage(model = account.avatar, size = 44.dp)
        WidthSpace(12.dp)
        Text(
            text = account.name,
            color = if (selected) themeColorPurple else color333,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Name used both for alphabetical grouping and for the row text; missing account info gives an
 * empty name.
 */
internal fun followName(item: FollowItem) = item.targetAccountInfo?.name ?: ""

/**
 * Fetches one page of the following list (page 0) or the mutual-follow list (any other page) for
 * the current account, and writes it into the caller's states. A refresh restarts from the first
 * page and always runs. A load-more call needs hasMore to be true and no load-more already in
 * flight.
 */
internal fun loadFollows(
    scope: CoroutineScope,
    page: Int,
    refresh: Boolean,
    nextPageToken: MutableState<String?>,
    hasMore: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    loadingMore: MutableState<Boolean>,
    items: MutableState<List<FollowItem>>,
) {
    if (refresh) loading.value = true else {
        if (!hasMore.value || loadingMore.value) return
        // Set before launching, so a second near-end signal that arrives before the request
        // returns is dropped by the check above.
        loadingMore.value = true
    }
    scope.launch(Dispatchers.IO) {
        // PinyinUtils.ensureLoaded and the request both run on Dispatchers.IO before any rows
        // reach the list.
        PinyinUtils.ensureLoaded()
        val path = if (page == 0) {
            "v1/relation/follow_account/list_following"
        } else {
            "v1/relation/follow_account/list_follow_each_other"
        }
        // Page size is 30. A refresh sends no token so the listing starts over; otherwise the
        // token saved from the previous page is sent.
        val reqBuilder = BaseAPI.getPage(
            BaseAPI.path(path)
                .addQuery("account_id", AccountManager.accountId),
            if (refresh) null else nextPageToken.value,
            30,
        )
        val result = reqBuilder.requestAsObjectResultSafe<FollowListPage>()
        // When the request yields no data, this is null, and the list, token and hasMore are all
        // left as they were.
        val d = result?.data
        // transform is applied on the IO thread, before the data is handed to the main thread.
        d?.transform()
        // The Compose states are written back on the main thread.
        withContext(Dispatchers.Main) {
            if (d != null) {
                // A refresh replaces the list and load-more appends to it. Example: 30 rows plus a
                // page of 30 gives 60.
                items.value = if (refresh) d.items else items.value + d.items
                nextPageToken.value = d.nextPageToken
                hasMore.value = d.pageMore
            }
            // Both flags are cleared whether or not data arrived, so neither spinner stays up
            // after a failed request.
            loading.value = false
            loadingMore.value = false
        }
    }
}
