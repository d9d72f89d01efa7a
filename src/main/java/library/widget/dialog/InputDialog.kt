/*
 * Shows a modal text-input dialog: a title, an edit field with a character counter, an optional
 * description, cancel and OK buttons, an optional custom item and a close icon. Two launchers, one
 * taking plain strings and one taking string resources, pass their arguments through
 * showComposeDialog to the shared InputContent composable. Every committed edit is filtered:
 * spaces are removed, line breaks are also removed in single-line mode, and the text is clipped to
 * inputLimit when that is positive. filteredLength moves the selection to match. The buttons read
 * the current text from remembered state and pass the caller either the real dismiss callback or
 * emptyBlock, depending on autoDismiss.
 */
package library.widget.dialog

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_panel_gray_close
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.color333
import library.extension.color999
import library.extension.colorBg
import library.extension.emptyBlock
import library.extension.noIndicationClickable
import library.widget.appButtonColors
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.realTextNumber
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import platform.util.showComposeDialog

/**
 * Renders the dialog body for both launchers and both previews. onOkClick receives the current
 * text and a close callback, and onCancelClick receives only a close callback. When autoDismiss is
 * false and a handler is set, that handler must call the callback it receives for the dialog to
 * close. In every other case the handler, if any, runs and the dialog closes right after. The
 * close icon calls dismiss directly and skips onCancelClick.
 */
