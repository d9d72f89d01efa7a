package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.publish
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import business.common.EmojiManager
import business.common.widget.BottomPanelLayout
import business.common.widget.rememberBottomPanelLayoutState
import business.emoji.DrawableEmojiPanel
import business.emoji.model.bean.DrawableEmoji
import library.extension.HeightSpace
import library.extension.Ref
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.debugMode
import platform.setStatusAndNavigationBar
import platform.util.log

const val MAX_INPUT_CONTENT_SIZE = 1500

@Composable
fun PublishFeedContentPage(
    model: PublishFeedPageModel,
    publishAtOnce: Boolean,
) {
    if (debugMode) {
        // The counter is remembered across recompositions and SideEffect bumps it only after a
        // composition commits, so the log prints the number of earlier compositions, starting at
        // 0.
        val count = remember { Ref(0) }.apply { SideEffect { value += 1 } }
        log("Compositions: Compose::PublishFeedContentPage ${count.value}")
    }
    setStatusAndNavigationBar(isStatusColorBlack = false)

    var showTagPanel by remember { mutableStateOf(false) }
    // The arrow turns between 0 and 180 degrees as the tag panel opens and closes, animating
    // instead of jumping.
    val arrowRotation = animateFloatAsState(targetValue = if (showTagPanel) 180f else 0f)
    val scope = rememberCoroutineScope()
    val bottomPanelLayoutState = rememberBottomPanelLayoutState()
    val keyboardController = LocalSoftwareKeyboardController.current
    val topicFocusRequester = remember { FocusRequester() }
    // This reads the same CompositionLocal as keyboardController, so both names refer to the same
    // controller.
    val bottomKeyboardController =
        LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Remembering the scroll state keeps the editor's scroll position across recompositions.
    val bottomPanelScrollState = rememberScrollState()

    HandleNavigationResults(model = model)
    HandleLifecycle(model = model)

    // 提及面板弹出时收起焦点、底部面板与键盘
    LaunchedEffect(Unit) {
        // snapshotFlow emits only when showMention changes, so this runs once per switch to true
        // rather than on every recomposition; LaunchedEffect(Unit) keeps one collector for the
        // page's lifetime.
        snapshotFlow { model.showMention }.collect { showMention ->
            if (showMention) {
                // Clearing focus, resetting the panel and hiding the keyboard together makes sure
                // neither the keyboard nor the emoji panel stays open under the mention panel.
                focusManager.clearFocus(true)
                bottomPanelLayoutState.reset()
                bottomKeyboardController?.hide()
            }
        }
    }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // The publish action runs the same three close-up steps before publishFeed, so no keyboard
        // or panel remains open while publishing.
        Scaffold(
            title = {
                TitleSection(
                    model = model,
                    arrowRotation = arrowRotation.value,
                    onArrowClick = {
                        bottomPanelLayoutState.hideIme()
                        showTagPanel = !showTagPanel
                    }
                )
            },
            onBack = { handleBack(model) },
            actions = {
                PublishButton(
                    enabled = model.canPublish,
                    text = stringResource(Res.string.publish),
                    onClick = {
                        focusManager.clearFocus(true)
                        bottomPanelLayoutState.reset()
                        bottomKeyboardController?.hide()
                        model.publishFeed(publishAtOnce)
                    }
                )
            },
            imePadding = false,
        ) {
            BottomPanelLayout(
                state = bottomPanelLayoutState,
                modifier = Modifier.fillMaxSize(),
                {},
                {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(bottomPanelScrollState)
                    ) {
                        // Every edit rechecks canPublish, so the publish button's enabled state
                        // follows the text.
                        BasicTextField(
                            value = model.textInputContent,
                            onValueChange = {
                                model.textInputContent = it
                                model.validCanPublish()
                            },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                },
                {
                    // 键盘弹起或表情面板展开时显示工具栏
                    val showToolbar = bottomPanelLayoutState.isKeyboardVisible ||
                        bottomPanelLayoutState.currentPanelName == "emoji"
                    // The topic search panel takes priority; the toolbar shows only when topics
                    // are hidden and the keyboard or emoji panel is open.
                    if (model.showTopics) {
                        TopicSearchPanel(model = model)
                    } else if (showToolbar) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Color.White),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // 话题输入区域
                            HeightSpace(8.dp)
                            TopicChipsRow(model = model, topicFocusRequester = topicFocusRequester, keyboardController = keyboardController)

                            KeyboardActionToolbar(
                                model = model,
                                scope = scope,
                                bottomPanelLayoutState = bottomPanelLayoutState,
                                textFieldFocusRequester = topicFocusRequester,
                                keyboardController = keyboardController
                            )
                        }
                    }
                }
            ) { panelName, imeHeight ->
                if (panelName == "emoji") {
                    // The emoji panel takes the keyboard height, so switching between keyboard and
                    // emoji panel keeps the layout the same height.
                    DrawableEmojiPanel(
                        onSelected = { drawableEmoji: DrawableEmoji ->
                            model.textInputContent = EmojiManager.insertEmoji(model.textInputContent, drawableEmoji.text)
                            model.validCanPublish()
                        },
                        onDelete = {
                            model.textInputContent = EmojiManager.deleteEmoji(model.textInputContent)
                            model.validCanPublish()
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(imeHeight)
                    )
                }
            }
        }

        PublishLoadingPanel(model = model)
    }
}
