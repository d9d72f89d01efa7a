/*
 * Builds a screen for sending shared content to one friend, with a lazily created
 * ShareToFriendPageModel behind it. The screen has three tabs under a single search field. The
 * first tab draws the model's polymerItems, while the other two fetch followed or mutually
 * followed accounts from BaseAPI page by page and filter them locally. Every tab turns the tapped
 * target into a Friendship and opens the same bottom sheet, where the user writes a message and
 * sends it through model.share under a progress dialog. The query lives on the model, so the
 * search text is shared across all tabs and survives tab switches.
 */
package business.share

import androidx.compose.runtime.Composable
import library.polymer.lazyPolymerModelOf
import library.thirdparty.social.SocialListener
import platform.RouteScreen

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.chatRoom_cover_holder_2
import and.composeapp.generated.resources.empty_place_holder
import and.composeapp.generated.resources.ic_check_pay_type_checked
import and.composeapp.generated.resources.ic_check_pay_type_uncheck
import and.composeapp.generated.resources.share_processing
import and.composeapp.generated.resources.share_recent_chat
import and.composeapp.generated.resources.share_to_friends_input_hint
import and.composeapp.generated.resources.share_to_friends_search_hint
import and.composeapp.generated.resources.share_to_friends_send
import and.composeapp.generated.resources.share_to_friends_title
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp

import business.account.model.singleton.AccountManager
import business.contact.model.bean.FollowItem
import business.contact.model.bean.FollowListPage
import business.model.api.BaseAPI
import business.model.bean.AccountDetail
import business.model.bean.Member

import imlib.model.bean.Friendship

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.HeightSpace
import library.extension.color333
import library.extension.color999
import library.extension.colorBg
import library.extension.colorFB9C21
import library.extension.noIndicationClickable
import library.extension.requestAsObjectResultSafe
import library.extension.roundCornerShape
import library.polymer.Polymer
import library.widget.SearchField
import library.widget.appButtonColors
import library.widget.themeColorPurple
import library.widget.dialog.showBottomDialog
import library.widget.dialog.showProgressDialog
import library.widget.image.ResImage
import library.widget.pager.Pager
import library.widget.pager.TabView
import library.widget.scaffold.Scaffold

import org.jetbrains.compose.resources.stringResource

import platform.widget.CircleNetImage
import platform.widget.NetImage

/**
 * Route screen whose constructor values are handed unchanged to the model; title, avatar and
 * nickname default to empty strings, so callers may omit them.
 */
class ShareToFriendPage(
    val content: String,
    val image: String,
    val shareType: Int,
    val bizId: String,
    val title: String = "",
    val avatar: String = "",
    val nickname: String = ""
) : RouteScreen() {

    companion object {
        const val ROUTE = "shareToFriendPage"

        /**
         * Kept in the companion, so there is one value for the whole process rather than one per
         * screen instance, and it can be set before the route is opened.
         */
        var socialShareListener: SocialListener? = null
    }

    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        // The factory lambda receives the screen's constructor values, and apply then renders the
        // resulting model, so the content always reads the same model instance the factory
        // produced.
        lazyPolymerModelOf(
            tag = null,
            delayTime = 300L,
        ) {
            ShareToFriendPageModel(
                content = content,
                image = image,
                shareType = shareType,
                bizId = bizId,
                title = title,
                avatar = avatar,
                nickname = nickname
            )
        }.apply {
            ShareToFriendPageContent(this)
        }
    }
}

