/*
 * Draws one circular icon cell of the status grid and records a tap as the selection. The item at
 * the index is compared with selectedIconIdState by id, and a match gets a tinted fill and a
 * thicker themed border. A tap writes the item's id and content into the two caller-owned states,
 * so cells that read the id recompose with the new selection.
 */
package business.me.status

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import library.extension.noIndicationClickable
import library.widget.themeColorPurple
import library.widget.image.ResImage

internal class ProfileStatusGridItem(
    private val items: List<ProfileStatusItem>,
    private val selectedIconIdState: MutableState<String>,
    private val selectedContentState: MutableState<String>
) : @Composable (LazyGridItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        val item = items[index]
        // Selection is by id alone, so two items sharing an id would both show as selected.
        val selected = selectedIconIdState.value == item.id
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(if (selected) Color(0xFFEDE7FF) else Color.White)
                .border(
                    width = if (selected) 1.5.dp else 0.5.dp,
                    color = if (selected) themeColorPurple else Color(0xFFE8E8E8),
                    shape = CircleShape
                )
                .noIndicationClickable(onClick = remember(item) {
                    {
                        // The lambda is remembered per item, so it is rebuilt only when the item
                        // at this index changes. Both states are set together so that id and
                        // content stay paired.
                        selectedIconIdState.value = item.id
                        selectedContentState.value = item.content
                    }
                }),
            contentAlignment = Alignment.Center
        ) {
            ResImage(res = item.icon, modifier = Modifier.size(26.dp))
        }
    }
}
