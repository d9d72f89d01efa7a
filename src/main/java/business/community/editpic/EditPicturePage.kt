/*
 * Full-screen photo editor route. EditPicturePage builds an EditPicturePageModel, copies its
 * constructor arguments into it and hands it to EditPicsPageContent. The model's editableType
 * picks the mode: 0 is the swipeable gallery with the images menu, 1 is crop, 2 is text and 3 is
 * freehand drawing. Each mode has its own main area and bottom panel, but only while
 * editImageIndex points into photos. launchEditAction records the pager's current page as
 * editImageIndex, loads that image, gives the bitmap to the matching controller and then switches
 * editableType. The finish button either opens PublishStoryPage for stories or pops the photo list
 * back to the caller.
 */
package business.community.editpic

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import business.community.editpic.sketchCrop.SketchMenuConstants
import business.model.bean.Photo
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.finish
import and.composeapp.generated.resources.next
import and.composeapp.generated.resources.saving
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.common.CommonTitle
import business.common.RegisterBackPressed
import business.community.editpic.internal.ClickCornerType
import business.community.editpic.internal.MotionEvent
import business.community.editpic.sketch.Sketchbook
import business.community.editpic.sketch.SketchMenuPanel
import business.community.editpic.sketchCrop.CropCanvasMenuPanel
import business.community.editpic.sketchCrop.ImageCropView
import business.community.editpic.sketchText.PaintTextMenuPanel
import business.community.editpic.sketchText.SketchText
import business.community.widget.LoadingPanel
import business.community.widget.MusicPlayItem
import business.meet.PublishStoryPage
import business.picture.SelectPicturePage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.ColorA
import library.extension.Ref
import library.extension.OnFirstLaunch
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.extension.toArrayList
import library.widget.appButtonColors
import library.widget.guesturescale.GestureScaleBox
import library.widget.pager.Pager
import org.jetbrains.compose.resources.stringResource
import platform.debugMode
import platform.util.log
import platform.setStatusAndNavigationBar
import platform.navigate
import platform.popWithResult
import platform.OnNavigationResult
import platform.util.getImageFromFile
import platform.widget.NetImage

/**
 * Route whose constructor arguments configure one editing session: the photos to edit, the photo
 * cap (9 by default), the starting page, the single-picture flag, the edit and crop menu lists,
 * and whether this is a story.
 */
class EditPicturePage(
    private val photos: MutableList<Photo>,
    private val maxSize: Int = 9,
    private val initIndex: Int = 0,
    private val singlePic: Boolean = false,
    private val menus: List<String> = SketchMenuConstants.defaultEditPicsMenus(),
    private val cropMenus: List<String> = SketchMenuConstants.defaultCropMenus(),
    private val isEditStory: Boolean = false,
) : RouteScreen() {


    @Composable
    override fun Content() {
        // The factory only runs when the ViewModelStoreOwner has no EditPicturePageModel yet, so
        // recomposition reuses the same model and its editing state.
        val viewModel: EditPicturePageModel = viewModel(
            factory = viewModelFactory {
                initializer {
                    EditPicturePageModel()
                }
            }
        )

        // This runs on every recomposition of Content, not just the first, so initSet receives the
        // constructor arguments again each time.
        viewModel.initSet(photos, maxSize, initIndex, singlePic, menus, cropMenus, isEditStory)
        EditPicsPageContent(viewModel)
    }

    companion object {
        /**
         * The same string is used as the result key in handleFinishAction's popWithResult.
         */
        const val ROUTE: String = "editPicsPage"
    }

    override val route: String = ROUTE

}

