/*
 * Renders the layer into an image and stores it in the model's bitmap.
 */
package business.message.room.voice

import androidx.compose.ui.graphics.layer.GraphicsLayer

context(model: VoiceRoomIMPageModel)
internal suspend fun captureBitmap(layer:GraphicsLayer) {
    model.bitmap = layer.toImageBitmap()
}
