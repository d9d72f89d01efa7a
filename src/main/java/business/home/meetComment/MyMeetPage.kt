/*
 * Shows one meet story full screen: a pager of slides with user info, action menus and a page
 * indicator drawn over it, and a comment panel in a bottom sheet that is invisible until expanded.
 * MyMeetPage creates the two view models and hands them to MyMeetPageContent. That composable
 * reads their fields during composition and writes them back from click handlers and effects. A
 * chain of effects turns drag, tap and panel flags into autoSliding, which drives a three-second
 * slide loop. totalPlayStatus and musicUrl decide whether the MediaPlayerController instance
 * prepares music or pauses. Data is requested on first launch, and leaving through back() reports
 * whether the like count changed.
 */
package business.home.meetComment

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import business.home.MeetPageModel
import platform.RouteScreen

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_menu_block
import and.composeapp.generated.resources.common_menu_del
import and.composeapp.generated.resources.common_menu_report
import and.composeapp.generated.resources.home_mymeet_menu_del_dialog_comfirm
import and.composeapp.generated.resources.home_mymeet_menu_del_dialog_content
import and.composeapp.generated.resources.home_mymeet_menu_del_dialog_title
import and.composeapp.generated.resources.ic_meet_pic_player_pause
import and.composeapp.generated.resources.ic_menu_delete_feed
import and.composeapp.generated.resources.ic_navi_more_horizon
import and.composeapp.generated.resources.navigate_back_white

import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.DragInteraction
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
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.common.RegisterBackPressed
import business.community.PersonMainPage
import business.community.widget.MenuItemButton
import business.friendship.showFriendApplyDialog
import business.gift.showMemberSendGiftDialog
import business.meet.MusicPanel
import business.meet.MeetUserInfo
import business.meet.MeetUserMenus
import business.meet.PhotoTapInterace
import business.meet.clickMeetCommentEvent
import business.meet.getSlideShowList
import business.meet.validAccountStatus
import business.model.api.UserApi
import business.model.bean.AccountDetail
import business.report.ReportPage
import business.share.showShareDialog
import business.vip.showRechargeCoinBottomDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.audioplayer.MediaPlayerController
import library.extension.LogCompositions
import library.extension.OnFirstLaunch
import library.extension.OnLaunch
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.orFalse
import library.widget.dialog.showAlertDialog
import library.widget.dialog.showBottomDialog
import library.widget.dialog.showBottomSheetDialog
import library.widget.dividerColor
import library.widget.image.ResImage
import library.widget.pager.Pager

import org.jetbrains.compose.resources.stringResource

import platform.navigate
import platform.pop
import platform.popWithResult
import platform.util.log

/**
 * meetId names the story passed to requestData. showComments asks for the comment sheet to open
 * once, as soon as the story's account id has loaded.
 */
class MyMeetPage(private val meetId: String = "", private val showComments: Boolean = false) : RouteScreen() {

    companion object {
        const val ROUTE = "myMeetPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // viewModel { } builds each model only the first time for its owner and returns the stored
        // one on later compositions, so state survives recomposition.
        val myMeetPageViewModel = viewModel { MyMeetPageViewModel() }
        val meetPageModel = viewModel { MeetPageModel() }
        meetPageModel.loadWorkStoryCommentPanel = true
        myMeetPageViewModel.init()
        MyMeetPageContent(
            meetId = meetId,
            meetPageModel = meetPageModel,
            myMeetPageViewModel = myMeetPageViewModel,
            showComments = showComments
        )
    }
}

/**
 * All page state lives in the two models passed in. The composition reads their fields, and the
 * handlers and effects below write them, which causes recomposition.
 */
