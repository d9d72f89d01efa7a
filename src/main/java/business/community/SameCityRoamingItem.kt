/*
 * Draws one entry of the same-city roaming list, either a letter header or a city row depending on
 * the item's type. A city row receives the trimmed search query and whether the model has that
 * city selected. Clicking a city row hides the keyboard first, then passes the city to the model
 * together with the VIP status, the activation dialog callback and a toast showing maxTip.
 */
package business.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

import business.message.conversation.tavern.TavernCityListItem

import platform.util.toast

@Composable
internal fun LazyItemScope.SameCityRoamingItem(
    index: Int,
    items: List<TavernCityListItem>,
    model: SameCityRoamingViewModel,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    isVip: Boolean,
    showActivateDialog: () -> Unit,
    maxTip: String,
) {
    // The index must lie within items, or an exception is thrown.
    when (val item = items[index]) {
        is TavernCityListItem.LetterHeader -> RoamingLetterHeaderRow(item.letter)
        is TavernCityListItem.CityRow -> RoamingCityListRow(
            item.city,
            model.searchQuery.trim(),
            model.isSelected(item.city),
            {
                dismissKeyboard(focusManager, keyboardController)
                model.onCityClick(
                    item.city,
                    isVip,
                    showActivateDialog,
                    { toast(maxTip) },
                )
            },
        )
    }
}
