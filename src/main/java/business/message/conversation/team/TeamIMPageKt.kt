package business.message.conversation.team

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.family_home_loading
import and.composeapp.generated.resources.finish
import and.composeapp.generated.resources.ic_conversation_more
import and.composeapp.generated.resources.ic_family_home
import and.composeapp.generated.resources.ic_me_setting
import and.composeapp.generated.resources.vector_common_close_frame
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.common.RegisterBackPressed
import business.common.widget.BottomPanelLayout
import business.common.widget.rememberBottomPanelLayoutState
import business.family.FamilySettingPage
import business.family.openFamilyDetailPage
import business.gift.widget.findUrl
import business.message.widget.HistoryUnreadCountPopup
import business.message.widget.NetworkDisconnectedBar
import imlib.model.bean.Message
import imlib.model.bean.getExtra
import library.databox.ListDataBox
import library.extension.Callback
import library.extension.ColorA
import library.extension.Ref
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.orientation.rememberOrientationVertical
import library.widget.scaffold.Scaffold
import library.widget.titlebar.Action
import library.widget.titlebar.defaultTitleStyle
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.debugMode
import platform.navigate
import platform.popWithResult
import platform.util.currentTimeMillis
import platform.util.log
import platform.util.screenSize
import platform.util.toast
import platform.widget.LargeNetImage
import platform.widget.Vap

