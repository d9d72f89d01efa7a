/*
 * Shows the contacts screen for one account. A slide panel keeps an always-open account selector
 * behind the main content, and picking an account there replaces the account of the page model.
 * The friends list begins with category rows holding counts, a following title with a 全部/密友
 * toggle, and the followed people grouped by letter. An alphabet index bar stays in step with the
 * list: scrolling updates the highlighted letter, and picking a letter scrolls to that section.
 * Until the pinyin data has loaded, the list shows one section with no letter, so the grouping can
 * be redone once the sort keys are ready.
 */
package business.contact

import androidx.compose.runtime.Composable

import platform.RouteScreen

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.contacts
import and.composeapp.generated.resources.ic_room_search_black
import and.composeapp.generated.resources.more_horizon_gray
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import business.account.model.singleton.widget.AccountAvatar
import business.account.widget.SelectAccountBar
import business.contact.model.bean.FollowItem
import business.community.PersonMainPage
import business.model.bean.AccountDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.databox.ListDataBox
import library.databox.scrollToItem
import library.extension.ColorA
import library.extension.color999
import library.extension.noIndicationClickable
import library.util.PinyinUtils
import library.widget.AlphabetGroupedList
import library.widget.AlphabetIndexBar
import library.widget.AlphabetSection
import library.widget.alphabetIndexAllLetters
import library.widget.appButtonColorsPurple
import library.widget.buildAlphabetGroupedList
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.dialog.showAlertDialog
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.scaffold.navigateAction
import library.widget.slidepanel.SlidePanel
import library.widget.slidepanel.rememberSlidePanelState
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.OnNavigationResult
import platform.navigate

/**
 * 通讯录页面路由。
 */
class ContactPage() : RouteScreen() {


    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        ContactPageContent()
    }

    companion object {
        const val ROUTE = "contactPage"
    }
}

@Composable
fun ContactPageContent(
    model: ContactPageModel = viewModel { ContactPageModel() }
) {
    val panelState = rememberSlidePanelState()
    val scope = rememberCoroutineScope()
    // A successful result from the friendship notification page makes the model refresh its
    // requested count; ContactPageContentFriends watches requestedCountVersion and reloads the
    // counts.
    OnNavigationResult("friendshipNotificationPage") { isSuccess: Boolean ->
        if (isSuccess) {
            scope.launch(Dispatchers.Main) {
                model.refreshRequestedCount()
            }
        }
    }
    Scaffold(
        title = stringResource(and.composeapp.generated.resources.Res.string.contacts),
        actions = navigateAction(Res.drawable.ic_room_search_black) {
            ContactFriendSearchPage(model.account)
        },
        content = {
            SlidePanel(
                panelState, Modifier.fillMaxSize(),
                background = {
                    SelectAccountBar(true, model.account) { model.account = it }
                }
            ) {
                Column(Modifier.fillMaxSize()) {
                    // The friends model is created only once, so it gets a getter instead of an
                    // account value.
                    ContactPageContentFriends(model) { model.account } // 让账号变化能实时获取到
                }
            }
        }
    )
}

/**
 * 联系人分类项唯一 key（与 [item] 的 key 必须一致，用于算列表区域顶部偏移）
 */
private const val ContactCategoryItemKey = "contact_categories"

/** 字母分组列表预留索引条宽度，与 ContactLetterHeader、FriendItem 一致 */
private val ContactAlphabetIndexReserve = 44.dp

