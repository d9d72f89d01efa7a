/*
 * Builds the bottom panel for adding text to an edited picture. The panel has an empty tappable
 * area on top and a dark column below it. The column holds the exit button, the text input, the
 * confirm/save button, the alignment toggle, the color row and a spacer sized to the soft
 * keyboard. PaintTextMenuPanel keeps the alignment index, color index and saving flag, writes
 * typed text into model.paintCurrentInputText, and forwards adds, alignment and color changes to
 * PaintTextController. Keyboard requests arrive as keyboardAction codes and are echoed back
 * through onKeyboardActionCallback once the launched coroutine has acted, while saving runs
 * saveSketchText on Dispatchers.IO behind the isSaving guard.
 */
package business.community.editpic.sketchText

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.classic
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.ic_align_center
import and.composeapp.generated.resources.ic_align_left
import and.composeapp.generated.resources.ic_align_right
import and.composeapp.generated.resources.ic_editable_exit
import and.composeapp.generated.resources.ic_editable_save
import and.composeapp.generated.resources.ic_text_clear
import and.composeapp.generated.resources.login_regist_enter_name_label
import and.composeapp.generated.resources.toast_enter_content
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.editpic.EditPicturePageModel
import business.community.editpic.sketch.defaultColorList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource
import platform.util.log
import platform.util.toast

/**
 *画文字布局
 */
@Composable
fun PaintTextMenuPanel(
    model: EditPicturePageModel,
    paintTextController: PaintTextController,
    keyboardAction: Int,
    onKeyboardActionCallback: (Int) -> Unit,
    onCancel: (Any?) -> Unit,
    onSavingCallback: (isSaving: Boolean) -> Unit,
    onSuccess: (path: String) -> Unit
) {
    // Tied to this composition, so the keyboard coroutines and the save job launched from it are
    // cancelled when the panel leaves composition.
    val scope = rememberCoroutineScope()
    // Alignment index cycled 0 → 1 → 2 → 0; AlignOptionsBar shows left, center and right icons for
    // 0, 1 and 2, and the same number is passed to the controller.
    val alignType = remember { mutableStateOf(0) }
    //颜色列表
    val colors = remember { defaultColorList() }
    // Index into colors, starting at the first entry; it is used both for new text and for
    // recoloring the current text.
    val colorIndex = remember { mutableStateOf(0) }

    // Set true when a save starts; while it is true, further save taps do nothing.
    val isSaving = remember { mutableStateOf(false) }
    // May be null, so every use goes through ?. and silently does nothing without a controller.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Attached to the input box in TextInputField, so showKeyboardPanel can move focus there
    // before showing the keyboard.
    val requester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    // ===== 获取实际键盘高度的核心代码 =====
    val ime = WindowInsets.ime
    val density = LocalDensity.current
    // Read from the insets on every recomposition, so it flips as the keyboard opens and closes
    // and drives the clickable background, the OK/save button swap and the placeholder height.
    val isImeVisible = ime.getBottom(density) > 0

    // 键盘高度 状态
    val keyboardHeight = remember { mutableStateOf(0.dp) }

    // keyboardHeight only ever grows. It records the largest keyboard height seen, so later
    // smaller frames while the keyboard animates do not shrink the placeholder.
    if (isImeVisible) {
        // The IME inset is measured from the screen bottom and includes the navigation bar area.
        // Both values are converted to dp with the same density.
        val imeH = with(density) { WindowInsets.ime.getBottom(density).toDp() }
        val naviH = with(density) { WindowInsets.navigationBars.getBottom(density).toDp() }
        // Example: an IME bottom of 300dp with a 48dp navigation bar gives 252dp. A later frame at
        // 120dp gives 72dp, which is not stored because it is lower.
        val pureIme = imeH - naviH
        if (pureIme > keyboardHeight.value) {
            keyboardHeight.value = pureIme
        }
    }

    // Runs again only when keyboardAction changes value, so sending the same code twice in a row
    // has no effect. The codes are 1 to hide the keyboard and 2 to show it; any other value does
    // nothing.
    LaunchedEffect(keyboardAction) {
        log("BottomInputPanel::keyboardAction ${keyboardAction}")
        // 1: 收起键盘  2: 弹出键盘
        when (keyboardAction) {
            1 -> {
                // The helper launches its work on scope and returns at once, and focus is then
                // cleared from the whole screen through the focus manager.
                hideKeyboardPanel(scope, keyboardController, requester, onKeyboardActionCallback)
                focusManager.clearFocus()
            }
            2 -> {
                // Focus request, keyboard show and the callback with 2 all happen inside a
                // coroutine launched on scope.
                showKeyboardPanel(scope, requester, keyboardController, onKeyboardActionCallback)
            }
        }
    }

    // ==================== 主面板（自动收缩键盘） ====================
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.BottomStart
    ) {
        // ==================== 最外层Column：撑满全屏 ====================
        Column(
            modifier = Modifier
                .fillMaxSize(),  // 关键：必须撑满Box
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            /********************************************顶部点击区域********************************************/
            BackgroundClickArea(
                isImeVisible,
                onHideKeyboard = { keyboardController?.hide() }
            )

            /********************************************底部主内容区域********************************************/
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(color = ColorA(0x121212)),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                // 顶部间距
                HeightSpace(12.dp)

                // 创建回调 : 添加文字完成  保存图片
                val onTextChange: (TextFieldValue) -> Unit = {
                    model.paintCurrentInputText = it
                }
                // Replaces the input with an empty TextFieldValue, which also resets the cursor
                // and selection.
                val onClear: () -> Unit = {
                    model.paintCurrentInputText = TextFieldValue("")
                }
                // Commits the typed text to the controller with the current color and alignment,
                // then empties the input. With no text, a toast asks for content instead. In both
                // cases the keyboard is hidden afterwards.
                val onAddText: () -> Unit = {
                    if (model.paintCurrentInputText.text.isNotEmpty()) {
                        // colors[colorIndex.value] and alignType.value are read at tap time, so
                        // the text takes whatever color and alignment are selected at that moment.
                        paintTextController.add(
                            model.paintCurrentInputText.text,
                            colors[colorIndex.value],
                            alignType.value
                        )
                        model.paintCurrentInputText = TextFieldValue("")
                    } else {
                        toast(Res.string.toast_enter_content)
                    }
                    keyboardController?.hide()
                }
                // Guards against repeated taps. isSaving is set true here and handed to
                // saveSketchText, and nothing else in this panel sets it back to false.
                val onSaveImage: () -> Unit = {
                    if (!isSaving.value) {
                        isSaving.value = true
                        onSavingCallback(true)
                        // saveSketchText runs on the IO dispatcher and receives the UI scope plus
                        // both callbacks for reporting the saved path and the end of saving.
                        scope.launch(Dispatchers.IO) {
                            saveSketchText(
                                paintTextController,
                                scope,
                                onSuccess,
                                onSavingCallback,
                                isSaving
                            )
                        }
                    }
                }

                /********************************************主操作栏********************************************/
                MainActionBar(
                    { onCancel(null) },
                    requester,
                    model.paintCurrentInputText, onTextChange, onClear,
                    isImeVisible, onAddText, onSaveImage
                )

                /********************************************对齐选项栏********************************************/
                AlignOptionsBar(alignType.value, onAlignTypeChange = {
                    alignType.value++
                    if (alignType.value > 2) {
                        // Wraps the index after it passes 2. For example, 2 becomes 3 and is reset
                        // to 0, so the icon returns to left align. The new value is sent to the
                        // controller on every tap.
                        alignType.value = 0
                    }
                    paintTextController.setCurrentTextAlign(alignType.value)
                })

                /********************************************颜色选择栏********************************************/
                val onColorSelect: (Int) -> Unit = {
                    colorIndex.value = it
                    paintTextController.setCurrentTextColor(colors[colorIndex.value])
                }
                // Tapping a swatch updates colorIndex and immediately recolors the controller's
                // current text through onColorSelect.
                ColorSelectionBar(colors, colorIndex.value, onColorSelect)

                /********************************************键盘占位区域********************************************/
                KeyboardPlaceholder(isImeVisible, keyboardHeight.value)
            }
        }
    }
}

