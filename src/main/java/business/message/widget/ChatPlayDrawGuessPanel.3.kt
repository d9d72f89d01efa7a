package business.message.widget

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

@Composable
private fun EmojiCodeInput(
    emojis: List<String>,
    rawValue: String,
    enabled: Boolean,
    focusRequester: FocusRequester,
    onValueChange: (String) -> Unit,
    onFocusChange: (Boolean) -> Unit = {},
) {
    val interaction = remember { MutableInteractionSource() }
    val isFocused by interaction.collectIsFocusedAsState()
    LaunchedEffect(isFocused) { onFocusChange(isFocused) }
    // Reports unfocused when the input leaves composition, so the caller is not left holding a
    // focused state that will never be cleared.
    DisposableEffect(Unit) {
        onDispose { onFocusChange(false) }
    }
    // The highlight goes to the slot just after the last entered emoji, so with 2 emojis it is
    // index 2; the cap keeps it at 4 once four or more are entered.
    val slots = emojis.size.coerceAtMost(4)
    Box(modifier = Modifier.fillMaxWidth()) {
        EmojiSlots(
            emojis = emojis,
            masked = false,
            highlightIndex = if (isFocused && enabled) slots else -1,
            onSlotClick = {},
            modifier = Modifier.fillMaxWidth(),
        )
        // Invisible text field laid over the slots; it takes the typed code.
        BasicTextField(
            value = rawValue,
            onValueChange = onValueChange,
            enabled = enabled,
            singleLine = true,
            modifier = Modifier
                .matchParentSize()
                .focusRequester(focusRequester),
            interactionSource = interaction,
            textStyle = TextStyle(
                color = Color.Transparent,
                fontSize = 1.sp,
            ),
            cursorBrush = SolidColor(Color.Transparent),
        )
    }
}