@Composable
fun MyMeetPageContent(
    meetId: String,
    meetPageModel: MeetPageModel,
    myMeetPageViewModel: MyMeetPageViewModel,
    showComments: Boolean
) {
    LogCompositions("Compose::MyMeetPageContent")
    val scope = rememberCoroutineScope()
    // One PhotoTapInterace instance is kept across compositions. Its longPress, doubleClick,
    // singleClick and doubleThumbs callbacks are reassigned at the end of every composition, and
    // the slides get the bound onTapAction of that same instance, so the handlers always see the
    // current lambdas.
    val photoTapInterace = remember { mutableStateOf(value = PhotoTapInterace()) }

    // skipHiddenState = false lets the scrim call hide(), which Material3 rejects when the hidden
    // state is skipped. With the peek height of 0 set below, the sheet is invisible whenever it is
    // not expanded.
    val sheetScaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberStandardBottomSheetState(
            skipHiddenState = false
        )
    )

    // The page-count lambda reads slideShowCount, which is written during composition from the
    // slide list's size, so the pager follows the list as the story loads.
    val pagerState: PagerState = rememberPagerState {
        myMeetPageViewModel.slideShowCount
    }

    // Runs each time the sheet settles in a new state, mirroring whether it is Expanded into
    // isBottomSheetOut.
    LaunchedEffect(sheetScaffoldState.bottomSheetState.currentValue) {
        meetPageModel.isBottomSheetOut = sheetScaffoldState.bottomSheetState.currentValue == SheetValue.Expanded
        if (!meetPageModel.loadWorkStoryCommentPanel) meetPageModel.loadWorkStoryCommentPanel = true
    }

    // System back goes through the same back() as the top-bar arrow, so the like-change result is
    // reported either way.
    RegisterBackPressed {
        back(myMeetPageViewModel)
        true
    }

    Box(modifier = Modifier
        .fillMaxSize()
        .clipToBounds()
        .navigationBarsPadding()) {
        // The sheet has zero peek height and an empty drag handle, so it shows only after
        // showOutMeetComments expands it.
        BottomSheetScaffold(
            sheetContent = {
                MeetCommentBottomSheet(
                    page = "myMeetPage",
                    model = meetPageModel,
                    bottomSheetState = sheetScaffoldState
                ) { accountId, commentCount ->
                    myMeetPageViewModel.meetListItem?.work_story?.commentCount = commentCount
                    // The new count goes to both the story item and the view model, and the view
                    // model's commentsCount is what MeetUserMenus displays.
                    myMeetPageViewModel.commentsCount = commentCount
                }
            },
            scaffoldState = sheetScaffoldState,
            sheetPeekHeight = 0.dp,
            sheetShape = RoundedCornerShape(
                topStart = 8.dp,
                topEnd = 8.dp,
                bottomStart = 0.dp,
                bottomEnd = 0.dp
            ),
            sheetContainerColor = Color.White,
            sheetContentColor = Color.White,
            sheetTonalElevation = 0.dp,
            sheetShadowElevation = 0.dp,
            sheetDragHandle = {},
            containerColor = Color.White,
            contentColor = Color.White,
        ) {
            Box(modifier = Modifier.fillMaxSize()) {

                // Children are drawn in order: pager, empty backdrop, user info, indicator, menus,
                // pause icon, music panel, scrim. The scrim is last, so when the sheet is expanded
                // it covers all of them.
                Box (modifier = Modifier.fillMaxSize()){
                    val account = myMeetPageViewModel.meetListItem?.account_profile?.account
                    val videos = myMeetPageViewModel.meetListItem?.work_story?.videos
                    val pictures = myMeetPageViewModel.meetListItem?.work_story?.pictures

                    // Produces one entry per slide. The pager invokes the entry for the page it is
                    // showing, and taps on a slide go to photoTapInterace's onTapAction.
                    val slideShowList = getSlideShowList(
                        meetPageModel = meetPageModel,
                        account = account,
                        videos = videos,
                        pictureUrls = pictures,
                        action = photoTapInterace.value::onTapAction,
                        showNoMoreRecharge = false
                    )
                    // Written during composition because three readers depend on it: the pager's
                    // page count, the indicator's bar count and the auto-slide loop's wrap point.
                    myMeetPageViewModel.slideShowCount = slideShowList.size

                    // The fling snaps to a neighbouring page once a slow drag passes 30% of the
                    // page width, using a stiff spring with stiffness 1500.
                    Pager(
                        state = pagerState,
                        modifier = Modifier.fillMaxSize(),
                        flingBehavior = PagerDefaults.flingBehavior(
                            state = pagerState,
                            snapAnimationSpec = spring(stiffness = 1500f),
                            snapPositionalThreshold = 0.3f
                        )
                    ) { page ->
                        slideShowList.getOrNull(page)?.invoke(true)
                    }

                    // With no slides at all, a solid backdrop fills the area instead of the empty
                    // pager.
                    if (myMeetPageViewModel.slideShowCount == 0) {
                        Box(modifier = Modifier
                            .fillMaxSize()
                            .background(color = Color(0xFF000710)))
                    }

                    // These fallbacks let MeetUserInfo render before meetListItem has loaded.
                    val name = account?.name ?: ""
                    val gender = account?.gender ?: 1
                    val age = account?.age ?: 0
                    val location = account?.location
                    val topic = myMeetPageViewModel.keywordsTxt
                    val status = account?.status ?: 0
                    val scoreRank =
                        myMeetPageViewModel.meetListItem?.account_profile?.scoreRank
                    val vipCard = myMeetPageViewModel.meetListItem?.account_profile?.vipCard
                    val content = myMeetPageViewModel.meetListItem?.work_story?.content
                    MeetUserInfo(
                        username = name,
                        gender = gender,
                        age = age,
                        location = location,
                        keywords = topic,
                        userStatus = status,
                        scoreRank = scoreRank,
                        vipCard = vipCard,
                        story = content ?: "",
                        modifier = Modifier
                            .navigationBarsPadding()
                            .padding(
                                bottom = if (myMeetPageViewModel.meetListItem
                                        ?.work_story
                                        ?.videos
                                        ?.isNotEmpty() == true
                                ) {
                                    // Stories with videos lift the info block by 5 dp; all other
                                    // stories use no extra bottom padding.
                                    5.dp
                                } else {
                                    0.dp
                                }
                            ),
                        onExpandClick = {
                            showOutMeetComments(myMeetPageViewModel, scope, meetPageModel, sheetScaffoldState)
                        },
                        onClick = {
                            myMeetPageViewModel.lastPlayStatus =  MediaPlayerController.instance().isPlaying()
                            if (myMeetPageViewModel.meetListItem?.account_profile?.account?.id == AccountManager.accountId) {
                                meetPageModel.toPersonMainPage = true
                            }
                        }
                    )

                    // videoPics holds the story's videos, or an empty list. The indicator appears
                    // only for stories without videos and with more than one picture.
                    val videoPics = myMeetPageViewModel.meetListItem
                        ?.work_story
                        ?.videos
                        .orEmpty()
                    val picCount = myMeetPageViewModel.meetListItem
                        ?.work_story
                        ?.pictures
                        ?.size ?: 0
                    // page indicator for picture-only stories
                    if (videoPics.isEmpty() && picCount > 1) {
                        Row(
                            modifier = Modifier
                                .navigationBarsPadding()
                                .padding(start = 15.dp, end = 15.dp, bottom = 9.dp)
                                .fillMaxWidth()
                                .height(2.dp)
                                .align(Alignment.BottomStart),
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // Draws one bar per slide, and bars up to and including the current
                            // page are brighter. Example: with 4 slides on page 1, bars 0 and 1
                            // are bright and bars 2 and 3 are dim.
                            repeat(myMeetPageViewModel.slideShowCount) { index ->
                                Box(
                                    modifier = Modifier
                                        .height(2.dp)
                                        .weight(1f)
                                        .background(color = if (index <= pagerState.currentPage) Color(0xB2FFFFFF) else Color(0x33FFFFFF))
                                )
                            }
                        }
                    }

                    // interactive elements
                    val id = account?.id ?: ""
                    // onMenuClick dispatches on string event codes. An unmatched code does
                    // nothing.
                    MeetUserMenus(
                        accountId = id,
                        account = account ?: AccountDetail(),
                        likeCount = myMeetPageViewModel.likeCount,
                        commentCount = myMeetPageViewModel.commentsCount,
                        showLikeAnim = myMeetPageViewModel.showLikeAnim,
                        followStatus = myMeetPageViewModel.likeStatus,
                        isFriend = myMeetPageViewModel.isFriend,
                        musicUrl = myMeetPageViewModel.musicUrl,
                        isPlaying = myMeetPageViewModel.isPlaying,
                        onMenuClick = { eventCode ->
                            when (eventCode) {
                                "MeetUserMenus_CLICK_RED_HEART" -> {//按钮点击事件处理
                                    // A like on the user's own story is ignored. Otherwise
                                    // likeOrCancelLike toggles the like state.
                                    if (AccountManager.accountId != myMeetPageViewModel.meetListItem?.account_profile?.account?.id) {
                                        myMeetPageViewModel.likeOrCancelLike()
                                    }
                                }

                                "MeetUserMenus_CLICK_MUSIC" -> {
                                    // Raising this flag makes the MusicPanel block below compose,
                                    // but only if the account has music.
                                    myMeetPageViewModel.showMusicPanel = true
                                }

                                "MeetUserMenus_CLICK_GIFT" -> {
                                    val giftReceiveAccount = myMeetPageViewModel.meetListItem?.account_profile?.account
                                    // Opens the gift dialog for the story's account. The trailing
                                    // lambda receives a coin amount and opens the recharge dialog
                                    // with it.
                                    showMemberSendGiftDialog(
                                        targetAccount = giftReceiveAccount,
                                        senderAccount = AccountManager.account,
                                        defaultGiftId = null,
                                        giftSourceType = 6,
                                        giftSourceId = giftReceiveAccount?.id,
                                        sources = listOf("遇见"),
                                        fromConversation = false,
                                        canNote = true,
                                        onSuccess = null
                                    ) { coins ->
                                        showRechargeCoinBottomDialog(
                                            coins,
                                            "送礼弹窗"
                                        )
                                    }
                                }

                                "MeetUserMenus_CLICK_Meet_Comments" -> {
                                    // Expands the comment sheet, then calls clickMeetCommentEvent.
                                    showOutMeetComments(
                                        myMeetPageViewModel,
                                        scope,
                                        meetPageModel,
                                        sheetScaffoldState
                                    )
                                    clickMeetCommentEvent()
                                }

                                "MeetUserMenus_CLICK_Add_Friend" -> {
                                    // Runs only when validAccountStatus() returns false. If the
                                    // profile's isLikeMe is true (null counts as false), like() is
                                    // called directly instead of opening the friend-apply dialog.
                                    if (!validAccountStatus()) {
                                        if (myMeetPageViewModel.meetListItem?.account_profile?.isLikeMe.orFalse()) {
                                            myMeetPageViewModel.like()
                                        } else {
                                            showFriendApplyDialog(account?.id.orEmpty())
                                        }
                                    }
                                }

                                "MeetUserMenus_CLICK_Meet_Share" -> {
                                    // Nothing is shared while work_story is null. The share uses
                                    // the story's content and the URL of its first picture, each
                                    // falling back to an empty string.
                                    myMeetPageViewModel.meetListItem?.work_story?.let {
                                        val topic = it.content.orEmpty()
                                        val thumb = it.pictures?.firstOrNull()?.url.orEmpty()
                                        showShareDialog(
                                            "",
                                            topic,
                                            thumb,
                                            "",
                                            it.id.orEmpty(),
                                            2,
                                            0
                                        )
                                    }
                                }

                                "MeetUserMenus_CLICK_AVATAR" -> {
                                    // Repeats the play-status bookkeeping of the info block's
                                    // onClick. Then it opens the profile with startPlay set to
                                    // whether music was playing at the moment of the tap.
                                    myMeetPageViewModel.lastPlayStatus =  MediaPlayerController.instance().isPlaying()
                                    if (myMeetPageViewModel.meetListItem?.account_profile?.account?.id == AccountManager.accountId) {
                                        meetPageModel.toPersonMainPage = true
                                    }
                                    navigate(
                                        PersonMainPage(
                                            accountId = myMeetPageViewModel.meetListItem?.account_profile?.account?.id
                                                ?: "",
                                            startPlay = myMeetPageViewModel.lastPlayStatus
                                        )
                                    )
                                }
                            }
                        },
                        onRedHeartAnimFinish = {
                            myMeetPageViewModel.showLikeAnim = false
                        },
                        modifier = Modifier
                            .navigationBarsPadding()
                            .padding(
                                bottom = if (myMeetPageViewModel.meetListItem
                                        ?.work_story
                                        ?.videos
                                        ?.isNotEmpty() == true
                                ) {
                                    3.dp
                                } else {
                                    0.dp
                                }
                            )
                    )

                    // The pause icon shows whenever playback is stopped, whether by a single tap,
                    // by the music panel or on dispose.
                    if (!myMeetPageViewModel.totalPlayStatus) {
                        ResImage(
                            res = Res.drawable.ic_meet_pic_player_pause,
                            modifier = Modifier
                                .size(88.dp)
                                .align(Alignment.Center)
                        )
                    }

                    // The music null check in this condition comes before the !! read inside it.
                    if (myMeetPageViewModel.showMusicPanel && myMeetPageViewModel.meetListItem?.account_profile?.account?.music != null) {
                        MusicPanel(
                            music = myMeetPageViewModel.meetListItem?.account_profile?.account?.music!!,
                            outAction = {
                                when (it) {
                                    // Code 1 only closes the panel.
                                    1 -> {
                                        myMeetPageViewModel.showMusicPanel = false
                                    }

                                    2 -> {
                                        // Code 2 stops playback, but only while the pager is not
                                        // auto-sliding.
                                        if (!myMeetPageViewModel.autoSliding) myMeetPageViewModel.totalPlayStatus = false
                                    }

                                    3 -> {
                                        if (!myMeetPageViewModel.totalPlayStatus) {
                                            // Code 3 resumes only from a stopped state and sets
                                            // isMusicPanelControlled first. The music effect then
                                            // skips prepare() for this resume, clears the flag,
                                            // and does not pause, because totalPlayStatus is true.
                                            myMeetPageViewModel.isMusicPanelControlled = true
                                            myMeetPageViewModel.totalPlayStatus = true
                                        }
                                    }
                                }
                            }
                        )
                    }
                    // 遮罩层/关闭评论区
                    Box(
                        modifier = Modifier
                            .background(
                                color =
                                    if (sheetScaffoldState.bottomSheetState.currentValue != SheetValue.Expanded)
                                        Color.Transparent
                                    else
                                        Color(0x99000000)
                            )
                            .fillMaxSize()
                            .then(
                                if (sheetScaffoldState.bottomSheetState.currentValue == SheetValue.Expanded) {
                                    // The click handler exists only while the sheet is expanded.
                                    // Otherwise the transparent box has no pointer input, so taps
                                    // reach the pager and overlays beneath it.
                                    Modifier.noIndicationClickable {
                                        scope.launch {
                                            // hide() suspends until the sheet animation finishes,
                                            // so it must run in a coroutine.
                                            sheetScaffoldState.bottomSheetState.hide()
                                        }
                                    }
                                } else Modifier
                            )
                    )

                }
            }
        }

        // Top Bar
        Box (modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 10.dp)
            .statusBarsPadding()) {
            // The back arrow uses the same back() path as the system back handler.
            ResImage(Res.drawable.navigate_back_white, modifier = Modifier
                .align(Alignment.CenterStart)
                .size(20.dp)
                .noIndicationClickable {
                    back(myMeetPageViewModel)
                })
            // The more-options button appears only on the current account's own story.
            if (myMeetPageViewModel.meetListItem?.account_profile?.account?.id == AccountManager.accountId) {
                ResImage(Res.drawable.ic_navi_more_horizon, modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(24.dp)
                    .noIndicationClickable {
                        // The callback receives true only after a successful delete, and in that
                        // case the page is popped.
                        showMoreOptionDialog(scope, myMeetPageViewModel.meetId) {
                            if (it) back(myMeetPageViewModel)
                        }
                    }, colorFilter = ColorFilter.tint(Color.White))
            }
        }
    }

    // region observe page state

    OnLaunch {
        // Tracks whether the user is dragging the pager. Both Stop and Cancel end a drag, so an
        // interrupted drag does not leave the flag stuck.
        pagerState.interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is DragInteraction.Start -> myMeetPageViewModel.horizontalDrag = true
                is DragInteraction.Stop, is DragInteraction.Cancel -> myMeetPageViewModel.horizontalDrag = false
                else -> {}
            }
        }
    }

    LaunchedEffect(
        myMeetPageViewModel.autoSliding,
        myMeetPageViewModel.horizontalDrag,
        myMeetPageViewModel.hasHorizontalDragged,
        myMeetPageViewModel.doubleThumbsScale,
        myMeetPageViewModel.totalPlayStatus,
        myMeetPageViewModel.showAskTaPanel
    ) {
        // A drag latches hasHorizontalDragged to true unless a thumbs-scale gesture is active. The
        // latch stays set after the drag ends, so auto-sliding stays off until a single tap pauses
        // playback or the page is disposed. Writing this key restarts the effect once more, and
        // that second run computes the same result.
        if (!myMeetPageViewModel.doubleThumbsScale) {
            if (myMeetPageViewModel.horizontalDrag) myMeetPageViewModel.hasHorizontalDragged = true
        }
        // Example: playing with no flags set gives true. After a drag ends, hasHorizontalDragged
        // stays true, so the result is false until a pause clears the latch and a further tap
        // resumes playback.
        val isSlide = !myMeetPageViewModel.horizontalDrag
                && !myMeetPageViewModel.doubleThumbsScale
                && myMeetPageViewModel.totalPlayStatus
                && !myMeetPageViewModel.hasHorizontalDragged
                && !myMeetPageViewModel.showAskTaPanel
        myMeetPageViewModel.autoSliding = isSlide
        val logStr =
            "sliding = ${myMeetPageViewModel.autoSliding}, horizontalDragStart=${myMeetPageViewModel.horizontalDrag}, doubleThumbsScale =${myMeetPageViewModel.doubleThumbsScale}, totalPlayStatus = ${myMeetPageViewModel.totalPlayStatus}, hasHorizontalDragged=${myMeetPageViewModel.hasHorizontalDragged}, showAskTaPanel =${myMeetPageViewModel.showAskTaPanel}"
        log(tag = "MyMeetPage", message = logStr)
    }

    LaunchedEffect(myMeetPageViewModel.autoSliding) {
        // A change of autoSliding cancels the running loop and restarts this effect, so each run
        // starts from a fresh 3-second wait.
        if (!myMeetPageViewModel.autoSliding) return@LaunchedEffect
        delay(3_000)
        while (true) {
            val curPos = pagerState.currentPage
            val nextPos: Int
            // Advances one page and wraps to 0 after the last one. With 3 slides the order is 0,
            // 1, 2, 0. With one slide or none, every cycle animates to page 0.
            if (curPos < myMeetPageViewModel.slideShowCount - 1) {
                pagerState.animateScrollToPage(curPos + 1)
                nextPos = curPos + 1
            } else {
                pagerState.animateScrollToPage(0)
                nextPos = 0
            }
            // page mirrors the page the loop has just moved to.
            myMeetPageViewModel.page = nextPos
            if (!myMeetPageViewModel.autoSliding) {
                break
            } else {
                delay(3_000)
            }
        }
    }

    LaunchedEffect(myMeetPageViewModel.totalPlayStatus, myMeetPageViewModel.musicUrl) {
        log(
            tag = "MyMeetPage",
            message = "musicUrl = ${myMeetPageViewModel.musicUrl}, totalPlayStatus=${myMeetPageViewModel.totalPlayStatus}, isMusicPanelControlled=${myMeetPageViewModel.isMusicPanelControlled}, homePageModel.toPersonMainPage=${meetPageModel.toPersonMainPage}, lastPlayStatus=${myMeetPageViewModel.lastPlayStatus}"
        )
        // prepare() is considered only when there is a URL, playback is on, and the resume did not
        // come from the music panel.
        if (myMeetPageViewModel.musicUrl.isNotEmpty()
            && myMeetPageViewModel.totalPlayStatus
            && !myMeetPageViewModel.isMusicPanelControlled
        ) {
            // toPersonMainPage is set when the user left for their own profile. Music is then
            // restarted only if it was playing at that moment.
            if (meetPageModel.toPersonMainPage) {
                if (myMeetPageViewModel.lastPlayStatus) {
                    // Launched in the composition scope, so a later restart of this effect does
                    // not cancel it.
                    scope.launch { MediaPlayerController.instance().prepare(myMeetPageViewModel.musicUrl) }
                }
            } else {
                // If a key changes during this 100 ms wait, the run is cancelled before prepare()
                // is reached.
                delay(100)
                MediaPlayerController.instance().prepare(myMeetPageViewModel.musicUrl)
            }
        }
        if (myMeetPageViewModel.totalPlayStatus
            && myMeetPageViewModel.isMusicPanelControlled
        ) {
            myMeetPageViewModel.isMusicPanelControlled = false
        }
        // Stopping playback or losing the URL always pauses the player, even when prepare() was
        // skipped.
        if (!myMeetPageViewModel.totalPlayStatus || myMeetPageViewModel.musicUrl.isEmpty()) {
            MediaPlayerController.instance().pause()
        }
        // Cleared on every run so the return-from-profile case applies to just one run.
        meetPageModel.toPersonMainPage = false
    }

    // endregion

    OnFirstLaunch {
        // Loads the story once; every view above reads meetListItem, which this fills.
        myMeetPageViewModel.requestData(meetId)
    }

    // if have comments show it
    LaunchedEffect(
        myMeetPageViewModel.meetListItem?.account_profile?.account?.id
    ) {
        // Keyed by the account id, so the check runs again once the story loads. hasInitShowOut
        // keeps a later id change from reopening the sheet.
        if (showComments
            && !myMeetPageViewModel.meetListItem?.account_profile?.account?.id.isNullOrEmpty()
            && !myMeetPageViewModel.hasInitShowOut
        ) {
            showOutMeetComments(myMeetPageViewModel, scope, meetPageModel, sheetScaffoldState)
            myMeetPageViewModel.hasInitShowOut = true
        }
    }

    DisposableEffect(Unit) {
        // On leaving, the sheet flag, play state and drag latch are cleared and the player is
        // paused, so a return does not start from stale state.
        onDispose {
            meetPageModel.isBottomSheetOut = false
            myMeetPageViewModel.totalPlayStatus = false
            myMeetPageViewModel.hasHorizontalDragged = false
            MediaPlayerController.instance().pause()
        }
    }

    // region image screen tap event

    photoTapInterace.value.longPress = {
        log(tag = "MeetContentSlideShow", message = "longPress :: ")
        if (AccountManager.accountId != myMeetPageViewModel.meetListItem?.account_profile?.account?.id) {
            // Offered only for other users' stories. Report opens ReportPage only when both the
            // account id and the story id exist; if either is missing, the callback returns
            // without navigating. Block runs blockUserIfBlocked on the IO dispatcher.
            showBottomSheetDialog(
                options = arrayOf(Res.string.common_menu_report, Res.string.common_menu_block)
            ) { action ->
                if (action == Res.string.common_menu_report) {
                    val reportId =
                        myMeetPageViewModel.meetListItem?.account_profile?.account?.id ?: return@showBottomSheetDialog
                    val meetId =
                        myMeetPageViewModel.meetListItem?.work_story?.id ?: return@showBottomSheetDialog
                    navigate(
                        ReportPage(reportId, "", workStoryId = meetId)
                    )
                } else if (action == Res.string.common_menu_block) {
                    scope.launch(context = Dispatchers.IO) {
                        blockUserIfBlocked(myMeetPageViewModel, meetPageModel)
                    }
                }
            }
        }
    }

    // A double tap calls likeOrCancelLike only when likeStatus is neither 1 nor 3 and the story is
    // not the user's own.
    photoTapInterace.value.doubleClick = {
        log(tag = "MeetContentSlideShow", message = "doubleClick :: ")
        if (myMeetPageViewModel.likeStatus != 1 &&
            myMeetPageViewModel.likeStatus != 3
        ) {
            if (AccountManager.accountId != myMeetPageViewModel.meetListItem?.account_profile?.account?.id) {
                myMeetPageViewModel.likeOrCancelLike()
            }
        }
    }

    // A single tap toggles playback. A pause also clears the drag latch, so the next resume lets
    // auto-sliding start again.
    photoTapInterace.value.singleClick = {
        log(tag = "MeetContentSlideShow", message = "singleClick :: ")
        myMeetPageViewModel.totalPlayStatus = !myMeetPageViewModel.totalPlayStatus
        if (!myMeetPageViewModel.totalPlayStatus) {
            myMeetPageViewModel.hasHorizontalDragged = false
        }
    }

    // A null value from the gesture counts as false.
    photoTapInterace.value.doubleThumbs = {
        myMeetPageViewModel.doubleThumbsScale = it.orFalse()
    }

    // endregion
}

