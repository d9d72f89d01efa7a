/*
 * Composables for drawing a gift: a small cropped icon, a multiplier row built from one image per
 * digit, and a centred display where a rotating light turns behind the gift icon until a timer
 * calls the caller's dismiss callback. MultiNumberDisplay takes digits already split out and the
 * images to look them up in.
 */
package business.gift

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.multiple
import and.composeapp.generated.resources.shining_light
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import business.model.bean.ProductModel
import kotlinx.coroutines.delay
import library.extension.OnLaunch
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import platform.widget.ThumbnailNetImage

@Composable
internal fun GiftAnimationIcon(gift: ProductModel) {
    // The icon is fixed at 38dp square, offset 15dp from the start and 30dp from the top, and
    // cropped to fill that square.
    ThumbnailNetImage(
        gift.icon,
        modifier = Modifier.padding(start = 15.dp, top = 30.dp).size(38.dp),
        contentScale = ContentScale.Crop
    )
}

/**
 * Each value in numbers is used as an index into numberIcons, so every value must lie in 0 until
 * numberIcons.size. An empty list draws only the multiply sign.
 */
@Composable
internal fun MultiNumberDisplay(numbers: List<Int>, numberIcons: List<DrawableResource>) {
    Row(modifier = Modifier.padding(6.dp)) {
        ResImage(
            Res.drawable.multiple,
            Modifier.size(8.dp, 9.dp),
            colorFilter = ColorFilter.tint(Color.White)
        )
        // Digits are drawn in list order, so the caller must pass them most significant first.
        for (number in numbers) {
            ResImage(
                numberIcons[number],
                Modifier.padding(start = 1.dp).height(9.dp).aspectRatio(
                    // The icons for 1 and 7 are narrower than the other digits
                    when (number) {
                        // With the height fixed at 9dp, the ratio sets the width: 0.6666667 gives
                        // 6dp, 1.0 gives 9dp and 1.1111112 gives 10dp.
                        1 -> 0.6666667f
                        7 -> 1.0f
                        else -> 1.1111112f
                    }
                ),
                colorFilter = ColorFilter.tint(Color.White)
            )
        }
    }
}

@Composable
internal fun BoxScope.StaticGiftAnimation(gift: ProductModel, dismiss: () -> Unit) {
    // The angle runs linearly from 0 to 360 over 2000 ms and then restarts at 0. Because 0 and 360
    // degrees look the same, the light seems to spin without a jump, at 180 degrees per second.
    val rotation by rememberInfiniteTransition().animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )
    // The BoxScope receiver is what allows align here, centring the 220dp box in the caller's Box.
    Box(modifier = Modifier.size(220.dp).align(Alignment.Center)) {
        ResImage(
            Res.drawable.shining_light,
            Modifier.fillMaxSize().rotate(rotation),
            contentScale = ContentScale.Crop
        )
        // Drawn after the light, so the 156dp icon sits on top of it in the middle.
        ThumbnailNetImage(
            gift.icon,
            modifier = Modifier.size(156.dp).align(Alignment.Center),
            contentScale = ContentScale.Crop
        )
    }
    // Close the static animation after three seconds
    OnLaunch(gift) {
        delay(3000)
        dismiss()
    }
}
