/*
 * Renders a feed detail screen: an outer bottom-sheet scaffold holds a reply input panel, and
 * inside it sits an inner scaffold with the author header, follow, share and more actions, and a
 * Polymer list with the feed info as header and comments as rows. One view model per id is created
 * in composition and loads the detail on page enter. Comment callbacks edit model.polymerItems
 * directly, replacing an item with a fresh stub whenever a counter changes. Reply targets travel
 * through the panel's editState.extraData: replyFun writes them, and the send callbacks read them
 * back. Back navigation and the more menu are ignored while model.isBottomSheetOut is true.
 */
package business.community.feeddetail

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_feed_detail_menu_more
import and.composeapp.generated.resources.ic_share
import and.composeapp.generated.resources.mall_send_say
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.Badges
import business.common.AuditorIcon
import business.common.VipIcon
import business.community.PersonMainPage
import business.community.model.FeedComment
import business.community.widget.getAdminDeleteFeedMenu
import business.contact.addFollow
import business.me.status.OfficialNameMark
import business.mall.getAvatarBaseMemory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.toDuration
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.polymer.Polymer
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.themeColorPurple
import platform.navigate
import platform.popWithResult
import platform.util.thinkingTrackDataParam
import platform.util.toast
import platform.widget.CircleNetImage

