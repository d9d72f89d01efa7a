/*
 * Hosts the meet screen: a route screen creates a MeetPageModel and passes it to a composable that
 * wraps the feed in a bottom sheet scaffold whose sheet shows work-story comments. The sheet's
 * current value is handed to OnLaunchFlow, and the observer keeps the model's isBottomSheetOut and
 * loadWorkStoryCommentPanel flags in step with the sheet. Child content reports back through
 * lambdas: a back handler it registers, gift and comment actions, and a mask tap that hides the
 * sheet. A back press goes to an open sheet first, then to the registered child handler, and only
 * then to back(), which saves list state in MemoryCache before popping with a result.
 */
package business.meet

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bell_icon
import and.composeapp.generated.resources.ic_meet_filter
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import business.common.widget.WaveRing
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.navigate
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import business.home.MeetPageModel
import platform.RouteScreen
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.SheetValue
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import business.account.model.singleton.AccountManager
import business.common.RegisterBackPressed
import business.gift.showMemberSendGiftDialog
import business.home.MaskBox
import business.home.meetComment.MeetCommentBottomSheet
import business.home.toCommunity
import business.meet.model.WorkStoryItem
import business.model.bean.Account
import business.vip.showRechargeCoinBottomDialog
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.LogCompositions
import library.extension.OnLaunchFlow
import library.extension.background
import library.util.MemoryCache
import library.widget.titlebar.NavigationIcon
import platform.popUntilRoot
import platform.popWithResult
import platform.setStatusAndNavigationBar
import platform.util.log


class MeetPage  : RouteScreen() {
    override val route: String
        get()= ROUTE

    companion object {
        const val ROUTE = "meetPage"
    }

    @Composable
    override fun Content() {
        // The initializer lambda runs only when no MeetPageModel exists yet for this owner, so the
        // same model survives recomposition.
        val model = viewModel {
            MeetPageModel()
        }
        MeetContainerPageContent(model)
    }

}

