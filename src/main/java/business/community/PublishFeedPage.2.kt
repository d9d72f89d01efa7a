/*
 * Builds the feed publishing screen as a Compose page that either edits post content or shows a
 * camera recording surface, depending on the remembered capture mode. PublishFeedContentPage
 * creates the page model, media model and camera controller once and shares them with the
 * initializer, the back callback, the recording page and the content scaffold. The scaffold gets
 * most of its slots filled here with concrete composables, and the caller's optional slots are
 * used where given. publishFeedBottomPanelContent lays out the scrollable editor column, the
 * bottom option list and the account picker overlay, all driven by the same page model.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.publish_feed_picture_recommend
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.account.widget.SelectAccountBar
import business.common.widget.BottomPanelLayout
import business.common.widget.BottomPanelLayoutState
import business.community.feeddetail.handleLink
import business.community.feeddetail.showFeedInlineLinkText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.TextFieldWithWordNumber
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.lightThemeColor
import library.widget.redDotColor
import library.widget.text.EmojiTextField
import org.jetbrains.compose.resources.stringResource
import platform.util.log

/**
 * 发布动态页面（图文 + 视频）
 *
 * @param feedId 原 Feed ID，发布新 Feed 时为 null
 * @param editFeedInfo 编辑模式下的 Feed 信息，非 EDIT 模式传 null
 * @param from 页面来源（NEW / REPOST / EDIT）
 * @param relatedInfo 关联信息（直播间等），无关联时传 null
 * @param shareMediaInfo 分享的媒体信息，无分享时为 null
 * @param imagePicker 图片选择回调
 * @param videoPicker 视频选择回调
 * @param mediaPreviewContent 媒体预览内容插槽，由调用方决定实现方式
 * @param videoKeyframePicker 视频关键帧选择回调
 * @param onTagClick #话题#内容点击回调，参数为话题名称
 * @param onLinkClick 链接点击回调，参数为链接内容
 */
