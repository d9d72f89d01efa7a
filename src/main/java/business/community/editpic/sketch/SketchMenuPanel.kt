/*
 * A bottom panel for a smudge editor that keeps brush size, drawing mode, eraser flag and the
 * chosen color and mosaic indices as saveable state, and pushes each change into the
 * SketchbookController. The section composables only draw and report clicks; every decision about
 * what the controller receives is made in SketchMenuPanel's callbacks and effects. The slider
 * changes penProgress while dragging, but the brush size reaches the controller only when the drag
 * ends. Saving runs saveSketch on the IO dispatcher, with savingState blocking a second save while
 * one is running.
 */
package business.community.editpic.sketch

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_editable_exit
import and.composeapp.generated.resources.ic_editable_pic_eraser
import and.composeapp.generated.resources.ic_editable_pic_non_eraser
import and.composeapp.generated.resources.ic_editable_save
import and.composeapp.generated.resources.ic_editable_undo
import and.composeapp.generated.resources.ic_mosaic1
import and.composeapp.generated.resources.ic_mosaic2
import and.composeapp.generated.resources.mosaic
import and.composeapp.generated.resources.pure_color
import and.composeapp.generated.resources.smudge
import and.composeapp.generated.resources.undo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.community.editpic.sketchText.EditPicsColorItem
import business.community.editpic.sketchText.EditPicsMosaicsItem
import business.meet.MusicSlider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import library.extension.OnFirstLaunch
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateOf
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.middleTextColor

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource

@Composable
fun SketchMenuPanel(
    sketchController: SketchbookController, onCancel: (Any?) -> Unit, onSavingCallback: (Boolean) -> Unit,
    onSuccess: (String) -> Unit
) {
    // Slider position; brush size is derived from it by scaling, 500x for the erase radius and 50x
    // for the stroke width, so the first-launch value 0.1 gives radius 50 and width 5.
    var penProgress by rememberSaveableMutableStateOf(0f)
    // 0 = mosaic, 1 = pure color
    var checkMode by rememberSaveableMutableStateOf(1)
    var eraserMode by rememberSaveableMutableStateOf(false)
    var checkedColorIndex by rememberSaveableMutableStateOf(0)
    // -1 means no mosaic has been picked yet; the first switch to mosaic mode turns it into 0.
    var checkedMosaicIndex by rememberSaveableMutableStateOf(-1)
    val colors = remember { defaultColorList() }
    val mosaics = remember {
        arrayListOf(Res.drawable.ic_mosaic1, Res.drawable.ic_mosaic2)
    }
    // Plain remember rather than saveable; it is handed to saveSketch together with the callbacks.
    val savingState = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    var penProgressStr by rememberSaveable {
        mutableStateOf("")
    }
    // Keeps at most three characters of the float text, so 0.12345 shows as "0.1" and 0.5 stays
    // "0.5".
    LaunchedEffect(penProgress) {
        penProgressStr =
            (if (penProgress.toString().length > 3) penProgress.toString().substring(0..2) else penProgress.toString())
    }
    // Also runs on first composition with false, so the controller starts out of erase mode;
    // several callbacks below call setEraseMode directly as well.
    LaunchedEffect(eraserMode) {
        sketchController.setEraseMode(eraserMode)
    }
    // Runs once at start with index 0, so the first color is applied without a tap; tapping the
    // already chosen color does not rerun it because the key is unchanged.
    LaunchedEffect(checkedColorIndex) {
        handleColorSelection(checkedColorIndex, sketchController, colors)
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // onValueChange only stores the new position; the trailing lambda is the drag-finished
        // callback that applies the size.
        ToolbarSection(
            penProgress,
            penProgressStr,
            sketchController.canUndo.value,
            { sketchController.undo() },
            { penProgress = it }) {
            // Only the active tool's size is updated on release; the other tool keeps the size it
            // was last given.
            if (eraserMode) {
                sketchController.setEraseRadius(500 * penProgress)
            } else {
                sketchController.setPaintStrokeWidth(50 * penProgress)
            }
        }

        TitleActionsSection(onCancel) {
            // Ignores repeated save taps until savingState is cleared again.
            if (!savingState.value) {
                savingState.value = true
                onSavingCallback(true)
                // onSavingCallback(true) has already been reported on the calling thread before
                // this background work starts.
                scope.launch(Dispatchers.IO) {
                    saveSketch(sketchController, onSuccess, onSavingCallback, savingState)
                }
            }
        }
        DrawingModeSection(checkMode,
            eraserMode,
            {
                // Paint mode 0 is pure color, so a mosaic is sent as its index plus one: the
                // second mosaic, index 1, becomes mode 2.
                checkMode = 0
                if (checkedMosaicIndex < 0) {
                    checkedMosaicIndex = 0
                }
                sketchController.setPaintMode(checkedMosaicIndex + 1)
                eraserMode = false
                sketchController.setEraseMode(false)
            },
            {
                // Only the mode changes here; the paint color last set by handleColorSelection
                // stays on the controller.
                checkMode = 1
                sketchController.setPaintMode(0)
                eraserMode = false
                sketchController.setEraseMode(false)
            },
            { eraserMode = !eraserMode })

        ColorMosaicSelector(checkMode,
            colors,
            mosaics,
            checkedColorIndex,
            checkedMosaicIndex,
            {
                // The controller's color is updated through the checkedColorIndex effect, not
                // here.
                checkedColorIndex = it
                eraserMode = false
                sketchController.setEraseMode(false)
            },
            {
                // The mode is sent right away because the selector is only shown while mosaic mode
                // is active.
                checkedMosaicIndex = it
                sketchController.setPaintMode(checkedMosaicIndex + 1)
                eraserMode = false
                sketchController.setEraseMode(false)
            })
    }
    // Sets both sizes so the eraser and the brush each start from the same 0.1 position regardless
    // of which is active.
    OnFirstLaunch {
        penProgress = 0.1f
        sketchController.setEraseRadius(500 * penProgress)
        sketchController.setPaintStrokeWidth(50 * penProgress)
    }
}


