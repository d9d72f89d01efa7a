/*
 * Builds a two-step form for publishing a recruitment post. In step 0 the user picks one of three
 * types and up to five tags. In step 1 the user adds an optional 5 to 45 second voice clip, a text
 * of up to 50 characters and up to three pictures. The nested Model view model holds all form
 * state as Compose state, loads tags per type and drives the recorder and the player. On publish
 * it uploads any voice file and pictures through WelbelioUploader and then calls matePublish. The
 * page composables read and write the Model directly, and publishStep is shared by the back
 * handler, the title-bar navigation and the bottom buttons.
 */
package business.find

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import business.account.model.singleton.AccountManager
import business.common.RegisterBackPressed
import business.model.api.getMateTag
import business.model.api.matePublish
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.extension.HeightSpace
import library.extension.background
import library.extension.noIndicationClickable
import library.extension.OnFirstLaunch
import library.thirdparty.uploader.WelbelioUploader
import library.widget.appButtonColors
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.dialog.showProgressDialog
import library.widget.scaffold.Scaffold
import library.widget.titlebar.defaultTitleTextStyle
import platform.RouteScreen
import platform.navigate
import platform.pop
import platform.util.FileUtil
import platform.util.MediaPlayer
import platform.util.MediaPlayerListener
import platform.util.VoiceRecordCallback
import platform.util.VoiceRecorder
import platform.util.log
import platform.util.toast
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_mate_vip_tag
import and.composeapp.generated.resources.ic_panel_gray_close
import and.composeapp.generated.resources.ic_publish_feed_del_img
import and.composeapp.generated.resources.voice_record
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.ui.draw.clip
import and.composeapp.generated.resources.ic_placehold_mate_img
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import business.report.SelectPics
import business.vip.VipDetailPage
import library.extension.ColorA
import library.extension.WidthSpace
import library.extension.color999
import library.extension.orFalse
import library.widget.AudioPlayBar
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.realTextNumber
import library.widget.dialog.showAlertDialog
import library.widget.dialog.showInputDialog
import library.widget.image.ResImage
import platform.util.checkPermission
import platform.util.requestPermission
import platform.util.showComposeDialog

/**
 * index is the initial type (0, 1 or any other value, matching the three title texts), and it
 * reaches the Model only through the first init call; showJump adds the skip action to the title
 * bar.
 */
class MatePublishPage(val index: Int = 0, private val showJump: Boolean = false) : RouteScreen() {
    companion object {
        const val ROUTE = "MatePublishPage"
    }

    override val route: String
        get() = ROUTE

    /**
     * MateTag does not override equals, so the contains and remove calls on selectedTags match by
     * identity; a tag with the same content in another instance counts as not selected. isAdd
     * marks the entry that opens the custom-tag dialog, and isCreate marks tags the user typed in.
     */
    @Serializable
    class MateTag(var content: String = "", @SerialName("is_add") var isAdd: Boolean = false, @SerialName("is_create") var isCreate: Boolean = false)