@Composable
private fun ContactPageContentFriends(model: ContactPageModel, accountGetter: () -> AccountDetail) {
    // The factory runs only on the first composition for this owner, so the same friends model,
    // with the same getter, survives recomposition.
    val friendModel = viewModel {
        ContactPageContentFriendsModel(accountGetter)
    }
    val scope = rememberCoroutineScope()
    // 用 State 保证列表滚动时字母选中高亮能随 firstVisibleItemIndex 更新
    val selectedLetterState = remember { mutableStateOf<String?>(null) }
    // The flag is kept as state so that the grouped list below rebuilds once pinyin data is ready.
    val pinyinReady = remember { mutableStateOf(false) }

    // With the Unit key this runs once when the composable enters the composition, and does not
    // run again on recomposition.
    LaunchedEffect(Unit) {
        PinyinUtils.ensureLoaded()
        pinyinReady.value = true
    }

    // A change reported by the friendship notification page reloads the counts shown above the list.
    LaunchedEffect(model.requestedCountVersion) {
        // No count is loaded while the version is not above zero; after that, each change reloads
        // the counts for the current account.
        if (model.requestedCountVersion > 0) friendModel.requestForCount(accountGetter().id)
    }

    // derivedStateOf recomputes only when the state it reads changes, including pinyinReady, so
    // the grouping is not rebuilt on every recomposition.
    val groupedList = remember {
        derivedStateOf {
            // The list is copied so the grouping works on a fixed snapshot of the items.
            val raw = friendModel.items.toList()
            // Before pinyin is ready, all items sit in one section with an empty letter and an
            // empty index map, so no letter headers appear and no letter can be jumped to.
            if (!pinyinReady.value) AlphabetGroupedList(
                listOf(AlphabetSection("", raw)), emptyMap(), alphabetIndexAllLetters
            ) else buildAlphabetGroupedList(raw) { item ->
                item.sortName()
            }
        }
    }

    // 滚动时同步字母索引选中态
    LaunchedEffect(friendModel.listState) {
        // Pairing the first visible index with the grouped list means the letter is checked again
        // both after scrolling and after the list is rebuilt.
        snapshotFlow { friendModel.listState.firstVisibleItemIndex to groupedList.value }
            .collect { (firstVisibleItemIndex, gl) ->
                if (firstVisibleItemIndex == 0) {
                    gl.sections.firstOrNull { it.items.isNotEmpty() }?.letter
                        ?.let { selectedLetterState.value = it }
                    return@collect
                }
                // This takes the last letter whose start index is not past the first visible row,
                // which assumes the map's entries are in ascending index order; with A at 2 and B
                // at 7, index 5 selects A.
                gl.letterIndexMap.entries.lastOrNull { it.value <= firstVisibleItemIndex }?.key
                    ?.let { selectedLetterState.value = it }
            }
    }

    val density = LocalDensity.current
    // 有列表偏移时，索引条从列表区域顶部（分类项下方）开始绘制；分类项不可见时偏移为 0
    val listRegionTopPx by remember {
        derivedStateOf {
            friendModel.listState.layoutInfo.visibleItemsInfo
                .firstOrNull { it.key == ContactCategoryItemKey }
                ?.let { (it.offset + it.size).coerceAtLeast(0) }
                ?: 0
        }
    }
    Box(Modifier.fillMaxSize()) {
        ListDataBox(friendModel, Modifier.fillMaxSize(), content = {
            item(key = ContactCategoryItemKey, contentType = "categories") {
                ContactCategoriesSection(friendModel, model)
            }
            item(key = "following_title", contentType = "following_title") {
                FollowingListTitle(friendModel)
            }
            groupedList.value.sections.forEach { section ->
                if (section.letter.isNotEmpty()) {
                    // Headers are made only for real letters, so the single section used before
                    // pinyin loads has none.
                    item(key = "letter_${section.letter}", contentType = "letter") {
                        ContactLetterHeader(section.letter)
                    }
                }
                val sectionLetter = section.letter
                val sectionItems = section.items
                // Each key joins the item id, or the target account id when the id is empty, with
                // the section letter, so keys are unique across all sections.
                items(
                    sectionItems,
                    key = { "${it.id.ifEmpty { it.targetAccountId }}_$sectionLetter" }
                ) { item ->
                    FriendItem(item, actionClick = {

                    }) {
                        // 去详情页面
                        val info = item.targetAccountInfo
                        // Tapping opens the person's main page only when target account info is
                        // present.
                        if (info != null) navigate(PersonMainPage(info.id))
                    }
                }
            }
        })
        // 用到的时候才生成
        if (groupedList.value.sections.any { it.items.isNotEmpty() }) {
            // Until scrolling has set a letter, the first section with a letter is highlighted.
            val selectedLetter = selectedLetterState.value
                ?: groupedList.value.sections.firstOrNull { it.letter.isNotEmpty() }?.letter

            val onLetterSelected: (String) -> Unit = { letter ->
                selectedLetterState.value = letter
                groupedList.value.letterIndexMap[letter]?.let { index ->
                    scope.launch {
                        // The index from letterIndexMap is passed to scrollToItem as a list
                        // position, so it has to count the category and title items placed above
                        // the sections.
                        friendModel.scrollToItem(index, 0)
                    }
                }
            }
            AlphabetIndexBar(
                letters = alphabetIndexAllLetters,
                selectedLetter = selectedLetter,
                onSelect = onLetterSelected,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = with(density) {
                        // 索引条从分类项下方开始
                        listRegionTopPx.toDp()
                    })
            )
        }
    }
}

