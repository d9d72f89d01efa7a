/*
 * Builds the favorite-emoji management screen: a grid with select, check, move and drag modes,
 * with its state and actions held in AddFavoriteEmojiPageViewModel. On each composition it writes
 * pixel sizes and the box height into the model, and it feeds grid scroll positions to the model
 * for paging. Long presses, drags, back presses, toolbar buttons and navigation results are routed
 * to model calls. The flags isChecking, isMoving, isDragging and isEnableButton decide whether
 * back leaves the page or resets state, and which toolbar actions appear. Category choices come
 * back under the "selectedCategories" key and are applied before state is reset.
 */
package business.emoji.favorite

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_add
import and.composeapp.generated.resources.ic_move_to
import and.composeapp.generated.resources.ic_ok
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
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
import platform.popWithResult
import platform.util.getScreenSize
import platform.util.log

@Composable
fun AddFavoriteEmojiPageContent(
    model: AddFavoriteEmojiPageViewModel
) {
    // In debug builds only, compositions are counted in a remembered Ref so the count survives
    // recomposition; SideEffect adds one after each composition is applied, so the logged value
    // trails by one and the first log prints 0.
    if (debugMode) {
        val compositions = remember {
            Ref<Int>(0)
        }
        SideEffect {
            compositions.value += 1
        }
        log("Compositions: compose::AddFavoriteEmojiPageContent ${compositions.value}")
    }
    val emojiListState = rememberLazyGridState()
    val density = LocalDensity.current
    // Written on every composition so the model's layout math follows the current density, e.g. at
    // density 2.0, 44.dp gives 88px and 76.dp gives 152px.
    model.px44 = with(density) { 44.dp.toPx() }
    model.px76 = with(density) { 76.dp.toPx() }
    model.pxScreenWidth = getScreenSize().width
    // Keyed on the grid state, so the collector restarts only if that object changes; snapshotFlow
    // emits whenever the offset or index changes, so each scroll step updates the index and may
    // trigger paging.
    LaunchedEffect(emojiListState) {
        snapshotFlow {
            emojiListState.firstVisibleItemScrollOffset to
                    emojiListState.firstVisibleItemIndex
        }.collect { snapshot ->
            model.handleFirstVisibleItemIndex(snapshot.second)
            model.loadMorePage(
                firstVisibleItemIndex = snapshot.second,
                firstVisibleItemScrollOffset = snapshot.first
            )
        }
    }
    HandleNavigationResults(model)
    // The handler always returns true, so the back press is consumed; the page pops with result
    // true only when no mode is active, otherwise one press just resets state.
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
        onLeftVisible = { handleNavigationClick(model) },
        actions = { ActionButtons(model) }
    ) {
        // For example, a max height of 640.6dp at density 2.75 is cut to 640 and gives a boxHeight
        // of 1760px.
        BoxWithConstraints {
            // Height of the box in pixels, from the whole-dp max height
            model.boxHeight = (maxHeight.value.toInt() * LocalDensity.current.density).toInt()
            val scrollModifier = Modifier
                .fillMaxSize()
                .background(backgroundColor)
                .pointerInput("longPress") { detectTapGestures(
                    onLongPress = fx@{
                        // Does nothing when the tab has no emojis; otherwise it toggles select
                        // mode, and if select mode is then on, the emoji at currentLongPressIndex
                        // is selected, else state is reset.
                        if (model.tabEmojis.isEmpty()) return@fx
                        if (model.isEnableButton) {
                            model.resetState()
                        } else {
                            model.updateEnableButton(true)
                        }
                        if (model.isEnableButton) {
                            model.updateSelectedEmojis(model.currentLongPressIndex)
                        } else {
                            model.resetState()
                        }
                    }
                ) }
                .pointerInput(model.isEnableButton) {
                    // Keyed on isEnableButton so this block restarts when select mode toggles;
                    // with it off the block returns at once and no drag detection runs.
                    if (!model.isEnableButton) return@pointerInput
                    // onDragEnd calls dragFinish before clearing isDragging and zeroing
                    // dragOffset, so dragFinish still sees the final offset; a cancelled drag
                    // skips dragFinish and just clears both.
                    detectDragGesturesAfterLongPress(
                        onDragStart = {
                            model.isDragging = true
                            model.oldDragOffset = model.dragOffset
                        },
                        onDragEnd = {
                            model.dragFinish()
                            model.isDragging = false
                            model.dragOffset = Offset.Zero
                        },
                        onDragCancel = {
                            model.isDragging = false
                            model.dragOffset = Offset.Zero
                        },
                        onDrag = { change, dragAmount ->
                            if (!model.isDragging) return@detectDragGesturesAfterLongPress
                            change.consume()
                            model.onDrag(change.position, dragAmount)
                        }
                    )
                }
            Box(
                modifier = scrollModifier,
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    EmojiGridSection(this, model, emojiListState)
                    CheckingBottomBar(model)
                    MovingBottomBar(this, model)
                }
                // Placed after the Column so it draws above the grid; it is anchored 44dp above
                // the bottom centre, moved by dragOffset rounded to whole pixels, and shows the
                // last selected emoji, or an empty url when none is selected.
                DraggingImageBox(
                    model = model,
                    selectedEmojisSize = model.selectedEmojisSize,
                    firstEmojiUrl = model.selectedEmojis.lastOrNull()?.url.orEmpty(),
                    modifier = Modifier
                        .align(Alignment.BottomCenter).padding(bottom = 44.dp)
                        .offset { IntOffset(model.dragOffset.x.roundToInt(), model.dragOffset.y.roundToInt()) }
                )
                // Last child of the Box, so it covers everything drawn before it.
                LoadingOverlay(model)
            }
        }
    }
    // Keyed on Unit, so the refresh starts once when the page enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // 加载收藏表情列表
        model.startRefreshing()
    }
}

