/*
 * Draws one cell of a lazy grid of control entries, each given as an icon, a label and an action.
 * The invoke operator picks the entry by index and stacks the icon above the label. Tapping the
 * cell hands the entry to a private action class, which checks the action's arity to decide
 * whether to pass the dismiss callback.
 */
package business.message.room.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlin.Triple

import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.image.ResImage

import org.jetbrains.compose.resources.DrawableResource

/**
 * Each entry holds an icon, a label and an action. The action is typed Any and is dispatched on
 * its runtime type when the cell is tapped.
 */
class AgencyControlItemContent(
    private val items: List<Triple<DrawableResource, String, Any>>,
    private val dismiss: () -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie within items, or this throws IndexOutOfBoundsException.
        val triple = items[index]
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .noIndicationClickable(onClick = AgencyControlDismissAction(dismiss, triple)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The quick "Say hi" entry is drawn on a tinted circular background
            if (triple.second == "快捷Say hi") {
                // The modifiers apply in order: a 48dp box gets the circle background, and the
                // inner 10dp padding leaves the icon 48 - 2*10 = 28dp wide.
                ResImage(
                    res = triple.first,
                    modifier = Modifier
                        .padding(bottom = 4.dp)
                        .size(48.dp)
                        .background(color = ColorA(0xFFE5D9), shape = CircleShape)
                        .padding(10.dp)
                )
            } else {
                // Without the inner padding the icon fills the whole 48dp box.
                ResImage(
                    res = triple.first,
                    modifier = Modifier
                        .padding(bottom = 4.dp)
                        .size(48.dp)
                )
            }
            Text(
                text = triple.second,
                color = darkTextColor,
                fontSize = 12.sp,
            )
        }
    }

}

/**
 * Click action of one cell: the item's third value is the action. One taking a dismiss callback
 * receives [dismiss]; a plain action is just run.
 */
private class AgencyControlDismissAction(
    private val dismiss: () -> Unit,
    private val triple: Triple<DrawableResource, String, Any>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // A one-argument function is checked first and receives dismiss. A zero-argument one runs
        // without dismiss being called. Any other value falls through, so the tap does nothing.
        when (val action = triple.third) {
            is Function1<*, *> -> (action as (() -> Unit) -> Unit).invoke(dismiss)
            is Function0<*> -> action.invoke()
        }
    }
}

