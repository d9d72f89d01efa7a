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
import library.widget.getAppButtonColors
import library.widget.getBackgroundColor
import library.widget.getDarkTextColor
import library.widget.dialog.showProgressDialog
import library.widget.scaffold.Scaffold
import library.widget.titlebar.getDefaultTitleTextStyle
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

class MatePublishPage(val index: Int = 0, private val showJump: Boolean = false) : RouteScreen() {
    companion object {
        const val ROUTE = "MatePublishPage"
    }

    override val route: String
        get() = ROUTE

    /**
     * Wire names are is_add and is_create; fields are mutable so selection can toggle them in
     * place.
     */
    @Serializable
    class MateTag(var content: String = "", @SerialName("is_add") var isAdd: Boolean = false, @SerialName("is_create") var isCreate: Boolean = false)

    @Composable
    override fun Content() {
        val viewModel: Model = viewModel(factory = viewModelFactory {
            initializer {
                Model()
            }
        })
        /**
         * Runs on every recomposition, but only the first call takes effect because of hasInit, so
         * a retained Model keeps its first type and skip flag.
         */
        viewModel.init(index, showJump)
        val scope = rememberCoroutineScope()
        val softKeyboardController = LocalSoftwareKeyboardController.current
        OnFirstLaunch(action = onFirstLaunchAction(scope, viewModel))
        /**
         * Back on step 1 returns to step 0 and consumes the event; false lets normal back handling
         * close the page.
         */
        RegisterBackPressed {
            if (viewModel.publishStep == 1) {
                viewModel.publishStep = 0
                return@RegisterBackPressed true
            }
            return@RegisterBackPressed false
        }
        val backgroundColor = getBackgroundColor()
        Scaffold(topBar = {
            MatePublishTitle(viewModel, scope, softKeyboardController)
        }, backgroundColor = getBackgroundColor(), backHandler = {
            handleNavigationBack(viewModel)
        }, rightButton = {
            if (showJump) {
                SkipButton()
            }
        }, containerColor = backgroundColor, content = {
            Box(modifier = Modifier
                .fillMaxSize()
                .imePadding()
                .background(getBackgroundColor()), contentAlignment = Alignment.TopStart) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    HeightSpace(12.dp)
                    // Step 0 picks type and tags, step 1 adds voice, text and pictures; the bottom
                    // bar switches buttons on the same value.
                    if (viewModel.publishStep == 0) {
                        PublishTypeItems(viewModel)
                        PublishTagItems(viewModel)
                    } else {
                        PublishVoiceItem(viewModel)
                        PublishInputContentItem(viewModel)
                        PublishSelectPictureItems(viewModel)
                        // Leaves room so the last content is not hidden behind the bottom button
                        // bar.
                        HeightSpace(108.dp)
                    }
                }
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

    private fun onFirstLaunchAction(
        scope: CoroutineScope,
        viewModel: Model
    ): suspend CoroutineScope.() -> Unit = {
        scope.launch {
            viewModel.getLocation(false) {}
        }
    }

    @Composable
    private fun MatePublishTitle(
        viewModel: Model,
        scope: CoroutineScope,
        softKeyboardController: SoftwareKeyboardController?
    ) {
        // Tapping the title area hides the soft keyboard.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(start = 0.dp, top = 0.dp, end = 20.dp, bottom = 0.dp)
            .noIndicationClickable {
                scope.launch {
                    softKeyboardController?.hide()
                }
            }, contentAlignment = Alignment.Center) {
            // Any typeIndex other than 0 or 1 shows the third type label.
            Text(text = (if (viewModel.typeIndex == 0) "游戏" else if (viewModel.typeIndex == 1) "学习" else "模拟CP") + "搭子招募", style = getDefaultTitleTextStyle())
        }
    }

    /**
     * Mirrors the system back handler so the title bar back button also steps back before leaving.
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
        Text(
            modifier = Modifier
                .noIndicationClickable {
                    // Popping first replaces this page with the center page instead of stacking it
                    // on top.
                    pop()
                    navigate(MateCenterPage())
                },
            text = "跳过",
            color = getDarkTextColor(),
            fontSize = 14.sp
        )
    }

    @Composable
    private fun NextStepButton(viewModel: Model) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .alpha(if (viewModel.validStep1()) 1f else 0.5f)
            .background(getAppButtonColors(), shape = RoundedCornerShape(8.dp))
            .noIndicationClickable {
                // The alpha only dims the button, so the check is repeated here to block the
                // click.
                if (viewModel.validStep1()) {
                    viewModel.publishStep = 1
                }
            }, contentAlignment = Alignment.Center) {
            Text(text = "下一步", color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
        }
    }

    @Composable
    private fun PublishFinalButton(viewModel: Model) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .alpha(if (viewModel.validStep2()) 1f else 0.5f)
            .background(getAppButtonColors(), shape = RoundedCornerShape(8.dp))
            .noIndicationClickable {
                // Same rule as the next button: the dimmed button stays clickable, so validity is
                // checked again.
                if (viewModel.validStep2()) {
                    viewModel.publish()
                }
            }, contentAlignment = Alignment.Center) {
            Text(text = "发布" + (if (viewModel.typeIndex == 0) "游戏" else if (viewModel.typeIndex == 1) "学习" else "模拟CP") + "搭子招募", color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
        }
    }

    @Composable
    private fun PreviousStepButton(function: () -> Unit) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(getBackgroundColor(), shape = RoundedCornerShape(8.dp))
            .noIndicationClickable(onClick = function), contentAlignment = Alignment.Center) {
            Text(text = "上一步", color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
        }
    }

    class Model : ViewModel() {
        companion object {
            const val MAX_NUM = 50
        }

        var hasInit = false
        var publishStep by mutableStateOf(0)
        var typeIndex by mutableStateOf(0)
        var needShowJump by mutableStateOf(false)
        var recordTimeUp by mutableStateOf(false)
        var recordTime by mutableStateOf(0L)
        /**
         * Whole seconds of the recording, e.g. 7450 ms gives 7; this is the duration sent with a
         * voice upload.
         */
        private val timeState = derivedStateOf {
            recordTime / 1000
        }
        val time: Long
            get() = timeState.value
        var tags = mutableStateListOf<MateTag>()
        var selectedTags = mutableStateListOf<MateTag>()
        var localPath by mutableStateOf("")
        var isRecording by mutableStateOf(false)
        var playIndex by mutableStateOf(-1)
        var city by mutableStateOf("")
        var aboutMe by mutableStateOf(TextFieldValue(""))
        var realPictures: List<String> = mutableListOf()
        var realPicsSize by mutableStateOf(0)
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

                // -1 means no item is playing; playback end clears the highlight.
                override fun onComplete(player: MediaPlayer) {
                    playIndex = -1
                }
            })
        }

        fun reset() {
            recordTime = 0
            FileUtil.deleteFile(localPath)
            localPath = ""
        }

        val recorder = VoiceRecorder(object : VoiceRecordCallback {
            override fun onStart() {
                isRecording = true
            }

            override fun updateDuration(time: Long) {
                recordTime = time
            }

            override fun onComplete() {
                isRecording = false
            }

            override fun updateVolume(volume: Int) {

            }

            // The path is stored before the length check so that reset() can delete the file it
            // names.
            override fun onSuccess(filename: String, duration: Long) {
                localPath = filename
                // Recordings under 5000 ms are discarded; reset() clears localPath, so publish()
                // then takes the branch without uploads.
                if (recordTime < 5000) {
                    "不足5秒，时间太短啦".toast()
                    reset()
                }
            }

            // Clears the recording flag so the UI leaves the recording state after a failure.
            override fun onError(throwable: Throwable) {
                throwable.toast("录音失败！")
                isRecording = false
            }

            override fun onCancel() {
                isRecording = false
            }
        })

        init {
            // Tags load at construction, before init() has set typeIndex from the route.
            loadTags()
        }

        fun init(index: Int, showJump: Boolean) {
            if (!hasInit) {
                typeIndex = index
                needShowJump = showJump
            }
            // Set on every call, so later index and showJump values are ignored even if the first
            // call came with defaults.
            hasInit = true
        }

        fun loadTags() {
            viewModelScope.launch(Dispatchers.IO) {
                // The server type is typeIndex + 1 (0 → 1, 1 → 2, 2 → 3); a null response leaves
                // an empty tag list instead of failing.
                val tags = getMateTag(typeIndex + 1, null, 100)?.data?.items ?: listOf()
                // The tag list is snapshot state read by the UI, so it is replaced on the main
                // thread, clearing first so the list never holds duplicates.
                withContext(Dispatchers.Main) {
                    this@Model.tags.clear()
                    this@Model.tags.addAll(tags)
                }
            }
        }

        fun getLocation(hasPermission: Boolean, onFinished: () -> Unit) {
            // Without an account id this returns before onFinished is ever called.
            if (AccountManager.account.id.isEmpty()) return
            viewModelScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    onFinished()
                }
            }
        }

        fun validStep2(): Boolean {
            log("MatePublishPage::validStep2::tag.size=${selectedTags.size},text=${aboutMe.text}")
            // Step 2 needs at least one selected tag and non-empty text.
            return selectedTags.isNotEmpty() && aboutMe.text.length > 0
        }

        fun validStep1(): Boolean {
            return selectedTags.isNotEmpty()
        }

        fun publish() {
            // With no voice file and no pictures the post goes out directly, with an empty path
            // and zero duration and no progress dialog; on failure the page stays open.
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
            showProgressDialog(
                "上传中...",
                cancelable = true,
                onBackPressed = { true },
                onDismissRequest = { true }
            ) { _, stopLoading ->
                val local = localPath
                val pictures = realPictures.toList()
                val type = typeIndex + 1
                val tag = selectedTags.toList()
                val text = aboutMe.text
                viewModelScope.launch(Dispatchers.IO) {
                    // time is in seconds, not the millisecond recordTime.
                    val result = matePublish(type, tag, text, local, time, city)
                    withContext(Dispatchers.Main) {
                        // The dialog is closed whatever the result; only success shows the toast
                        // and leaves the page.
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
