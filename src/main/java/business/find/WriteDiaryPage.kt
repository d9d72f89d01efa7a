package business.find

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.find.bean.DiaryContent
import kotlinx.coroutines.launch
import library.extension.jsonUtil
import library.extension.noIndicationClickable
import library.extension.orZero
import library.extension.rememberDerivedStateOf
import library.extension.rememberMutableStateOf
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import library.extension.toIntSafe
import library.widget.scaffold.Scaffold
import platform.OnNavigationResult
import platform.RouteScreen

/**
 * Screen for writing a diary entry. diary, when given, is DiaryContent JSON that prefills emoji,
 * pictures, text and voice.
 */
data class WriteDiaryPage(
    val id: String,
    val date: String,
    private val diary: String? = null, // 对应 DiaryContent 的json字符串
) : RouteScreen() {
    companion object {
        const val ROUTE = "WriteDiaryPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        val softKeyboardController = LocalSoftwareKeyboardController.current
        val coroutine = rememberCoroutineScope()

        // diary json
        val diaryJsonBean: DiaryContent? = if (diary.isNullOrEmpty()) {
            null
        } else {
            try {
                jsonUtil.decodeFromString<DiaryContent>(diary)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        // emojiIcon
        var emojiIcon by rememberSaveableMutableStateOf(diaryJsonBean?.mood_emoji)
        // Saveable, so the emoji panel's open state survives configuration changes.
        var showEmojiSelectPage by rememberSaveableMutableStateOf(false)
        // pics
        val picList = rememberSaveableMutableStateListOf(diaryJsonBean?.pictures.orEmpty())
        // year month day
        val yearMonthDay = date.toIntSafe().splitYearMonthDay()

        // The factory runs only when the ViewModel is first created, so the diary's text and voice
        // seed it once. Later recompositions keep whatever the ViewModel holds.
        val viewModel: WriteDiaryViewModel = viewModel {
            WriteDiaryViewModel(
                content = diaryJsonBean?.text.orEmpty(),
                voice = diaryJsonBean?.voice_url.orEmpty(),
                voiceLength = diaryJsonBean?.voice_duration.orZero(),
            )
        }

        // A result from the picture editor replaces the whole list rather than merging, and closes
        // the emoji panel.
        OnNavigationResult("editPicsPage") { pics: List<String> ->
            picList.clear()
            picList.addAll(pics)
            showEmojiSelectPage = false
        }

        // Checked on every recomposition, so once time reaches 45 the recording is marked as timed
        // out and stop() is called again on each later pass.
        if (viewModel.time >= 45L) {
            viewModel.recordTimeUp = true
            viewModel.recorder.stop()
        }

        // 是否允许输入写日记内容
        var allowTextInput by rememberSaveableMutableStateOf(false)
        val focusRequester = remember { FocusRequester() }

        var showRecordToolBar by rememberSaveableMutableStateOf(false)

        val keyboardController = LocalSoftwareKeyboardController.current
        // The keyboard counts as visible whenever the IME bottom inset is above zero pixels.
        val keyboardVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0

        var isKeyboardOpen by rememberSaveableMutableStateOf(false)

        var recordPause by rememberSaveableMutableStateOf(false)

        // largest keyboard height seen so far, above the navigation bar
        var keyboardOpenBottomHeight by rememberMutableStateOf(0.dp)
        // Only ever grows, so the emoji panel can reuse the tallest keyboard seen. Example: IME
        // inset 320dp minus a 48dp navigation bar gives 272dp. This is not saveable, so it starts
        // again at 0dp after recreation.
        if (keyboardVisible) {
            val density = LocalDensity.current
            val navBarBottom = with(density) { WindowInsets.navigationBars.getBottom(LocalDensity.current).toDp() }
            val openHeight = with(density) { WindowInsets.ime.getBottom(LocalDensity.current).toDp() } - navBarBottom
            if (openHeight > keyboardOpenBottomHeight) {
                keyboardOpenBottomHeight = openHeight
            }
        }
        val insets = WindowInsets.ime
        val localDensity = LocalDensity.current
        val navBarHeight = with(localDensity) { WindowInsets.navigationBars.getBottom(localDensity).toDp() }
        // Reads the IME inset inside derived state so the bar tracks the keyboard while it
        // animates. navBarHeight is captured from the current composition.
        val bottomHeight by rememberDerivedStateOf {
            with(localDensity) { insets.getBottom(localDensity).toDp() } - navBarHeight
        }
        // Keyed on visibility, so it also runs on first composition. Hiding the keyboard resets
        // the record toolbar, pause flag and text-input permission.
        LaunchedEffect(keyboardVisible) {
            isKeyboardOpen = keyboardVisible
            if (!keyboardVisible) {
                showRecordToolBar = false
                recordPause = false
                allowTextInput = false
            }
        }

        // minimum height of the emoji panel
        val emojiPanelHeight = 300

        // Tapping anywhere outside a clickable child hides the keyboard, with no ripple.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .noIndicationClickable {
                    softKeyboardController?.hide()
                },
        ) {
            BackgroundImage()
            Scaffold(
                title = "\u5199\u65e5\u8bb0",
                titleContainerColor = Color.Transparent,
                actions = {
                    NavTextButton(
                        text = "发布",
                        onClick = {
                            if (viewModel.loading || emojiIcon.isNullOrEmpty()) return@NavTextButton
                            viewModel.releaseDiary(
                                emojiIcon = emojiIcon.orEmpty(),
                                picList = picList,
                                diaryId = id,
                            ) {
                                // Runs as the callback given to releaseDiary. Publish is ignored
                                // while loading or before an emoji is chosen.
                                back()
                            }
                        },
                    )
                },
                containerColor = Color.Transparent,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp)
                            .padding(horizontal = 4.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text(
                            text = "${yearMonthDay.first}年${yearMonthDay.second}月${yearMonthDay.third}日",
                            style = TextStyle(
                                fontSize = 18.sp,
                                color = MaterialTheme.colorScheme.tertiary,
                            ),
                        )
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                        ) {
                            Text(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(10))
                                    .clickable {
                                        showEmojiSelectPage = !showEmojiSelectPage
                                    }
                                    .padding(4.dp)
                                    .provideTestId("openSelectEmojiPageButton"),
                                text = emojiIcon.orEmpty(),
                                style = TextStyle(fontSize = 18.sp),
                            )
                            Text(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(10))
                                    .clickable { navigate(LifeWallPage.route) }
                                    .padding(4.dp)
                                    .provideTestId("openSelectTopicPageButton"),
                                text = viewModel.getSelectTopicText(),
                                style = TextStyle(fontSize = 16.sp),
                            )
                        }
                    }
                    // Pictures are passed to the editor as JSON, and confirmed pictures replace
                    // the list in place.
                    DiaryItem(
                        viewModel = viewModel,
                        keyboardVisible = keyboardVisible,
                        picList = picList,
                        isKeyboardOpen = isKeyboardOpen,
                        recordPause = recordPause,
                        onToEditPicsPage = { str ->
                            navigate(EditPicsPage(picList.toJsonString()))
                        },
                        onConfirmPics = { pics ->
                            picList.clear()
                            picList.addAll(pics)
                        },
                        onRequestFocus = {
                            coroutine.launch {
                                // The keyboard is shown first, then text input is enabled in the
                                // same coroutine.
                                keyboardController?.show()
                                allowTextInput = true
                            }
                        },
                        onDelete = {
                        },
                        computeSubjectNum = { num, pics ->
                            num.subjectNum(pics.size)
                        },
                        getManager = {
                            ServiceProvider.RecordService
                        },
                        showSendButton = !showEmojiSelectPage,
                        addVoiceRecord = { fileName, duration -> },
                        allowTextInput = allowTextInput,
                        focusRequester = focusRequester,
                        onCloseAllowTextInput = { allowTextInput = false },
                        onDone = {
                            coroutine.launch {
                                keyboardController?.hide()
                            }
                        },
                        onValueChanged = { it, imm ->
                            isKeyboardOpen = imm
                        },
                    )
                    // Bottom area height. With the keyboard up it follows the live keyboard
                    // height. With the emoji panel open it is the remembered keyboard height, but
                    // at least 300dp, so 272dp becomes 300dp. Otherwise it is a 28dp strip.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(
                                if (keyboardVisible) {
                                    bottomHeight
                                } else if (showEmojiSelectPage) {
                                    keyboardOpenBottomHeight.coerceAtLeast(emojiPanelHeight.dp)
                                } else {
                                    28.dp
                                },
                            )
                            .background(MaterialTheme.colorScheme.surfaceContainerHigh),
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        // Qualified with the Column receiver so this resolves to the ColumnScope
                        // overload, which expands vertically. The plain call further down, inside
                        // the Row, gets the RowScope overload and expands horizontally.
                        this@Column.AnimatedVisibility(
                            visible = keyboardVisible && viewModel.hasRecord && !allowTextInput,
                        ) {
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(45))
                                    .padding(6.dp)
                                    .background(MaterialTheme.colorScheme.surfaceContainerHighest)
                                    .fillMaxWidth(0.8f)
                                    .bounceClick(),
                                contentAlignment = Alignment.Center,
                            ) {
                                RecordPlayer(
                                    fileName = viewModel.record,
                                    duration = viewModel.recordDuration,
                                    playing = { false },
                                    loading = false,
                                    onPlay = { time, isPlayComplete ->
                                    },
                                    canDelete = true,
                                    onDelete = {
                                        viewModel.deleteRecord()
                                    },
                                    onStop = {
                                    },
                                )
                            }
                        }
                        // The emoji panel only appears while the keyboard is hidden, so the two
                        // never share the bottom area.
                        AnimatedVisibility(
                            visible = !keyboardVisible && showEmojiSelectPage,
                        ) {
                            EmojiSelectPage(
                                modifier = Modifier
                                    .fillMaxSize(),
                                onSelect = {
                                    emojiIcon = it
                                    showEmojiSelectPage = false
                                },
                            )
                        }
                    }
                    // Shown only when neither the keyboard nor the emoji panel is open, so
                    // showRecordToolBar is always true here.
                    if (!keyboardVisible && !showEmojiSelectPage) {
                        WriteDiaryRecordToolbar(
                            viewModel = viewModel,
                            showRecordToolBar = !showEmojiSelectPage,
                            allowTextInput = allowTextInput,
                            onEdit = {
                                allowTextInput = true
                            },
                        )
                    }
                }
            }
        }
    }
}