/**
 * 联系人顶部分类区：密友、关注我、语音房、群组（无标题，首尾圆角）
 */
@Composable
private fun ContactCategoriesSection(model: ContactPageContentFriendsModel, contactPageModel: ContactPageModel) {
    // Gray 8dp bands above and below set the category block apart from the rows around it.
    Box(
        Modifier
            .fillMaxWidth()
            .height(8.dp)
            .background(ColorA(0xf6f6f6))
    )
    val modifier = Modifier.padding(horizontal = 16.dp)
        .fillMaxWidth()
        .height(50.dp)
    // A count shows 0 until profileCount has loaded; the first row is rounded at the top and the
    // last at the bottom, and the rows in between share the plain modifier.
    ContactCategoryItem("密友", "${model.profileCount?.mutualFollowCount ?: 0}", modifier
        .clip(RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp))
        .noIndicationClickable {
            // Both category pages get the page's current account, so they open for the account
            // that is selected at that moment.
            navigate(ContactMutualFollowPage(contactPageModel.account, ContactMutualFollowPageModel.FollowPageType.MutualFollow))
        })
    ContactCategoryItem("关注我", "${model.profileCount?.beFollowedCount ?: 0}", modifier.noIndicationClickable {
        navigate(ContactMutualFollowPage(contactPageModel.account, ContactMutualFollowPageModel.FollowPageType.FollowMe))
    })
    ContactCategoryItem("语音房", "${model.profileCount?.chatRoomCount ?: 0}", modifier.noIndicationClickable {
        navigate(ContactRoomPage(contactPageModel.account))
    })
    ContactCategoryItem("群组", "${model.profileCount?.groupCount ?: 0}", modifier
        .clip(RoundedCornerShape(bottomStart = 4.dp, bottomEnd = 4.dp))
        .noIndicationClickable {
            navigate(ContactTeamPage(contactPageModel.account))
        }, false)
    Box(
        Modifier
            .fillMaxWidth()
            .height(8.dp)
            .background(ColorA(0xf6f6f6))
    )
}

@Composable
private fun ContactCategoryItem(
    title:String,
    count:String,
    itemModifier: Modifier,
    hasBottomSeparate: Boolean = true
) {
    Row(itemModifier, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text(title, color = darkTextColor, fontSize = 16.sp, fontWeight = FontWeight.Medium)
        Text(count, color = ColorA(0xbbbbbb), fontSize = 16.sp)
    }
    // The divider is inset by 16dp on both sides, the same as the rows above it.
    if (hasBottomSeparate) Box(Modifier
        .padding(horizontal = 16.dp)
        .fillMaxWidth()
        .height(1.dp)
        .background(ColorA(0xe9e9e9)))
}

/**
 * 「我的关注（人数）」标题，右侧为切换按钮（全部 | 密友）
 */