@Composable
fun ShareToFriendPageContent(model: ShareToFriendPageModel) {
    // The pager's page count comes from this list, so the page indexes are 0 for recent chats, 1
    // for followed accounts and 2 for mutual follows; ShareRelationFriendList relies on 1 and 2.
    val tabs = listOf(stringResource(Res.string.share_recent_chat), "我的关注", "密友")
    val pagerState = rememberPagerState { tabs.size }
    val coroutineScope = rememberCoroutineScope()

    Scaffold(title = stringResource(Res.string.share_to_friends_title)) {
        TabView(
            tabNames = tabs,
            pagerState = pagerState,
            scope = coroutineScope,
            modifier = Modifier.padding(12.dp, 14.dp),
            needScroll = false,
        )
        // Writes go straight to model.query, which every page reads, so one search box filters
        // whichever tab is visible.
        SearchField(
            query = model.query,
            onQueryChanged = { model.query = it },
            hint = stringResource(Res.string.share_to_friends_search_hint),
        )
        Pager(state = pagerState, modifier = Modifier.fillMaxSize(), beyondBoundsPageCount = 1) { page ->
            if (page == 0) {
                Polymer(model.polymerItems, Modifier.fillMaxSize(), model.polymerState) {
                    register(Friendship::class) {
                        // The query is read inside the item builder so each row's highlight
                        // follows the current search text.
                        val query = model.query
                        Item(it, query) {
                            showShareToDialog(it, model)
                        }
                    }
                }
            } else {
                ShareRelationFriendList(page, model.query) { dest ->
                    val fs = dest.toShareFriendship()
                    showShareToDialog(fs, model)
                }
            }
        }
    }
}

