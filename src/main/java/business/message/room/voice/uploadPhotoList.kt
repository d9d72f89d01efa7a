/*
 * Starts the first-photo upload and say-hi update on the model's scope, on the IO dispatcher.
 */
package business.message.room.voice

import androidx.lifecycle.viewModelScope
import business.model.bean.Photo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun uploadPhotoList(
    list: List<Photo>,
    model: VoiceRoomIMPageModel
) {
    // Returns early on an empty list, because the upload reads the first element.
    if (list.isEmpty()) {
        return
    }
    model.viewModelScope.launch(Dispatchers.IO) {
        uploadPhotoAndSayHi(list, model)
    }
}
