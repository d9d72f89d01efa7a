/*
 * Waits 500 ms, then runs the callback stored in the chosen menu entry.
 */
package business.community

import business.model.bean.QuadData
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.DrawableResource

suspend fun delayedMenuAction(menus: List<QuadData<DrawableResource, DrawableResource, String, () -> Unit>>, index: Int) {
    delay(500)
    // An out-of-range index throws only after the delay has finished.
    val action = menus[index].fourth
    action()
}