@Composable
private fun ActionButtons(
    model: AddFavoriteEmojiPageViewModel
) {
    // The first matching branch wins, so select mode hides the checking actions even if isChecking
    // is also set.
    when {
        model.isEnableButton -> {
            TextButton(
                text = strings.all_in,
                enabled = !model.isAllIn
            ) {
                model.toggleAllSelection()
            }
            NavIcon(Res.drawable.ic_ok, enabled = model.isEnableButton) {
                // Passes one index per category, e.g. three categories give [0, 1, 2]; the flag is
                // false here and true for "move to".
                model.handleAllIn(model.selectedCategoriesId.indices.toList(), false)
            }
        }

        model.isChecking -> {
            TextButton(
                text = strings.tab_all,
            ) {
                model.handleAllIn(model.selectedCategoriesId.indices.toList(), false)
            }
            TextButton(strings.move_to) {
                model.handleAllIn(model.selectedCategoriesId.indices.toList(), true)
            }
            // Both icons open the category picker; its choice returns through
            // HandleNavigationResults.
            Icon(Res.drawable.ic_move_to, enabled = !model.isMoving) {
                navigateTo(Routes.Business.ADD_FAVORITE_EMOJI_CATEGORY)
            }
            Icon(Res.drawable.ic_add, enabled = !model.isEnableButton) {
                navigateTo(Routes.Business.ADD_FAVORITE_EMOJI_CATEGORY)
            }
        }
    }
}

@Composable
private fun HandleNavigationResults(
    model: AddFavoriteEmojiPageViewModel
) {
    // Checking and moving are handled in turn, so both run if both flags are set; the refresh and
    // reset happen once, after both.
    NavigationResultEffect<List<Int>>("selectedCategories") { selectedCategoryIds ->
        if (model.isChecking) {
            PackedEmojiRefreshManager.multiCheckingPackedEmoji(model.selectedEmojis.map { it.emotionId }, true)
            model.handleMovingEmoji(selectedCategoryIds)
        }
        if (model.isMoving) {
            PackedEmojiRefreshManager.multiCheckingPackedEmoji(model.selectedMovingEmojis.map { it.emotionId }, false)
            model.movingToCategory(selectedCategoryIds)
        }
        if (model.isChecking || model.isMoving) {
            PackedEmojiRefreshManager.refreshLatestEmojis()
            model.resetState()
        }
    }
}

/**
 * Unlike the back handler, this ignores isMoving and isDragging: only select or checking mode
 * resets, anything else leaves the page with result true.
 */
private fun handleNavigationClick(
    model: AddFavoriteEmojiPageViewModel
) {
    when {
        model.isEnableButton || model.isChecking -> model.resetState()
        else -> {
            model.updateEnableButton(false)
            popWithResult(Routes.Business.ADD_FAVORITE_EMOJI, true)
        }
    }
}

/**
 * Only the size of this list is used above, to build index lists, one entry per category.
 */
private val AddFavoriteEmojiPageViewModel.selectedCategoriesId
    get() = categoryInfos.map { it.ids }