@Composable
fun EditPicsPageContent(model: EditPicturePageModel) {
    // Debug only. The Ref is bumped in SideEffect after each committed composition, so the logged
    // value is the count before the current composition commits.
    if (debugMode) run {
        val ref = remember { Ref(0) }
        SideEffect { ref.value++ }
        log("Compositions: Compose::EditPicsPageContent ${ref.value}")
    }
    // 设置状态栏和导航栏
    setStatusAndNavigationBar(true)
    // 初始化分页器状态
    val state = rememberPagerState(initialPage = model.initIndex, pageCount = { model.photos.size })
    // 初始化页面配置
    EditPicsPageInitializer(model, state)
    // 注册导航返回处理
    RegisterNavigationResults(model)
    // 注册返回键处理
    RegisterBackPressedHandler(model)
    // 主布局容器（背景+导航栏间距）
    Box(Modifier.fillMaxSize().background(Color.Black).navigationBarsPadding()) {
        Column(Modifier.fillMaxSize()) {
            EditPicsTopBar(model)
            // 主内容区域
            EditPicsMainContent(this, model, state)
            // 底部菜单区域
            EditPicsBottomMenu(model, state)
        }
    }
    // 文字编辑面板
    if (model.editableType == 2 && model.editImageIndex >= 0 && model.editImageIndex < model.photos.size) {
        PaintTextMenuPanel(
            model = model,
            paintTextController = model.paintTextController,
            keyboardAction = model.keyboardAction,
            onKeyboardActionCallback = { model.keyboardAction = it },
            onCancel = { model.innerCancelEdit() },
            onSavingCallback = { model.onSaving = it },
            onSuccess = model::saveBmp
        )
    }
    // 加载状态指示器
    LoadingPanel(
        visible = model.onSaving,
        text = stringResource(Res.string.saving),
        onDismiss = { model.onSaving = false }
    )
    // 首次加载初始化
    OnFirstLaunch {
        model.initMenu()
    }
}

/** 页面初始化配置 */
@Composable
private fun EditPicsPageInitializer(model: EditPicturePageModel, state: PagerState) {
    // 获取屏幕密度
    val density = LocalDensity.current
    // Sizes are converted to pixels with the current density on every composition; at density 2,
    // for example, 5.dp becomes a copy offset of 10 px and 12.dp a padding of 24 px.
    model.copyOffset = with(density) { 5.dp.toPx() }
    model.defaultTextSize = with(density) { 15.sp.toPx() }
    model.defaultOutRectPadding = with(density) { 12.dp.toPx() }
    model.cropController.cropPadding = with(density) { 15.dp.toPx() }
    // 初始页码变化时滚动到指定位置
    LaunchedEffect(model.initIndex) { state.scrollToPage(model.initIndex) }
}

/** 注册导航结果监听 */
@Composable
private fun RegisterNavigationResults(model: EditPicturePageModel) {
    // 注册从照片选择Page的结果回调
    OnNavigationResult("selectPicturePage_multiple") { photoItems: List<Photo> ->
        if (photoItems.isNotEmpty()) {
            model.viewModelScope.launch(Dispatchers.IO) {
                addFilteredPhotos(photoItems, model)
            }
        }
    }
}

/** 注册返回处理 */
@Composable
private fun RegisterBackPressedHandler(model: EditPicturePageModel) {
    // Returning true consumes the back press so that any edit mode is cancelled first; in gallery
    // mode false lets normal back handling leave the page.
    RegisterBackPressed {
        when {
            // 取消编辑
            model.editableType != 0 -> {
                // Cancels whichever edit mode is active instead of leaving the page.
                model.cancelEdit()
                true
            }

            else -> false
        }
    }
}

/** 顶部操作栏 - 编辑退出&完成按钮，编辑状态下进行隐藏 */
@Composable
private fun EditPicsTopBar(model: EditPicturePageModel) {
    CommonTitle(
        title = "",
        navBack = { _ -> !model.innerCancelEdit() },
        bgColor = Color.Transparent,
        titleDivider = false,
    ) {
        // 播放音乐的按钮
        MusicPlayItem(model = model) { result -> }
        // 完成按钮对齐底部右侧
        EditPicsFinishButton(model)
    }
}


@Composable
private fun BoxScope.EditPicsFinishButton(model: EditPicturePageModel) {
    // In edit modes the button is only made invisible with alpha 0, so it still takes space and
    // receives clicks; handleFinishAction checks editableType again, so those clicks do nothing.
    Box(
        modifier = Modifier
            .alpha(if (model.editableType == 0) 1f else 0f)
            .roundCornerShape(
                colors = appButtonColors,
                size = 6.dp
            )
            .padding(horizontal = 14.dp, vertical = 6.dp)
            .align(Alignment.BottomEnd)
    ) {
        Text(
            text = stringResource(if (model.isEditStory) Res.string.next else Res.string.finish),
            color = Color.White,
            fontSize = 14.sp,
            modifier = Modifier.noIndicationClickable {
                handleFinishAction(model)
            }
        )
    }
}

