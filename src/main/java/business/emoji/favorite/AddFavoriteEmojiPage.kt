/*
 * Shows the user's favourite emoji pack as a five-column grid. Emojis can be added through a
 * picture picker and editor, selected with numbered badges, deleted after a confirmation dialog,
 * or moved by long-pressing and dragging a stacked preview. AddFavoriteEmojiPage creates one
 * AddFavoriteEmojiPageViewModel and passes it to every composable here. That model holds all
 * shared state: the mode flags isChecking, isMoving and isDragging, the selection list and its
 * separately kept count, the drag offset and the request flags. On each composition the page
 * writes pixel sizes into the model, and the grid's scroll position reaches the model through a
 * collector.
 */
package business.emoji.favorite

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import platform.RouteScreen

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.emoji_selected
import and.composeapp.generated.resources.finish
import and.composeapp.generated.resources.organise
import and.composeapp.generated.resources.sing_emoji_added
import androidx.compose.material3.Text
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import business.common.RegisterBackPressed
import kotlin.math.roundToInt
import library.extension.Ref
import library.widget.backgroundColor
import library.widget.scaffold.Scaffold
import platform.debugMode
import platform.util.getScreenSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import business.community.editpic.EditPicturePage
import business.model.bean.Photo
import library.extension.color333
import library.extension.noIndicationClickable
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.navigate
import platform.popWithResult
import platform.util.log

import and.composeapp.generated.resources.ic_emoji_add_half_transparent
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.LazyGridState
import business.emoji.model.bean.PackedEmoji
import business.model.singleton.EmojiPackManager
import library.polymer.Polymer
import library.polymer.layout.GridLayout
import library.polymer.layout.GridSpan
import library.request.ListPage
import library.request.Result
import library.widget.image.ResImage

import and.composeapp.generated.resources.ic_emoji_more
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import business.picture.SelectPicturePage
import library.extension.rememberSaveableMutableStateOf
import platform.widget.NetImage

import and.composeapp.generated.resources.unselected
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.text.style.TextAlign
import library.widget.orangeColor

import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_delete
import and.composeapp.generated.resources.emoji_delete_warn
import and.composeapp.generated.resources.move
import and.composeapp.generated.resources.number_deleted
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Row
import library.extension.color999
import library.widget.dialog.showAlertDialog
import library.widget.redDotColor

import and.composeapp.generated.resources.emoji_move_guide
import androidx.compose.foundation.layout.width
import library.extension.color666

import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import and.composeapp.generated.resources.deleting
import and.composeapp.generated.resources.moving
import androidx.compose.foundation.Image
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.BrushPainter
import business.community.widget.LoadingPanel

class AddFavoriteEmojiPage : RouteScreen() {

	companion object {
		/**
		 * Route name of this screen; the popWithResult calls below pass the same string literal,
		 * so the two must stay equal.
		 */
		const val ROUTE = "addFavoriteEmojiPage"
	}

	override val route: String
		get() = ROUTE
	
	@Composable
	override fun Content() {
		// The factory runs only when the owner has no view model of this type yet, so later
		// compositions reuse the same model and its state.
		val model: AddFavoriteEmojiPageViewModel =viewModel(factory = viewModelFactory {
			initializer {
				AddFavoriteEmojiPageViewModel()
			}
		})
		// initSet runs on every composition of Content, before the content reads the model.
		model.initSet()
		AddFavoriteEmojiPageContent(model)
	}
}

