/*
 * Renders a graphics layer to a bitmap, saves it to a file, and opens the feed publish page with
 * that image attached. If saving fails, it clears the publishing flag, shows a toast and stops
 * without calling onPublished. On success it calls onPublished before building and showing the
 * page.
 */
package business.game.capsuleMachine

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.layer.GraphicsLayer
import business.community.PublishFeedPage
import business.model.bean.Photo
import platform.platform
import platform.navigate
import platform.util.saveImageToFile
import platform.util.toast

internal suspend fun saveCapsuleShareImage(
    graphicsLayer: GraphicsLayer,
    publishing: MutableState<Boolean>,
    onPublished: () -> Unit,
) {
    // An exception from rendering or saving yields null, which is handled the same as an empty
    // path.
    val saveResult = runCatching {
        val bitmap = graphicsLayer.toImageBitmap()
        saveImageToFile(bitmap)
    }.getOrNull()
    if (saveResult.isNullOrEmpty()) {
        publishing.value = false
        toast("保存分享图失败，请重试")
        return
    }
    onPublished()
    val filePath = if (platform.os == "iOS") "iosAlbum://$saveResult" else saveResult
    val publishPage = PublishFeedPage(
        listOf(Photo.createLocal(filePath)),
        capsuleShareTopic(),
        attachedLink = "damie_capsule_machine",
    )
    // Navigate once the embedded sheet has closed, or right away if there is none.
    if (!CapsuleMachinePage.dismissEmbeddedSheet { navigate(publishPage) }) navigate(publishPage)
}
