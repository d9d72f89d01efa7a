package library.widget.orientation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

class Orientation(
    val orientation: Int,
    val horizontalAlignment: Alignment.Horizontal,
    val horizontalArrangement: Arrangement.Horizontal,
    val verticalAlignment: Alignment.Vertical,
    val verticalArrangement: Arrangement.Vertical
) {
    /**
     * Values for orientation. Any other Int matches neither constant.
     */
    companion object {
        const val HORIZONTAL = 1

        const val VERTICAL = 0
    }
}
