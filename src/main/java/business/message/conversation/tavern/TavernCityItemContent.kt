package business.message.conversation.tavern

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import platform.util.toast

/**
 * 城市列表 item 内容 Lambda（处理字母分组头和城市行两种类型）
 */
internal class TavernCityItemContent(
    private val items: List<TavernCityListItem>,
    private val model: TavernSelectLocationViewModel,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val maxTip: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val listItem = items[index]
        when (listItem) {
            is TavernCityListItem.LetterHeader -> {
                LetterHeaderRow(listItem.letter)
            }

            is TavernCityListItem.CityRow -> {
                val city = listItem.city
                val isSelected = model.isSelected(city)
                // Keyed on every captured value, so the row keeps the same click lambda across
                // recompositions until one of them changes.
                val onClick: () -> Unit = remember(
                    focusManager, keyboardController, model, listItem, maxTip
                ) {
                    {
                        // Focus is cleared and the keyboard hidden before the selection changes.
                        dismissKeyboard(focusManager, keyboardController)
                        // The toast for maxTip is raised only through the callback handed to
                        // toggleCity.
                        model.toggleCity(listItem.city) {
                            maxTip.toast()
                        }
                    }
                }
                CityListRow(
                    city,
                    isSelected,
                    onClick,
                )
            }
        }
    }
}

/**
 * hide is skipped when no keyboard controller is available.
 */
private fun dismissKeyboard(focusManager: FocusManager, keyboardController: SoftwareKeyboardController?) {
    focusManager.clearFocus()
    keyboardController?.hide()
}