@Composable
fun MeetContainerPageContent(meetPageModel: MeetPageModel) {
    setStatusAndNavigationBar(true)
    val scope = rememberCoroutineScope()
    // Allowing the Hidden state is what lets blockMask call hide(); with a peek height of 0 the
    // partially expanded sheet also shows nothing.
    val sheetState = rememberStandardBottomSheetState(skipHiddenState = false)
    val scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = sheetState)
    // Hands OnLaunchFlow a reader of the sheet value rather than one captured value, and rebuilds
    // that reader only if scaffoldState changes.
    val sheetStateCurrent = remember(
        scaffoldState
    ) {
        {
            scaffoldState.bottomSheetState.currentValue
        }
    }

    // isBottomSheetOut is true only for Expanded, so PartiallyExpanded and Hidden both count as
    // closed; the first observed value of any kind switches the comment panel to loaded, and later
    // values leave that flag alone.
    val sheetStateFlowBlock: suspend (SheetValue) -> Unit = remember(
        meetPageModel
    ) {
        {
            it: SheetValue ->
            meetPageModel.isBottomSheetOut = it == SheetValue.Expanded
            if (!meetPageModel.loadWorkStoryCommentPanel) meetPageModel.loadWorkStoryCommentPanel = true
        }
    }

    OnLaunchFlow(
        key = null,
        emitter = sheetStateCurrent,
        observer = sheetStateFlowBlock
    )

    // Filled in by child content through callback; while it is null or returns false, a back press
    // falls through to back().
    var registerBackPressedBlock: (() -> Boolean)? = remember { null }

    // Stores the list and its load state under fixed MemoryCache keys, then the story id of the
    // item at currentPage, then pops with result true under key meetPage. If currentPage is out of
    // range, points at a non-WorkStoryItem, or the id is empty, no id is written and any earlier
    // currentWorkStoryId entry stays.
    fun back() {
        log("MeetPage::back::")
        MemoryCache.put("meetList", meetPageModel.meetList)
        MemoryCache.put("meetListLoadState", meetPageModel.loadState)
        log("MeetPage::back::currentPage=" + meetPageModel.currentPage)
        val meetListItem = meetPageModel.meetList.getOrNull(meetPageModel.currentPage) as? WorkStoryItem
        if (meetListItem != null) {
            val meetWorkStoryId = meetListItem.workStory?.id.orEmpty()
            log("MeetPage::back::workStoryId=$meetWorkStoryId")
            if (meetWorkStoryId.isNotEmpty()) {
                MemoryCache.put("currentWorkStoryId", meetWorkStoryId)
            }
        }
        popWithResult(key = "meetPage", result = true)
    }

    Box(
        modifier = Modifier.fillMaxSize().clipToBounds()
    ) {
        BottomSheetScaffold(
            sheetContent = {
                val block = remember(
                    meetPageModel
                ) {
                     { id: String, count: Int ->
                         if (id.isNotEmpty()) {
                             // Runs when the comment sheet is dismissed with a story id and count:
                             // it finds the first WorkStoryItem with that id and updates it only
                             // if the count differs. An empty id, no match or an unchanged count
                             // leaves the list untouched.
                             val newsList = meetPageModel.meetList.toMutableList()
                             val newsListItem = newsList.filterIsInstance<WorkStoryItem>().firstOrNull { it.workStory?.id == id }
                             // For example, a stored count of 3 and a reported 5 sets 5 and
                             // rebuilds the list, while a reported 3 does nothing.
                             if (newsListItem?.workStory != null && newsListItem.workStory?.commentCount != count) {
                                 newsListItem.workStory?.commentCount = count
                                 // Clearing and re-adding the same items changes the list itself,
                                 // not only a field inside one of its items.
                                 meetPageModel.meetList.clear()
                                 meetPageModel.meetList.addAll(newsList)
                             }
                         }
                     }
                }
                MeetCommentBottomSheet(
                    page = "homePage",
                    model = meetPageModel,
                    bottomSheetState = scaffoldState,
                    onDismiss = block
                )
            },
            scaffoldState = scaffoldState,
            sheetPeekHeight = 0.dp,
            sheetShape = RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp),
            sheetContainerColor = Color.White,
            sheetContentColor = Color.White,
            sheetTonalElevation = 0.dp,
            sheetShadowElevation = 0.dp,
            sheetDragHandle = {},
            containerColor = Color.White,
            contentColor = Color.White,
            content = {
                Box(modifier = Modifier.fillMaxSize().background(ColorA(0x1D1D13, 0x0D100F))) {
                    // Each call replaces the previously stored back handler with the newest one.
                    val callback = {
                        block: () -> Boolean ->
                        registerBackPressedBlock = block
                    }
                    // Sets the global toCommunity flag before popping to the root screen.
                    val onEmptyClick: () -> Unit = remember {
                        {
                            toCommunity = true
                            popUntilRoot()
                        }
                    }
                    // Opens the gift dialog with the tapped account as target and as gift source
                    // id; the trailing lambda passes the value it receives straight to the coin
                    // recharge sheet.
                    val showGiftAction: (Account) -> Unit = remember {
                        {
                            account: Account ->
                            showMemberSendGiftDialog(
                                targetAccount = account,
                                senderAccount = AccountManager.account,
                                defaultGiftId = null,
                                giftSourceType = 6,
                                giftSourceId = account.id,
                                sources = listOf("遇见"),
                                fromConversation = false,
                                canNote = true,
                                onSuccess = null
                            ) {
                                requiredValue -> showRechargeCoinBottomDialog(
                                    coin = requiredValue,
                                    from = "遇见"
                                )
                            }
                        }
                    }
                    // Records the chosen story, then inside a coroutine (expand() is a suspend
                    // call) drops cached comments and resets the count unless the first cached
                    // item matches, expands the sheet and sets isBottomSheetOut directly.
                    val showOutMeetCommentsAction: (WorkStoryItem) -> Unit = remember(
                        meetPageModel, scope, scaffoldState
                    ) {
                        {
                            workStoryItem: WorkStoryItem ->
                            meetPageModel.commentsWorkStoryItem = workStoryItem
                            scope.launch {
                                val item = meetPageModel.polymerItems.getOrNull(0)
                                if ((item as? WorkStoryItem)?.account?.id != meetPageModel.commentsWorkStoryItem.workStory?.id) {
                                    meetPageModel.polymerItems.clear()
                                    meetPageModel.commentsCount = 0
                                }
                                scaffoldState.bottomSheetState.expand()
                                meetPageModel.isBottomSheetOut = true
                            }
                        }
                    }
                    // Remembering the function reference keeps the navBack value passed down the
                    // same across recompositions while the model stays the same.
                    val navBack = remember(
                        meetPageModel
                    ) {
                        ::back
                    }
                    MeetPageContent(
                        selectedCurrent = true,
                        meetPageModel = meetPageModel,
                        callback = callback,
                        onClick = onEmptyClick,
                        showGift = showGiftAction,
                        showOutMeetComments = showOutMeetCommentsAction,
                        navBack = navBack
                    )
                    // panelKeyboardAction is set to 1 before hide() starts, so the model holds
                    // that value while the sheet closes.
                    val blockMask: () -> Unit = remember(
                        scope, meetPageModel, scaffoldState
                    ) {
                        {
                            scope.launch {
                                meetPageModel.panelKeyboardAction = 1
                                scaffoldState.bottomSheetState.hide()
                            }
                        }
                    }
                    MaskBox(meetPageModel, blockMask)
                }
            }
        )
    }

    // An open sheet is collapsed first; otherwise the page may consume the press before leaving.
    RegisterBackPressed(
        onBackPressed = {
            when {
                // With a zero peek height, partialExpand takes the sheet out of view without going
                // to Hidden.
                meetPageModel.isBottomSheetOut -> scope.launch { scaffoldState.bottomSheetState.partialExpand()  }
                registerBackPressedBlock?.invoke() == true -> {}
                else -> back()
            }
            true
        }
    )
}

