package business.emoji.favorite

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.widget.orangeColor
import platform.widget.NetImage

/**
 * Draws up to two cards behind the main emoji so that several selected emojis look stacked.
 */
@Composable
internal fun BoxScope.StackedBackgroundCards(imgSize: Int) {
    // Draw order sets stacking: this card is emitted first, so it sits beneath the rotated card
    // and the main image.
    if (imgSize >= 3) {
        ColorImage(
            Color(0xFFF8F8F8),
            Modifier.align(Alignment.BottomCenter).size(68.dp)
                .background(Color(0xFFF8F8F8), RoundedCornerShape(4.dp)).graphicsLayer {
                    // graphicsLayer translations and shadowElevation are raw pixels, not dp, so
                    // the visible offset shrinks on denser screens.
                    translationX = -12f
                    translationY = -12f
                    shadowElevation = 3f
                    shape = RoundedCornerShape(4.dp)
                    ambientShadowColor = Color(0x17000000)
                }
        )
    }
    if (imgSize >= 2) {
        ColorImage(
            Color(0xFFFAFAFA),
            Modifier.align(Alignment.BottomCenter).size(68.dp)
                .background(Color(0xFFFAFAFA), RoundedCornerShape(4.dp)).graphicsLayer {
                    // Pivoting on the bottom-right corner makes the 6° tilt lift the card's left
                    // edge instead of spinning it about its centre.
                    transformOrigin = TransformOrigin(1f, 1f)
                    rotationZ = 6f
                    translationY = -5f
                    shape = RoundedCornerShape(4.dp)
                    shadowElevation = 2f
                    ambientShadowColor = Color(0x17000000)
                }
        )
    }
}

@Composable
internal fun BoxScope.MainEmojiImage(url: String) {
    Box(
        modifier = Modifier.align(Alignment.BottomCenter).size(68.dp)
            .background(Color.White, RoundedCornerShape(4.dp)).padding(8.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        // The 8dp padding leaves a 52dp area inside the 68dp card; Fit keeps the emoji's aspect
        // ratio.
        NetImage(url, Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
    }
}

@Composable
internal fun BoxScope.QuantityBadge(startPadding: Dp, quantity: Int) {
    // Start padding widens the centred box, so the badge shifts right by half of startPadding; 8dp
    // corners on 16dp make it a circle.
    Box(
        modifier = Modifier.padding(start = startPadding).align(Alignment.TopCenter).size(16.dp)
            .background(orangeColor, RoundedCornerShape(8.dp))
    ) {
        Text(
            quantity.toString(),
            Modifier.align(Alignment.Center),
            Color.White,
            fontSize = 10.sp,
            textAlign = TextAlign.Center
        )
    }
}