@Composable
private fun FollowingListTitle(model: ContactPageContentFriendsModel) {
    // Type 0 (全部) shows followCount and any other type (密友) shows mutualFollowCount, so the number
    // matches the active toggle.
    val count = (if (model.itemsType == 0) model.profileCount?.followCount else model.profileCount?.mutualFollowCount) ?: 0
    Row(
        Modifier
            .padding(start = 16.dp, end = ContactAlphabetIndexReserve)
            .fillMaxWidth()
            .height(60.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "我的关注（${count}）",
            color = darkTextColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
        FollowTypeToggleButtons(model)
    }
}

@Composable
private fun FollowTypeToggleButtons(model: ContactPageContentFriendsModel) {
    val selectedBg = Color.White
    val unselectedBg = Color.Transparent
    val selectedText = darkTextColor
    val unselectedText = lightTextColor
    Row(
        Modifier
            .background(ColorA(0xf7f7f7), RoundedCornerShape(15.dp))
            .padding(2.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceAround
    ) {
        // Each label's position is the itemsType value it selects: 0 for 全部 and 1 for 密友.
        listOf("全部", "密友").forEachIndexed { index, label ->
            Box(
                Modifier
                    .background(if (model.itemsType == index) selectedBg else unselectedBg, RoundedCornerShape(13.dp))
                    .noIndicationClickable {
                        // The change runs in the model's scope, so the refresh it starts does not
                        // depend on this composable staying in the composition.
                        model.viewModelScope.launch {
                            // The type is set before the refresh so the reload uses the newly chosen
                            // type.
                            model.itemsType = index
                            model.dataBoxState.startRefreshing()
                        }
                    }
                    .padding(horizontal = 10.dp, vertical = 3.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    label,
                    color = if (model.itemsType == index) selectedText else unselectedText,
                    fontSize = 14.sp
                )
            }
        }
    }
}

@Composable
private fun ContactLetterHeader(letter: String) {
    Text(
        text = letter,
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorA(0xf6f6f6))
            .padding(start = 16.dp, top = 6.dp, end = ContactAlphabetIndexReserve, bottom = 6.dp),
        color = color999,
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * 展示关注项
 */
@Composable
internal fun FriendItem(item: FollowItem, actionClick:() -> Unit, itemClick:() -> Unit) {
    // The end padding reserves the width of the index bar so that rows never run under it.
    Column(Modifier.padding(start = 16.dp, end = ContactAlphabetIndexReserve).noIndicationClickable(onClick = itemClick)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            AccountAvatar(item.targetAccountInfo, 50.dp)
            // The name is chosen the same way as sortName, so each person is filed under the
            // letter of the name that is shown.
            val text = item.note?.takeIf { it.isNotEmpty() } ?: item.targetAccountInfo?.name ?: ""
            Text(text,
                modifier = Modifier
                    .padding(start = 10.dp)
                    .weight(1f),
                color = darkTextColor,
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis, maxLines = 1)
            // The more icon has its own click handler, separate from the row's tap, which opens
            // the detail page.
            ResImage(Res.drawable.more_horizon_gray, Modifier.size(20.dp).noIndicationClickable(onClick = actionClick))
        }
        Box(Modifier
            .padding(start = 77.dp, top = 9.dp, end = 17.dp)
            .fillMaxWidth()
            .height(1.dp)
            .background(ColorA(0xe9e9e9))
            .align(Alignment.End))
    }
}

/** 分组排序用名称：备注优先，否则用昵称 */
private fun FollowItem.sortName(): String {
    // note is copied into a local value so the null check can smart-cast it to a non-null String.
    val note = note
    if (!note.isNullOrEmpty()) return note
    return targetAccountInfo?.name ?: ""
}

/**
 * In this dialog the cancel button, labeled 不再关注, is the one that calls onConfirm; the ok button,
 * 继续关注, does not call it.
 */
fun showCancelFollowDialog(onConfirm:() -> Unit) {
    showAlertDialog(
        title = "提示",
        message = "确认不再关注TA了吗？",
        cancelText = "不再关注",
        onCancelClick = {
            onConfirm.invoke()
        },
        okText = "继续关注",
        okTextBgColors = appButtonColorsPurple
    )
}

@Preview
@Composable
private fun Preview() = ContactPageContent()
