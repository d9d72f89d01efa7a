/*
 * Gets the composited bitmap from the controller, saves it, and passes the resulting path to
 * onSuccess.
 */
package business.community.editpic.sketch

import androidx.compose.runtime.MutableState
import platform.util.saveImageToFile

/**
 * 把底图与笔迹合成后存成文件，交出路径；没有底图时不回调 onSuccess，但保存状态总会复位
 */
suspend fun saveSketch(
    sketchController: SketchbookController,
    onSuccess: (String) -> Unit,
    onSavingCallback: (Boolean) -> Unit,
    savingState: MutableState<Boolean>
) {
    val bitmap = sketchController.getSketchBitmap()
    if (bitmap != null) {
        val path = saveImageToFile(bitmap)
        onSuccess(path)
    }
    // The reset runs after onSuccess, so onSuccess still sees savingState as true.
    savingState.value = false
    onSavingCallback(false)
}
