/*
 * Renders the text sketch to a bitmap in the given scope, saves it to a file, reports the path,
 * then resets the request state.
 */
package business.community.editpic.sketchText

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import platform.util.saveImageToFile

suspend fun saveSketchText(
    paintTextController: PaintTextController,
    scope: CoroutineScope,
    onSuccess: (String) -> Unit,
    onSavingCallback: (Boolean) -> Unit,
    isRequest: MutableState<Boolean>
) {
    paintTextController.getSketchTextBitmap(
        scope = scope,
    ) { bitmap ->
        val path = saveImageToFile(bitmap)
        onSuccess(path)
        isRequest.value = false
        onSavingCallback(false)
        // The bitmap is released last, after it has been written to the file.
        paintTextController.releaseBitmap()
    }
}
