package business.me

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.platform
import platform.util.getImageBitmapFromAlbum
import platform.util.getImageFromFile

suspend fun loadCropImage(picturePath: String, imageBitmap: MutableState<ImageBitmap?>) {
    val bitmap = if (platform.os != "iOS") {
        getImageBitmapFromAlbum(picturePath)
    } else {
        /*扩展函数*/
        val filePath = picturePath.removePrefix("iosAlbum://")
        getImageFromFile(filePath)
    }
    // A null bitmap leaves the state unchanged; a loaded one is written on Main.
    if (bitmap != null) {
        withContext(Dispatchers.Main) {
            imageBitmap.value = bitmap
        }
    }
}