@Composable
fun AddFavoriteEmojiPageContent(
    model: AddFavoriteEmojiPageViewModel
) {
    if (debugMode) {
        // Debug-only composition counter: SideEffect increments it after each committed
        // composition, while the log line runs during composition, so it prints the previous count
        // (0 on the first pass).
        val compositions = remember {
            Ref<Int>(0)
        }
        SideEffect {
            compositions.value += 1
        }
        log("Compositions: compose::AddFavoriteEmojiPageContent ${compositions.value}")
    }
    // The grid state is remembered here so that the scroll collector below and the grid in
    // EmojiGridSection share one object.
    val emojiListState = rememberLazyGridState()
    val density = LocalDensity.current
    // These pixel sizes are rewritten on every composition; at a density of 3, px44 is 132 and
    // px76 is 228.
    model.px44 = with(density) { 44.dp.toPx() }
    model.px76 = with(density) { 76.dp.toPx() }
    model.pxScreenWidth = getScreenSize().width
    // Keyed on the grid state, so collection restarts only if the state object is replaced. The
    // pair (scrollOffset, index) emits whenever either changes and is kept on the model, which
    // uses it to find the drop target of a drag.
    LaunchedEffect(emojiListState) {
        snapshotFlow {
            emojiListState.firstVisibleItemScrollOffset to
                    emojiListState.firstVisibleItemIndex
        }.collect(EmojiPageContentPairCollector(model))
    }
    HandleNavigationResults(model)
    // While any mode or the enabled-button flag is set, back only returns to the plain state
    // through resetState; otherwise the page closes and passes true back.
    RegisterBackPressed {
        if (!model.isChecking && !model.isMoving && !model.isDragging && !model.isEnableButton) {
            popWithResult("addFavoriteEmojiPage", true)
        } else {
            model.resetState()
        }
        true
    }
    val title = getTitleText(model)
    Scaffold(
        title = title,
        onNavigationClick = { handleNavigationClick(model) },
        actions = { ActionButtons(model) }
    ) {
        // boxHeight drops the fraction of the dp value before scaling: a 600.5dp max height at
        // density 2.75 gives 600 * 2.75 = 1650 px.
        BoxWithConstraints {
            // Height of the box in pixels, from the whole-dp max height
            model.boxHeight = (maxHeight.value.toInt() * LocalDensity.current.density).toInt()
            // A long press on the dragged stack starts a drag; the drag moves it and drops the
            // selected emojis at the target position.
            val scrollModifier = Modifier
                .fillMaxSize()
                .background(backgroundColor)
                .pointerInput("longPress") { EmojiPageTapHandler(model).handle(this) }
                .pointerInput("drag") { EmojiPageDragHandler(model).handle(this) }
            // The pointerInput keys are constant strings, so both gesture coroutines keep running
            // across recompositions instead of restarting. Box children draw in order, so the
            // dragged preview and the loading panel, placed after the Column, lie over the grid
            // and bottom bars.
            Box(
                modifier = scrollModifier,
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    EmojiGridSection(model, emojiListState)
                    CheckingBottomBar(model)
                    MovingBottomBar(model)
                }
                // Placed at bottom centre, 44dp up, then shifted by the accumulated dragOffset.
                // The offset lambda reads dragOffset at placement time. The preview shows the most
                // recently selected emoji, or an empty url when nothing is selected.
                DraggingImageBox(
                    model = model,
                    imgSize = model.selectedEmojisSize,
                    url = model.selectedEmojis.lastOrNull()?.url.orEmpty(),
                    modifier = Modifier
                        .align(Alignment.BottomCenter).padding(bottom = 44.dp)
                        .offset { IntOffset(model.dragOffset.x.roundToInt(), model.dragOffset.y.roundToInt()) }
                )
                LoadingOverlay(model)
            }
        }
    }
    // Keyed on Unit, so loading starts once when the page enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        // 加载收藏表情列表
        model.startRefreshing()
    }
}

@Composable
private fun HandleNavigationResults(model: AddFavoriteEmojiPageViewModel) {
    // 处理从selectPicturePage返回的图片结果
    OnNavigationResult("selectPicturePage_single") { picture: Photo ->
        val localPath = picture.localPath?.lowercase() ?: ""
        // The lowercased path is used only for the empty and extension tests; the Photo itself is
        // forwarded unchanged, and a null or empty path opens nothing.
        if (localPath.isNotEmpty()) {
            navigate(
                EditPicturePage(
                    photos = mutableListOf(picture),
                    initIndex = 0,
                    singlePic = true,
                    menus = if (localPath.endsWith(".gif") || picture.type == 1) {
                        // GIFs and pictures of type 1 open the editor with no menus; for example
                        // "A.GIF" lowercases to "a.gif" and matches. Other pictures get crop and
                        // text, with crop fixed to 1:1.
                        emptyList()
                    } else {
                        listOf("CROP", "TEXT")
                    },
                    cropMenus = listOf("1:1")
                )
            )
        }
    }

    // 处理从EditPicturePage返回的编辑后图片结果
    OnNavigationResult("editPicsPage") { editResult: List<Photo> ->
        val photo = editResult.getOrNull(0) ?: return@OnNavigationResult
        // Only the first edited photo is used; an empty list returns early, and an empty path is
        // only logged, with no upload.
        val path = photo.localPath ?: ""
        if (path.isNotEmpty()) {
            model.uploadEmoji(path)
        } else {
            log("AddFavoriteEmojiPage", "from EditPicturePage , path is empty")
        }
    }
}

