/*
 * Draws one avatar in a lazy list as a 48dp circular network image. It outlines the image in
 * purple when its cover equals the selected cover string, and passes taps to a callback. The list,
 * the selection and the callback are fixed when the object is built, and the lazy list calls
 * invoke for each index, so a changed selection appears only through a new instance.
 */
package business.login

import library.widget.themeColorPurple
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import business.login.model.AvatarModelNew

import library.extension.noIndicationClickable

import platform.widget.HeadNetImage

class AvatarItemContent(
    private val items: List<AvatarModelNew>,
    private val selectedAvatar: String,
    private val onSelectAvatar: (AvatarModelNew) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // The index must lie within items, or this lookup throws.
        val data = items[i]
        // Selection matches by cover string, so items that share a cover are all outlined.
        val isSelected = data.cover == selectedAvatar
        HeadNetImage(
            data.cover,
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .border(
                    2.dp,
                    if (isSelected) themeColorPurple else Color.Transparent,
                    CircleShape
                )
                .noIndicationClickable {
                    onSelectAvatar(data)
                }
        )
    }
}