/**
 * The slider fills the space left between the undo button and the value label because of its
 * weight.
 */
@Composable
private fun ToolbarSection(
    penProgress: Float,
    penProgressStr: String,
    canUndo: Boolean,
    onUndoClick: () -> Unit,
    onPenProgressChange: (Float) -> Unit,
    onPenProgressFinished: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        UndoButton(canUndo, onUndoClick)
        WidthSpace(16.dp)
        MusicSlider(
            penProgress,
            modifier = Modifier
                .weight(1f)
                .height(18.dp),
            onValueChange = onPenProgressChange,
            onValueChangeFinished = onPenProgressFinished
        )
        WidthSpace(32.dp)
        Text(
            text = penProgressStr,
            color = Color.White,
            fontSize = 13.sp
        )
    }
}

/**
 * Greys out and passes the enabled flag to noIndicationClickable when undo is not possible, with
 * canUndo read from the controller at composition.
 */
@Composable
private fun UndoButton(
    enabled: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .height(24.dp)
            .background(
                if (enabled) darkTextColor else middleTextColor,
                RoundedCornerShape(12.dp)
            )
            .noIndicationClickable(enabled, onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        WidthSpace(8.dp)
        ResImage(
            res = Res.drawable.ic_editable_undo,
            modifier = Modifier.size(14.dp)
        )
        WidthSpace(2.dp)
        Text(
            text = stringResource(Res.string.undo),
            color = Color.White,
            fontSize = 13.sp
        )
        WidthSpace(8.dp)
    }
}

/**
 * The exit icon always calls onCancel with null; the save icon forwards to the guarded save logic
 * in the panel.
 */
@Composable
private fun TitleActionsSection(
    onCancel: (Any?) -> Unit,
    onSaveClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        ResImage(
            res = Res.drawable.ic_editable_exit,
            modifier = Modifier
                .size(20.dp)
                .noIndicationClickable { onCancel(null) }
        )
        Text(
            text = stringResource(Res.string.smudge),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
        ResImage(
            res = Res.drawable.ic_editable_save,
            modifier = Modifier
                .size(20.dp)
                .noIndicationClickable(onClick = onSaveClick)
        )
    }
}