@Composable
internal fun getTitleText(model: AddFavoriteEmojiPageViewModel): String {
    // Example: checking with 3 emojis selected shows emoji_selected with 3. In plain mode, or with
    // nothing selected, it shows sing_emoji_added with emojiCount, the pack size that
    // getPackedEmoji sets before it adds the placeholder.
    return when {
        (model.isChecking || model.isMoving) && model.selectedEmojisSize > 0 -> {
            stringResource(Res.string.emoji_selected, model.selectedEmojisSize)
        }

        else -> {
            stringResource(Res.string.sing_emoji_added, model.emojiCount)
        }
    }
}

private fun handleNavigationClick(model: AddFavoriteEmojiPageViewModel) {
    // Same condition as the back-press handler, so the toolbar back button and system back behave
    // alike.
    when {
        model.isChecking || model.isMoving || model.isDragging || model.isEnableButton -> {
            model.resetState()
        }

        else -> {
            popWithResult("addFavoriteEmojiPage", true)
        }
    }
}

@Composable
private fun ActionButtons(model: AddFavoriteEmojiPageViewModel) {
    // Nothing shows while moving. Otherwise the label reads finish when checking or when
    // isReseatOrDeleteDone is set, and organise otherwise; a tap calls toggleCheckStatus in either
    // case.
    if (!model.isMoving) {
        Text(
            text = stringResource(if (model.isReseatOrDeleteDone || model.isChecking) Res.string.finish else Res.string.organise),
            modifier = Modifier
                .noIndicationClickable {
                    model.toggleCheckStatus()
                },
            color = color333,
            fontSize = 15.sp,
        )
    }
}

// Grid of the emoji pack's items, five per row; a translucent add icon overlays the bottom while an item is moved.
@Composable
internal fun ColumnScope.EmojiGridSection(model: AddFavoriteEmojiPageViewModel, state: LazyGridState) {
    // weight(1f) gives the grid the height the Column has left, so the bottom bars below it stay
    // visible.
    Box(modifier = Modifier.fillMaxSize().weight(1f), contentAlignment = Alignment.TopStart) {
        // onRequest ignores both arguments, so every request rebuilds the full list.
        Polymer(
            items = model.polymerItems,
            polymerState = model.polymerState,
            modifier = Modifier.fillMaxSize().padding(3.dp),

            onRequest = remember(model) {
                { _: Int, _: String -> getPackedEmoji(model) }
            },

            layout = { GridLayout(GridSpan.Fixed(5),state) },
            polymeeBuilder = remember(model) {
                {
                    register<PackedEmoji> { AddFavoriteEmojiItem(it, model) }
                }
            }
        )

        if (model.isMoving) {
            ResImage(
                Res.drawable.ic_emoji_add_half_transparent,
                modifier = Modifier.fillMaxWidth().wrapContentHeight()
                    .align(Alignment.BottomCenter)
            )
        }
    }
}

// Builds the list page from pack "1" in reverse order, with a placeholder item in front.
private fun getPackedEmoji(model: AddFavoriteEmojiPageViewModel): Result<ListPage<PackedEmoji>> {
    // Each call reads the pack again from EmojiPackManager. A missing pack gives an empty list, so
    // emojiCount becomes 0 and the page holds only the placeholder.
    val tabId= "1"
    val emojiPack = EmojiPackManager.findEmojiPack(tabId)
    var emojiList = emojiPack?.emojis?: emptyList()
    model.emojiCount  = emojiList.size

    emojiList=    emojiList.reversed().toMutableList().apply {
        // The placeholder has a null id and empty strings. Inserted at index 0 after the reversal,
        // a pack [a, b, c] becomes [placeholder, c, b, a].
        add(0, PackedEmoji(null, tabId, "", "",0,0f,false,null))
    }

    return Result.createListPage(emojiList)
}

