package business.community

import androidx.compose.runtime.Composable
import business.model.bean.Photo
import business.picture.SelectPicturePage
import library.audioplayer.MediaPlayerController
import platform.navigate

@Composable
private fun MediaContentSection(
    model: PublishFeedPageModel,
) {
    // The photo grid shows only when neither a video nor a recorded audio is attached.
    if (model.selectedVideo == null && model.recordAudioPath.isEmpty()) {
        SelectPhotoPanel(
            model = model,
            addPhoto = { handleSelectPicture(model, it) },
            editImage = { toEditPicturePage(index = it, model = model) },
            deleteImage = { handleDeletePicture(model, it) })
    } else {
        // A selected video takes precedence over audio.
        if (model.selectedVideo != null) {
            VideoPanel(model = model)
        } else if (model.recordAudioPath.isNotEmpty()) {
            RecordAudioItem(
                paused = model.isPlaying,
                duration = if (model.isPlaying) model.time else (model.lastRecordAudioDuration / 1000),
                imgPath = model.pictureAttachedToAudio, deleteIcon = true, click = {
                    handleAudioPlayback(model)
                }, deletePhotoClick = {
                    model.pictureAttachedToAudio = ""
                }, deleteRecordAudio = {
                    handleAudioReset(model)
                }, addPictureToAudio = {
                    model.audioPicture = true
                    model.addImgIndex = -1 to mutableListOf()
                    navigate(SelectPicturePage(clearSelected = false, from = "publishFeedPage", onlyPicture = true))
                })
        }
    }
}

private fun handleSelectPicture(model: PublishFeedPageModel, index: Int) {
    model.addImgIndex = index to mutableListOf()
    model.audioPicture = false
    // Up to 9 pictures in total
    val maxSize = 9 - model.addImgIndex.first

    // The picker limit is 9 minus the tapped slot, so slot 3 allows 6 more. Earlier picks are
    // cleared only when adding from slot 0.
    navigate(
        SelectPicturePage(
            maxSize,
            false,
            clearSelected = index == 0,
            from = "publishFeedPage",
            onlyPicture = true
        )
    )
}

private fun handleDeletePicture(model: PublishFeedPageModel, index: Int) {
    // An out-of-range index is ignored, leaving the pictures and the publish state unchanged.
    if (index >= 0 && index < model.pictures.size) {
        model.pictures.removeAt(index)
        // Put the empty "add" slot back when the last item is a real picture
        if (!model.pictures.last().localPath.isNullOrEmpty()) {
            model.pictures.add(Photo())
        }
        model.validCanPublish()
    }
}

private fun handleAudioPlayback(model: PublishFeedPageModel) {
    if (model.isPlaying) {
        MediaPlayerController.instance().stop()
        model.isPlaying = false
        return
    }
    MediaPlayerController.instance().addListener(model.playerListener)
    MediaPlayerController.instance().prepare(model.recordAudioPath)
    model.isPlaying = true
}

private fun handleAudioReset(model: PublishFeedPageModel) {
    if (model.isPlaying) {
        MediaPlayerController.instance().stop()
    }
    model.isPlaying = false
    model.reset()
    // Clearing the path switches the section back to the photo grid when no video is selected.
    model.recordAudioPath = ""
    model.lastRecordAudioDuration = 0L
    model.validCanPublish()
}
