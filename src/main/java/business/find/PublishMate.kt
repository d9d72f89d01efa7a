/*
 * Publishes a mate post. It uploads the optional voice recording first, then the photos, then
 * submits the post with the resulting URLs plus the model's record time and city. If any step
 * fails, a banner is shown on the main thread and the later steps are skipped. On success, the
 * form state is reset on the main thread, and a tracking event reports the request type and the
 * selected tags.
 */
package business.find

import business.model.api.matePublish
import business.model.bean.Photo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.thirdparty.uploader.WelbelioUploader
import platform.util.thinkingTrackDataParam

private suspend fun MatePublishPage.Model.publishMate(
    voicePath: String,
    picPaths: List<String>,
    type: Int,
    tags: List<MatePublishPage.MateTag>,
    inputContent: String,
    dismiss: () -> Unit,
) {
    val recordUrl = if (voicePath.isNotEmpty()) {
        // Only the first returned file's URL is used. A null result or an empty data list becomes
        // an empty string.
        WelbelioUploader.uploadFileSync("dmpub", voicePath, uploadFileID = null, type = "dm/find_mate") { canceller -> }?.data?.getOrNull(0)?.url.orEmpty()
    } else {
        ""
    }
    // An empty URL counts as a failure only when a recording path was given. With no recording,
    // the post goes ahead without one.
    if (voicePath.isNotEmpty() && recordUrl.isEmpty()) {
        withContext(Dispatchers.Main) {
            showBanner("Failed: upload record", untilDismiss = dismiss)
        }
        return
    }
    val picUrls = if (picPaths.isNotEmpty()) {
        WelbelioUploader.uploadImageSync(
            "dmpub",
            picPaths,
            uploadFileID = null,
            type = "dm/find_mate",
            public = true,
        ) { canceller -> }
            ?.data
            ?.toList()
            ?.map { Photo().apply { url = it.url; width = it.width; height = it.height } }
            .orEmpty()
    } else {
        emptyList()
    }
    // A partial upload also fails the post. For example, if three paths are given and only two
    // photos come back, the banner is shown and nothing is published.
    if (picPaths.isNotEmpty() && picUrls.size != picPaths.size) {
        withContext(Dispatchers.Main) {
            showBanner("Failed: upload photo", untilDismiss = dismiss)
        }
        return
    }
    val succeed = matePublish(
        type = type,
        tags = tags,
        content = inputContent,
        recordUrl = recordUrl,
        recordTime = recordTime,
        city = city,
        photos = picUrls,
    )
    if (!succeed) {
        withContext(Dispatchers.Main) {
            showBanner("Failed: publish mate", untilDismiss = dismiss)
        }
        return
    }
    // The tags are copied before selectedTags is cleared below, so tracking still sees what was
    // posted.
    val trackTags = selectedTags.toList()
    withContext(Dispatchers.Main) {
        showBanner("Succeed!", untilDismiss = dismiss)
        this@publishMate.inputContent = ""
        inputCount = 0
        recordTime = 0
        focusManager.clearFocus()
        this@publishMate.picPaths.clear()
        recordPath = ""
        selectedTags.clear()
        selectedPagerIndex = 0
        captionIndex = nextTagId()
    }
    // typeIndex 0 and 1 each pick their own label, and any other value falls to the third.
    val requestType = if (typeIndex == 0) "\u6e38\u620f" else if (typeIndex == 1) "\u5b66\u4e60" else "\u6a21\u62dfCP"
    var label = ""
    // Joins the tags with underscores and no leading separator. For example, tags a, b and c give
    // "a_b_c".
    trackTags.forEachIndexed { i, tag ->
        label += if (i != 0) "_" + tag.content else tag.content
    }
    thinkingTrackDataParam("Post_request_for_partner", mapOf(
        "request_type" to requestType, "label" to label
    ))
}