/********************************************业务代码********************************************/
/**
 * 隐藏键盘面板
 */
private fun hideKeyboardPanel(
    scope: CoroutineScope,
    controller: SoftwareKeyboardController?,
    requester: FocusRequester,
    onKeyboardActionCallback: (Int) -> Unit
) {
    // The keyboard is hidden first, then captured focus is released, and only then is 1 reported
    // back to the caller.
    scope.launch {
        log("BottomInputPanel::hideKeyboardPanel invoke")
        controller?.hide()
        // Any captured focus is released after hiding. The caller clears the field's focus, so
        // the field does not keep focus once the keyboard is gone.
        requester.freeFocus()
        onKeyboardActionCallback(1)
    }
}

/**
 * 显示键盘面板
 */
private fun showKeyboardPanel(
    scope: CoroutineScope,
    requester: FocusRequester,
    controller: SoftwareKeyboardController?,
    onKeyboardActionCallback: (Int) -> Unit
) {
    // Focus is requested before the keyboard is shown so that the keyboard opens for the input
    // field. Code 2 is reported back after both steps.
    scope.launch {
        requester.requestFocus()
        controller?.show()
        onKeyboardActionCallback(2)
    }
}
/********************************************业务代码********************************************/

/**
 * 背景点击区域
 *
 *   - 支持键盘显示时点击收起键盘
 */
