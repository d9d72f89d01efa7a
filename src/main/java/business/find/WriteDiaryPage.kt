/*
 * Builds a diary-writing screen as a navigation route. Given a yyyymmdd date and an optional JSON
 * diary, it first shows a ring of mood choices and, once one is picked, an editor with text, up to
 * six photos and one voice clip. Content decodes the diary, seeds WriteDiaryViewModel with its
 * text and voice, and holds the mood, photo list, publish flag and emoji/keyboard panel flags in
 * Compose state that it passes down to writeDiaryBody. The mood state alone chooses which step is
 * shown, so clearing it returns to the ring while the text and photos stay. The keyboard inset is
 * watched to size the emoji panel and to swap between panel and keyboard, and publishing runs the
 * top-level publishDiary on an IO coroutine in the model's scope. Top-level helpers split the
 * date, compute the weekday and wrap reads and writes of the shared states.
 */
package business.find

import kotlinx.coroutines.delay
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.saveable.rememberSaveable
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
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import business.model.bean.Photo
import kotlinx.coroutines.CoroutineScope
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.write_diary_bg
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewModelScope
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import library.widget.image.ResImage
import platform.util.getScreenSizeDp
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withStyle
import business.common.EmojiManager
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.text.EmojiTextField
import and.composeapp.generated.resources.ic_publish_feed_del_img
import and.composeapp.generated.resources.ic_vip1
import business.account.model.singleton.AccountManager
import business.picture.SelectPicturePage
import business.picture.BigPicturePage
import business.vip.VipDetailPage
import library.extension.orFalse
import library.widget.AddButton
import platform.navigate
import platform.widget.NetImage
import and.composeapp.generated.resources.ic_panel_gray_close
import androidx.compose.runtime.SideEffect
import platform.util.showComposeDialog
import and.composeapp.generated.resources.voice_record
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Brush
import library.widget.dialog.showAlertDialog
import platform.util.checkPermission
import platform.util.requestPermission
import library.widget.AudioPlayBar
import and.composeapp.generated.resources.ic_switch_emoji_keyboard_publish_feed
import and.composeapp.generated.resources.ic_switch_keyboard_emoji_publish_feed
import androidx.compose.foundation.layout.Spacer
import business.emoji.DrawableEmojiPanel
import platform.util.toast
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.TextUnit
import library.widget.middleTextColor

