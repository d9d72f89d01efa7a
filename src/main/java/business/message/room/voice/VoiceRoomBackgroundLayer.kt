/*
 * Draws a voice room background as a solid fill, with the network image on top when a URL is
 * given. A translucent black layer goes over certain backgrounds. Whether to dim is decided from
 * the URL path after the query and fragment are removed.
 */
package business.message.room.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale

import platform.widget.NetImage

private val PartyHostDynamicBg1Url =
    "https://static.example/icon_img1782791167738.png"

private const val AnimatedBackgroundDimAlpha = 0.4f

/**
 * Drops the query and then the fragment, so "a.webp?x=1#y" becomes "a.webp", and null becomes
 * empty.
 */
private fun normalizedBackgroundPath(backgroundUrl: String?): String =
    backgroundUrl.orEmpty().substringBefore('?').substringBefore('#')

private fun shouldApplyBackgroundDimOverlay(backgroundUrl: String?): Boolean {
    val path = normalizedBackgroundPath(backgroundUrl)
    if (path.isEmpty()) return false
    // Dims any path ending in .webp in any letter case, or the one fixed URL, which is compared
    // whole after stripping.
    return path.endsWith(".webp", ignoreCase = true) || path == PartyHostDynamicBg1Url
}

@Composable
fun VoiceRoomBackgroundLayer(
    backgroundUrl: String?,
    modifier: Modifier = Modifier,
    placeColor: Color = Color.Black,
    contentScale: ContentScale = ContentScale.Crop
) {
    // The fill shows behind the image while it loads, and alone when the URL is null or empty.
    Box(modifier = modifier.background(placeColor)) {
        if (!backgroundUrl.isNullOrEmpty()) {
            NetImage(
                url = backgroundUrl,
                modifier = Modifier.fillMaxSize(),
                contentScale = contentScale,
                placeColor = placeColor
            )
        }
        // Placed after the image so the dim layer is drawn above it.
        if (shouldApplyBackgroundDimOverlay(backgroundUrl)) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = AnimatedBackgroundDimAlpha))
            )
        }
    }
}
