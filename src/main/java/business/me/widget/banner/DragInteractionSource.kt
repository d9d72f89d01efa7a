/*
 * Adapts a callback into a MutableInteractionSource that passes only DragInteraction events
 * (start, stop, cancel) to the callback and drops every other interaction, so nothing is kept or
 * replayed to collectors.
 */
package business.me.widget.banner

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * 只把 DragInteraction 转发给 dragInteractionChange 的 InteractionSource
 */
class DragInteractionSource(
    private val dragInteractionChange: (DragInteraction) -> Unit
) : MutableInteractionSource {
    /**
     * Returns an empty flow on every read, so any collector completes at once without seeing an
     * event.
     */
    override val interactions: Flow<Interaction>
        get() = flowOf()

    override suspend fun emit(interaction: Interaction) {
        if (interaction is DragInteraction) {
            dragInteractionChange(interaction)
        }
    }

    /**
     * Always reports success, including for non-drag interactions that are silently dropped.
     */
    override fun tryEmit(interaction: Interaction) = true.also {
        if (interaction is DragInteraction) {
            dragInteractionChange(interaction)
        }
    }
}
