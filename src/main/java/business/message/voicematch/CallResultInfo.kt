/*
 * Bundle for the finished-call screen: hint text, button label, button gradient colours and the
 * button's click action.
 */
package business.message.voicematch

import androidx.compose.ui.graphics.Color
import org.jetbrains.compose.resources.StringResource

data class CallResultInfo(
    val hintText: StringResource,
    val buttonText: StringResource,
    val buttonColor: List<Color>,
    val buttonOnClick: () -> Unit
)