    @Composable
    override fun Content() {
        /**
         * The factory only runs when no Model exists yet for this screen, so form state survives
         * recomposition.
         */
        val viewModel: Model = viewModel(factory = viewModelFactory {
            initializer {
                Model()
            }
        })
        /**
         * Runs on every recomposition, but the hasInit guard lets only the first call apply index
         * and showJump.
         */
        viewModel.init(index, showJump)
        val scope = rememberCoroutineScope()
        val softKeyboardController = LocalSoftwareKeyboardController.current
        /**
         * The location request returns at once when the account id is empty; its finish callback
         * is a no-op here.
         */
        OnFirstLaunch(block = onFirstLaunchAction(scope, viewModel))
        /**
         * In step 1 a back press moves to step 0 and the handler returns true; in step 0 it
         * returns false.
         */
        RegisterBackPressed {
            if (viewModel.publishStep == 1) {
                viewModel.publishStep = 0
                return@RegisterBackPressed true
            }
            return@RegisterBackPressed false
        }
        val backgroundColor = backgroundColor
        Scaffold(title = {
            MatePublishTitle(viewModel, scope, softKeyboardController)
        }, titleBarBackgroundColor = backgroundColor, onNavigationClick = {
            handleNavigationBack(viewModel)
        }, actions = {
            if (showJump) {
                SkipButton()
            }
        }, contentBackgroundColor = backgroundColor, content = {
            Box(modifier = Modifier
                .fillMaxSize()
                .imePadding()
                .background(backgroundColor), contentAlignment = Alignment.TopStart) {
                // The scrolling column holds the content of the current step, and the bottom
                // button column is drawn over its lower end.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    // When publishStep is not 0, the step-1 sections are shown instead of the type
                    // and tag pickers.
                    HeightSpace(12.dp)
                    if (viewModel.publishStep == 0) {
                        PublishTypeItems(viewModel)
                        PublishTagItems(viewModel)
                    } else {
                        PublishVoiceItem(viewModel)
                        PublishInputContentItem(viewModel)
                        PublishSelectPictureItems(viewModel)
                        // 108 dp equals the two 48 dp buttons plus the 12 dp gap, so the last
                        // section can scroll up from under the bottom bar.
                        HeightSpace(108.dp)
                    }
                }
                // Aligned to the bottom of the Box, whose imePadding keeps this bar above the soft
                // keyboard.
                Column(modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 15.dp, vertical = 16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    if (viewModel.publishStep == 0) {
                        NextStepButton(viewModel)
                    } else {
                        PublishFinalButton(viewModel)
                        HeightSpace(12.dp)
                        PreviousStepButton {
                            viewModel.publishStep = 0
                        }
                    }
                }
            }
        })
    }

    /**
     * The returned suspend block does not use its own receiver scope; it launches the location
     * request in the composable's remembered scope.
     */
    private fun onFirstLaunchAction(
        scope: CoroutineScope,
        viewModel: Model
    ): suspend CoroutineScope.() -> Unit = {
        scope.launch {
            viewModel.getLocation(false) {}
        }
    }

    /**
     * Tapping anywhere on the title area hides the soft keyboard.
     */
    @Composable
    private fun MatePublishTitle(
        viewModel: Model,
        scope: CoroutineScope,
        softKeyboardController: SoftwareKeyboardController?
    ) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(start = 0.dp, top = 0.dp, end = 20.dp, bottom = 0.dp)
            .noIndicationClickable {
                scope.launch {
                    softKeyboardController?.hide()
                }
            }, contentAlignment = Alignment.Center) {
            // typeIndex 0 gives the game title, 1 the study title and any other value the CP
            // title.
            Text(text = (if (viewModel.typeIndex == 0) "游戏" else if (viewModel.typeIndex == 1) "学习" else "模拟CP") + "搭子招募", style = defaultTitleTextStyle)
        }
    }

    /**
     * Keeps the same rule as the back-press handler: from step 1 it only returns to step 0, and it
     * pops the page only from step 0.
     */
    private fun handleNavigationBack(viewModel: Model) {
        if (viewModel.publishStep == 1) {
            viewModel.publishStep = 0
            return
        }
        pop()
    }

    @Composable
    private fun SkipButton() {
        // Pops this page before pushing MateCenterPage, so going back from the mate centre does
        // not return here.
        Text(
            modifier = Modifier
                .noIndicationClickable {
                    pop()
                    navigate(MateCenterPage())
                },
            text = "跳过",
            color = darkTextColor,
            fontSize = 14.sp
        )
    }

    @Composable
    private fun NextStepButton(viewModel: Model) {
        // The button is drawn at half alpha while validStep1 fails. The click checks validStep1
        // again, so a dimmed button does nothing.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .alpha(if (viewModel.validStep1()) 1f else 0.5f)
            .background(appButtonColors, shape = RoundedCornerShape(8.dp))
            .noIndicationClickable {
                if (viewModel.validStep1()) {
                    viewModel.publishStep = 1
                }
            }, contentAlignment = Alignment.Center) {
            Text(text = "下一步", color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
        }
    }

    @Composable
    private fun PublishFinalButton(viewModel: Model) {
        // Follows the same dim-and-recheck pattern as the next-step button, using validStep2
        // before calling publish.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .alpha(if (viewModel.validStep2()) 1f else 0.5f)
            .background(appButtonColors, shape = RoundedCornerShape(8.dp))
            .noIndicationClickable {
                if (viewModel.validStep2()) {
                    viewModel.publish()
                }
            }, contentAlignment = Alignment.Center) {
            Text(text = "发布" + (if (viewModel.typeIndex == 0) "游戏" else if (viewModel.typeIndex == 1) "学习" else "模拟CP") + "搭子招募", color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
        }
    }

    @Composable
    private fun PreviousStepButton(onClick: () -> Unit) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(backgroundColor, shape = RoundedCornerShape(8.dp))
            .noIndicationClickable(onClick = onClick), contentAlignment = Alignment.Center) {
            Text(text = "上一步", color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
        }
    }

    /**
     * Scoped to the screen by viewModel(). It owns the recorder and the player until onCleared
     * releases them.
     */
    class Model : ViewModel() {
        companion object {
            const val MAX_NUM = 50
        }

        /**
         * A plain field rather than Compose state, because nothing needs to recompose when it
         * flips.
         */
        var hasInit = false
        var publishStep by mutableStateOf(0)
        var typeIndex by mutableStateOf(0)
        var needShowJump by mutableStateOf(false)
        var recordTimeUp by mutableStateOf(false)
        /**
         * Milliseconds reported by the recorder callback. reset sets it back to 0.
         */
        var recordTime by mutableStateOf(0L)
        /**
         * Derived whole seconds, so readers of time recompose only when the second changes; 12,345
         * ms gives 12.
         */
        private val timeState = derivedStateOf {
            recordTime / 1000
        }
        val time: Long
            get() = timeState.value
        /**
         * Server tags for the current type, plus any custom tags inserted by the input dialog.
         */
        var tags = mutableStateListOf<MateTag>()
        /**
         * A subset of tags, matched by instance, with at most five entries.
         */
        var selectedTags = mutableStateListOf<MateTag>()
        var localPath by mutableStateOf("")
        var isRecording by mutableStateOf(false)
        /**
         * -1 means idle and 1 means the preview is playing; VoicePreview only tests for 1.
         */
        var playIndex by mutableStateOf(-1)
        var city by mutableStateOf("")
        var aboutMe by mutableStateOf(TextFieldValue(""))
        /**
         * Not observable itself. realPicsSize mirrors its size as state so the UI can recompose
         * when the picker replaces the list.
         */
        var realPictures: MutableList<String> = mutableListOf()
        var realPicsSize by mutableStateOf(0)
        /**
         * Of the listener methods, only onComplete changes state: it returns playIndex to -1 so
         * the play bar stops.
         */
        val player = MediaPlayer().apply {
            setListener(object : MediaPlayerListener {
                override fun onPrepared(player: MediaPlayer) {

                }

                override fun onProgress(position: Long, duration: Long) {

                }

                override fun onInfo(i: Int): Boolean {
                    return false
                }

                override fun onError(i: Int): Boolean {
                    return false
                }

                override fun onComplete(player: MediaPlayer) {
                    playIndex = -1
                }
            })
        }

        /**
         * Deleting the file and emptying localPath switches PublishVoiceItem back to the add
         * button.
         */
        fun reset() {
            recordTime = 0
            FileUtil.deleteFile(localPath)
            localPath = ""
        }

        /**
         * VoiceRecorder is built with a callback that writes the Model's recording state. The
         * recording dialog reads that state as it changes.
         */
        val recorder: VoiceRecorder = VoiceRecorder(object : VoiceRecordCallback {
            override fun onStart() {
                isRecording = true
            }

            override fun updateDuration(time: Long) {
                recordTime = time
                // Auto-stop at 45,000 ms. The isRecording check skips the stop once completion,
                // cancel or error has cleared the flag, and recordTimeUp is consumed by the
                // dialog's SideEffect.
                if (time >= 45000 && isRecording) {
                    recorder.stop()
                    recordTimeUp = true
                }
            }

            override fun onComplete() {
                isRecording = false
            }

            override fun updateVolume(volume: Int) {

            }

            // The length check uses recordTime from updateDuration, not the duration argument. For
            // example, 3,200 ms gives a toast, and reset then deletes the new file and clears
            // localPath.
            override fun onSuccess(filename: String, duration: Long) {
                localPath = filename
                if (recordTime < 5000) {
                    "不足5秒，时间太短啦".toast()
                    reset()
                }
            }

            // Shows the error toast and clears isRecording, which the dialog uses to let back
            // presses and outside taps through.
            override fun onError(throwable: Throwable) {
                throwable.toast("录音失败！")
                isRecording = false
            }

            override fun onCancel() {
                isRecording = false
            }
        })

        /**
         * Runs while typeIndex still holds its default of 0, before init has applied the route's
         * index.
         */
        init {
            loadTags()
        }

        /**
         * Stops and releases the player and releases the recorder when the view model is cleared,
         * before super.onCleared.
         */
        override fun onCleared() {
            player.stop()
            player.release()
            recorder.release()
            super.onCleared()
        }

        /**
         * Only the first call applies the route values; later calls from recomposition change
         * nothing.
         */
        fun init(index: Int, showJump: Boolean) {
            if (!hasInit) {
                val typeChanged = typeIndex != index
                typeIndex = index
                needShowJump = showJump
                // Reloads when the route type differs from the one used at construction.
                if (typeChanged) loadTags()
            }
            hasInit = true
        }

        /**
         * Captures typeIndex before leaving the main thread and sends typeIndex + 1 to getMateTag.
         * A null response replaces the list with an empty one.
         */
        fun loadTags() {
            val type = typeIndex
            viewModelScope.launch(Dispatchers.IO) {
                val tags = getMateTag(type + 1, null, 100)?.data?.items ?: listOf()
                withContext(Dispatchers.Main) {
                    // Drops a stale result: if the user switched from type 0 to 1 while the type-0
                    // request was running, the type-0 tags are not applied.
                    if (type != typeIndex) return@withContext
                    this@Model.tags.clear()
                    this@Model.tags.addAll(tags)
                }
            }
        }

        /**
         * Returns without calling onFinished when the account id is empty. Otherwise it only posts
         * onFinished to the main thread.
         */
        fun getLocation(hasPermission: Boolean, onFinished: () -> Unit) {
            if (AccountManager.account.id.isEmpty()) return
            viewModelScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    onFinished()
                }
            }
        }

        /**
         * Called during composition for the button alpha and again on click, so the log line runs
         * on every recomposition of that button.
         */
        fun validStep2(): Boolean {
            log("MatePublishPage::validStep2::tag.size=${selectedTags.size},text=${aboutMe.text}")
            return selectedTags.isNotEmpty() && aboutMe.text.length > 0
        }

        /**
         * Step 0 only needs at least one selected tag; the type always has a value.
         */
        fun validStep1(): Boolean {
            return selectedTags.isNotEmpty()
        }

        /**
         * Two paths. With no voice file and no pictures it publishes straight away with an empty
         * voice value, a duration of 0 and no picture argument. Otherwise it shows a progress
         * dialog and uploads first. Both paths toast and pop only on success, and a failed publish
         * leaves the form as it is.
         */
        fun publish() {
            // Uses realPictures, not realPicsSize, to decide whether anything must be uploaded.
            if (localPath.isEmpty() && realPictures.isEmpty()) {
                viewModelScope.launch(Dispatchers.IO) {
                    val result =
                        matePublish(typeIndex + 1, selectedTags, aboutMe.text, "", 0, city)
                    if (result) {
                        withContext(Dispatchers.Main) {
                            "发布成功！".toast()
                            pop()
                        }
                    }
                }
                return
            }
            // Both back and outside callbacks return true. The dialog's stopLoading is called only
            // after the uploads and publish have finished.
            showProgressDialog(
                "上传中...",
                onBackPressed = { true },
                onOutsideClick = { true }
            ) { stopLoading ->
                val local = localPath
                val pictures = realPictures.toList()
                val type = typeIndex + 1
                val tag = selectedTags.toList()
                val text = aboutMe.text
                viewModelScope.launch(Dispatchers.IO) {
                    // The voice file and the pictures go up first; a failed upload (null) publishes nothing.
                    val voice = if (local.isEmpty()) "" else WelbelioUploader.uploadFileSync("dmpub", local, null, "dm/find_mate", null)?.get(0)?.url
                    val pics = if (pictures.isEmpty()) emptyList() else WelbelioUploader.uploadImageSync("dmpub", pictures, null, "dm/find_mate", true, null)?.toPhotoList()
                    // Short-circuits, so matePublish runs only if both uploads returned non-null.
                    // time (whole seconds) and city are read here and were not copied with the
                    // other values.
                    val result = voice != null && pics != null && matePublish(type, tag, text, voice, time, city, pics)
                    // stopLoading runs whether or not the publish succeeded; only success shows
                    // the toast and pops the page.
                    withContext(Dispatchers.Main) {
                        stopLoading()
                        if (result) {
                            "发布成功！".toast()
                            pop()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws three chips whose positions are the typeIndex values 0, 1 and 2.
 */
@Composable
private fun PublishTypeItems(model: MatePublishPage.Model) {
    val items = listOf("游戏搭子", "学习搭子", "模拟CP")
    Text(text = "招募类型", fontSize = 15.sp, fontWeight = FontWeight.Medium, color = darkTextColor, modifier = Modifier.padding(start = 16.dp, bottom = 6.dp))
    Row(modifier = Modifier.fillMaxWidth().padding(start = 16.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // A click sets typeIndex at once and then calls loadPublishTypeItems on an IO coroutine in
        // the Model's scope; selectedTags is left as it is.
        items.forEachIndexed { index, item ->
            TypeChip(text = item, isSelected = model.typeIndex == index) { model.typeIndex = index;model.viewModelScope.launch(Dispatchers.IO) { model.loadPublishTypeItems() } }
        }
    }
}

/**
 * The selected chip has the yellow background and dark text; the others are white with the medium
 * text colour.
 */
@Composable
private fun TypeChip(text: String, isSelected: Boolean, onClick: () -> Unit) {
    Box(modifier = Modifier.padding(vertical = 6.dp)) {
        Box(
            modifier = Modifier.padding(top = 2.dp, end = 6.dp)
                .background(if (isSelected) Color(0xFFFBD45A) else Color.White, RoundedCornerShape(16.dp))
                .padding(vertical = 2.dp).noIndicationClickable(onClick = onClick)
        ) {
            Text(text, modifier = Modifier.padding(horizontal = 12.dp, vertical = 5.dp).align(Alignment.Center), fontSize = 14.sp, color = if (isSelected) darkTextColor else middleTextColor)
        }
    }
}

/**
 * The counter shows the number selected against the fixed limit of 5 that handleTagClick enforces.
 */
@Composable
fun PublishTagItems(model: MatePublishPage.Model) {
    Row(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 6.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Text("招募标签", fontSize = 15.sp, fontWeight = FontWeight.Medium, color = darkTextColor, modifier = Modifier.weight(1f))
        Text("${model.selectedTags.size}/5", fontSize = 15.sp, fontWeight = FontWeight.Medium, color = darkTextColor, modifier = Modifier.padding(bottom = 6.dp))
    }
    FlowRow(modifier = Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The selected state comes from an identity contains check on selectedTags, and every tap
        // goes through handleTagClick.
        for (tag in model.tags) TagItem(tag, model.selectedTags.contains(tag)) { handleTagClick(model, tag) }
    }
}

/**
 * Both the add entry and user-created tags are drawn in the create style.
 */
@Composable
private fun TagItem(tag: MatePublishPage.MateTag, isSelected: Boolean, onTagClick: () -> Unit) {
    Box { MateLabelTag(labelContent = tag.content, isCreate = tag.isCreate || tag.isAdd, checked = isSelected, onClick = onTagClick) }
}

/**
 * The checks run in this order. First, the add entry needs VIP even when the limit is reached.
 * Second, at 5 selected the user can only deselect. Third, below the limit the add entry opens the
 * input dialog. Last, a plain tag toggles.
 */
private fun handleTagClick(model: MatePublishPage.Model, tag: MatePublishPage.MateTag) {
    // orFalse treats a missing vipCard as not VIP, which sends the user to VipDetailPage.
    if (tag.isAdd && !AccountManager.profile.vipCard?.validVip().orFalse()) { navigate(VipDetailPage()); return }
    // With five selected, tapping a selected tag brings the count down to 4, while tapping any
    // other tag only shows the limit toast.
    if (model.selectedTags.size == 5) {
        if (model.selectedTags.contains(tag)) { model.selectedTags.remove(tag); return }
        toast("最多选择5个");
        return
    }
    if (tag.isAdd) { showCustomTagInputDialog(model); return }
    // Below the limit, toggles the tag by instance: adds it if absent, removes it if present.
    if (model.selectedTags.contains(tag)) model.selectedTags.remove(tag) else model.selectedTags.add(tag)
}

/**
 * The input is capped at 6 characters by the dialog argument. Empty input only shows a toast and
 * adds no tag.
 */
private fun showCustomTagInputDialog(model: MatePublishPage.Model) {
    showInputDialog("请填写自定义标签（6字）", null, 6, okText = "确认", cancelText = "取消", onOkClick = { content, _ ->
        if (content.isEmpty()) toast("自定义标签不能为空") else {
            // The new tag goes right before the trailing "add" entry
            val index = model.tags.size - 1
            // Positional arguments: isAdd is false and isCreate is true, so the new tag is a
            // normal selectable tag drawn in the create style.
            val tag = MatePublishPage.MateTag(content, false, true)
            // The new tag is selected at once. The dialog only opens below the limit, so this
            // brings the count to at most 5.
            model.selectedTags.add(tag)
            model.tags.add(index, tag)
        }
    })
}

/**
 * The voice section shows the add button or the preview depending only on whether localPath is
 * empty.
 */
@Composable
fun PublishVoiceItem(model: MatePublishPage.Model) {
    Text(text = "招募语音", fontSize = 15.sp, fontWeight = FontWeight.Medium, color = darkTextColor, modifier = Modifier.padding(start = 16.dp, bottom = 6.dp))
    // reset and the too-short check in onSuccess both clear localPath, which brings the add button
    // back.
    if (model.localPath.isEmpty()) AddVoiceButton(model) else VoicePreview(model)
}

/**
 * A tap opens the recording dialog for VIP users and VipDetailPage for everyone else; the VIP
 * badge sits at the end of the button.
 */
@Composable
private fun AddVoiceButton(model: MatePublishPage.Model) {
    Box(
        modifier = Modifier.padding(start = 16.dp, bottom = 6.dp)
            .noIndicationClickable(onClick = { if (AccountManager.profile.vipCard?.validVip().orFalse()) showVoiceRecordDialog(model) else navigate(VipDetailPage()) })
            .height(32.dp)
            .background(Color.White, RoundedCornerShape(22.dp))
            .border(1.dp, Color(0xFFFBD45A), RoundedCornerShape(22.dp)),
        contentAlignment = Alignment.Center
    ) {
        // The 33 dp horizontal padding around the label sets the width of the pill.
        Text("添加", fontSize = 14.sp, fontWeight = FontWeight.Medium, color = darkTextColor, modifier = Modifier.padding(horizontal = 33.dp))
        ResImage(res = Res.drawable.ic_mate_vip_tag, modifier = Modifier.fillMaxHeight().aspectRatio(0.75f).align(Alignment.CenterEnd), contentScale = ContentScale.Crop)
    }
}

/**
 * While recording, the main button stops the recorder and closes the dialog; onSuccess then
 * applies the 5 s check. When idle, the button starts recording once checkPermission(2) grants
 * access. Otherwise an explaining alert offers requestPermission(2), and a final alert follows
 * when that is refused with the deny flag. The close icon releases the recorder and resets the
 * Model if a recording is running, which discards the partial clip.
 */
private fun showVoiceRecordDialog(model: MatePublishPage.Model) {
    // Back press and outside taps close the dialog only while a recording is running (the callbacks
    // consume them otherwise). The close icon still goes through onDismiss.
    showComposeDialog(onBackPressed = { !model.isRecording }, onOutsideClick = { !model.isRecording },
        content = { dismiss ->
            // Close the dialog once the recording time limit has been reached
            SideEffect { if (model.recordTimeUp) { model.recordTimeUp = false; dismiss() } }
            VoiceRecordDialogContent(model, onRecordClick = { if (model.isRecording) { model.recorder.stop(); dismiss() } else checkPermission(2) { isGranted, _ ->
                if (isGranted) model.recorder.start() else showAlertDialog(null, "为了能够访问麦克风，请允许录音权限", "继续", { requestPermission(2) { granted, deny -> if (!granted && deny) showAlertDialog(null, "您或系统拒绝了录音权限，无法录制语音", "确定") } })
            } }, onDismiss = { if (model.isRecording) { model.recorder.release();model.reset() };dismiss() })
        })
}

/**
 * The dialog content shows the elapsed whole seconds, a hint that switches between record and
 * finish, the record button and the 5 to 45 s rule, with a close icon in the corner.
 */
@Composable
private fun VoiceRecordDialogContent(model: MatePublishPage.Model, onRecordClick: () -> Unit, onDismiss: () -> Unit) {
    Box {
        Column(modifier = Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(12.dp)).padding(vertical = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // model.time is already whole seconds, so this updates once per second rather than on
            // every recorder tick.
            Text(text = formatMillisToTime(model.time), fontSize = 17.sp, color = darkTextColor)
            Text(text = if (model.isRecording) "点击完成" else "点击录音", fontSize = 12.sp, color = lightTextColor, modifier = Modifier.padding(top = 1.dp, bottom = 32.dp))
            RecordingButton(isRecording = model.isRecording, recordTime = model.recordTime, onClick = onRecordClick)
            Text(text = "录制一段5-45s的录音", fontSize = 12.sp, color = lightTextColor)
        }
        CloseButton(onDismiss = onDismiss)
    }
}

/**
 * Idle, the button is a full gradient circle with the microphone icon. While recording, 8 + 22 dp
 * of inner padding shrinks it to a small rounded square.
 */
@Composable
private fun RecordingButton(isRecording: Boolean, recordTime: Long, onClick: () -> Unit) {
    val gradient = Brush.verticalGradient(listOf(Color(0xFFFF5C59), Color(0xFFFF9634)))
    // The 80 dp box holds both the button and the progress arc drawn on top of it.
    Box(modifier = Modifier.padding(bottom = 32.dp).size(80.dp)) {
        // The click is attached before the inner padding, so the whole 80 dp ring stays tappable
        // while recording.
        val buttonModifier = if (isRecording) Modifier.fillMaxSize().border(8.dp, Color(0xFFFFECEB), CircleShape).noIndicationClickable(onClick = onClick).padding(8.dp).padding(22.dp).background(gradient, RoundedCornerShape(4.dp))
        else Modifier.fillMaxSize().border(8.dp, Color(0xFFFFECEB), CircleShape).noIndicationClickable(onClick = onClick).background(gradient, CircleShape)
        Box(modifier = buttonModifier) {
            if (!isRecording) ResImage(res = Res.drawable.voice_record, modifier = Modifier.size(32.dp).align(Alignment.Center))
        }
        // Progress arc over the 45s maximum recording time
        Canvas(modifier = Modifier.padding(8.dp).fillMaxSize()) { myDrawArc(size.minDimension / 2, 1.5.dp, -90f, recordTime / 45000f * 360f, color = Color(0xFFFF9237)) }
    }
}

/**
 * Placed in the top-end corner of the dialog Box through the BoxScope receiver.
 */
@Composable
private fun BoxScope.CloseButton(onDismiss: () -> Unit) {
    ResImage(res = Res.drawable.ic_panel_gray_close, modifier = Modifier.padding(15.dp).size(24.dp).align(Alignment.TopEnd).noIndicationClickable(onClick = onDismiss))
}

/**
 * The preview shows a play bar and the clip length in seconds, with a delete icon in the corner.
 */
@Composable
private fun VoicePreview(model: MatePublishPage.Model) {
    Box(modifier = Modifier.padding(start = 16.dp, bottom = 6.dp)) {
        Row(modifier = Modifier.padding(top = 6.dp, end = 6.dp).background(color = ColorA(0xF4CA97), RoundedCornerShape(22.dp)).padding(horizontal = 14.dp, vertical = 8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // A tap on a playing clip stops it and sets playIndex to -1. Otherwise it prepares
            // localPath and sets playIndex to 1, and the listener's onComplete later sets it back
            // to -1.
            AudioPlayBar(modifier = Modifier.padding(end = 17.dp).size(width = 71.dp, height = 21.dp), isRunning = model.playIndex == 1, barWidth = 2.dp, maxBarHeight = 18.dp, waveHeight = 5.dp, callback = { if (model.playIndex == 1) { model.player.stop();model.playIndex = -1 } else { model.player.prepare(model.localPath);model.playIndex = 1 } })
            Text(formatMillisToTime(model.time), fontSize = 15.sp, color = ColorA(0xFCFCFC))
        }
        // Delete goes through reset, which removes the recorded file and restores the add button.
        ResImage(res = Res.drawable.ic_publish_feed_del_img, modifier = Modifier.size(22.dp).align(Alignment.TopEnd).noIndicationClickable(onClick = { model.reset() }))
    }
}

/**
 * The text field sits in a white box at least 112 dp tall, with a hint overlay and a counter in
 * the bottom-right corner.
 */
@Composable
private fun PublishInputContentItem(model: MatePublishPage.Model) {
    Text(text = "招募宣言", fontSize = 15.sp, fontWeight = FontWeight.Medium, color = darkTextColor, modifier = Modifier.padding(start = 16.dp, bottom = 6.dp))
    Box(modifier = Modifier.padding(start = 16.dp, top = 18.dp, end = 16.dp, bottom = 8.dp).background(Color.White, RoundedCornerShape(4.dp)).padding(16.dp).fillMaxWidth().defaultMinSize(minHeight = 112.dp)) {
        // The hint visibility starts from the current text, so returning to step 1 with text
        // already entered shows no hint.
        val showHint = remember { mutableStateOf(model.aboutMe.text.isEmpty()) }
        // Pasting 60 characters with no composition in progress keeps the first 50. While the IME
        // is still composing, the value is stored without truncation.
        BasicTextField(value = model.aboutMe, onValueChange = { value ->
            // Only truncate once IME composition has finished
            val newValue = if ((value.composition?.length ?: 0) == 0) value.copy(text = if (value.text.length > 50) value.text.substring(0, 50) else value.text) else value
            model.aboutMe = newValue
            showHint.value = model.aboutMe.text.isEmpty()
        }, modifier = Modifier.matchParentSize(), textStyle = TextStyle(color = Color.Black), cursorBrush = SolidColor(Color.Black))
        // Drawn over the field only while the text is empty; onValueChange updates the flag.
        if (showHint.value) Text(text = "请输入...", fontSize = 14.sp, color = color999)
        // The counter uses realTextNumber on the field value against 50, which is the same limit
        // applied on every change.
        Text(text = "(${model.aboutMe.realTextNumber()}/50)", color = color999, modifier = Modifier.padding(10.dp).align(Alignment.BottomEnd))
    }
}

/**
 * Picture section: a type-dependent header, a 6 dp gap, then the picker.
 */
@Composable
private fun PublishSelectPictureItems(model: MatePublishPage.Model) {
    PictureSectionHeader(model)
    HeightSpace(6.dp)
    PictureSelector(model)
}

/**
 * Uses the same typeIndex mapping as the title: 0, 1 and any other value pick the label and the
 * one-line tip.
 */
@Composable
private fun PictureSectionHeader(model: MatePublishPage.Model) {
    Row(modifier = Modifier.fillMaxWidth().height(24.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Text(text = when (model.typeIndex) { 0 -> "游戏截图";1 -> "学习日常"; else -> "模拟CP" }, fontSize = 15.sp, fontWeight = FontWeight.Medium, color = darkTextColor, modifier = Modifier.padding(start = 16.dp, bottom = 6.dp))
        WidthSpace(2.dp)
        Text(text = when (model.typeIndex) { 0 -> "上传清晰的游戏截图，有助于快速找到搭子哦~";1 -> "上传有趣的学习日常，有助于快速找到搭子哦~"; else -> "上传清晰的自拍或者生活照片，有助于快速找到cp哦~" }, fontSize = 12.sp, color = lightTextColor, maxLines = 1)
    }
}

/**
 * SelectPics allows up to three pictures in three columns and reports the full current list on
 * each change.
 */
@Composable
private fun PictureSelector(model: MatePublishPage.Model) {
    // The empty slot shows the square placeholder picture, clipped to 4 dp rounded corners.
    SelectPics(maxPicsSize = 3, columns = 3, emptyPlaceHolder = {
        ResImage(
            res = Res.drawable.ic_placehold_mate_img,
            modifier = Modifier
                .fillMaxSize()
                .aspectRatio(ratio = 1f)
                .clip(shape = RoundedCornerShape(size = 4.dp))
        )
    }) { pictures ->
        model.realPictures.clear()
        // Replaces rather than appends, so realPictures always equals the picker's latest list.
        model.realPictures.addAll(pictures)
        // Updates the observable size after the plain list has been filled, so readers of
        // realPicsSize see the new list.
        model.realPicsSize = model.realPictures.size
    }
}