/**
 * Route whose id and date are handed on to publishing. date is read as an integer laid out as
 * yyyymmdd by splitYearMonthDay, and the weekday is computed from that value.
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
        val keyboardController = LocalSoftwareKeyboardController.current
        val coroutine = rememberCoroutineScope()

        // diary json
        val diaryJsonBean: DiaryContent? = if (diary.isNullOrEmpty()) {
            null
        } else {
            // A string that fails to decode is logged and treated like no diary at all, so the
            // editor opens blank instead of the page failing.
            try {
                jsonUtil.decodeFromString<DiaryContent>(diary)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        // The factory lambda runs only when no WriteDiaryViewModel exists yet for this owner. The
        // diary's text and voice therefore seed the model once, and later recompositions reuse the
        // same instance with its edits.
        val viewModel: WriteDiaryViewModel = viewModel {
            WriteDiaryViewModel(
                text = diaryJsonBean?.text.orEmpty(),
                voiceUrl = diaryJsonBean?.voice_url.orEmpty(),
                voiceDuration = diaryJsonBean?.voice_duration.orZero(),
            )
        }
        // The chosen mood (an index into moodEmojiList as a string); empty shows the mood page.
        val moodState = rememberSaveable { mutableStateOf(diaryJsonBean?.mood_emoji.orEmpty()) }
        // Starts true when the seeded text is non-empty. After that, every text, photo and voice
        // change recomputes it from the text alone.
        val hasInputState = rememberSaveable { mutableStateOf(viewModel.input.text.isNotEmpty()) }
        // pics
        val picList = remember { mutableStateListOf<Photo>().apply { addAll(diaryJsonBean?.pictures.orEmpty()) } }
        // Photos picked in SelectPicturePage (opened by AddPictureButton) are added to the list.
        OnNavigationResult<List<Photo>>(SelectPicturePage.ROUTE_MULTIPLE) { PictureListCollector(viewModel, picList, coroutine, hasInputState)(it) }
        // year month day
        val yearMonthDay = splitYearMonthDay(date.toIntSafe())

        // This check runs during composition. Once model.time reaches 45, the recorder is stopped
        // and recordTimeUp is raised; the recording dialog's SideEffect then consumes that flag to
        // close itself.
        if (viewModel.time >= 45L) {
            viewModel.recordTimeUp = true
            viewModel.recorder.stop()
        }

        val focusRequester = remember { FocusRequester() }
        // Set when the emoji toggle is tapped, and cleared again once showKeyboardPanel has
        // brought the keyboard back.
        val emojiPressedState = remember { mutableStateOf(false) }
        // Whether the emoji panel is wanted. It is saved across recreation, unlike the keyboard
        // flags beside it.
        val emojiPanelState = rememberSaveable { mutableStateOf(false) }
        // Follows keyboard visibility through the LaunchedEffect below, and is also set directly
        // by hideKeyboardPanel and showKeyboardPanel.
        val keyboardPanelState = remember { mutableStateOf(false) }
        // Height given to the emoji panel. It stays 0.dp until a keyboard has been measured or the
        // toggle applies its 250.dp default.
        val panelHeightState = remember { mutableStateOf(0.dp) }

        // True whenever the IME inset has a non-zero bottom, meaning the soft keyboard takes space
        // at the bottom of the window.
        val keyboardVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0
        val insets = WindowInsets.ime
        val localDensity = LocalDensity.current
        // The navigation bar height is subtracted so the keyboard height is measured above the
        // bar: an IME inset of 300.dp with a 48.dp bar gives 252.dp.
        val navBarHeight = with(localDensity) { WindowInsets.navigationBars.getBottom(localDensity).toDp() }
        // Reads the IME inset inside derived state so the panel tracks the keyboard while it
        // animates. navBarHeight is captured from the current composition.
        val inputPanelHeightState = rememberDerivedStateOf {
            with(localDensity) { insets.getBottom(localDensity).toDp() } - navBarHeight
        }
        // The largest keyboard height seen so far becomes the emoji panel's height.
        if (keyboardVisible && inputPanelHeightState.value > panelHeightState.value) {
            panelHeightState.value = inputPanelHeightState.value
        }
        // Re-runs whenever keyboardVisible flips, so the keyboard flag also follows keyboard
        // changes made outside the emoji toggle.
        LaunchedEffect(keyboardVisible) {
            keyboardPanelState.value = keyboardVisible
        }

        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Drawn first so the transparent title bar and the transparent content sit on top of
            // it.
            BackgroundImage()
            Scaffold(
                title = "\u5199\u65e5\u8bb0",
                titleBarBackgroundColor = Color.Transparent,
                actions = {
                    // Publishing needs a mood and some input.
                    if (contentText(moodState).isNotEmpty()) {
                        // The button is still shown, but dimmed and inert, while there is no text
                        // or while a recording is running.
                        PublishButton(hasInputState.value && !viewModel.isRecording) {
                            publishDiary(viewModel, picList, id, date, moodState.value)
                        }
                    }
                },
                contentBackgroundColor = Color.Transparent,
            ) {
                // keyboardVisible is passed as the showEmojiPanel parameter, and 500 is the input
                // limit shared by the text field, the counter and the emoji panel.
                writeDiaryBody(
                    this@WriteDiaryPage,
                    yearMonthDay,
                    moodState,
                    hasInputState,
                    viewModel,
                    500,
                    focusRequester,
                    picList,
                    keyboardVisible,
                    emojiPressedState,
                    emojiPanelState,
                    keyboardPanelState,
                    keyboardController,
                    coroutine,
                    panelHeightState,
                    inputPanelHeightState,
                    this,
                )
            }
        }
    }

    /**
     * Chooses the page from contentState. A non-empty mood index shows the editor: date and mood,
     * text field, photo grid, voice section, and a bottom column with the emoji toggle and panel.
     * An empty one shows the mood ring. showEmojiPanel carries the keyboard visibility, so the
     * toggle bar appears while the keyboard is up, and the panel itself only when the keyboard is
     * hidden.
     */
    @Composable
    private fun writeDiaryBody(
        page: WriteDiaryPage,
        triple: Triple<Int, Int, Int>,
        contentState: MutableState<String>,
        hasInputState: MutableState<Boolean>,
        model: WriteDiaryViewModel,
        i: Int,
        requester: FocusRequester,
        list: SnapshotStateList<Photo>,
        showEmojiPanel: Boolean,
        emojiPressedState: MutableState<Boolean>,
        emojiPanelState: MutableState<Boolean>,
        keyboardPanelState: MutableState<Boolean>,
        controller: SoftwareKeyboardController?,
        scope: CoroutineScope,
        panelHeightState: MutableState<Dp>,
        inputPanelHeightState: State<Dp>,
        scaffoldScope: ColumnScope
    ) {
        if (contentText(contentState).isNotEmpty()) {
            // 第二页：日记内容
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // 主内容布局（带选中样式）
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // 选中样式的容器
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 12.dp)
                            .border(2.dp, Color(0xFFFFE2BE), RoundedCornerShape(10.dp)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // 时间显示
                        TimeAndEmojiSection(triple, contentText(contentState)) { setContentText(contentState, "") }

                        // 文本输入行
                        ContentInputSection(
                            model = model,
                            onValueChange = {
                                model.input = it.copy(text = it.text.replace("\n", ""))
                                setHasInput(hasInputState, model.input.text.isNotEmpty())
                            },
                            inputLimit = i,
                            focusRequester = requester
                        )

                        // 第二页下方图片列表项
                        PictureGrid(pictures = list, model = model, onPictureRemoved = {
                            list.remove(it)
                            setHasInput(hasInputState, model.input.text.isNotEmpty())
                        })
                    }

                    // 语音记录标签
                    Text(
                        "语音记录",
                        modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 0.dp, bottom = 6.dp),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        color = Color(0xFF6B3A3A)
                    )

                    // 根据录音文件路径状态短路切换布局
                    if (model.localPath.isEmpty()) {
                        // 显示添加语音按钮
                        AddVoiceButton(model)
                    } else {
                        // 显示语音回放组件
                        VoicePlaybackSection(
                            model = model,
                            onVoiceReset = { model.reset(); setHasInput(hasInputState, model.input.text.isNotEmpty()) }
                        )
                    }
                }

                // 切换表情底部输入面板
                Column(
                    modifier = Modifier.align(Alignment.BottomStart).fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // 情绪浮动球（showEmojiPanel 为真或表情面板已打开时显示）
                    if (showEmojiPanel || isEmojiPanelOpen(emojiPanelState)) {
                        val emojiPanelOpen = isEmojiPanelOpen(emojiPanelState)
                        // A tap always marks the button as pressed first. With the panel already
                        // open it then swaps between keyboard and panel; with the panel closed it
                        // opens the panel.
                        EmojiToggleButton(emojiPanelOpen, showEmojiPanel) {
                            setEmojiButtonPressed(emojiPressedState, true)
                            if (isEmojiPanelOpen(emojiPanelState)) {
                                // A true keyboard flag means the keyboard is up over the open
                                // panel, so hiding it reveals the panel again. Otherwise the
                                // keyboard is brought back, and the panel closes after
                                // showKeyboardPanel's delay.
                                if (isKeyboardPanelShown(keyboardPanelState)) {
                                    hideKeyboardPanel(controller, requester, keyboardPanelState)
                                } else {
                                    showKeyboardPanel(
                                        scope,
                                        requester,
                                        controller,
                                        emojiPressedState,
                                        emojiPanelState,
                                        keyboardPanelState,
                                    )
                                }
                            } else {
                                // 打开表情选择面板
                                if (panelHeight(panelHeightState) == 0.dp) {
                                    // Without a measured keyboard height the panel still gets a
                                    // usable size. A taller keyboard shown later raises it through
                                    // the max check in Content.
                                    val initHeight = 250.dp
                                    setPanelHeight(panelHeightState, initHeight)
                                }
                                setEmojiPanelOpen(emojiPanelState, true)
                            }
                        }
                    }
                    // 表情选择面板
                    if (!showEmojiPanel && isEmojiPanelOpen(emojiPanelState)) {
                        val rawHeight = if (isEmojiPanelOpen(emojiPanelState)) {
                            panelHeight(panelHeightState)
                        } else {
                            inputPanelHeight(inputPanelHeightState)
                        }
                        // Panel edits replace model.input as a whole and refresh the publish flag
                        // the same way typing does.
                        EmojiPanel(model = model, inputLimit = i, maxHeight = rawHeight) {
                            model.input = it
                            setHasInput(hasInputState, model.input.text.isNotEmpty())
                        }
                    }
                }
            }
        } else {
            // 第一页：心情选择
            MoodSelectionScreen(triple) { picked ->
                onMoodSelected(model, contentState, hasInputState, picked)
            }
        }
    }

    /** 输入内容变化时同步文本，并根据输入是否为空决定是否显示发布按钮 */
    private fun contentInputChanged(model: WriteDiaryViewModel, inputText: MutableState<String>, isShowPublish: MutableState<Boolean>, text: String) {
        inputText.value = text
        isShowPublish.value = model.input.text.isNotEmpty()
    }

    /** 背景图片 */
    @Composable
    private fun BackgroundImage() {
        // Crop fills the whole screen without distortion, trimming whatever does not fit the
        // screen's aspect ratio.
        ResImage(
            Res.drawable.write_diary_bg,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }

        /** 日记发布按钮 */
    @Composable
    private fun PublishButton(isEnable: Boolean, onClick: () -> Unit) {
        //按钮绘制
        val modifier = Modifier.alpha(if (isEnable) 1f else 0.5f)
            .background(Color(0XFFF4CA97), RoundedCornerShape(22.dp))
        // The click handler is always attached; the isEnable check inside it makes taps on the
        // dimmed button do nothing.
        Text(
            text = "完成", color = Color(0XFF614646), fontSize = 14.sp, fontWeight = FontWeight.SemiBold,
            modifier = modifier.noIndicationClickable(onClick = { if (isEnable) onClick() }).padding(horizontal = 20.dp, vertical = 5.dp)
        )
    }

    /** 发布日记 */
    private fun publishDiary(model: WriteDiaryViewModel, pictures: SnapshotStateList<Photo>, id: String, date: String, moodEmoji: String) {
        // The upload and save run on Dispatchers.IO in the model's scope and are cancelled when
        // that ViewModel is cleared.
        model.viewModelScope.launch(Dispatchers.IO, CoroutineStart.DEFAULT) {
            // The package-qualified name makes this call the top-level publishDiary rather than
            // this member of the same name, with pictures passed before the model.
            business.find.publishDiary(pictures, model, id, date, moodEmoji)
        }
    }

    /** 日期与心情选择界面 */
    @Composable
    private fun MoodSelectionScreen(
        date: Triple<Int, Int, Int>,
        onSelectMood: (String) -> Unit
    ) {
        //日期展示
        DateTime(
            date,
            modifier = Modifier.padding(horizontal = 23.dp, vertical = 8.dp)
        )
        //心理问候语句
        Text(
            text = "Hi，今天心情怎么样",
            color = Color(0XFF6B3A3A),
            modifier = Modifier.padding(top = 43.dp).fillMaxWidth(),
            textAlign = TextAlign.Center,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )
        //环形心情选择器
        CircularMoodSelector(onSelectMood = onSelectMood)
    }

    /**
     * Places each moodEmojiList entry on a circle, starting at the top and going clockwise in
     * equal angle steps; a tap reports the entry's index as a string. The radius is half the
     * screen width minus 50.dp, so a 360.dp-wide screen gives 130.dp. Entry 0 sits at -90°, where
     * cos gives 0 and sin gives -1, so its offset is 0 across and 130.dp up. With eight entries,
     * each step would be 45°.
     */
    @Composable
    private fun CircularMoodSelector(onSelectMood: (String) -> Unit) {
        val radius = getScreenSizeDp().width / 2 - 50.dp
        val emojiCount = moodEmojiList.size
        val angleStep = 360f / emojiCount
        Box(
            modifier = Modifier.padding(top = 10.dp).fillMaxWidth().aspectRatio(1f).wrapContentSize(Alignment.Center)
        ) {
            moodEmojiList.forEachIndexed { index, (drawable, title) ->
                // 从正上方开始，按等分角度排布在圆周上
                val angle = (index * angleStep - 90f) * (PI / 180)
                val x = (radius.value * cos(angle)).dp
                val y = (radius.value * sin(angle)).dp
                val offset = Modifier.offset(x, y).noIndicationClickable(onClick = { onSelectMood(index.toString()) })
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = offset
                ) {
                    ResImage(drawable, Modifier.size(70.dp))
                    Text(text = title, color = Color(0XFFC6ACAC), fontSize = 12.sp, fontWeight = FontWeight.Medium)
                }
            }
        }
    }

    /**
     * 写日记页面
     */


    /**
     * 时间和心情的部分
     */
    @Composable
    private fun TimeAndEmojiSection(
        splitYearMonthDay: Triple<Int, Int, Int>,
        moodEmoji: String,
        onEmojiReset: () -> Unit,
    ) {
        Box(
            modifier = Modifier.fillMaxWidth()
                .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 0.dp),
        ) {
            DateTime(splitYearMonthDay, modifier = Modifier.align(Alignment.CenterStart))

            // Tapping the mood clears it through onEmojiReset, which sends writeDiaryBody back to
            // the mood ring. The text lives in the model and the photos in the picture list, so
            // both remain.
            Column(
                modifier = Modifier.align(Alignment.CenterEnd)
                    .noIndicationClickable {
                        onEmojiReset()
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // moodEmoji is the index chosen on the ring, so it must parse to a valid position
                // in moodEmojiList for both lookups here.
                ResImage(
                    res = moodEmojiList[moodEmoji.toIntSafe()].first,
                    modifier = Modifier.size(70.dp),
                )

                Text(
                    text = moodEmojiList[moodEmoji.toIntSafe()].second,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    color = Color(0xFF6B3A3A)
                )
            }
        }
    }

    /**
     * 日记内容输入框
     */
    @Composable
    private fun ContentInputSection(
        model: WriteDiaryViewModel,
        onValueChange: (TextFieldValue) -> Unit,
        inputLimit: Int,
        focusRequester: FocusRequester,
    ) {
        // maxLength caps what can be typed into the field. The counter below uses EmojiManager's
        // emoji-aware length, the same measure EmojiPanel checks against its limit.
        EmojiTextField(
            value = model.input,
            onValueChange = onValueChange,
            modifier = Modifier.padding(horizontal = 20.dp).fillMaxWidth()
                .height(124.dp).padding(top = 30.dp)
                .focusRequester(focusRequester),
            textStyle = TextStyle(
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                color = darkTextColor
            ),
            hintText = buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        fontSize = 15.sp,
                        color = lightTextColor
                    )
                ) {
                    append("记录详细内容吧，将成为珍贵的回忆哦~")
                }
            },
            maxLength = inputLimit,
        )

        // The counter reads model.input on each recomposition, so it updates alike for typing and
        // for emoji panel inserts.
        Text(
            text = "${
                EmojiManager.calculateEmojiTextLength(
                    EmojiManager.parseEmojiSections(
                        model.input.text
                    )
                )
            }/${inputLimit}",
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            color = Color(0xFFC6ACAC),
            modifier = Modifier.padding(end = 20.dp).fillMaxWidth(),
            textAlign = TextAlign.End
        )
    }

    /**
     * 图片展示区域
     */
    @Composable
    private fun PictureGrid(
        pictures: SnapshotStateList<Photo>,
        model: WriteDiaryViewModel,
        onPictureRemoved: (Photo) -> Unit,
    ) {
        // Three fixed columns: the photos come first, and the add tile takes the next cell while
        // there are fewer than six photos.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.padding(15.dp).fillMaxWidth()
        ) {
            // pictures.indexOf finds the first equal Photo, so if two entries are equal the viewer
            // opens on the first of them.
            items(pictures) { picture ->
                PictureItem(picture, onPictureClick = {
                    // Opens the viewer on the tapped photo, without the download button
                    navigate(BigPicturePage(null, pictures.toList(), pictures.indexOf(picture), false))
                }, onPictureRemoved = onPictureRemoved)
            }

            // 最多 6 张图片，未满时显示添加按钮
            if (pictures.size < 6) {
                item {
                    AddPictureButton(pictures, model)
                }
            }
        }
    }

    /**
     * Square tile showing the photo cropped with rounded corners. Tapping the image calls
     * onPictureClick, and tapping the small icon in the top-right corner passes this photo to
     * onPictureRemoved.
     */
    @Composable
    internal fun PictureItem(
        photo: Photo,
        onPictureClick: () -> Unit,
        onPictureRemoved: (Photo) -> Unit
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().aspectRatio(1F).padding(5.dp),
            contentAlignment = Alignment.TopStart
        ) {
            NetImage(
                // Prefer the local file, fall back to the remote url
                url = photo.localPath.takeUnless { it.isNullOrEmpty() } ?: photo.url.orEmpty(),
                modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(8.dp)).noIndicationClickable(onClick = { onPictureClick() }),
                contentScale = ContentScale.Crop
            )
            Box(
                modifier = Modifier.align(Alignment.TopEnd).padding(4.dp)
                    .noIndicationClickable(onClick = { onPictureRemoved(photo) }),
                contentAlignment = Alignment.Center
            ) {
                ResImage(
                    res = Res.drawable.ic_publish_feed_del_img,
                    modifier = Modifier.size(20.dp)
                )
            }
        }
    }

    /**
     * Add tile that opens SelectPicturePage with the remaining slot count, 6 minus the current
     * count, so two photos allow four more. The first photo can be added freely. Once any photo
     * exists, adding more needs a valid VIP card, which the corner badge signals; without one,
     * VipDetailPage opens instead. isAddPictures is set on the model before each trip to the
     * picker.
     */
    @Composable
    private fun AddPictureButton(
        list: SnapshotStateList<Photo>,
        model: WriteDiaryViewModel
    ) {
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(1F), contentAlignment = Alignment.TopStart) {
            AddButton(
                25.dp,
                3.dp,
                3.dp,
                Color(0xFFE9CFAC),
                modifier = Modifier.padding(5.dp).fillMaxSize().background(
                    color = Color(0xFFFAF1E5),
                    shape = RoundedCornerShape(8.dp)
                ).noIndicationClickable {
                    if (list.isEmpty()) {
                        model.isAddPictures = true
                        navigate(SelectPicturePage(6 - list.size, false))
                    } else {
                        // Adding to a non-empty list needs a valid VIP card
                        val isVip = AccountManager.profile.vipCard?.validVip().orFalse()
                        if (isVip) {
                            model.isAddPictures = true
                            navigate(SelectPicturePage(6 - list.size, false))
                        } else {
                            navigate(VipDetailPage())
                        }
                    }
                }
            )
            if (list.isNotEmpty()) {
                ResImage(
                    res = Res.drawable.ic_vip1,
                    modifier = Modifier.size(22.dp).align(Alignment.TopEnd)
                )
            }
        }
    }

    /**
     * Unlike the picture tile, voice recording always needs a valid VIP card, so the badge is
     * always drawn. Without a card, VipDetailPage opens instead of the recording dialog.
     */
    @Composable
    private fun AddVoiceButton(model: WriteDiaryViewModel) {
        Box(
            modifier = Modifier.Companion
                .padding(start = 20.dp)
                .noIndicationClickable {
                    val valid = AccountManager.profile.vipCard?.validVip().orFalse()
                    if (valid) {
                        showVoiceRecordingDialog(model)
                    } else {
                        navigate(VipDetailPage())
                    }
                },
            contentAlignment = Alignment.Companion.TopStart
        ) {
            Text(
                "添加", color = Color(0xffe5b57a), fontSize = 14.sp, modifier = Modifier
                    .padding(end = 6.dp, top = 6.dp)
                    .border(2.dp, Color(0xfff4ca97), RoundedCornerShape(22.dp))
                    .padding(horizontal = 33.dp, vertical = 7.dp), fontWeight = FontWeight.SemiBold
            )
            ResImage(
                Res.drawable.ic_vip1,
                modifier = Modifier.Companion
                    .size(22.dp)
                    .align(Alignment.Companion.TopEnd)
            )
        }
    }

    // Dismissal is blocked while recording.
    private fun showVoiceRecordingDialog(model: WriteDiaryViewModel) {
        showComposeDialog(
            onBackPressed = { model.isRecording },
            onOutsideClick = { model.isRecording }
        ) { dismiss ->
            // Closes the dialog once the recording time limit has been reached.
            SideEffect {
                // SideEffect runs after each recomposition of the dialog content, for example when
                // the time text changes. Clearing recordTimeUp before dismiss makes the dialog
                // close only once per time-up.
                if (model.recordTimeUp) {
                    model.recordTimeUp = false
                    dismiss()
                }
            }
            Box(contentAlignment = Alignment.Companion.TopStart) {
                Column(
                    modifier = Modifier.Companion
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(12.dp))
                        .padding(vertical = 24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Companion.CenterHorizontally
                ) {
                    // Shows model.time through formatMillisToTime, the same formatter that
                    // VoicePlaybackSection uses for its label.
                    Text(text = formatMillisToTime(model.time), color = darkTextColor, fontSize = 17.sp)
                    val hintModifier = Modifier.Companion.padding(top = 1.dp, bottom = 32.dp)
                    Text(
                        text = if (model.isRecording) "点击完成" else "点击录音", modifier = hintModifier,
                        color = lightTextColor, fontSize = 12.sp
                    )
                    // The one button both starts and stops recording; stopping also dismisses the
                    // dialog through the dismiss callback passed as onSuccess.
                    RecordingButton(model) {
                        showVoiceRecordingDialogClickButton(model, dismiss)
                    }
                    Text("录制一段5-45s的录音", color = lightTextColor, fontSize = 12.sp)
                }
                ResImage(
                    Res.drawable.ic_panel_gray_close,
                    modifier = Modifier.Companion
                        .padding(15.dp)
                        .size(24.dp)
                        .align(Alignment.Companion.TopEnd)
                        .noIndicationClickable {
                            // Closing mid-recording releases the recorder and resets the model,
                            // which discards the take. Closing while idle only dismisses, so
                            // nothing recorded earlier is reset.
                            if (model.isRecording) {
                                model.recorder.release()
                                model.reset()
                            }
                            dismiss()
                        }
                )
            }
        }
    }

    // 点击录音按钮：正在录音时停止录音并回调，否则检查权限后开始录音
    private fun showVoiceRecordingDialogClickButton(model: WriteDiaryViewModel, onSuccess: () -> Unit) {
        if (model.isRecording) {
            model.recorder.stop()
            onSuccess()
        } else {
            // 请求录制语音权限（2 为录音权限）
            checkPermission(2) { granted, shouldNavigateToSettings ->
                if (granted) {
                    model.recorder.start()
                } else {
                    showAlertDialog(null, "为了能够访问麦克风，请允许录音权限", "继续", {
                        requestPermission(2) { newGranted, newShouldNavigateToSettings ->
                            if (!newGranted && newShouldNavigateToSettings) {
                                showAlertDialog(null, "您或系统拒绝了录音权限，无法录制语音", "确定")
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Record control. When idle it is a full gradient circle with the voice_record icon. While
     * recording, 8.dp plus 22.dp of padding on each side of the 80.dp box shrinks the gradient to
     * a 20.dp rounded square. The canvas above draws progress from the top, sweeping
     * model.recordTime / 45000 of a full turn, so 22500 gives 180°.
     */
    @Composable
    private fun RecordingButton(model: WriteDiaryViewModel, onClick: () -> Unit) {
        Box(
            Modifier.padding(bottom = 32.dp).size(80.dp),
            contentAlignment = Alignment.TopStart
        ) {
            val orangeRedColorStops = Brush.verticalGradient(
                listOf(
                    Color(0xffFF5C59),
                    Color(0xffFF9634)
                )
            )

            // 外环和中间圆
            Box(
                if (model.isRecording) {
                    Modifier.fillMaxSize()
                        .border(8.dp , Color(0xffFFECEB), CircleShape)
                        .noIndicationClickable { onClick() }
                        .padding(8.dp).padding(22.dp)
                        .background(orangeRedColorStops, RoundedCornerShape(4.dp))
                } else {
                    Modifier.fillMaxSize()
                        .border(8.dp , Color(0xffFFECEB), CircleShape)
                        .noIndicationClickable { onClick() }
                        .background(orangeRedColorStops, CircleShape)
                }
            ) {
                // 中间的标识
                if (!model.isRecording) {
                    ResImage(Res.drawable.voice_record, Modifier.size(32.dp).align(Alignment.Center))
                }
            }

            Canvas(Modifier.padding(8.dp).fillMaxSize()) {
                myDrawArc(
                    size.minDimension / 2,
                    1.5.dp,
                    -90f,
                    model.recordTime / 45000f * 360f,
                    Color(0xffFF9237),
                )
            }
        }
    }

    /*
     * Voice playback bar with its time label and the delete icon for the recorded voice.
     */
    @Composable
    private fun VoicePlaybackSection(model: WriteDiaryViewModel, onVoiceReset: () -> Unit) {
        fun clickDel() {
            onVoiceReset()
        }

        // playIndex 1 marks playback as active. A tap while active stops the player and sets -1;
        // any other value prepares the local file and sets 1, which AudioPlayBar receives as its
        // playing flag.
        fun playVoice() {
            if (model.playIndex == 1) {
                model.player.stop()
                model.playIndex = -1
            } else {
                model.player.prepare(model.localPath)
                model.playIndex = 1
            }
        }
        Box(Modifier.padding(start = 20.dp), Alignment.TopStart) {
            Row(
                Modifier
                    .padding(top = 6.dp, end = 6.dp)
                    .background(
                        color = Color(0xFFF4CA97),
                        RoundedCornerShape(22.dp)
                    )
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                AudioPlayBar(
                    Modifier
                        .padding(end = 17.dp)
                        .size(71.dp, 21.dp),
                    model.playIndex == 1,
                    barWidth = 2.dp,
                    maxBarHeight = 18.dp,
                    waveHeight = 5.dp,
                    callback = ::playVoice
                )
                Text(
                    formatMillisToTime(model.time),
                    color = Color(0xFFFCFCFC),
                    fontSize = 15.sp
                )
            }

            ResImage(
                Res.drawable.ic_publish_feed_del_img,
                modifier = Modifier
                    .size(22.dp)
                    .align(Alignment.TopEnd)
                    .noIndicationClickable(onClick = { clickDel() })
            )
        }
    }

    /**
     * White 38.dp bar with a top divider and a single icon. The icon depends on whether the panel
     * is open while the keyboard is hidden, and every tap goes to onSwitchKeyboard.
     */
    @Composable
    private fun EmojiToggleButton(
        emojiPanelShow: Boolean,
        isImeVisible: Boolean,
        onSwitchKeyboard: () -> Unit,
    ) {
        Box(
            Modifier.fillMaxWidth().height(38.dp).background(Color.White),
        ) {
            Spacer(Modifier.fillMaxWidth().height(1.dp).background(Color(0xFFE9E9E9))
                .align(Alignment.TopStart))
            Row(
                Modifier.padding(horizontal = 12.dp, vertical = 0.dp).align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val resource = if (emojiPanelShow && !isImeVisible) {
                    Res.drawable.ic_switch_emoji_keyboard_publish_feed
                } else {
                    Res.drawable.ic_switch_keyboard_emoji_publish_feed
                }
                ResImage(resource,
                    modifier = Modifier
                        .size(26.dp)
                        .noIndicationClickable {
                            onSwitchKeyboard()
                        }
                )
            }
        }
    }

    /**
     * Wraps DrawableEmojiPanel at the given height. An insert is first built with
     * EmojiManager.insertEmoji and measured with the emoji-aware length. If it exceeds inputLimit,
     * a toast is shown and model.input stays unchanged. Deletion is passed through without a
     * length check.
     */
    @Composable
    private fun EmojiPanel(
        model: WriteDiaryViewModel,
        inputLimit: Int,
        maxHeight: Dp,
        onTextChange: (TextFieldValue) -> Unit,
    ) {
        DrawableEmojiPanel(
            onInsert = { emoji ->
                // 检查新文本是否会超出字数限制
                val newText = EmojiManager.insertEmoji(
                    model.input,
                    emoji.text
                )
                val newTextLength = EmojiManager.calculateEmojiTextLength(
                    EmojiManager.parseEmojiSections(newText.text)
                )
                if (newTextLength > inputLimit) {
                    // 超出限制时显示错误消息并不更新文本
                    toast("超出字数限制")
                    return@DrawableEmojiPanel
                }
                onTextChange(newText)
            },
            onDelete = {
                onTextChange(EmojiManager.deleteEmoji(model.input))
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(maxHeight),
        )
    }
}

/**
 * Shows month and day over a rounded highlight from TextWithCustomUnderline, with the weekday from
 * getWeekDay beneath. The year is used only to compute the weekday.
 */
@Composable
fun DateTime(
    splitYearMonthDay: Triple<Int, Int, Int>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TextWithCustomUnderline(
            text = "${splitYearMonthDay.second}月" +
                    "${splitYearMonthDay.third}日",
            textSize = 22.sp,
            textColor = Color(0xFF6B3A3A),
            fontWeight = FontWeight.SemiBold,
            underlineColor = Color(0xFFFFECD5),
            underlineThickness = 14.dp,
            underlineCornerRadius = 7.dp
        )
        Text(
            text = getWeekDay(
                splitYearMonthDay.first,
                splitYearMonthDay.second,
                splitYearMonthDay.third
            ),
            color = middleTextColor,
            fontSize = 14.sp,
            modifier = Modifier.padding(top = 1.dp)
        )
    }
}

/**
 * Splits an integer laid out as yyyymmdd by division and remainder: 12345678 gives (1234, 56, 78).
 * No range check is made, so 0 gives (0, 0, 0).
 */
fun splitYearMonthDay(date: Int): Triple<Int, Int, Int> {
    return Triple(
        date / 10000,
        date / 100 % 100,
        date % 100
    )
}

/**
 * Draws a rounded bar along the bottom of the text, with a width that follows the text's measured
 * width. textWidth starts at 0, so the first frame has no bar. onSizeChanged then stores the width
 * in pixels, the state change recomposes, and the width is converted back to dp with the current
 * density.
 */
@Composable
fun TextWithCustomUnderline(
    text: String,
    textSize: TextUnit = 16.sp,
    textColor: Color = Color.Black,
    fontWeight: FontWeight = FontWeight.Normal,
    underlineColor: Color = Color.Black,
    underlineThickness: Dp = 1.dp,
    underlineCornerRadius: Dp = 0.dp
) {
    var textWidth by remember { mutableStateOf(0) }
    Box(
        contentAlignment = Alignment.BottomStart, //设置下划线位置
    ) {
        Box(
            Modifier
                .width(
                    with(LocalDensity.current) {
                        textWidth.toDp() //像素宽度转换为dp
                    }
                )
                .height(underlineThickness)
                .background(
                    underlineColor,
                    RoundedCornerShape(underlineCornerRadius)
                )
        )
        Text(
            text,
            Modifier.onSizeChanged { size -> //获取文本宽度
                textWidth = size.width
            },
            color = textColor,
            fontSize = textSize,
            fontWeight = fontWeight
        )
    }
}

// 蔡勒公式计算星期
fun getWeekDay(year: Int, month: Int, day: Int): String {
    var y = year
    var m = month
    // January and February count as months 13 and 14 of the previous year, as the formula
    // requires; month 2 of year y is computed as month 14 of y - 1.
    if (month < 3) {
        m += 12
        y--
    }
    val c = y / 100
    val y2 = y % 100
    // Every division here is integer division. t can be negative because of the -2c term; with c =
    // 20 that term alone is -40.
    val t = day + 26 * (m + 1) / 10 + y2 + y2 / 4 + c / 4 - 2 * c
    // Adding 7 before the second modulo maps a negative remainder into 0..6, so t = -3 gives (-3 +
    // 7) % 7 = 4. In this formula 0 stands for Saturday, hence the order of the names.
    return when ((t % 7 + 7) % 7) {
        0 -> "星期六"
        1 -> "星期日"
        2 -> "星期一"
        3 -> "星期二"
        4 -> "星期三"
        5 -> "星期四"
        6 -> "星期五"
        else -> "Unknown"
    }
}

/**
 * Thin wrappers that read or write the page's shared states. They add no logic, so each call acts
 * directly on the state passed in.
 */
private fun contentText(state: MutableState<String>): String = state.value

private fun setContentText(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setHasInput(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isEmojiPanelOpen(state: MutableState<Boolean>): Boolean = state.value

private fun setEmojiPanelOpen(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setEmojiButtonPressed(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isKeyboardPanelShown(state: MutableState<Boolean>): Boolean = state.value

private fun panelHeight(state: MutableState<Dp>): Dp = state.value

private fun setPanelHeight(state: MutableState<Dp>, value: Dp) {
    state.value = value
}

private fun inputPanelHeight(state: State<Dp>): Dp = state.value

/**
 * Hides the keyboard, drops focus from the text field and clears the keyboard flag.
 * emojiPanelState is left as it is, so the panel shows again in the freed space.
 */
private fun hideKeyboardPanel(
    controller: SoftwareKeyboardController?,
    requester: FocusRequester,
    keyboardPanelState: MutableState<Boolean>,
) {
    controller?.hide()
    requester.freeFocus()
    keyboardPanelState.value = false
}

/**
 * Focus is requested first and the keyboard is shown 300 ms later; the emoji panel closes only
 * after that, so the bottom area does not jump.
 */
private fun showKeyboardPanel(
    scope: CoroutineScope,
    requester: FocusRequester,
    controller: SoftwareKeyboardController?,
    emojiPressedState: MutableState<Boolean>,
    emojiPanelState: MutableState<Boolean>,
    keyboardPanelState: MutableState<Boolean>,
) {
    // Runs in the page's rememberCoroutineScope, so leaving the page cancels a pending delay
    // before the panel flags change.
    scope.launch {
        requester.requestFocus()
        delay(300)
        controller?.show()
        setEmojiPanelOpen(emojiPanelState, false)
        setEmojiButtonPressed(emojiPressedState, false)
        // Setting the keyboard flag last means the next toggle tap takes the hide branch.
        keyboardPanelState.value = true
    }
}

/** The picked mood opens the editor; the publish flag follows whether any text was entered. */
private fun onMoodSelected(
    model: WriteDiaryViewModel,
    contentState: MutableState<String>,
    hasInputState: MutableState<Boolean>,
    picked: String,
) {
    // picked is a non-empty index string, so this write switches writeDiaryBody to the editor
    // page.
    setContentText(contentState, picked)
    setHasInput(hasInputState, model.input.text.isNotEmpty())
}
