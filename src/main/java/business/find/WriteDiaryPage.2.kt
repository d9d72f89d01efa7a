/*
 * A Compose route screen for writing a diary entry. It keeps the entry text, mood emoji, photo
 * list and a done flag as remembered state, and copies each text edit into the view model's input.
 * The bottom bar's padding is the keyboard height minus the bar's own measured height, which lifts
 * the bar above the soft keyboard. The camera button starts a coroutine that focuses the text
 * field, waits, then shows the keyboard and clears the emoji panel flag. The publish button
 * appears only while the mood emoji is non-empty.
 */
package business.find

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Camera
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Color.Companion.Transparent
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import platform.RouteScreen
import platform.util.log

/**
 * The id and date are passed unchanged to publishDiary.
 */
class WriteDiaryPage(private val id: String, private val date: String) : RouteScreen() {
    companion object

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val model: WriteDiaryViewModel = dataViewModel()
        // Kept as a snapshot state list, so changes to it are observed by composition.
        val pictures = remember { mutableStateListOf<Photo>() }
        var moodEmoji by remember { mutableStateOf("") }
        // This turns true once the text is non-empty, and PublishButton receives it.
        var done by remember { mutableStateOf(false) }
        var content by remember { mutableStateOf(TextFieldValue(text = "")) }
        val keyboardController = LocalSoftwareKeyboardController.current
        val focusRequester = remember { FocusRequester() }
        val density = LocalDensity.current
        val imeInsets = WindowInsets.ime
        val scope = rememberCoroutineScope()
        var focused by remember { mutableStateOf(false) }

        var emojiPanelShow by remember { mutableStateOf(false) }
        var keepEmojiPanelShow by remember { mutableStateOf(false) }

        var bottomBarHeight by remember { mutableStateOf(0.dp) }
        // Read into a local so the remember below is keyed on it, and a new measured bar height
        // rebuilds the derived offset.
        val barHeight = bottomBarHeight
        // Keyboard height left over once the bottom bar's own height is taken off
        val keyboardOffset by remember(density, imeInsets, barHeight) {
            derivedStateOf {
                // Example at density 2: a 900 px keyboard inset with a 100 dp bar (200 px) gives
                // 700 px, which is 350 dp.
                with(density) { (imeInsets.getBottom(density) - barHeight.toPx()).toDp() }
            }
        }

        // Focus is requested first, and the keyboard is shown only after a 300 ms delay.
        fun showKeyboardPanel() {
            scope.launch {
                keepEmojiPanelShow = true
                log("BottomInputPanel::showKeyboardPanel invoke")
                focusRequester.requestFocus()
                delay(300)
                keyboardController?.show()
                // The emoji panel flag is cleared in a separate child coroutine of the same scope.
                scope.launch {
                    emojiPanelShow = false
                }
                focused = true
            }
        }

        // This runs synchronously and leaves both emoji panel flags unchanged.
        fun hideKeyboardPanel() {
            keyboardController?.hide()
            focusRequester.freeFocus()
            focused = false
        }

        Scaffold(
            topBar = {
                DiaryTopAppBar()
            },
            bottomBar = {
                BottomAppBar(
                    modifier = Modifier
                        .padding(bottom = keyboardOffset.coerceAtLeast(0.dp))
                        .onSizeChanged { bottomBarHeight = with(density) { it.height.toDp() } }
                ) {
                    // The publish button exists only while a mood emoji is set.
                    if (!moodEmoji.isNullOrEmpty()) {
                        PublishButton(done) {
                            publishDiary(model, pictures, id, date, moodEmoji)
                        }
                    }
                }
            }
        ) {
            // The Scaffold's inner padding comes first, so the content clears both bars before the
            // 20 dp margin.
            Column(modifier = Modifier.padding(it).padding(20.dp)) {
                // The camera button opens the keyboard on the text field.
                IconButton(enabled = true,
                    onClick = {
                        showKeyboardPanel()
                    }) {
                    Icon(imageVector = Icons.Outlined.Camera, "")
                }
                // The focusRequester is attached here, so showKeyboardPanel focuses this field,
                // and the transparent colors hide its container and indicator line.
                TextField(modifier = Modifier.fillMaxSize().focusRequester(focusRequester).border(
                    BorderStroke(0.dp, Color.Unspecified)
                ), value = content, onValueChange = {
                    content = it
                    model.input = it
                    done = it.text.isNotEmpty()
                }, placeholder = { Text("编辑回忆", style = DiaryTextStyles.LongParagraph) }, textStyle = DiaryTextStyles.LongParagraph, colors = TextFieldDefaults.textFieldColors(
                    disabledTextColor = Transparent,
                    containerColor = Transparent,
                    focusedIndicatorColor = Transparent,
                    unfocusedIndicatorColor = Transparent,
                    disabledIndicatorColor = Transparent
                ))
            }
        }

    }
}