@Composable
fun PublishFeedContentPage(
    feedId: String? = null,
    editFeedInfo: FeedInfo? = null,
    from: PublishFeedFrom,
    relatedInfo: CommonPublishInfo? = null,
    shareMediaInfo: ShareMediaInfo? = null,
    imagePicker: (@Composable (onDismiss: () -> Unit, onImagesChanged: (List<PhotoItem>) -> Unit) -> Unit)? = null,
    videoPicker: (@Composable (onDismiss: () -> Unit, onVideosChanged: (List<VideoItem>) -> Unit) -> Unit)? = null,
    mediaPreviewContent: (@Composable (images: List<PhotoItem>, videos: List<VideoItem>, pickVideoCoverLauncher: (() -> Unit)?, showPickVideoCoverButton: Boolean) -> Unit)? = null,
    videoKeyframePicker: (@Composable (sourceImages: List<PhotoItem>, sourceVideos: List<VideoItem>, onDismiss: () -> Unit, onKeyframeConfirmed: (Uri) -> Unit) -> Unit)? = null,
    onTagClick: (String) -> Unit = {},
    onLinkClick: (String) -> Unit = {},
    onAddMyChart: (() -> Unit)? = null,
    onEditPk: (() -> Unit)? = null,
    onSearchRelateRoom: (() -> Unit)? = null,
    useMediaBottom: (@Composable (
        modifier: Modifier,
        onCaptureImage: () -> Unit,
        onCaptureVideo: () -> Unit,
        onClickGallery: () -> Unit,
        onEnableVideoTrimAndCover: () -> Unit,
        mediaPreviewVisible: Boolean,
        onToggleMediaPreview: () -> Unit,
    ) -> Unit)? = null,
    captureImageAndVideoContent: (@Composable (controllerProvider: () -> CameraController, onBack: () -> Unit, onSend: (XModeData) -> Unit, onChangeCameraType: () -> CameraType?, captureMode: CaptureMode) -> Unit)? = null,
    onPublish: () -> Unit,
) {
    // Outlives recompositions; runs the back-press steps and the favorite save coroutine.
    val jobScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // Created once per composition of the page and shared with the initializer, the back callback
    // and every slot below, so they all see the same text, relate room and edit-window state.
    val model = remember { PublishFeedPageModel() }
    val focusManager = LocalFocusManager.current

    // ── Feed 内容（由 Page 持有并注入 Model） ──
    val mediaModel = remember {
        // Holds up to 9 selected items. Because remember has no keys, the picker lambdas seen at
        // first composition are the ones kept; later values passed to this page are not picked up.
        ImagePickerForComposeModel(
            maxSelection = 9,
            imagePicker = imagePicker,
            videoPicker = videoPicker,
        )
    }
    // Built once from the media model; the recording branch hands it to the capture slot through a
    // provider lambda and to the fallback recording page directly.
    val cameraController = remember { mediaModel.createCameraController() }
    // Updated by the video selection tab callback and passed to backToPrevious, so a back press
    // steps back according to the tab currently shown.
    var videoSelectState by remember { mutableStateOf(0) }
    // Null means the content editor is shown; a non-null mode other than IMAGE_CAMERA switches the
    // body to the recording container.
    var captureMode by remember { mutableStateOf<XModeCaptureMode?>(null) }
    val videoCoverModel = remember {
        PublishFeedVideoCoverModel(videoKeyframePicker = videoKeyframePicker, onCoverSelected = { })
    }

    // Called on every recomposition with the current capture mode and the same shared models and
    // scroll state, so whatever it reads from its inputs sees the latest captureMode.
    PublishFeedContentInitializer(
        model = model,
        jobScope = jobScope,
        scrollState = scrollState,
        mediaModel = mediaModel,
        feedId = feedId,
        editFeedInfo = editFeedInfo,
        relatedInfo = relatedInfo,
        shareMediaInfo = shareMediaInfo,
        from = from,
        captureMode = captureMode,
    )

    // Remembered without keys, yet it still reads current captureMode and videoSelectState because
    // delegated local vars are read through their State on each access.
    val backFileCallback = remember {
        object : OnBackFileCallback {
            override val mode: BackPressMode = BackPressMode.NORMAL

            /**
             * Always reports the press as consumed by returning true at once; the real decision
             * happens later in the coroutine, so the caller never falls through to a default back
             * action.
             */
            override fun onBackPressCallback(): Boolean {
                // Each step ends the coroutine when it applies, so one press undoes only one
                // layer: media step back, then relate room, then edit window, then capture mode,
                // and only when none apply is the page dismissed.
                jobScope.launch {
                    if (mediaModel.backToPrevious(videoSelectState)) {
                        return@launch
                    }
                    // A selected relate room is cleared by back before the page itself can close.
                    if (model.getRelateRoom() != null) {
                        model.setRelateRoom(null)
                        return@launch
                    }
                    if (model.isEditWindowOpen()) {
                        model.setEditWindowOpen(false)
                        return@launch
                    }
                    // Leaving capture mode returns the body to the content flow; the safe call
                    // skips turning video mode off when the media model has no controller.
                    if (captureMode != null) {
                        captureMode = null
                        mediaModel.controller?.setVideoMode(VideoMode.Off)
                        return@launch
                    }
                    onDismissed()
                }
                return true
            }
        }
    }

    // Always enabled, and the title bar's left button calls the same callback, so both routes
    // follow the same order of steps.
    PlatformBackHandler(isEnabled = true, callback = backFileCallback)

    // The right title action only calls onPublish; gathering and checking the post content is left
    // to that callback.
    BottomPanelLayout(
        title = model.getTitleText(),
        rightTitle = model.getTitlePublishButton(),
        onTitleRightClick = { onPublish() },
        onLeftClick = { backFileCallback.onBackPressCallback() },
    ) { bottomPanelLayoutState, modifier ->
        var keyboardHeight = 500.dp
        // A second scope tied to the panel content, passed to the action chips row.
        val scope = rememberCoroutineScope()
        // Starts at 0; the recording branch replaces it with the value from
        // rememberOrientationDirection, while the content branch keeps the initial 0.
        var captureDirection = remember { mutableIntStateOf(0) }// 0-1-2垂直方向，0-1-2-3横向方向
        // IMAGE_CAMERA and null both fall to the content flow; only other modes, such as
        // VIDEO_CAMERA, show the recording container.
        if (captureMode != null && captureMode != XModeCaptureMode.IMAGE_CAMERA) {
            // ── 录制模式 ──
            captureDirection = rememberOrientationDirection()
            val surfaceModifier = Modifier.fillMaxSize()
            // imageModeUnload is false only for VIDEO_CAMERA; any other mode that reaches this
            // branch passes true.
            PublishFeedRecordingContainer(
                mediaModel = mediaModel,
                imageModeUnload = captureMode != XModeCaptureMode.VIDEO_CAMERA,
                modifier = surfaceModifier,
                captureDirection = captureDirection,
            ) {
                // When the caller gives a capture slot, invoke returns Unit, which is not null, so
                // the run fallback below runs only when the slot itself is null.
                captureImageAndVideoContent?.invoke(
                            { cameraController },
                            { captureMode = null },
                            { xModeData ->
                                onCaptureModeComplete(
                                    xModeData,
                                    captureMode,
                                    mediaModel,
                                    model::setEditWindowOpen
                                )
                            },
                            {
                                // In VIDEO_CAMERA mode the lambda returns the type read before the
                                // toggle, because also returns its receiver. Example: BACK while
                                // not recording sets FRONT and returns BACK; while recording the
                                // type stays BACK and BACK is returned.
                                if (captureMode == XModeCaptureMode.VIDEO_CAMERA) {
                                    mediaModel.videoCameraType.also {
                                        if (!mediaModel.recording) {
                                            mediaModel.videoCameraType = if (it == CameraType.BACK) {
                                                CameraType.FRONT
                                            } else {
                                                CameraType.BACK
                                            }
                                        }
                                    }
                                } else {
                                    // Outside VIDEO_CAMERA, the current camera type is returned
                                    // and nothing is toggled.
                                    mediaModel.camerType
                                }
                            },
                            captureMode ?: XModeCaptureMode.IMAGE_CAMERA

                        ) ?: run {
                    // Fallback recording UI; a missing useMediaBottom is replaced by a
                    // seven-argument composable that draws nothing.
                    PublishFeedRecordingPage(
                        mediaModel = mediaModel,
                        innerModel = model,
                        captureMode = captureMode,
                        controller = cameraController,
                        useMediaBottom = useMediaBottom ?: { _, _, _, _, _, _, _ -> },
                        onBack = { captureMode = null },
                        onSend = { xModeData: XModeData ->
                            onCaptureModeComplete(
                                xModeData,
                                captureMode,
                                mediaModel,
                                model::setEditWindowOpen
                            )
                        },
                        captureDirection = captureDirection,
                        modifier = Modifier
                    )
                }
            }
        } else {
            // ── 内容流 ──
            val isSearching = remember { mutableStateOf(false) }
            // Drives both the click-catching overlay and the SelectAccountBar in the bottom panel
            // content.
            val isPickerVisible = remember { mutableStateOf(false) }
            // Shared by the text field and the topic chips row, so a chip can move focus back into
            // the text field.
            val focusRequester = remember { FocusRequester() }
            // The same controller is passed twice, once for hiding on background tap and once for
            // the chips row.
            val topicKeyboard = LocalSoftwareKeyboardController.current
            // Replaces the 500.dp starting value; only the content flow sets it, and the scaffold
            // receives it for panel sizing.
            keyboardHeight = rememberKeyboardDefaultHeightDp()
            // Every slot here is filled in place, so the scaffold decides when each panel, dialog
            // or window is shown while this page supplies how it looks.
            PublishFeedScaffold(
                model = model,
                mediaModel = mediaModel,
                bottomPanelState = bottomPanelLayoutState,
                modifier = modifier,
                keyboardHeight = keyboardHeight,
                content = {
                    publishFeedBottomPanelContent(
                        bottomPanelLayoutState,
                        model,
                        scrollState,
                        topicKeyboard,
                        isPickerVisible,
                        focusRequester,
                        topicKeyboard,
                        scope
                    )
                },
                chartSearchContent = {
                    var searchKeyword by remember { mutableStateOf(TextFieldValue("")) }
                    var searchResults by remember { mutableStateOf<List<FavoriteRoomInfo>?>(null) }
                    val searchKeywords = remember { mutableStateListOf<SearchKeywordConfig>() }
                    var favoriteLineups by remember { mutableStateOf(emptyMap<String, List<FavoriteRoomInfo>>()) }

                    // 加载热门搜索关键词和收藏
                    LaunchedEffect(Unit) {
                        // Keyed on Unit, so it runs once each time the search content enters
                        // composition; the keyword list is remembered in the same scope, so a
                        // rerun starts from an empty list instead of adding duplicates.
                        val hotResult = get<ServiceApi>().getSearchKeywordConfigPageList()
                        // Keywords are added only when the response code is 200; a failed call or
                        // another code leaves the list empty, and null data adds nothing.
                        if (hotResult.getOrNull()?.code == 200) {
                            searchKeywords.addAll(hotResult.getOrNull()?.data ?: emptyList())
                        }

                        // 加载用户收藏
                        val account = AccountManager.accountInfo
                        // Without a logged-in account the favorites map stays empty.
                        if (account != null) {
                            favoriteLineups = get<FavoriteRepository>().getFavoriteChartsAndStudios(
                                domain = account.canChoseUserFeedDomain()
                            )
                        }
                    }

                    PublishFeedChartSearchPage(
                        searchKeyword = searchKeyword,
                        searchResults = searchResults,
                        searchKeywords = searchKeywords,
                        favoriteLineups = favoriteLineups,
                        modifier = modifier,
                        onClose = { isSearching.value = false },
                        onKeywordChange = { searchKeyword = it },
                        onAddFavorite = { newRooms ->
                            synchronized(jobScope) {
                                // The save runs in the page scope, so it continues if the search
                                // content leaves composition before it finishes.
                                jobScope.launch {
                                    // With no account the callback does nothing and the search
                                    // stays open.
                                    val account = AccountManager.accountInfo ?: return@launch
                                    val domain = account.canChoseUserFeedDomain()
                                    // 1. 加入收藏
                                    val allFavorites = get<FavoriteRepository>().getFavoriteChartsAndStudios(domain = domain)
                                    // A domain with no saved entries starts from an empty list.
                                    val currentList = allFavorites[domain] ?: emptyList()
                                    // New rooms go first and distinctBy keeps the first match per
                                    // id. Example: new [B] with saved [A, B] gives [B from new,
                                    // A].
                                    val merged = (newRooms + currentList).distinctBy { it.id }
                                    // The whole merged list is written back for the domain, not
                                    // only the new entries.
                                    val saveResult = get<FavoriteRepository>().saveFavoriteCharts(
                                        domain = domain,
                                        favCharts = merged
                                    )
                                    // On failure nothing changes: favorites are not reloaded, no
                                    // room is selected and the search stays open.
                                    if (saveResult.isSuccess) {
                                        // 刷新收藏数据
                                        favoriteLineups = get<FavoriteRepository>().getFavoriteChartsAndStudios(
                                            domain = domain
                                        ) ?: emptyMap()
                                        // 2. 选中为关联主体并关闭搜索
                                        newRooms.firstOrNull()?.let { model.setRelateRoom(it) }
                                        // Closing the search happens only after the relate room is
                                        // set, so the editor shows the new related room when it
                                        // returns.
                                        isSearching.value = false
                                    }
                                }
                            }
                        },
                        onSelectRoom = { rooms ->
                            if (rooms.isNotEmpty()) model.setRelateRoom(rooms.firstOrNull())
                            isSearching.value = false
                        },
                        onAddNew = {
                            // 跳转到 ChartCreatePage，from=PUBLISH_FEED
                            navigateTo(ChartCreatePage(from = ChartCreateFromType.PUBLISH_FEED))
                        },
                    )
                },
                onCaptureModeComplete = { xModeData: XModeData ->
                    onCaptureModeComplete(
                        xModeData,
                        captureMode,
                        mediaModel,
                        model::setEditWindowOpen
                    )
                },
                videoSelectionContent = { videoModel, onDismiss, onSelected, bottomContent ->
                    VideoSelectionContent(
                        model = videoModel,
                        onDismiss = onDismiss,
                        onSelected = onSelected,
                        onTabChange = { videoSelectState = it },
                        content = bottomContent,
                    )
                },
                selectedImageContent = { selModel, modifier, onMediaClick, onImageDelete, onAllDelete, onAddImage, onCoverChoose, showReorderHandle, onImageMove, buttonsContent, onSmartQrCode ->
                    PublishFeedSelectedImageList(
                        model = selModel,
                        modifier = modifier,
                        onMediaClick = onMediaClick,
                        onImageDelete = onImageDelete,
                        onAllDelete = onAllDelete,
                        onAddImage = onAddImage,
                        onCoverChoose = onCoverChoose,
                        showReorderHandle = showReorderHandle,
                        onImageMove = onImageMove,
                        actionButtonsContent = buttonsContent,
                        onSmartQrCode = onSmartQrCode,
                    )
                },
                scrollState = scrollState,
                imageEditContent = { imageEditModel, onComplete, modifier, onResetToDefaultHandler, actionButtons, onHasUserChangedHandler, showQrGuideNotice ->
                    PublishFeedImageEditWindow(
                        model = imageEditModel,
                        onComplete = onComplete,
                        modifier = modifier,
                        onResetToDefaultHandler = onResetToDefaultHandler,
                        actionButtonsContent = actionButtons,
                        onHasUserChangedHandler = onHasUserChangedHandler,
                        showQrGuideNotice = showQrGuideNotice,
                    )
                },
                videoCoverSelectContent = { coverModel, showCoverModel, onCoverClick, keyframeButton, onCoverComplete, startTime, endTime ->
                    PublishFeedVideoCoverSelectDialog(
                        model = coverModel,
                        showModel = showCoverModel,
                        onCoverClick = onCoverClick,
                        keyframeButtonContent = keyframeButton,
                        onComplete = onCoverComplete,
                        selectedStartTimeSeconds = startTime,
                        selectedEndTimeSeconds = endTime,
                        onSettingsOpened = { mediaModel.releaseVideoFrameExtractor() },
                        onSettingsClosed = mediaModel::ensureVideoFrameExtractor,
                    )
                },
                onAddTempPath = { mediaModel.onTempPath() },
                onAddMyChart = onAddMyChart,
                onEditPk = onEditPk,
                onSearchRelateRoom = onSearchRelateRoom,
            )

        }
    }
}