/** 完成按钮点击：故事编辑进入发布页，否则带结果返回 */
private fun handleFinishAction(model: EditPicturePageModel) {
    // Finishing only works in gallery mode.
    if (model.editableType == 0) {
        if (model.isEditStory) {
            // For a story, the click does nothing until a music item with a non-empty id is set.
            if (model.music.id.isNotEmpty()) {
                val photos = (model.photos.toArrayList())
                navigate(PublishStoryPage(model.music, photos))
            }
        } else {
            // The photos, converted with toArrayList, are returned under the "editPicsPage" key
            // that matches ROUTE.
            val photos = (model.photos.toArrayList())
            popWithResult("editPicsPage", photos)
        }
    }
}

/** 主内容区域（根据编辑状态显示不同内容） */
@Composable
private fun EditPicsMainContent(
    scope: ColumnScope,
    model: EditPicturePageModel,
    state: PagerState,
) {
    // weight is only available inside a ColumnScope, which is why the scope is passed in. With
    // weight 1f the main area fills whatever height the top bar and bottom menu leave.
    val weightModifier = with(scope) { Modifier.fillMaxWidth().weight(1f) }
    // If editImageIndex is out of range, every mode falls back to the gallery instead of an
    // editor.
    val isValidIndex = model.editImageIndex >= 0 && model.editImageIndex < model.photos.size
    // 根据编辑类型切换内容
    Box(modifier = weightModifier) {
        when {
            model.editableType == 1 && isValidIndex -> EditPicsCropContent(model)
            model.editableType == 2 && isValidIndex -> EditPicsTextContent(model)
            model.editableType == 3 && isValidIndex -> EditPicsDrawContent(model)
            else -> EditPicsGalleryContent(model, state)
        }
    }
}

/** 裁剪模式内容 */
@Composable
private fun EditPicsCropContent(model: EditPicturePageModel) {
    // The guide lines and gray layer are hidden while onSaving is true.
    ImageCropView(
        cropController = model.cropController,
        modifier = Modifier.fillMaxSize(),
        guideLineColor = Color.White,
        guideLineWidth = 2.dp,
        edgeCircleSize = 3.dp,
        showGuideLines = !model.onSaving,
        showGrayLayer = !model.onSaving
    )
}

/** 文字编辑内容 */
@Composable
private fun EditPicsTextContent(model: EditPicturePageModel) {
    // Pinch zoom is turned off while sketchTextScaleEnable is true, and double-tap zoom is always
    // off here.
    GestureScaleBox(
        enabled = !model.sketchTextScaleEnable,
        enabledDoubleTap = false
    ) {
        SketchText(
            model,
            Modifier.fillMaxSize(),
            model.paintTextController,
            backgroundColor = ColorA(0),
            onClick = { clickType ->
                handleSketchTextClick(model, clickType)
            }
        )
    }
}

/** 文字编辑框角落点击处理 */
private fun handleSketchTextClick(model: EditPicturePageModel, clickType: ClickCornerType) {
    // Only three corners have actions; any other corner type is ignored.
    when (clickType) {
        // 删除最后进行编辑的文本
        ClickCornerType.ClickTopLeft -> {
            model.paintTextController.removeLast()
        }
        // 继续生成一个新的Text进行编辑
        ClickCornerType.ClickTopRight -> {
            // PaintTextMenuPanel receives this value through its keyboardAction parameter.
            model.keyboardAction = 2
        }
        // 复制文本生成新的文本
        ClickCornerType.ClickBottomLeft -> {
            // The copy is placed using the pixel offset and padding that EditPicsPageInitializer
            // computed from density.
            model.paintTextController.copyLast(
                model.copyOffset,
                model.defaultOutRectPadding
            )
        }

        else -> {}
    }
}

