/*
 * Hides the software keyboard when a controller exists; null does nothing.
 */
package business.find

import androidx.compose.ui.platform.SoftwareKeyboardController

fun hideTitleKeyboard(controller: SoftwareKeyboardController?) {
    //隐藏软键盘
    controller?.hide()
}