@Composable
fun AddFavoriteEmojiItem(emoji: PackedEmoji, model: AddFavoriteEmojiPageViewModel) {
    // Position of this emoji in model.selectedEmojis, or -1; it chooses between the numbered badge
    // and the empty circle.
    var selectedIndex by rememberSaveableMutableStateOf(-1)

    // Re-runs in every item when the selection count changes and looks the emoji up by id, so
    // numbers close up after a removal: with A, B, C selected, unchecking A leaves B at index 0
    // showing 1 and C at index 1 showing 2.
    LaunchedEffect(model.selectedEmojisSize) {
        selectedIndex = model.selectedEmojis.indexOfFirst { it.id == emoji.id }
    }

    Box(
        modifier = Modifier
            .padding(3.dp)
            .fillMaxSize()
            .background(color = Color.White, shape = RoundedCornerShape(4.dp))
            .aspectRatio(1f),
        contentAlignment = Alignment.Center
    ) {
        if (emoji.isFavoriteAdd()) {
            ResImage(
                res = Res.drawable.ic_emoji_more,
                modifier = Modifier
                    .size(19.dp)
                    .noIndicationClickable {
                        // Clicks are ignored while selecting or moving emojis
                        if (!model.isChecking && !model.isMoving) {
                            navigate(SelectPicturePage())
                        }
                    }
            )
        } else if (!emoji.url.isNullOrEmpty()) {
            NetImage(
                emoji.url,
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        }

        if (model.isChecking && !emoji.isFavoriteAdd()) {
            CheckableNumberBox(
                selectedIndex   // -1 表示未选中
            ) { checked ->
                handleEmojiSelection(
                    checked,
                    emoji,
                    model,
                    selectedIndex
                ) { newIndex -> selectedIndex = newIndex }
            }
        } else {
            // Outside check mode the item's number is cleared, so entering check mode again starts
            // with it unselected.
            selectedIndex = -1
        }
    }
}

private fun handleEmojiSelection(
    checked: Boolean,
    packedEmoji: PackedEmoji,
    model: AddFavoriteEmojiPageViewModel,
    _selectedIndex: Int,
    updateSelectedIndex: (Int) -> Unit
) {
    // Checking appends, so numbers follow the order of taps: with two already selected, the new
    // emoji gets index 2 and badge 3. selectedEmojisSize is kept in step with the list by hand.
    if (checked) {
        model.selectedEmojis.add(packedEmoji)
        model.selectedEmojisSize++
        updateSelectedIndex(model.selectedEmojis.size - 1)
        model.isEnableButton = true
    } else {
        // _selectedIndex is the value captured at the item's last composition; out of range,
        // nothing changes. The count is clamped at 0, and reaching 0 disables the move and delete
        // buttons.
        if (_selectedIndex in model.selectedEmojis.indices) {
            model.selectedEmojis.removeAt(_selectedIndex)
            updateSelectedIndex(-1)
            model.selectedEmojisSize--
            if (model.selectedEmojisSize <= 0) {
                model.selectedEmojisSize = 0
                model.isEnableButton = false
            }
        }
    }
}

@Composable
fun BoxScope.CheckableNumberBox(
    selectedIndex: Int, // -1 表示未选中
    onCheckClick: (Boolean) -> Unit
) {
    // The checked state mirrors selectedIndex >= 0. A tap does not flip it here; it passes the
    // negated value to onCheckClick, and the box follows once the caller updates selectedIndex.
    val isChecked = rememberSaveable { mutableStateOf(selectedIndex >= 0) }

    // 当数字变化时同步选中状态
    LaunchedEffect(selectedIndex) {
        isChecked.value = selectedIndex >= 0
    }

    Box(
        modifier = Modifier
            .padding(top = 4.dp, end = 4.dp)
            .align(alignment = Alignment.TopEnd)
            .noIndicationClickable {
                // 点击时只触发回调
                onCheckClick(!isChecked.value)
            }
            .wrapContentSize()
            .padding(start = 4.dp, end = 4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        if (isChecked.value) {
            SelectedNumberBadge(selectedIndex)
        } else {
            //绘制未选中的圆圈
            ResImage(
                res = Res.drawable.unselected,
                modifier = Modifier.size(16.dp).align(Alignment.Center),
                contentScale = ContentScale.Crop
            )
        }
    }
}

@Composable
private fun BoxScope.SelectedNumberBadge(
    selectedIndex: Int
) {
    Box(
        modifier = Modifier
            .size(16.dp)
            .background(
                color = orangeColor,
                RoundedCornerShape(8.dp)
            )
            .align(alignment = Alignment.Center),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = (selectedIndex + 1).toString(), // 显示从 1 开始
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 10.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Bottom bar with the move and delete buttons, shown only while emojis are being checked.
 */
@Composable
fun CheckingBottomBar(model: AddFavoriteEmojiPageViewModel) {
    // Shown only in check mode; inside the Column it sits below the weighted grid.
    if (model.isChecking) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .background(Color.White)
                .padding(horizontal = 15.dp),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                MoveButton(model)
                DeleteButton(model)
            }
        }
    }
}

@Composable
private fun MoveButton(model: AddFavoriteEmojiPageViewModel) {
    Text(
        stringResource(Res.string.move),
        modifier = Modifier.noIndicationClickable {
            // A tap enters move mode only while isEnableButton is set, and the grey colour shows
            // when it is not.
            if (model.isEnableButton) {
                model.setMoveState()
            }
        },
        color = if (model.isEnableButton) color333 else color999,
        fontSize = 15.sp
    )
}

@Composable
private fun DeleteButton(model: AddFavoriteEmojiPageViewModel) {
    // With 2 selected the label is number_deleted formatted with 2; with none it is the plain
    // delete text.
    val text: String = if (model.selectedEmojisSize > 0) {
        stringResource(
            Res.string.number_deleted,
            model.selectedEmojisSize
        )
    } else {
        stringResource(Res.string.common_delete)
    }

    Text(
        text,
        modifier = Modifier.noIndicationClickable {
            // A tap only opens the confirmation; deleteSelectedEmojis runs from the lambda handed
            // to the dialog.
            if (model.isEnableButton) {
                // 显示删除的二次确认弹窗
                showDeleteConfirmationDialog(model)
            }
        },
        color = if (model.isEnableButton) redDotColor else color999,
        fontSize = 15.sp
    )
}

/**
 * 显示删除表情的二次确认弹窗
 */
private fun showDeleteConfirmationDialog(model: AddFavoriteEmojiPageViewModel) {
    // Positional arguments: the warning text, the delete label with its action, the cancel label
    // with no action, then the dialog colour and the delete label's colour.
    showAlertDialog(
        null,
        Res.string.emoji_delete_warn,
        Res.string.common_delete,
        {
            model.deleteSelectedEmojis()
        },
        Res.string.common_cancel,
        null,
        Color.White,
        listOf(redDotColor)
    )
}

@Composable
fun ColumnScope.MovingBottomBar(model: AddFavoriteEmojiPageViewModel) {
    if (model.isMoving) {
        // The selection count is passed as imgSize, so the preview stacks its cards by count and
        // shows the last selected emoji.
        val radius = model.selectedEmojisSize
        val url = model.selectedEmojis.last().url ?: ""
        DraggableImageBox(
            imgSize = radius,
            url = url,
        )
        // 取消这一行
        Box(
            Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(start = 15.dp, end = 15.dp),
            contentAlignment = Alignment.Center,
        ) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(Res.string.common_cancel),
                    modifier = Modifier.noIndicationClickable { model.resetMoveState() },
                    color = color333,
                    fontSize = 15.sp,
                )
            }
            // The Row and this Text both fill the Box width, so the centred guide text lies over
            // the row that holds the cancel button at its start.
            Text(text = stringResource(Res.string.emoji_move_guide), modifier = Modifier.fillMaxWidth(), fontSize = 12.sp, color = color666, textAlign = TextAlign.Center)
        }
    }
}