/** 绘图模式内容 */
@Composable
private fun EditPicsDrawContent(model: EditPicturePageModel) {
    Sketchbook(
        Modifier.fillMaxSize(),
        controller = model.sketchController,
        backgroundColor = ColorA(0),
        onEventListener = { _, _, _: MotionEvent -> }
    )
}

/** 默认图片预览内容 */
@Composable
private fun EditPicsGalleryContent(model: EditPicturePageModel, pagerState: PagerState) {
    // Each pager page shows the photo at the same index in photos.
    Pager(pagerState, Modifier.fillMaxWidth()) { index ->
        // 支持手势缩放
        GestureScaleBox {
            NetImage(
                model.photos[index].localPath,
                Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

/** 底部操作菜单 */
@Composable
private fun EditPicsBottomMenu(model: EditPicturePageModel, pagerState: PagerState) {
    // The interaction sources are remembered so the hoverable and focusable modifiers keep the
    // same instances across recompositions.
    val hoverSource = remember { MutableInteractionSource() }
    val focusSource = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .hoverable(hoverSource)
            .focusable(true, focusSource)
            .background(ColorA(0x121212))
    ) {
        val isValidIndex = model.editImageIndex >= 0 && model.editImageIndex < model.photos.size
        // 根据编辑类型切换菜单
        when {
            model.editableType == 1 && isValidIndex -> {
                CropCanvasMenuPanel(
                    cropCanvasController = model.cropController,
                    menus = model.cropMenus,
                    onCancel = { model.innerCancelEdit() },
                    onSavingCallback = { model.onSaving = it },
                    onSave = model::saveBmp
                )
            }

            // Text mode has no bottom controls here; its controls come from the PaintTextMenuPanel
            // overlay, and this box just keeps 150 dp of height.
            model.editableType == 2 && isValidIndex -> {
                // 占位空间
                Box(modifier = Modifier.height(150.dp).fillMaxWidth(1f))
            }

            model.editableType == 3 && isValidIndex -> {
                SketchMenuPanel(
                    sketchController = model.sketchController,
                    onCancel = { model.innerCancelEdit() },
                    onSavingCallback = { model.onSaving = it },
                    onSuccess = model::saveBmp
                )
            }

            // 默认菜单面板
            else -> {
                ImagesMenuPanel(
                    photos = model.photos,
                    maxSize = model.maxSize,
                    singlePic = model.singlePic,
                    menus = model.menus,
                    pagerState = pagerState,
                    scope = model.viewModelScope,
                    toSelectPicPage = {
                        navigate(SelectPicturePage(model.maxSize - model.photos.size, false, true))
                    },
                    editAction = { index ->
                        launchEditAction(model, pagerState, index)
                    }
                )
            }
        }
    }
}

/** 启动编辑动作 */
private fun launchEditAction(model: EditPicturePageModel, pagerState: PagerState, index: Int) {
    // Work starts on IO, switches to Main to read the pager and set editImageIndex, then loads the
    // file back on IO. If the path is empty or the bitmap is null, the mode stays unchanged even
    // though editImageIndex has already moved.
    model.viewModelScope.launch(Dispatchers.IO) {
        // 获取编辑图片的路径
        val bmpPath = Ref("")
        withContext(Dispatchers.Main) {
            updateEditImage(model, pagerState, bmpPath)
        }
        // 根据获取到的编辑图片的路径开始操作
        if (bmpPath.value.isNotEmpty()) {
            val path = bmpPath.value.removePrefix("iosAlbum://")
            val bitmap = getImageFromFile(path)
            // Menu index 0 selects crop, 1 selects text and any other value selects drawing. The
            // bitmap is given to the controller before editableType changes, so the editor view
            // already has its image when it appears.
            if (bitmap != null) when (index) {
                // 进行裁剪
                0 -> {
                    model.cropController.setImageBitmap(bitmap)
                    model.editableType = 1
                }
                // 添加文本
                1 -> {
                    model.paintTextController.setImageBitmap(bitmap)
                    model.editableType = 2
                }
                // 进行绘图
                else -> {
                    model.sketchController.setImageBitmap(bitmap)
                    model.editableType = 3
                }
            }
        }
    }
}