/**
 * The inner and outer scaffolds share the same scope, model and sheet state, so the sheet
 * callbacks and the list callbacks act on one set of items.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeedDetailPage2Content(id: String) {
    val scope = rememberCoroutineScope()
    // Keyed on id, so the view model, and the query that OnPageEnter starts, are rebuilt only when
    // id changes; it works on the composition's coroutine scope passed in here.
    val model = remember(id) { FeedDetailPage2ViewModel(id, scope) }

    OnPageEnter(model) {
        model.queryDetail()
    }
    // The sheet starts Hidden; confirmValueChange returns true, so no transition is vetoed, and
    // the hidden state is kept so MaskBox and hide() can close it again.
    val state =
        androidx.compose.material3.rememberBottomSheetScaffoldState(bottomSheetState = SheetState(
            initialValue = SheetValue.Hidden,
            confirmValueChange = {
                true
            },
            skipPartiallyExpanded = false,
            skipHiddenState = false
        ), snackbarHostState = SnackbarHostState()
        )
    val keyboard = LocalSoftwareKeyboardController.current

    // Voice clips longer than 200 ms are sent with the path stored under "audioRes_savePath", and
    // shorter ones only show a "too short" toast: a 150 ms clip is dropped, a 250 ms clip is sent.
    // Text sends pass selectMemberId, which is absent until replyFun stores a reply target.
    val bottomPanelState = rememberBottomPanelLayoutState(state, keyboard, panelHeight = 300, onVoice = {
        if (it.length > 200.toDuration(kotlin.time.DurationUnit.MILLISECONDS)) {
            model.onSendAudioRes(
                it,
                bottomPanelState.content.editState.extraData["audioRes_savePath"].orEmpty()
            )
        } else toast("录音时长太短哟～")
    }, sendCallback = {
        model.onSend(it, bottomPanelState.content.editState.extraData["selectMemberId"])
    })
    val requester = FocusRequester()
    // The image list is read once per composition and handed to FeedDetailInfo in the list header.
    val list = model.feed.imageList
    Scaffold(bottomSheetScaffoldState = state, onPanelHeightChange = { index, height ->
        bottomPanelState.onPanelHeightChange(index, height)
    }, navBar = {
        OnPageEnter(model) {
            // Entering the page sets the navigation bar to follow the system style, and leaving
            // hides it again; both calls run in viewModelScope.
            model.viewModelScope.launch {
                updateNavigationBarStyle(NavigationBarStyle.FollowSystem)
            }
        }
        OnPageLeave(model) {
            model.viewModelScope.launch {
                updateNavigationBarStyle(NavigationBarStyle.Hide)
            }
        }
        PlatformInjectView()
    }, sheetContent = {
        BottomPanelLayout(bottomPanelState, model = model, onClick = {
            when (it) {
                // This option scrolls the list to position 1 and pre-fills the input with "@" plus
                // the name that replyFun stored as selectMemberName.
                Res.string.mall_send_say -> {
                    model.polymerState::scrollToPos.invoke(1)
                    model.onSendText("@" + bottomPanelState.content.editState.extraData["selectMemberName"])
                }
            }
        })
    })
    {
        // Built during composition and handed to the more-menu dialog, so the dialog receives the
        // same menu list each time it opens.
        val menus = getAdminDeleteFeedMenu()
        Scaffold(topBar = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    modifier = Modifier.noIndicationClickable {
                        // Tapping the avatar or name opens the author's personal page, falling
                        // back to an empty id when accountId is null.
                        navigate(PersonMainPage(model.feed.accountId.orEmpty()))
                    },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The avatar and name read model.feed.account, so they stay blank or default
                    // until queryDetail fills the feed.
                    CircleNetImage(model.feed.account.getAvatarBaseMemory(), size = 36.dp)
                    Text(
                        text = model.feed.account?.name.orEmpty(),
                        modifier = Modifier.padding(start = 10.dp),
                        color = darkTextColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                WidthSpace(4.dp)
                OfficialNameMark(model.feed.account, size = 16.dp)
                VipIcon(model.vipType, modifier = Modifier.height(20.dp))
                // A badge tap queries badge info only when both the author id and the badge
                // product id are non-empty. It runs on the IO dispatcher, and on success it opens
                // BadgeDialog, with empty strings for any missing fields.
                Badges(model.feed.account?.wearBadges) { badge ->
                    val userId = model.feed.accountId.orEmpty()
                    val badgeId = badge.productId.orEmpty()
                    if (userId.isNotEmpty() && badgeId.isNotEmpty()) {
                        scope.launch(Dispatchers.IO) {
                            BadgeCenterApi.queryMallBadgeItemInfo(userId, badgeId)
                                .collectBy(this) {
                                    onSuccess { result ->
                                        val inform = BadgeInform(businessName = result?.name.orEmpty(),
                                            desc = result?.desc.orEmpty(),
                                            src = result?.src.orEmpty(),
                                            displayMode = result?.displayMode.toThrough())
                                        navigate(BadgeDialog(inform))
                                    }
                                }
                        }
                    }
                }
                WidthSpace(2.dp)
                // Width is about 2.89 times the height, so at 20 dp tall the icon is roughly 57.8
                // dp wide.
                AuditorIcon(model.isAuditor, modifier = Modifier.height(20.dp).aspectRatio(2.8888888f))
            }
        }, contentColor = Color.White, onNavigationClick = {
            if (!model.isBottomSheetOut) popWithResult("feedDetailPage", model.feed)
        }, actions = {
            if (true) {
                // Shown only when the feed belongs to another account and isFollow is not true, so
                // a null isFollow still shows the button.
                @Suppress("KotlinConstantConditions")
                if (model.feed.accountId != AccountManager.accountId && true != model.isFollow) Text(
                    text = "关注",
                    modifier = Modifier.noIndicationClickable {
                        // On success, both isFollow and feed.isFollowCreator are set, so the feed
                        // handed back by popWithResult on back carries the new follow state.
                        model.feed.account?.toMemberSync(false)?.addFollow(
                            AccountManager.account.toMemberSync(false),
                            scope,
                            onSuccess = {
                                model.isFollow = true
                                model.feed.isFollowCreator = true
                                toast("关注成功")
                            })
                    }
                        .border(1.dp, themeColorPurple, RoundedCornerShape(14.dp))
                        .padding(horizontal = 9.dp, vertical = 4.dp),
                    color = themeColorPurple,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                )
                // Share first records a tracking event for the feed detail scene. It then shares a
                // path built as publishTime/relationId/id, with text made of the author's name
                // followed by a suffix.
                ResImage(Res.drawable.ic_share, modifier = Modifier.size(18.dp).noIndicationClickable {
                    model.feed.run {
                        thinkingTrackDataParam("use_share", mapOf("current_scene" to "动态详情"))
                        model.viewModelScope.launch {
                            platform.util.shareUrl(
                                BusinessName.Feed,
                                "$publishTime/${relationId}/${this@run.id}",
                                type = "feed",
                                text = "${
                                    if (imageList.isNullOrEmpty()) imageList?.firstOrNull()
                                        ?: account?.name
                                    else account?.name
                                }的动态"
                            )
                        }
                    }
                })
                // The more menu opens only while the bottom sheet is not out, the same rule the
                // back button follows.
                ResImage(Res.drawable.ic_feed_detail_menu_more,
                    modifier = Modifier.size(24.dp).noIndicationClickable {
                        if (!model.isBottomSheetOut) {
                            showMoreMenuDialog(menus, model, scope)
                        }
                    })
            }
        }, showDivider = false, maxLines = 1) {
            // Refresh passes the current list size and load-more passes its request argument
            // straight to the model, and all item edits below go through model.polymerItems.
            Polymer(items = model.polymerItems,
                polymerState = model.polymerState,
                itemModifier = Modifier.fillMaxSize(),
                onRefresh = { _, size -> model.onRefresh(size) },
                onRequest = { model.onLoadMore(it) },
                polymerDataEdit = {
                    header {
                        // Taps on pictures in the feed info header are routed to
                        // handleBigPicNavigation with the model.
                        FeedDetailInfo(model, { handleBigPicNavigation(model, it) }, list)
                    }
                    register(FeedComment::class) { comment ->
                        FeedComment(comment,
                            disableDiff = true,
                            feed = model.feed,
                            showCommentFun = { newComment ->
                                model.clearReply()
                                model.addExtraData("need_scroll", "need_scroll")
                                model.addExtraData("first_pos_id", newComment.id.orEmpty())
                                newComment.reply = false
                                newComment.certification = model.isAuditor
                                newComment.officeAccount = model.isOfficial
                                require(model.polymerItems.isNotEmpty())
                                val firstData = model.polymerItems.first().data
                                require(firstData is FeedComment)
                                model.polymerItems[0] = PolymerItem.newItemStub(firstData.apply {
                                    // The first item must be a FeedComment, or require throws. Its
                                    // commentTotal is increased and the item is replaced with a
                                    // new stub so the list registers the change, and the new
                                    // comment is then inserted at index 1, just after it.
                                    // need_scroll and first_pos_id are stored for the model first.
                                    commentTotal = commentTotal.addTotalByKtx()
                                })
                                model.polymerItems.add(1, PolymerItem.newItemStub(newComment))
                            },
                            deleteCommentFun = {
                                remove(it)
                                model.clearReply()
                                if (model.polymerItems.isNotEmpty()) model.polymerItems[0].data.takeIf { it is FeedComment }
                                    ?.let { it as? FeedComment }?.let {
                                        // After a delete, the first item's total is lowered by one
                                        // and swapped for a new stub, but only when that item is a
                                        // FeedComment; an empty list leaves nothing to update.
                                        it.commentTotal = it.commentTotal.addTotalByKtx(-1)
                                        model.polymerItems[0] = PolymerItem.newItemStub(it)
                                    }
                            },
                            continueReplyFun = { clicked ->
                                model.clearReply()
                                model.polymerItems.removeAll {
                                    // Every FeedComment sharing the clicked comment's feed is
                                    // removed. min_time is stored before onLoadMore(20) is called,
                                    // so the reload starts from the clicked comment's position.
                                    if (it.data is FeedComment) {
                                        (it.data as FeedComment).feed == clicked.feed
                                    } else false
                                }
                                model.addExtraData("min_time", clicked.minTime)
                                model.onLoadMore(20)
                            },
                            continueReplyCommentFun = { newComment ->
                                model.clearReply()
                                newComment.reply = true
                                val index = model.polymerItems.indexOfFirst {
                                    // Finds the parent comment by id. A match at index 0, or no
                                    // match (-1), inserts nothing. With the parent at index 3, the
                                    // reply goes to index 4, replyTotal rises and index 3 is
                                    // replaced.
                                    if (it.data is FeedComment) {
                                        (it.data as FeedComment).id == comment.id
                                    } else false
                                }
                                if (index > 0) {
                                    model.polymerItems.add(
                                        index + 1, PolymerItem.newItemStub(newComment)
                                    )
                                    comment.replyTotal = comment.replyTotal.addTotalByKtx()
                                    model.polymerItems[index] = PolymerItem.newItemStub(comment)
                                }
                            },
                            replyFun = {
                                bottomPanelState.content.editState.let {
                                    // The reply target's id and shortened name are kept in the
                                    // edit state. The send callback and the "@" pre-fill option
                                    // read them from there.
                                    it.extraData["selectMemberId"] = comment.accountId.orEmpty()
                                    it.extraData["selectMemberName"] =
                                        comment.account?.name?.shorterName().orEmpty()
                                    model.feed.address
                                        ?.let { model.addExtraData("need_share", "need_share") }
                                    model.handleCommentId(comment.id.orEmpty())
                                    // Switches the panel to its reply style before the sheet is
                                    // opened below.
                                    it.bottomPanelStyle = PanelStyleEnum.MessageReplyPanel
                                }
                                scope.launch(Dispatchers.Main) {
                                    // On the main thread the sheet expands after 300 ms, the panel
                                    // content becomes the input panel, and focus is requested
                                    // after another 200 ms, so each step follows the one before
                                    // it.
                                    delay(300)
                                    state.bottomSheetState.expand()
                                    bottomPanelState.content.panelState.contentType =
                                        PanelContentEnum.InputPanel
                                    delay(200)
                                    requester.requestFocus()
                                }
                            }).noNeedCircle()
                    }
                    footer {
                        // canLoadMore is compared with false, so a null value counts as still
                        // loading and shows only an empty Spacer. Once loading is done, the footer
                        // shows CommentEnd when items remain and EmptyCommentEnd when the list is
                        // empty.
                        if (false == model.polymerState.canLoadMore && model.polymerItems.isNotEmpty()) CommentEnd()
                        else if (false == model.polymerState.canLoadMore && model.polymerItems.isEmpty()) EmptyCommentEnd()
                        else Spacer(Modifier)
                    }
                })
        }
        // Tapping the mask hides the sheet inside a coroutine, because hide() is a suspend call.
        MaskBox(model) {
            scope.launch {
                state.bottomSheetState.hide()
            }
        }
    }
}
