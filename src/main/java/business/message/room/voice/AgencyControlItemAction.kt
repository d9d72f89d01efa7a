/*
 * Builds a click handler that first calls dismiss, then invokes the action held in the triple's
 * third element.
 */
package business.message.room.voice

import org.jetbrains.compose.resources.DrawableResource

internal fun agencyControlItemAction(
    dismiss: () -> Unit, item: Triple<DrawableResource, String, () -> Unit>
): () -> Unit = {
    dismiss()
    item.third.invoke()
}