@Composable
fun ColumnScope.DraggableImageBox(
    imgSize: Int,
    url: String,
) {
    // Children draw in order, so the background cards lie behind the emoji and the count badge is
    // on top.
    Box(
        modifier =
            Modifier
                .height(76.dp)
                .width(96.dp)
                .background(Color.Transparent)
                .align(Alignment.CenterHorizontally),
        contentAlignment = Alignment.TopStart,
    ) {
        StackedBackgroundCards(imgSize)
        MainEmojiImage(url)
        QuantityBadge(45.dp, imgSize)
    }
}

/**
 * Draws up to two cards behind the main emoji so that several selected emojis look stacked.
 */
@Composable
internal fun BoxScope.StackedBackgroundCards(imgSize: Int) {
    // With one selected emoji no cards appear, with two only the rotated card, and with three or
    // more the offset card as well, drawn first so it lies at the back.
    if (imgSize >= 3) {
        ColorImage(
            Color(0xFFF8F8F8),
            Modifier.align(Alignment.BottomCenter).size(68.dp)
                .background(Color(0xFFF8F8F8), RoundedCornerShape(4.dp)).graphicsLayer {
                    translationX = -12f
                    translationY = -12f
                    shadowElevation = 3f
                    shape = RoundedCornerShape(4.dp)
                    ambientShadowColor = Color(0x17000000)
                }
        )
    }
    if (imgSize >= 2) {
        ColorImage(
            Color(0xFFFAFAFA),
            Modifier.align(Alignment.BottomCenter).size(68.dp)
                .background(Color(0xFFFAFAFA), RoundedCornerShape(4.dp)).graphicsLayer {
                    transformOrigin = TransformOrigin(1f, 1f)
                    rotationZ = 6f
                    translationY = -5f
                    shape = RoundedCornerShape(4.dp)
                    shadowElevation = 2f
                    ambientShadowColor = Color(0x17000000)
                }
        )
    }
}