@Composable
private fun ColumnScope.BackgroundClickArea(
    isImeVisible: Boolean,
    onHideKeyboard: () -> Unit
) {
    // weight(1f) makes this box take all height left above the bottom column. It becomes clickable
    // only while the keyboard is visible, so a tap there hides the keyboard, and when the keyboard
    // is closed taps pass no click handler.
    Box(
        modifier = Modifier.weight(1f).fillMaxWidth(1f).then(
            if (isImeVisible) {
                Modifier.noIndicationClickable { onHideKeyboard() }
            } else Modifier
        )
    )
}

/**
 * 主操作栏 - 包含退出按钮、输入框、清除按钮、确认/保存按钮
 */
@Composable
private fun MainActionBar(
    onCancel: (Any?) -> Unit,
    focusRequester: FocusRequester,
    inputContent: TextFieldValue,
    onTextChange: (TextFieldValue) -> Unit,
    onClear: () -> Unit,
    isImeVisible: Boolean,
    onAddText: () -> Unit,
    onSaveImage: () -> Unit
) {
    // A fixed 55dp row: exit icon, 16dp gap, input box stretched by weight, 16dp gap, then the OK
    // or save button.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(55.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // 退出按钮
        ResImage(
            res = Res.drawable.ic_editable_exit,
            modifier = Modifier
                .size(20.dp)
                .noIndicationClickable { onCancel(null) }
        )
        WidthSpace(16.dp)

        // 输入框区域（带清除按钮）
        TextInputField(
            focusRequester, inputContent, onTextChange, onClear
        )

        WidthSpace(16.dp)

        // 确认按钮（键盘显示时）或 保存图片按钮（键盘隐藏时）
        ActionButton(
            isImeVisible, onAddText, onSaveImage
        )
    }
}

/**
 * Input box that grows from 31dp to 115dp tall, with a placeholder shown when it is empty and a
 * clear icon in the bottom-right corner.
 */
@Composable
private fun RowScope.TextInputField(
    focusRequester: FocusRequester,
    inputContent: TextFieldValue,
    onTextChange: (TextFieldValue) -> Unit,
    onClear: () -> Unit
) {
    // The box takes the width left between the buttons. In onValueChange, text longer than 60
    // characters is cut to its first 60 only when no IME composition is active, so composing input
    // is left intact until committed; for example, 65 committed characters become 60. isEmpty is
    // rebuilt whenever the text changes and is updated after each edit.
    Box(
        modifier = Modifier
            .weight(1f)
            .heightIn(min = 31.dp, max = 115.dp)
            .focusRequester(focusRequester)
            .background(
                color = ColorA(0xFFFFFF, 0.15f),
                shape = RoundedCornerShape(4.dp)
            )
            .padding(8.dp),
        contentAlignment = Alignment.BottomStart
    ) {
        // 状态
        val isEmpty = remember(inputContent.text) { mutableStateOf(inputContent.text.length == 0) }

        // 输入框（支持最多 60 字）
        BasicTextField(
            value = inputContent,
            onValueChange = {
                val result =
                    if ((it.composition?.length ?: 0) == 0 && it.text.length > 60) it.copy(text = it.text.take(
                        60
                    )) else it
                onTextChange(result)
                isEmpty.value = result.text.length == 0
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 28.dp), // 为清除按钮留出空间
            textStyle = TextStyle(
                color = Color(0xFFDDDDDD),
                fontSize = 15.sp
            ),
            cursorBrush = SolidColor(Color(0xFF333333))
        )
        // placeholder 提示
        if (isEmpty.value) {
            // Overlays the hint on the empty field using the same color and size as the typed
            // text.
            Text(
                text = stringResource(Res.string.login_regist_enter_name_label),
                color = Color(0xFFDDDDDD),
                fontSize = 15.sp
            )
        }

        // 清除按钮（右下角）
        ResImage(
            res = Res.drawable.ic_text_clear,
            modifier = Modifier
                .size(14.dp)
                .align(Alignment.BottomEnd)
                .noIndicationClickable { onClear() }
        )
    }
}

/**
 * Shows OK while the keyboard is visible, which commits the text through onAddText, and shows the
 * save icon otherwise, which starts onSaveImage. Saving is therefore reachable only with the
 * keyboard closed.
 */
@Composable
private fun ActionButton(
    isImeVisible: Boolean,
    onAddText: () -> Unit,
    onSaveImage: () -> Unit
) {

    if (isImeVisible) {
        Text(
            text = stringResource(Res.string.common_ok),
            modifier = Modifier
                .noIndicationClickable { onAddText() },
            color = Color(0xFFEBA01E),
            fontSize = 14.sp
        )
    } else {
        ResImage(
            res = Res.drawable.ic_editable_save,
            modifier = Modifier
                .size(20.dp)
                .noIndicationClickable { onSaveImage() }
        )
    }
}

