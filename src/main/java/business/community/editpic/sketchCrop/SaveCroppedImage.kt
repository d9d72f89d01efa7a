/*
 * Crops the controller's image, saves any bitmap it returns to a file and passes the saved path to
 * onSave.
 */
package business.community.editpic.sketchCrop

import androidx.compose.runtime.MutableState
import platform.util.saveImageToFile

suspend fun saveCroppedImage(
    cropCanvasController: CropController,
    onSavingCallback: (Boolean) -> Unit,
    onSave: (savedPath: String) -> Unit,
    onSaving: MutableState<Boolean>
) {
    val bitmap = cropCanvasController.cropImage()
    if (bitmap != null) {
        val path = saveImageToFile(bitmap)
        onSave(path)
    }
    // This is reached even when cropping returns null, so the saving flag is reset either way.
    onSaving.value = false
    onSavingCallback(false)
}