/**
 * checkTitle 0 highlights the mosaic label and 1 highlights pure color; any other value leaves
 * both dimmed.
 */
@Composable
private fun DrawingModeSection(
    checkTitle: Int,
    eraserMode: Boolean,
    onMosaicClick: () -> Unit,
    onPureColorClick: () -> Unit,
    onEraserToggle: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(28.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(Res.string.mosaic),
            modifier = Modifier.noIndicationClickable(onClick = onMosaicClick),
            color = if (checkTitle == 0) Color.White else middleTextColor,
            fontSize = 15.sp,
            fontWeight = if (checkTitle == 0) FontWeight.Medium else FontWeight.Normal
        )
        WidthSpace(16.dp)
        Text(
            text = stringResource(Res.string.pure_color),
            modifier = Modifier.noIndicationClickable(onClick = onPureColorClick),
            color = if (checkTitle == 1) Color.White else middleTextColor,
            fontSize = 15.sp,
            fontWeight = if (checkTitle == 1) FontWeight.Medium else FontWeight.Normal
        )
        // The weighted spacer pushes the eraser icon to the right edge.
        Spacer(
            modifier = Modifier
                .weight(1f)
                .height(1.dp)
        )
        // The icon reflects eraserMode only; the toggle itself is flipped by the panel.
        ResImage(
            res = if (eraserMode) {
                Res.drawable.ic_editable_pic_eraser
            } else {
                Res.drawable.ic_editable_pic_non_eraser
            },
            modifier = Modifier
                .size(20.dp)
                .noIndicationClickable(onClick = onEraserToggle)
        )
    }
}

@Composable
private fun ColorMosaicSelector(
    checkTitle: Int,
    colors: List<Color>,
    mosaics: List<DrawableResource>,
    checkedColorIndex: Int,
    checkedMosaicIndex: Int,
    onColorSelected: (Int) -> Unit,
    onMosaicSelected: (Int) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth(1f)
            .height(48.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Any value other than 0 or 1 shows no selector at all.
        when (checkTitle) {
            0 -> MosaicSelector(
                mosaics = mosaics,
                selectedIndex = checkedMosaicIndex,
                onSelected = onMosaicSelected
            )

            1 -> ColorSelector(
                colors = colors,
                selectedIndex = checkedColorIndex,
                onSelected = onColorSelected
            )
        }
    }
}

@Composable
private fun ColorSelector(
    colors: List<Color>,
    selectedIndex: Int,
    onSelected: (Int) -> Unit
) {
    LazyRow(
        modifier = Modifier.fillMaxSize(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The item is marked selected by comparing its position with selectedIndex, so -1 marks
        // none.
        items(colors.size) { index ->
            EditPicsColorItem(
                colors[index],
                selectedIndex == index,
                { onSelected(index) })
        }
    }
}

@Composable
private fun MosaicSelector(
    mosaics: List<DrawableResource>,
    selectedIndex: Int,
    onSelected: (Int) -> Unit
) {
    LazyRow(
        modifier = Modifier.padding(start = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        items(mosaics.size) { index ->
            EditPicsMosaicsItem(
                mosaics[index],
                selectedIndex == index,
                { onSelected(index) })
        }
    }
}

/**
 * Turns off erasing, records the index on the controller, then sets the paint color only when the
 * index falls inside colors; an index past lastIndex is still recorded but leaves the current
 * color unchanged.
 */
private fun handleColorSelection(
    checkedColorIndex: Int,
    sketchController: SketchbookController,
    colors: List<Color>
) {
    if (sketchController.isEraseMode.value) {
        sketchController.setEraseMode(false)
    }
    sketchController.setSelectedColorIndex(checkedColorIndex)
    if (checkedColorIndex in 0..colors.lastIndex) {
        sketchController.setPaintColor(colors[checkedColorIndex])
    }
}
