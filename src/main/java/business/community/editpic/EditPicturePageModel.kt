/*
 * Holds the Compose-observable state for a picture-editing page: the photo list, which photo is
 * being edited, which editor (crop, text or draw) is active, text-sticker settings and the chosen
 * background music. Values the UI must react to live in MutableState objects behind plain property
 * accessors, so reading them in a composable subscribes to them and writing them triggers
 * recomposition. Callers are expected to call initSet once with the incoming photos and menus,
 * then initMenu, which opens an editor at once when exactly one menu is given. An editing session
 * ends through saveBmp, which writes the returned file path into the edited photo, or through
 * cancelEdit/innerCancelEdit; both release the active controller's bitmap and reset the mode to
 * none and the index to -1.
 */
package business.community.editpic

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.warn
import and.composeapp.generated.resources.warn_detail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import business.community.editpic.internal.Point
import business.community.editpic.sketch.SketchbookController
import business.community.editpic.sketchCrop.CropController
import business.community.editpic.sketchText.PaintTextController
import business.model.api.UserApi
import business.model.bean.Music
import business.model.bean.Photo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.audioplayer.MediaPlayerController
import library.extension.mutableStateListOf
import library.widget.dialog.showAlertDialog

import platform.platform
import platform.util.getImageFromFile

class EditPicturePageModel: ViewModel() {

    //初始化数据
    val photos: SnapshotStateList<Photo> = mutableStateListOf<Photo>()
    var isEditStory: Boolean = false
    var maxSize: Int = 0
    /**
     * Stored exactly as initSet receives it, with no check against the size of photos.
     */
    var initIndex: Int = 0
    var singlePic: Boolean = false
    var defaultOutRectPadding: Float = 0F

    /**
     * 编辑模式
     */
    private var editableTypeState = mutableStateOf<Int>(EDITABLE_TYPE_NONE)
    /**
     * Holds one of the EDITABLE_TYPE_* constants and decides which controller's bitmap releaseBmp
     * frees, so it must name the editor that actually received the bitmap.
     */
    var editableType: Int
        get() = editableTypeState.value
        set(value) { editableTypeState.value = value}
    companion object {
        const val EDITABLE_TYPE_NONE = 0
        const val EDITABLE_TYPE_CROP = 1
        const val EDITABLE_TYPE_TEXT = 2
        const val EDITABLE_TYPE_DRAW = 3
    }

    /**
     * 编辑的图片索引
     */
    private var editImageIndexState = mutableStateOf<Int>(-1)
    /**
     * -1 means no photo is being edited; saveBmp returns early while this is negative, and both
     * exit paths set it back to -1.
     */
    var editImageIndex: Int
        get() = editImageIndexState.value
        set(value) { editImageIndexState.value = value}

    /**
     *是否正在保存bmp到本机
     */
    private var onSavingState = mutableStateOf<Boolean>(false)
    var onSaving: Boolean
        get() = onSavingState.value
        set(value) { onSavingState.value = value}

    private var copyOffsetState = mutableStateOf<Float>(0f)
    var copyOffset: Float
        get() = copyOffsetState.value
        set(value) { copyOffsetState.value = value}

    /**
     * 键盘的动作
     */
    private var keyboardActionState = mutableStateOf(0)
    var keyboardAction: Int
        get() = keyboardActionState.value
        set(value) { keyboardActionState.value = value}

    /**
     * 编辑库相关
     */
    private var sketchControllerState = mutableStateOf<SketchbookController>(SketchbookController())
    /**
     * Each controller sits in state, so assigning a new instance recomposes its readers; a default
     * instance is created with the model.
     */
    var sketchController: SketchbookController
        get() = sketchControllerState.value
        set(value) { sketchControllerState.value = value}
    private var paintTextControllerState = mutableStateOf<PaintTextController>(PaintTextController())
    var paintTextController: PaintTextController
        get() = paintTextControllerState.value
        set(value) { paintTextControllerState.value = value}
    private var cropControllerState = mutableStateOf<CropController>(CropController())
    var cropController: CropController
        get() = cropControllerState.value
        set(value) { cropControllerState.value = value}

    /**
     * 菜单相关
     */
    var menus: List<String> = ArrayList()
    var cropMenus: List<String> = ArrayList()