/**
 * 对齐选项栏 - 左对齐、中对齐、右对齐
 */
@Composable
private fun AlignOptionsBar(alignType: Int, onAlignTypeChange: () -> Unit) {
    // One 28dp row with a label on the left and a single alignment icon on the right; each tap on
    // the icon advances to the next alignment.
    Row(
        modifier = Modifier
            .height(28.dp)
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = stringResource(Res.string.classic),
            color = Color.White,
            fontSize = 15.sp
        )
        ResImage(
            res = when (alignType) {
                1 -> Res.drawable.ic_align_center
                2 -> Res.drawable.ic_align_right
                else -> Res.drawable.ic_align_left
            },
            modifier = Modifier
                .size(20.dp)
                .noIndicationClickable { onAlignTypeChange() }
        )
    }
}

/**
 * 颜色选择栏 - 横向滚动的颜色列表
 */
@Composable
private fun ColorSelectionBar(
    colors: List<Color>,
    selectedIndex: Int,
    onColorSelect: (Int) -> Unit
) {
    // The 54dp box holds a horizontally scrolling row of swatches, vertically centered in the row.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(54.dp),
        contentAlignment = Alignment.TopStart
    ) {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Items are created by index, so selection is decided by comparing with selectedIndex
            // and each click reports the index of its swatch.
            items(colors.size) { index ->
                val isSelected = index == selectedIndex
                EditPicsColorItem(
                    checkedColor = colors[index],
                    selected = isSelected,
                    onItemClick = { onColorSelect(index) }
                )
            }
        }
    }
}


/**
 * 键盘占位区域 - 键盘显示时动态调整高度
 */
@Composable
private fun KeyboardPlaceholder(
    isImeVisible: Boolean,
    maxKeyboardHeight: Dp
) {
    // While the keyboard is visible, the height is the largest recorded keyboard height minus
    // 54dp. For example, 252dp gives a 198dp spacer. When the keyboard is hidden the height is
    // 0dp, so the panel sits at the screen bottom.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (isImeVisible) Modifier.height(maxKeyboardHeight - 54.dp) else Modifier.height(0.dp))
    )
}

/********************************************复用子项目********************************************/

//颜色item
@Composable
fun EditPicsColorItem(checkedColor: Color, selected: Boolean, onItemClick: () -> Unit) {
    // A round swatch in a 40dp-tall cell. When selected, a 2dp white outer ring and a 3dp dark
    // inner border leave a gap around the color. When not selected, only a 1dp white outline is
    // drawn.
    Box(
        Modifier
            .height(40.dp)
            .padding(horizontal = 8.dp)
            .noIndicationClickable {
                onItemClick()
            },
        contentAlignment = Alignment.TopStart
    ) {
        //外层
        Box(
            Modifier
                .size(26.dp)
                .then(
                    if (selected) Modifier
                        .border(2.dp, Color.White, CircleShape)
                        .size(24.dp)
                    else Modifier
                ),
            contentAlignment = Alignment.Center
        ) {
            //内层
            Spacer(
                Modifier
                    .background(checkedColor, CircleShape)
                    .border(
                        width = if (selected) 3.dp else 1.dp,
                        color = if (selected) ColorA(0x121212) else Color.White,
                        shape = CircleShape
                    )
                    .size(24.dp)
            )
        }
    }
}

//马赛克item
@Composable
fun EditPicsMosaicsItem(drawableResource: DrawableResource, selected: Boolean, onItemClick: () -> Unit) {
    // A square tile built like the color item. When selected, the padding drops from 8dp to 6dp
    // per side while the outer box grows from 24dp to 28dp, so the cell stays 40dp wide (6+28+6
    // and 8+24+8). The inner border thickens from 2dp to 4dp and turns dark.
    Box(
        modifier = Modifier
            .height(40.dp)
            .padding(horizontal = if (selected) 6.dp else 8.dp)
            .noIndicationClickable { onItemClick() },
        contentAlignment = Alignment.Center
    ) {
        //外层
        Box(
            modifier = Modifier
                .size(if (selected) 28.dp else 24.dp)
                .aspectRatio(1f)// 宽高比 1:1
                .then(
                    if (selected) Modifier
                        .border(2.dp, Color.White, RoundedCornerShape(4.dp))
                        .size(24.dp)
                    else Modifier
                ),
            contentAlignment = Alignment.Center
        ) {
            //内层
            Box(
                Modifier
                    .border(
                        width = if (selected) 4.dp else 2.dp,
                        color = if (selected) ColorA(0x121212) else Color.White,
                        shape = RoundedCornerShape(4.dp)
                    ), contentAlignment = Alignment.TopStart
            ) {
                // The drawable fills the inner box, which sits inside the rounded border.
                ResImage(
                    drawableResource,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}
/********************************************复用子项目********************************************/
