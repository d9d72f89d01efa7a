/*
 * Saves the cropped bitmap to a file, then on Main hides the loading flag and pops
 * "cropPicturePage" with the saved path.
 */
package business.me

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.popWithResult
import platform.util.saveImageToFile

suspend fun saveCropPicture(cropImageBitmap: MutableState<ImageBitmap?>, showLoading: MutableState<Boolean>) {
    // The bitmap state must be non-null here; the !! throws otherwise.
    val path = saveImageToFile(cropImageBitmap.value!!)
    withContext(Dispatchers.Main) {
        showLoading.value = false
        popWithResult("cropPicturePage", path)
    }
}
