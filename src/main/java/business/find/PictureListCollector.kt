/*
 * Takes a picked photo list, filters it off the main thread and appends the result to the shared
 * picture list, then refreshes the button state from the input text.
 */
package business.find

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.model.bean.Photo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import platform.util.filterIllegalUrlQRCodeSync

internal class PictureListCollector(
    model: WriteDiaryViewModel,
    pictures: SnapshotStateList<Photo>,
    scope: CoroutineScope,
    buttonEnable: MutableState<Boolean>,
) {
    private val model: WriteDiaryViewModel = model
    private val pictures: SnapshotStateList<Photo> = pictures
    private val scope: CoroutineScope = scope
    private val buttonEnable: MutableState<Boolean> = buttonEnable

    operator fun invoke(list: List<Photo>) {
        // Unless the model is adding pictures, the new list replaces the old one instead of
        // extending it.
        if (!model.isAddPictures) pictures.clear()
        // Filter on IO, then update the UI state on Main
        scope.launch(Dispatchers.IO) {
            val photoList = filterIllegalUrlQRCodeSync(list)
            scope.launch(Dispatchers.Main) {
                pictures.addAll(photoList)
                // The button is enabled only when the input has text.
                buttonEnable.value = model.input.text.length > 0
            }
        }
    }
}