@Composable
fun TeamIMPageContent(conversationId: String, msgCheckable: Boolean, selectionMode: Int) {
    // Debug builds log how often this page recomposes
    if (debugMode) {
        // Kept in a remembered Ref so the count survives recomposition. SideEffect increments it
        // only after a composition is applied, so the logged value is the count before the current
        // pass.
        val compositions = remember { Ref(0) }
        SideEffect { compositions.value++ }
        log("Compositions: compose TeamIMPageContent ${compositions.value}")
    }
    // Keying by conversation id gives each conversation its own model instead of reusing one that
    // was created for a different id.
    val model = viewModel(TeamIMPageModel::class, key = "conversation_$conversationId"){
        TeamIMPageModel(conversationId)
    }
    // Overwritten from the parameter on every recomposition, so the caller's flag always wins over
    // anything the model set.
    model.showSelector = msgCheckable
    // For other modes canSelect is not touched, so the model keeps whatever rule it already had.
    if (selectionMode == 1) {
        // Only messages from the last three days can be selected
        model.canSelect = { msg: Message ->
            val now = currentTimeMillis()
            val diff = now - msg.createTime
            diff <= 3 * 24 * 60 * 60 * 1000
        }
    }
    val bottomBarState = rememberBottomPanelLayoutState()
    val keyboard = LocalSoftwareKeyboardController.current
    val bottomInputFocusRequester = remember { FocusRequester() }
    val coroutineScope = rememberCoroutineScope()
    // Receives the string a child page returns under the "backgroundUrl" key.
    OnNavigationResult("backgroundUrl") { backgroundUrl: String ->
        model.updateBackground(backgroundUrl)
    }
    // Remembered so the registered back handler keeps the same identity across recompositions and
    // is only rebuilt when the panel state or model changes.
    val onBack = remember(bottomBarState, model) { { back(bottomBarState, model) } }
    RegisterBackPressed(back = onBack)
    Box(Modifier.fillMaxSize()) {
        Scaffold(
            title = {
                val title = model.conversation?.run {
                    // A non-empty "remark" extra replaces targetName. Before the conversation
                    // loads, the title is empty.
                    val remark = getExtra("remark")
                    if (remark.isNullOrEmpty()) targetName else remark
                } ?: ""
                val showCount = model.conversation?.targetSubType == 2
                val memberCount = model.memberCount
                Row(modifier = Modifier.padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    // A non-filling weight lets a long title shrink and ellipsize, so the member
                    // count beside it stays visible.
                    Text(text = title, modifier = Modifier.weight(1f, false), style = defaultTitleStyle.textStyle, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    // The count appears only for targetSubType 2 and only once it is above zero.
                    if (showCount && memberCount > 0) {
                        Text(text = "($memberCount)", modifier = Modifier.padding(start = 4.dp), color = color999, fontSize = 14.sp, maxLines = 1)
                    }
                }
            },
            backgroundColor = ColorA(236),
            onBackPressed = remember<() -> Unit>(bottomBarState, model) { { back(bottomBarState, model) } },
            actions = {
                if (model.showSelector) {
                    val finish = Res.string.finish
                    // toList() snapshots the selection at tap time, and it is returned under the
                    // "teamIMPageContent" key.
                    val finishAction = remember(model) { { popWithResult("teamIMPageContent", model.selectedMessages.toList()) } }
                    Action(text = finish, onClick = finishAction)
                } else {
                    if (model.conversation?.targetSubType == 2) {
                        val loading = stringResource(Res.string.family_home_loading)
                        val tint = ColorFilter.tint(color333)
                        // Keyed on the loaded string so the lambda picks up a new text. While
                        // familyId is still empty, a tap shows that text as a toast instead of
                        // opening the page.
                        val click = remember(model, loading) {
                            {
                                val fid = model.familyId
                                if (fid.isNotEmpty()) openFamilyDetailPage(fid) else toast(loading)
                            }
                        }
                        Action(icon = Res.drawable.ic_family_home, iconTint = tint, onClick = click)

                        val settingClick = remember(model, conversationId) {
                            {
                                val conversation = model.conversation
                                // Taps do nothing until the conversation has loaded.
                                if (conversation != null) navigate(FamilySettingPage(targetId = conversation.targetId, conversationId = conversationId))
                            }
                        }
                        Action(icon = Res.drawable.ic_me_setting, iconTint = tint, onClick = settingClick)
                    } else {
                        val moreClick = remember(model, conversationId) {
                            {
                                val conversation = model.conversation
                                if (conversation != null) navigate(TeamSettingPage(teamId = conversation.targetId, conversationId = conversationId))
                            }
                        }
                        Action(icon = Res.drawable.ic_conversation_more, onClick = moreClick)
                    }
                }
            },
            titleBarColor = ColorA(236),
            darkStatusBar = false
        ) {
            Box(Modifier.fillMaxSize().background(ColorA(236)), contentAlignment = Alignment.TopStart) {
                val backgroundPath = model.backgroundPath
                // With an empty path no image is drawn and the ColorA(236) background shows.
                if (backgroundPath.isNotEmpty()) {
                    LargeNetImage(
                        data = backgroundPath,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
                Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    NetworkDisconnectedBar()
                    BottomPanelLayout(
                        state = bottomBarState,
                        modifier = Modifier.fillMaxSize(),
                        pointerAreaContent = {
                            if (bottomBarState.isPanelShowing || bottomBarState.isImeShowing) {
                                val handler = remember(bottomBarState) {
                                    pointerHandler(bottomBarState)
                                }
                                // The Unit key keeps the gesture coroutine from restarting on
                                // recomposition. The handler itself changes only with
                                // bottomBarState.
                                Box(modifier = Modifier.fillMaxSize().pointerInput(Unit, handler))
                            }
                        },
                        containerContent = {
                            ListDataBox(
                                model = model,
                                modifier = Modifier.fillMaxSize().padding(bottom = 15.dp),
                                orientation = rememberOrientationVertical(verticalArrangement = Arrangement.spacedBy(15.dp)),
                                contentPadding = PaddingValues(top = 15.dp),
                                key = remember { { item: Any -> if (item is Message) Message.listItemKey(item) else "item" } },
                                typeKey = remember { { item: Any -> if (item is Message) "message_${item.contentType}" else "item" } }
                            ) { item ->
                                if (item is Message) {
                                    // Remembered per model so message rows get a stable callback
                                    // and are not recomposed just for a new lambda.
                                    val callback = remember(model) { Callback { command, data -> callback(model, command, data) } }
                                    MessageLayout(item, model, callback)
                                }
                            }
                            HistoryUnreadCountPopup(
                                model = model,
                                modifier = Modifier.padding(top = 12.dp).align(Alignment.TopEnd)
                            ) { dismissUnreadPopup(coroutineScope, model) }
                        },
                        bottomContent = {
                            bottomPanelInput(chatNoticeModel = model, bottomBarState, keyboard, bottomInputFocusRequester, coroutineScope, model)
                        },
                        bottomPanelContent = { key, height ->
                            bottomPanelExtra(sendModel = model, bottomBarState, model, key, height)
                        }
                    )
                }
            }
        }
        // Drawn after the Scaffold so the gift animation covers the whole page, including the
        // title bar.
        val playing = model.playingGiftContent
        if (playing != null) {
            val vapResUrl = findUrl(screenSize, playing.giftAnimation)
            // A gift with no animation URL for this screen size shows no overlay.
            if (!vapResUrl.isNullOrEmpty()) {
                // Tapping anywhere on the dimmed layer clears the queued gifts. When one animation
                // ends, onEnd moves to the next.
                Box(Modifier.fillMaxSize().background(ColorA(0x000000, 0.5f)).noIndicationClickable{ model.clearGiftContents() }, contentAlignment = Alignment.TopStart) {
                    ResImage(
                        res = Res.drawable.vector_common_close_frame,
                        modifier = Modifier.padding(end = 30.dp, bottom = 140.dp).size(32.dp).align(Alignment.CenterEnd),
                    )
                    Vap(
                        vapResUrl = vapResUrl,
                        onEnd = { model.nextGiftContent() }
                    )
                }
            }
        }
    }
}
