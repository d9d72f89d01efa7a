/*
 * Animates the season-rank horizontal offset back to the value held in the shared ref, which is
 * where the drag started.
 */
package business.message.room.voice

import androidx.compose.animation.core.animate
import kotlin.jvm.internal.Ref

context(model: VoiceRoomIMPageModel)
internal suspend fun resetSeasonRankOffset(seasonRankDownOffsetX:Ref.FloatRef) {
    animate(model.seasonRankOffsetX, seasonRankDownOffsetX.element) { value,_ ->
        model.seasonRankOffsetX = value
    }
}
