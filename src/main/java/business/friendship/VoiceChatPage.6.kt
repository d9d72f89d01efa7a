package business.friendship

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import business.model.api.BaseAPI
import library.extension.getColor999

// Input field decoration: shows the hint while nothing has been typed.
@Composable
private fun HangUpHint(hint: String?, inputState: MutableState<TextFieldValue>, inputField: @Composable () -> Unit) {
    inputField()
    if (inputState.value.text.isEmpty() && !(hint.isNullOrEmpty())) {
        Text(text = hint, color = getColor999(), fontSize = 14.sp)
    }
}

private fun confirmHangUp(onConfirm: (String, Int, () -> Unit) -> Unit, inputState: MutableState<TextFieldValue>, reasonState: MutableState<Int>, hangUp: () -> Unit) {
    // The reason index is passed plus one. hangUp runs only if onConfirm calls the callback.
    onConfirm(inputState.value.text, reasonState.value + 1) { hangUp() }
}

// Converts seconds to minutes, rounded to one decimal place.
fun secondsToMinutes(seconds: Int): Double {
    // Math.rint rounds halves to even: 95 s gives 15.83 tenths, rounded to 16, so 1.6 min; 15 s
    // gives exactly 2.5 tenths, rounded to 2, so 0.2 min.
    return Math.rint(seconds / 60.0 * 10) / 10.0
}

fun getZegoAppId(): Long {
    // Exact string match, so any other spelling of the host, even without the trailing slash, gets
    // the second id.
    return if (BaseAPI.realHost == "http://203.0.113.10:8755/") 100000001L else 100000002L
}

@Preview
@Composable
private fun Preview() {
    VoiceChatPageContent("", "", false, true)
}