/**
 * If the like count is unchanged, the page pops with no result. Otherwise it reports whether the
 * count rose: with originLikeCount 10, a likeCount of 11 sends true and 9 sends false.
 */
private fun back(model: MyMeetPageViewModel) {
    if (model.originLikeCount == model.likeCount) {
        pop()
        return
    }
    popWithResult(key = "myMeetPage", result = (model.likeCount - model.originLikeCount) > 0)
}

/**
 * The story is copied into the comment model only when conversion gives a non-null item. The old
 * comments and count are cleared before expand(), so the sheet never shows another story's list.
 * isBottomSheetOut is set only after expand() returns.
 */
private fun showOutMeetComments(
    model: MyMeetPageViewModel,
    scope: CoroutineScope,
    model1: MeetPageModel,
    state: BottomSheetScaffoldState
) {
    val item = model.meetListItem?.toWorkStoryItem()
    if (item != null) {
        model1.commentsWorkStoryItem = item
    }
    scope.launch {
        model1.polymerItems.clear()
        model1.commentsCount = 0
        state.bottomSheetState.expand()
        model1.isBottomSheetOut = true
    }
}

/**
 * Closes the bottom dialog first, then passes the delete result to onDismiss.
 */
private fun showMoreOptionDialog(scope: CoroutineScope, meetId: String, onDismiss: (Boolean) -> Unit) {
    showBottomDialog { dismiss ->
        MoreOptionContent(scope, meetId) {
            dismiss()
            onDismiss.invoke(it)
        }
    }
}