    /**
     * 编辑文字相关
     */
    var hasInit = false
    var editTextCopy: ImageBitmap? = null
    var editTextKeyboard: ImageBitmap? = null
    var editTextRemoveImg: ImageBitmap? = null
    var editTextRotate: ImageBitmap? = null
    var editTextMaxTextWidth: Float = 0F
    var defaultTextSize : Float = 0F
    var editTextPadding: Float = 0F              // 文本编辑框的边距
    var editTextImageWidth : Int = 0
    var editTextStrokeLineWidth = 0F//辅助线的宽度
    private var editTextMotionTypeState: MutableState<Int> = mutableStateOf(0)
    var editTextMotionType: Int
        get() = editTextMotionTypeState.value
        set(value) { editTextMotionTypeState.value = value}
    private var editTextCurrentPointState: MutableState<Point> = mutableStateOf(Point(0f, 0f))
    var editTextCurrentPoint: Point
        get() = editTextCurrentPointState.value
        set(value) { editTextCurrentPointState.value = value}
    private var sketchTextScaleEnableState: MutableState<Boolean> = mutableStateOf(true)
    var sketchTextScaleEnable: Boolean //启用贴纸的双指缩放
        get() = sketchTextScaleEnableState.value
        set(value) { sketchTextScaleEnableState.value = value}
    /**
     * 编辑文字的时候按下时间戳
     */
    var pressTimestamp: Long = 0

    /**
     * 单击事件时间戳
     */
    var singleTapTimestamp: Long = 0L

