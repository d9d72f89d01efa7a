/*
 * Applies one dropdown choice: it shows the choice's localized label, clears the hint flag, closes
 * the menu, then reports the index and resource through onChecked.
 */
package business.report

import androidx.compose.runtime.MutableState
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString

internal class DropdownMenuSelectAction(
    val menu: StringResource,
    val onChecked: (Int, StringResource) -> Unit,
    val index: Int,
    val selectedOption: MutableState<String>,
    val isHint: MutableState<Boolean>,
    val isExposedDropDownOpen: MutableState<Boolean>,
) {

    /**
     * Suspends because getString loads the text before any of the state below changes.
     */
    suspend operator fun invoke() {
        selectedOption.value = getString(menu)
        isHint.value = false
        isExposedDropDownOpen.value = false
        onChecked(index, menu)
    }

}