/**
 * Delete asks for confirmation first. Cancel closes the dialog with false.
 */
@Composable
private fun MoreOptionContent(scope: CoroutineScope, meetId: String, onDismiss: (Boolean) -> Unit) {
    val scop = rememberCoroutineScope()
    Column(
        modifier = Modifier
            .background(Color.White, shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
            .navigationBarsPadding()
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 15.dp)
                .horizontalScroll(rememberScrollState())
        ) {
            MenuItemButton(
                drawableResource = Res.drawable.ic_menu_delete_feed,
                text = stringResource(Res.string.common_menu_del),
                onClick = {
                    showAlertDialog(
                        title = Res.string.home_mymeet_menu_del_dialog_title,
                        message = Res.string.home_mymeet_menu_del_dialog_content,
                        okText = Res.string.home_mymeet_menu_del_dialog_comfirm,
                        {
                            // deleteMeet runs on the IO dispatcher. Only a true result switches
                            // back to Main and reports true, which closes the dialog and pops the
                            // page; a false result leaves the dialog open.
                            scop.launch(context = Dispatchers.IO, start = CoroutineStart.DEFAULT) {
                                if (UserApi.deleteMeet(meetId)) {
                                    withContext(Dispatchers.Main) { onDismiss(true) }
                                }
                            }
                        },
                        cancelText = Res.string.common_cancel,
                    )
                }
            )
        }
        HorizontalDivider(
            thickness = 8.dp,
            color = dividerColor
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .noIndicationClickable {
                    // Reporting false closes the dialog but keeps the page open.
                    onDismiss(false)
                }
        ) {
            Text(
                text = stringResource(Res.string.common_cancel),
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .align(Alignment.Center),
                color = color999,
                fontSize = 17.sp
            )
        }
    }
}