@Composable
@Suppress("ParamsComparedByRef")
private fun InputContent(
    title: String?,
    hint: String?,
    inputLimit: Int,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    okText: String?,
    onOkClick: ((String, () -> Unit) -> Unit)?,
    cancelText: String?,
    onCancelClick: ((() -> Unit) -> Unit)?,
    originText: String,
    descText: String?,
    customItem: @Composable ((() -> Unit) -> Unit)?,
    autoDismiss: Boolean,
    singleLine: Boolean,
    dismiss: () -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // remember has no keys, so originText is read only on the first composition. Later changes to
    // originText do not reset what the user typed.
    val textStateValue = remember {
        mutableStateOf(TextFieldValue(text = originText))
    }
    // A single-line field whose IME action is left at Default gets Done, so the keyboard shows a
    // finish key rather than a newline key. An explicit imeAction from the caller is kept as
    // given.
    val superKeyboardOptions = if (singleLine && keyboardOptions.imeAction == ImeAction.Default) {
        keyboardOptions.copy(imeAction = ImeAction.Done)
    } else {
        keyboardOptions
    }
    // Tapping any blank part of the dialog hides the soft keyboard. The lambda is remembered per
    // controller so its identity stays stable across recompositions. If no controller is
    // available, the tap does nothing.
    val onBackgroundClick: () -> Unit = remember(keyboardController) {
        {
            keyboardController?.hide()
        }
    }
    Box(
        Modifier
            .fillMaxWidth()
            .noIndicationClickable(onClick = onBackgroundClick)
            .background(Color.White, RoundedCornerShape(4.dp))
            .padding(horizontal = 10.dp, vertical = 15.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title row is skipped when the title is null or empty.
            if (!title.isNullOrEmpty()) {
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(vertical = 5.dp)
                        .fillMaxWidth(),
                    color = color333,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
            // The counter Text below is aligned to the bottom-end of this box, so it sits over the
            // field area. The 87dp minimum height leaves room for it.
            Box(
                modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 12.dp)
                    .fillMaxWidth()
                    .heightIn(min = 87.dp)
                    .background(color = ColorA(0xf5f5f5), shape = RoundedCornerShape(4.dp))
                    .padding(12.dp)
            ) {
                val textStyle = TextStyle(color = color333, fontSize = 14.sp)
                // In multi-line mode the field shows at least 5 lines and can grow without limit.
                // In single-line mode both limits are 1.
                BasicTextField(
                    value = textStateValue.value,
                    textStyle = textStyle,
                    keyboardOptions = superKeyboardOptions,
                    keyboardActions = keyboardActions,
                    singleLine = singleLine,
                    maxLines = if (singleLine) 1 else Int.MAX_VALUE,
                    minLines = if (singleLine) 1 else 5,
                    onValueChange = remember(inputLimit, singleLine) {
                        {
                            // Only filter once the IME has committed its composition
                            if ((it.composition?.length ?: 0) == 0) {
                                // This runs the same filtering as filteredLength. For example,
                                // with singleLine set, "a b\nc" becomes "abc", and with inputLimit
                                // 2 it is then cut to "ab".
                                var text = it.text.replace(" ", "")
                                if (singleLine) {
                                    text = text.replace("\r", "")
                                        .replace("\n", "")
                                }
                                // An inputLimit of 0 or less means no clipping. Otherwise the
                                // extra characters are dropped from the end, wherever the user
                                // typed them.
                                if (text.length > inputLimit && inputLimit > 0) {
                                    text = text.substring(startIndex = 0, endIndex = inputLimit)
                                }
                                // copy keeps the incoming composition; the selection is moved back
                                // by the characters removed before it.
                                textStateValue.value = it.copy(
                                    text = text,
                                    selection = TextRange(
                                        filteredLength(it.text, it.selection.start, singleLine)
                                            .coerceAtMost(text.length),
                                        filteredLength(it.text, it.selection.end, singleLine)
                                            .coerceAtMost(text.length)
                                    )
                                )
                            } else {
                                // While a composition is active, the value is stored unfiltered so
                                // the IME's composing text is left intact. Spaces or text over the
                                // limit may therefore show until the composition commits, at which
                                // point the branch above filters it.
                                textStateValue.value = it
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    decorationBox = @Composable { innerTextField ->
                        innerTextField()
                        // The hint is drawn after innerTextField, so it appears over the empty
                        // field. It disappears as soon as the stored text is non-empty.
                        if (textStateValue.value.text.isEmpty() && !hint.isNullOrEmpty()) {
                            Text(
                                text = hint,
                                color = color999,
                                fontSize = 14.sp
                            )
                        }
                    }
                )
                // The denominator is inputLimit exactly as given, so with the default of 0 the
                // counter reads "n/0".
                Text(
                    text = "${textStateValue.value.realTextNumber()}/${inputLimit}",
                    modifier = Modifier.align(Alignment.BottomEnd),
                    color = color999,
                    fontSize = 14.sp
                )
            }
            // Unlike the title, the description is shown whenever it is non-null, even if it is
            // empty.
            if (descText != null) {
                Text(
                    text = descText,
                    modifier = Modifier.padding(vertical = 3.dp),
                    color = lightTextColor,
                    fontSize = 12.sp
                )
            }
            HeightSpace(12.dp)
            AlertButtonLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(45.dp),
                dividerSpace = 10.dp
            ) {
                // Cancel path. With autoDismiss false and a handler set, the handler receives
                // dismiss and decides when to close. Otherwise the handler, if present, receives
                // emptyBlock in place of dismiss, and the dialog is closed here. With no handler,
                // the button simply closes the dialog.
                val superDismiss = remember(autoDismiss, onCancelClick, dismiss) {
                    {
                        if (!autoDismiss && onCancelClick != null) {
                            onCancelClick(dismiss)
                        } else {
                            onCancelClick?.invoke(emptyBlock)
                            dismiss()
                        }
                    }
                }
                AlertButton(
                    text = cancelText,
                    textColor = color333,
                    backgroundColor = colorBg,
                    0,
                    onClick = superDismiss
                )
                // The text is read from state at click time, so the caller gets the filtered
                // content as it is at that moment. For example, with autoDismiss false, a caller
                // can validate the text and call the close callback only when the text is
                // accepted.
                val superDismiss2 = remember(autoDismiss, onOkClick, dismiss) {
                    {
                        if (!autoDismiss && onOkClick != null) {
                            onOkClick(textStateValue.value.text, dismiss)
                        } else {
                            onOkClick?.invoke(textStateValue.value.text, emptyBlock)
                            dismiss()
                        }
                    }
                }
                AlertButton(
                    text = okText,
                    textColor = Color.White,
                    backgroundColors = appButtonColors,
                    0,
                    onClick = superDismiss2
                )
            }
            // The custom item is placed below the buttons and receives dismiss so it can close the
            // dialog itself.
            customItem?.invoke(dismiss)
        }
        // The close icon sits at the top-end of the outer box, over the padding.
        ResImage(
            Res.drawable.ic_panel_gray_close,
            Modifier
                .padding(end = 5.dp)
                .size(24.dp)
                .align(Alignment.TopEnd)
                .noIndicationClickable(onClick = dismiss)
        )
    }
}

/**
 * Returns how many characters of text before index end survive the onValueChange filtering, which
 * gives that index's position in the filtered text. For example, with singleLine set, text "a
 * b\nc" and end 4 give the prefix "a b\n", which filters to "ab", so the result is 2. end is
 * clamped to the range 0 to text.length before substring. Clipping to inputLimit is not applied
 * here; the caller caps the result at the filtered length.
 */
private fun filteredLength(text: String, end: Int, singleLine: Boolean): Int {
    var part = text.substring(0, end.coerceIn(0, text.length)).replace(" ", "")
    if (singleLine) {
        part = part.replace("\r", "").replace("\n", "")
    }
    return part.length
}

/**
 * Launcher for plain strings. By default there is no input limit, the dialog closes automatically
 * after either button, and the field is multi-line. showComposeDialog supplies the dismiss
 * callback that is passed down to InputContent.
 */
fun showInputDialog(
    title: String?,
    hint: String? = null,
    inputLimit: Int = 0,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    okText: String?,
    onOkClick: ((String, () -> Unit) -> Unit)? = null,
    cancelText: String? = null,
    onCancelClick: ((() -> Unit) -> Unit)? = null,
    descText: String? = null,
    originText: String = "",
    autoDismiss: Boolean = true,
    singleLine: Boolean = false,
    customItem: @Composable ((() -> Unit) -> Unit)? = null,
) {
    @Suppress("AssignedValueIsNeverRead")
    showComposeDialog { dismiss ->
        InputContent(
            title = title,
            hint = hint,
            inputLimit = inputLimit,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            okText = okText,
            onOkClick = onOkClick,
            cancelText = cancelText,
            onCancelClick = onCancelClick,
            originText = originText,
            descText = descText,
            customItem = customItem,
            autoDismiss = autoDismiss,
            singleLine = singleLine,
            dismiss = dismiss
        )
    }
}


/**
 * Launcher for string resources. The resources are resolved inside the dialog's composition
 * because stringResource is composable. A null resource becomes a null string, so the matching
 * title, hint, description or button text is handled as absent.
 */
fun showInputDialog(
    title: StringResource?,
    hint: StringResource? = null,
    inputLimit: Int = 0,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    okText: StringResource?,
    onOkClick: ((String, () -> Unit) -> Unit)? = null,
    cancelText: StringResource? = null,
    onCancelClick: ((() -> Unit) -> Unit)? = null,
    descText: StringResource? = null,
    originText: StringResource? = null,
    autoDismiss: Boolean = true,
    singleLine: Boolean = false,
    customItem: @Composable ((() -> Unit) -> Unit)? = null,
) {
    showComposeDialog { dismiss ->
        val superTitle = title?.let { stringResource(it) }
        val superHint = hint?.let { stringResource(it) }
        val superOkText = okText?.let { stringResource(it) }
        val superCancelText = cancelText?.let { stringResource(it) }
        // A missing originText resource starts the field empty.
        val superOriginText = originText?.let { stringResource(it) } ?: ""
        val superDesc = descText?.let { stringResource(it) }
        InputContent(
            title = superTitle,
            hint = superHint,
            inputLimit = inputLimit,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            okText = superOkText,
            onOkClick = onOkClick,
            cancelText = superCancelText,
            onCancelClick = onCancelClick,
            originText = superOriginText,
            descText = superDesc,
            customItem = customItem,
            autoDismiss = autoDismiss,
            singleLine = singleLine,
            dismiss = dismiss
        )
    }
}

/**
 * A parameterised preview. Both click handlers are null and dismiss is a remembered no-op, so
 * pressing the buttons or the close icon has no visible effect.
 */
@Preview
@Composable
fun PreviewInputDialog(
    title: String?,
    hint: String? = null,
    inputLimit: Int = 0,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    okText: String?,
    cancelText: String? = null,
    originText: String = "",
    descText: String? = null,
    singleLine: Boolean = false,
    customItem: @Composable ((() -> Unit) -> Unit)? = null,
) {
    InputContent(
        title = title,
        hint = hint,
        inputLimit = inputLimit,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        okText = okText,
        onOkClick = null,
        cancelText = cancelText,
        onCancelClick = null,
        originText = originText,
        descText = descText,
        customItem = customItem,
        autoDismiss = true,
        singleLine = singleLine,
        dismiss = remember { {} }
    )
}

/**
 * A fixed sample with a title, a hint, ok and cancel labels, no input limit and a multi-line
 * field.
 */
@Preview
@Composable
private fun Preview() {
    InputContent(
        title = "title",
        hint = "hint",
        inputLimit = 0,
        keyboardOptions = KeyboardOptions.Default,
        keyboardActions = KeyboardActions.Default,
        okText = "ok",
        onOkClick = null,
        cancelText = "cancel",
        onCancelClick = null,
        originText = "",
        descText = null,
        customItem = null,
        autoDismiss = true,
        singleLine = false,
        dismiss = remember { {} }
    )
}