// ══════════════════════════════════════════════════════════════
// PublishFeedContentPage 底部面板内容构建
// ══════════════════════════════════════════════════════════════

/**
 * PublishFeedContentPage 底部面板内容。
 *
 * 构建：文本输入框 → 链接入口 → 媒体内容 → PK → 关联主体 → 话题 + 操作 chips →
 *       附带链接输入（管理员） → PublishOption 列表 → 账号选择栏
 */
@Composable
private fun BoxScope.publishFeedBottomPanelContent(
    bottomPanelState: BottomPanelLayoutState,
    model: PublishFeedPageModel,
    scrollState: ScrollState,
    topicKeyboard: SoftwareKeyboardController?,
    isPickerVisible: MutableState<Boolean>,
    focusRequester: FocusRequester,
    chipsKeyboard: SoftwareKeyboardController?,
    scope: CoroutineScope,
) {
    // Placeholder text for the editor, passed to buildHintText.
    val recommend = stringResource(Res.string.publish_feed_picture_recommend)
    // The op bar counts as shown while the keyboard is up or the panel named "emoji" is open.
    val shouldShowOpBar = bottomPanelState.isKeyboardVisible ||
        bottomPanelState.currentPanelName == "emoji"
    // Chips and the option list are shown only when neither the topic list nor the op bar is
    // shown. Example: keyboard up gives shouldShowOpBar true, so showChips is false.
    val showChips = !model.showTopics && !shouldShowOpBar
    // Tapping any empty part of the scroll column hides the keyboard.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .noIndicationClickable(onClick = {
                topicKeyboard?.hide()
            }),
        horizontalAlignment = Alignment.Start,
    ) {
        // Every edit goes through handleTextInputChange rather than being written straight to the
        // model; input is capped at 1500 characters.
        EmojiTextField(
            value = model.textInputContent,
            onValueChange = { newTextField ->
                handleTextInputChange(model, newTextField)
            },
            textStyle = TextStyle(color = color333, fontSize = 16.sp),
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp)
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .focusRequester(focusRequester)
                .onFocusChanged {
                    // Any of the three focus states sets focusedIndex to 1; losing focus does not
                    // reset it here.
                    if (it.isFocused || it.hasFocus || it.isCaptured) {
                        model.focusedIndex = 1
                        log("PublishFeedPage::onFocusChanged::EmojiTextField::${model.focusedIndex}")
                    }
                },
            placeholder = buildHintText(recommend),
            maxLength = 1500,
            useWavyDots = true,
        )
        // The underlined prompt appears only when the attached link passes showFeedInlineLinkText,
        // and tapping it hands the link to handleLink.
        if (model.attachedLink.showFeedInlineLinkText()) {
            Text(
                "快来看看吧>",
                color = lightThemeColor,
                fontSize = 15.sp,
                textDecoration = TextDecoration.Underline,
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 4.dp)
                    .noIndicationClickable {
                        model.attachedLink.handleLink()
                    },
            )
        }
        // The selected media area sits between the text and the PK preview.
        MediaContentSection(model)
        // The PK preview needs both usePk and at least one current option.
        if (model.usePk && model.currentPkOptions().isEmpty().not()) {

            HeightSpace(12.dp)
            val pkQuestionText = model.pkQuestion
            // A null or blank question falls back to the default PK label.
            val pkLabel = if (pkQuestionText.isNullOrBlank()) "观点PK"
            else pkQuestionText.toString()
            // Read again so the preview gets the same options that made the check above pass.
            val currentOptions = model.currentPkOptions()
            PublishFeedPkPreview(
                pkLabel,
                options = currentOptions,
                modifier = Modifier.padding(horizontal = 16.dp),
                onClick = {
                    showPublishFeedPkDialog(model)
                },
            )

        }
        // The related-party bar is shown only while a relate room is set; back press or the search
        // flow changes it.
        if (model.relateRoom != null) {
            HeightSpace(12.dp)
            RelatedPartyBar(model)

        }
        // Topic and action chips share showChips with the option list at the bottom.
        if (showChips) {
            HeightSpace(16.dp)
            TopicChipsRow(model, focusRequester, chipsKeyboard)
            HeightSpace(8.dp)
            ActionChipsRow(model, scope)
            HeightSpace(20.dp)
        }

        // The attached link input appears only for accounts whose admin privileges allow deleting
        // feeds; a missing login response hides it.
        if (AccountManager.loginResponse?.adminPrivileges?.deleteFeed == true) {
            HeightSpace(12.dp)
            TextFieldWithWordNumber(
                "请输入附带链接",
                titleColor = darkTextColor,
                numberColor = darkTextColor,
                hintColor = lightTextColor,
                deleteDotColor = redDotColor,
                modifier = Modifier.background(
                    ColorA(0xF9F9F9),
                    shape = RoundedCornerShape(4.dp)
                ),
                onValueChangeTextField = {
                    model.attachedLink = it
                }
            )
        }
        // Bottom padding for the scroll column.
        HeightSpace(24.dp)
    }


    // ── PublishOption 列表 ──
    Column(
        modifier = Modifier.fillMaxWidth().align(Alignment.BottomStart)
    ) {
        // Drawn in a second column aligned to the bottom of the box, so it lies over the scroll
        // column and hides whenever showChips is false.
        if (showChips) {

            PublishOptionList(
                model,
                modifier = Modifier
                    .background(Color.White)
            )
        }

    }
    // A full-size transparent layer composed after the content, so while the picker is open any
    // tap outside it closes the picker instead of reaching the editor.
    if (isPickerVisible.value) {
        Box(
            Modifier
                .fillMaxSize()
                .noIndicationClickable {
                    isPickerVisible.value = false
                }
        )
    }
    // Composed after the overlay so it sits above it; choosing an account stores it in the model
    // and closes the picker.
    SelectAccountBar(
        visible = isPickerVisible.value,
        account = model.account,
        onAccountSelected = { account ->
            model.account = account
            isPickerVisible.value = false
        },
    )
}