@Composable
internal fun BoxScope.MainEmojiImage(url: String) {
    Box(
        modifier = Modifier.align(Alignment.BottomCenter).size(68.dp)
            .background(Color.White, RoundedCornerShape(4.dp)).padding(8.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        NetImage(url, Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
    }
}

@Composable
internal fun BoxScope.QuantityBadge(startPadding: Dp, quantity: Int) {
    // Aligned top centre and pushed right by startPadding, so the badge sits toward the image's
    // upper right; callers pass 45dp inside the 96dp-wide box and 38dp inside the 76dp one.
    Box(
        modifier = Modifier.padding(start = startPadding).align(Alignment.TopCenter).size(16.dp)
            .background(orangeColor, RoundedCornerShape(8.dp))
    ) {
        Text(
            quantity.toString(),
            Modifier.align(Alignment.Center),
            Color.White,
            fontSize = 10.sp,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
internal fun LoadingOverlay(model: AddFavoriteEmojiPageViewModel) {
    // Visible while either request flag is set. The text reads moving if the move flag is set and
    // deleting otherwise. Dismissing clears both flags, which hides the panel.
    LoadingPanel(
        visible = model.isRequestingReseatEmoji || model.isRequestingDelete,
        text = stringResource(when {
            model.isRequestingReseatEmoji -> Res.string.moving
            else -> Res.string.deleting
        }),
        onDismiss = remember(model) {{
            model.isRequestingReseatEmoji = false
            model.isRequestingDelete = false
        }}
    )
}

@Composable
fun DraggingImageBox(
    model: AddFavoriteEmojiPageViewModel,
    imgSize: Int,
    url: String,
    modifier: Modifier
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Drawn only during a drag with at least one selected emoji: enlarged by 1.2 and at 80%
        // opacity over the rest of the page.
        if (model.isDragging && model.selectedEmojisSize > 0) {
            Box(
                modifier = Modifier
                    .then(modifier)
                    .size(76.dp)
                    .scale(1.2f)
                    .alpha(0.8f),
            ) {
                MainEmojiImage(url)
                QuantityBadge(38.dp, imgSize)
            }
        }
    }
}

// Draws a solid colour as an image, using a gradient whose two stops share the same colour.
@Composable
fun ColorImage(
    color: Color,
    modifier: Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = null
) {
    Image(
        painter = BrushPainter(Brush.linearGradient(0.0f to color, 1.0f to color)),
        contentDescription = null,
        modifier = modifier,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter
    )
}