/**
 * Stacks the feed, then a 184 dp gradient from translucent dark to transparent, then a transparent
 * top bar, so the bar and the gradient sit over the feed's top edge; the back icon calls navBack.
 */
@Composable
fun MeetPageContent(
    selectedCurrent: Boolean,
    meetPageModel: MeetPageModel,
    callback: (block: () -> Boolean) -> Unit,
    onClick: () -> Unit,
    showGift: (Account) -> Unit,
    showOutMeetComments: (workStoryItem: WorkStoryItem) -> Unit,
    navBack: () -> Unit
) {
    LogCompositions("MeetPageContent")
    Box(
        modifier = Modifier.fillMaxSize().background(Color(0xFF000710)).navigationBarsPadding(),
    ) {
        MeetContentPageContent(
            selectedCurrent = selectedCurrent,
            meetPageModel = meetPageModel,
            onClick = onClick,
            showGift = showGift,
            callback = callback,
            showOutMeetComments = showOutMeetComments
        )
        Box(
            modifier = Modifier.fillMaxWidth().height(184.dp).background(listOf(Color(0x4C080808), Color.Transparent))
        )
        MediumTopAppBar(
            title = {},
            navigationIcon = { Box( modifier = Modifier.padding(start = 16.dp), contentAlignment = Alignment.CenterStart ) { NavigationIcon(colorFilter = ColorFilter.tint(Color.White), onClick = navBack) } },
            // Top bar actions: bell (with a wave ring while the bell is switched on) and the filter button
            actions = {
                Box(Modifier.size(24.dp).noIndicationClickable { navigate(MeetBellPage()) }, Alignment.Center) {
                    // The ring is drawn before the bell image, so it appears behind the bell.
                    if (readMeetBellOpenStatus())
                        WaveRing(10.dp, waveColor = Color(0xFFFB9C21), waveDuration = 2_000L, waveInterval = 1_000L)

                    ResImage(Res.drawable.bell_icon, Modifier.size(30.dp), contentScale = ContentScale.FillBounds)
                }
                WidthSpace(8.dp)
                IconButton({ navigate(MeetFilterPage()) }) { ResImage(Res.drawable.ic_meet_filter, Modifier.size(24.dp)) }
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
        )
    }
}