@Composable
private fun ShareRelationFriendList(page: Int, query: String, onClickItem: (AccountDetail) -> Unit) {
    // All paging state is keyed on page, so moving between tabs 1 and 2 starts from an empty list
    // and a fresh loading spinner.
    var data by remember(page) { mutableStateOf(emptyList<FollowItem>()) }
    var nextPageToken by remember(page) { mutableStateOf<String?>(null) }
    var pageHasMore by remember(page) { mutableStateOf(false) }
    var loading by remember(page) { mutableStateOf(true) }
    var loadingMore by remember(page) { mutableStateOf(false) }
    var loadMoreFailed by remember(page) { mutableStateOf(false) }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // A refresh always starts a request from the first page. A load-more runs only when a further
    // page exists and none is in flight, which keeps the same token from being requested twice.
    fun load(refresh: Boolean) {
        if (refresh) {
            loading = true
        } else {
            // For example, if the last response carried an empty token, pageHasMore is false and
            // every scroll-triggered load(false) returns here.
            if (!pageHasMore || loadingMore) {
                return
            }
            loadingMore = true
        }
        scope.launch(Dispatchers.IO) {
            // Tab 1 lists followed accounts, the other tab mutual follows.
            val path = if (page == 1) {
                "v1/relation/follow_account/list_following"
            } else {
                "v1/relation/follow_account/list_follow_each_other"
            }
            // A null token asks for the first page; otherwise the token from the previous response
            // continues the list.
            val pageToken = if (refresh) null else nextPageToken
            val result = BaseAPI.getPage(
                BaseAPI.path(path)
                    .addQuery("account_id", AccountManager.accountId),
                pageToken,
                30
            ).requestAsObjectResultSafe<FollowListPage>()
            // A failed request or a response without data leaves followPage null. transform() runs
            // on the IO thread before the main thread reads items.
            val followPage = result?.data
            followPage?.transform()

            // State writes are moved to the main thread because Compose state is read there during
            // composition.
            withContext(Dispatchers.Main) {
                // A failed or empty response keeps the current data, token and pageHasMore. The
                // spinners are cleared and a failed load-more is recorded, so the list stays as it was.
                loadMoreFailed = !refresh && followPage == null
                if (followPage != null) {
                    val list = followPage.items
                    // On load-more the new page is appended; with 30 items held and 30 received,
                    // data holds 60.
                    data = if (refresh) list else data + list
                    nextPageToken = followPage.nextPageToken
                    // A null or empty next token marks the last page and stops further load-more
                    // calls.
                    pageHasMore = !followPage.nextPageToken.isNullOrEmpty()
                }
                loading = false
                loadingMore = false
            }
        }
    }

    LaunchedEffect(page) {
        load(true)
    }
    // Listing the loading flags as keys restarts the flow whenever they change, and the restarted
    // distinctUntilChanged emits the current value again. So if the list is still near its end
    // after a page arrives, the next page is requested.
    LaunchedEffect(listState, pageHasMore, loadingMore, loading, page) {
        // Load the next page once the list is within three items of its end.
        snapshotFlow {
            val layoutInfo = listState.layoutInfo
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
            // With no visible items the index falls back to 0.
            val lastVisibleItemIndex = lastVisibleItem?.index ?: 0
            val totalItemCount = layoutInfo.totalItemsCount
            // The count check matters: with 0 items, 0 >= -3 would be true and an empty list would
            // request more. With 10 items and the last visible index 7, 7 >= 7 triggers a load.
            totalItemCount > 0 && lastVisibleItemIndex >= totalItemCount - 3
        }.distinctUntilChanged().collect {
            if (it) {
                // After a failed load-more, the next attempt waits until the user scrolls away
                // from the end and back again.
                if (!loadMoreFailed) {
                    load(false)
                }
            } else {
                // Scrolling away from the end clears the failure flag, so returning to the end can
                // retry.
                loadMoreFailed = false
            }
        }
    }
    // Filtering only covers pages already loaded and is case-insensitive. An account without a
    // name counts as an empty string and matches no non-empty query.
    val items = remember(data, query) {
        if (query.isEmpty()) {
            data
        } else {
            data.filter { it.targetAccountInfo?.name.orEmpty().contains(query, true) }
        }
    }
    Box(Modifier.fillMaxSize()) {
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center).size(28.dp),
                color = themeColorPurple,
                strokeWidth = 2.dp,
            )
        } else {
            // The placeholder also appears when loaded items exist but none match the query.
            if (items.isEmpty()) {
                Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                    ResImage(
                        Res.drawable.empty_place_holder,
                        Modifier.size(120.dp)
                    )
                    HeightSpace(8.dp)
                    Text(if (page == 1) "暂无关注" else "暂无密友", fontSize = 14.sp, color = color999)
                }
            } else {
                LazyColumn(
                    Modifier.fillMaxSize(),
                    listState,
                ) {
                    // The index is part of the key, so the same account returned on two pages
                    // still gets distinct keys. The id falls back to targetAccountId when the id
                    // is empty.
                    itemsIndexed(items, key = { index, item ->
                        "${item.id.ifEmpty { item.targetAccountId }}_$index"
                    }) { _, item ->
                        val account = item.targetAccountInfo
                        // Entries without account info still occupy a slot but render nothing.
                        if (account != null) {
                            Item(account.toShareFriendship(), query) {
                                onClickItem(account)
                            }
                        }
                    }
                    // The footer spinner is part of the list, so it shows below the last loaded
                    // row.
                    if (loadingMore) {
                        item {
                            CircularProgressIndicator(
                                modifier = Modifier.size(28.dp),
                                color = themeColorPurple,
                                strokeWidth = 2.dp,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The target account becomes the friend and the signed-in account the other member, matching the
 * pair the Polymer tab supplies.
 */
internal fun AccountDetail.toShareFriendship(): Friendship {
    return Friendship(this.toMemberSync(false), AccountManager.account.toMemberSync(false))
}

/**
 * Shared row used by every tab, with an optional check icon for selection lists.
 */
@Composable
fun Item(
    friendship: Friendship,
    query: String,
    showCheck: Boolean = false,
    isChecked: Boolean = false,
    onClick: () -> Unit
) {
    // Shows the friend's name followed by the note in parentheses; for example, name "Ann" with
    // note "Work" gives "Ann(Work)".
    val name = remember(friendship) {
        buildString {
            append(friendship.friend.name)
            val note = friendship.note
            if (!note.isNullOrEmpty()) {
                append("(")
                append(note)
                append(")")
            }
        }
    }
    // Only the first case-insensitive match is highlighted. With name "Ann(Work)" and query "nn",
    // start is 1, so "A" stays plain, "nn" is highlighted and "(Work)" follows.
    val annotatedName = remember(query, name) {
        if (query.isEmpty()) {
            AnnotatedString(name)
        } else {
            val start = name.indexOf(query, ignoreCase = true)
            if (start < 0) {
                AnnotatedString(name)
            } else {
                buildAnnotatedString {
                    append(name.substring(0, start))
                    withStyle(
                        SpanStyle(color = colorFB9C21)
                    ) {
                        append(name.substring(start, start + query.length))
                    }
                    append(name.substring(start + query.length, name.length))
                }
            }
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable { onClick() }
            .padding(12.dp, 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Without showCheck the row starts directly with the avatar.
        if (showCheck) {
            ResImage(
                if (isChecked) {
                    Res.drawable.ic_check_pay_type_checked
                } else {
                    Res.drawable.ic_check_pay_type_uncheck
                },
                Modifier.size(16.dp)
            )
        }
        CircleNetImage(friendship.friend.avatar, 40.dp)
        Text(
            text = annotatedName,
            color = color333,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            fontSize = 15.sp
        )
    }
}

private fun showShareToDialog(friendship: Friendship, model: ShareToFriendPageModel) {
    // The sheet gets the dismiss callback so sending can close it.
    showBottomDialog { dismiss ->
        ShareToContent(friendship, model, dismiss)
    }
}

@Composable
private fun ShareToContent(
    friendship: Friendship,
    model: ShareToFriendPageModel,
    dismiss: () -> Unit
) {
    // rememberSaveable keeps the draft message across recreation of the sheet's state.
    var text by rememberSaveable { mutableStateOf("") }
    Column(
        Modifier.fillMaxWidth()
            .background(color = Color.White, shape = RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp))
            .imePadding(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier.padding(15.dp, 18.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            BasicTextField(
                value = text,
                onValueChange = {
                    text = if (it.length > 5000) {
                        it.substring(0, 5000)
                    } else {
                        it
                    }
                },
                modifier = Modifier
                    .weight(1f)
                    .height(64.dp)
                    .background(Color.White)
                    .verticalScroll(rememberScrollState()),
                textStyle = TextStyle(fontSize = 15.sp, color = color333),
                decorationBox = { inner ->
                    inner()
                    if (text.isEmpty()) {
                        Text(
                            stringResource(Res.string.share_to_friends_input_hint),
                            fontSize = 15.sp,
                            color = color999
                        )
                    }
                }
            )
            // Preview choice: an image if given, else the fixed cover for shareType 7, else the
            // content text; when all are absent, no preview is shown.
            if (model.image.isNotEmpty()) {
                NetImage(model.image, Modifier.size(64.dp))
            } else if (model.shareType == 7) {
                ResImage(Res.drawable.chatRoom_cover_holder_2, Modifier.size(64.dp), contentScale = ContentScale.Crop)
            } else if (model.content.isNotEmpty()) {
                Text(
                    model.content,
                    Modifier.size(64.dp)
                        .roundCornerShape(colorBg, 4.dp)
                        .padding(12.dp),
                    fontSize = 14.sp,
                    color = color999,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        Text(
            stringResource(Res.string.share_to_friends_send), Modifier.padding(15.dp, 10.dp)
                .fillMaxWidth()
                .roundCornerShape(
                    appButtonColors,
                    8.dp
                )
                .noIndicationClickable {
                    // model.share runs first and dismiss second within the progress dialog's
                    // block, so the sheet closes only after share returns.
                    showProgressDialog(Res.string.share_processing) {
                        model.share(friendship, text)
                        dismiss()
                    }
                }
                .padding(0.dp, 14.dp),
            color = Color.White,
            fontSize = 17.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Medium,
        )
        Box(Modifier.imePadding())
    }
}

@Composable
private fun Preview() {
    // Renders with empty content, image and bizId and shareType 0 so the layout can be previewed
    // without real data.
    ShareToFriendPageContent(ShareToFriendPageModel("", "", 0, ""))
}

@Composable
private fun PreviewShareToContent() {
    ShareToContent(Friendship(Member(), Member()), ShareToFriendPageModel("", "", 0, "")) {}
}