    /**
     * 输入编辑框
     */
    private var paintCurrentInputTextState: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue())
    var paintCurrentInputText: TextFieldValue
        get() = paintCurrentInputTextState.value
        set(value) { paintCurrentInputTextState.value = value}

    /**
     * 编辑配乐的时候
     */
    private var musicState: MutableState<Music> = mutableStateOf(Music())
    var music: Music
        get() = musicState.value
        set(value) { musicState.value = value}
    private var isPlayingMusicState: MutableState<Boolean> = mutableStateOf(false)
    var isPlayingMusic: Boolean
        get() = isPlayingMusicState.value
        set(value) { isPlayingMusicState.value = value}
    private var musicIdState: MutableState<String> = mutableStateOf("")
    var musicId: String
        get() = musicIdState.value
        set(value) { musicIdState.value = value}
    private var musicNameState: MutableState<String> = mutableStateOf("")
    var musicName: String
        get() = musicNameState.value
        set(value) { musicNameState.value = value}
    private var musicUrlState: MutableState<String> = mutableStateOf("")
    var musicUrl: String
        get() = musicUrlState.value
        set(value) { musicUrlState.value = value}
    private var musicAuthorState: MutableState<String> = mutableStateOf("")
    var musicAuthor: String
        get() = musicAuthorState.value
        set(value) { musicAuthorState.value = value}
    private var musicExistState: MutableState<Boolean> = mutableStateOf(false)           //当前选择的照片是否有配乐
    var musicExist: Boolean
        get() = musicExistState.value
        set(value) { musicExistState.value = value}

    override fun onCleared() {
        super.onCleared()
        // Pauses the shared player instance so music started from this page stops when the model
        // is destroyed.
        MediaPlayerController.instance().pause()
    }

    /**
     * 初始化设置一些传过来的变量
     */
    fun initSet(
        initPhotos: List<Photo>,
        maxSize: Int,
        initIndex: Int,
        singlePic: Boolean,
        menus: List<String>,
        cropMenus: List<String>,
        isEditStory: Boolean
    ) {
        // Runs only once per model; every later call is ignored, even if it passes different
        // photos or menus.
        if (!hasInit) {
            hasInit = true
            photos.clear()
            photos.addAll(initPhotos)
            this.maxSize = maxSize
            this.initIndex = initIndex
            this.singlePic = singlePic
            this.menus = menus
            this.cropMenus = cropMenus
            this.isEditStory = isEditStory
            if (this.isEditStory) {
                // For story editing, waits 500 ms and then fetches the music list on IO; if the
                // request yields nothing or an empty list, music keeps its default Music().
                viewModelScope.launch(Dispatchers.IO) {
                    delay(500)
                    val musicList = UserApi.getMusics("", "", 1)
                    musicList?.data?.items?.getOrNull(0)?.also {
                        // music is snapshot state read by the UI, so it is assigned on the Main
                        // dispatcher.
                        withContext(Dispatchers.Main) {
                            music = it
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化一些菜单
     */
    fun initMenu() {
        // Opens an editor directly only when exactly one menu is given; with zero or several menus
        // the page starts in preview mode.
        if (menus.size == 1) {
            val menu = menus.getOrNull(0)
            if (menu != null && menu.isNotEmpty()) {
                viewModelScope.launch(Dispatchers.IO) {
                    // Switches straight to Main, so the photo lookup, the image load and every
                    // state write below run in the Main context.
                    withContext(Dispatchers.Main) {
                        // Only the first photo is used; a null or empty localPath opens no editor.
                        photos[0].localPath?.also { localPath ->
                            if (localPath.isNotEmpty()) {
                                editImageIndex = 0
                                val filePath = localPath.removePrefix("iosAlbum://")
                                // If the file cannot be decoded into an image, no controller
                                // receives a bitmap and the mode is not changed.
                                getImageFromFile(filePath)?.run {
                                    // Each branch first hands the bitmap to its controller and
                                    // then sets the mode; a menu string other than these three
                                    // leaves the mode unchanged.
                                    when (menu) {
                                        "CROP" -> {
                                            cropController.setImageBitmap(this)
                                            editableType = EDITABLE_TYPE_CROP
                                        }
                                        "TEXT" ->{
                                            paintTextController.setImageBitmap(this)
                                            editableType = EDITABLE_TYPE_TEXT
                                        }
                                        "DRAW" -> {
                                            sketchController.setImageBitmap(this)
                                            editableType = EDITABLE_TYPE_DRAW
                                        }
                                        else->{}
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Frees only the bitmap of the editor named by editableType, so callers must call it before
     * resetting the mode to none.
     */
    private fun releaseBmp(){
        //释放当前编辑模式的bmp
        if (editableType == EDITABLE_TYPE_CROP) {
            cropController.releaseBitmap()
        }
        if (editableType == EDITABLE_TYPE_DRAW) {
            sketchController.releaseBitmap()
        }
        if (editableType == EDITABLE_TYPE_TEXT) {
            paintTextController.releaseBitmap()
        }
    }

    /**
     * 内部模式切换
     */
    fun innerCancelEdit(): Boolean { //模式切换，切换到预览状态
        // Does nothing when no editor is open; it always returns false whichever branch runs.
        if (editableType != EDITABLE_TYPE_NONE){
            releaseBmp()
            editableType = EDITABLE_TYPE_NONE
            editImageIndex = -1
        }
        return false
    }

    /**
     * 退出编辑模式
     */
    fun cancelEdit() {
        // Leaves the editor only after the user confirms: OK runs innerCancelEdit, while Cancel
        // keeps the current edit and mode.
        showAlertDialog(
            title = Res.string.warn,
            message = Res.string.warn_detail,
            okText = Res.string.common_ok,
            onOkClick = { innerCancelEdit() },
            cancelText = Res.string.common_cancel
        )
    }

    /**
     * 拿到编辑库的bmp数据，更新当前的图片为新bmp
     */
    fun saveBmp(newBmpPath: String?){
        // With no photo under edit there is nothing to update or release.
        if (editImageIndex < 0){
            return
        }
        // A null path means nothing was saved: the photo is kept, but the editor is still closed
        // below.
        newBmpPath?.also { //不为空，代表保存了本地地址
            // Assigning a copy back through the list index is a change that SnapshotStateList
            // records, so readers of photos recompose.
            photos[editImageIndex] = photos[editImageIndex].copy().apply {
                if ((platform.os == "iOS") && !it.startsWith("iosAlbum://")){
                    //ios本地路径手动加上前缀
                    localPath = "iosAlbum://$it"
                }else {
                    localPath = it
                }
            }
        }
        // The bitmap is released while editableType still names the active editor; resetting the
        // mode first would free nothing.
        releaseBmp()
        editableType = EDITABLE_TYPE_NONE
        editImageIndex = -1
    }

}
