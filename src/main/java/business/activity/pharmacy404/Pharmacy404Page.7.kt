/*
 * Draws one night guest in the 404 pharmacy: a status bubble listing the guest's needs, with the
 * guest character below it. The character image reports when it is ready, and the whole item then
 * fades in. A selected guest that is not yet completed is drawn slightly larger.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_404_bubble_status_1
import and.composeapp.generated.resources.bg_404_bubble_status_2
import and.composeapp.generated.resources.bg_404_bubble_status_3
import and.composeapp.generated.resources.ic_404_bubble_done
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import library.widget.image.ResImage

private val NightGuestNpcFadeMs = 360

/**
 * Width divided by height, since aspectRatio takes width over height; the bubble box is about 1.62
 * times as tall as it is wide.
 */
private val NightGuestBubbleAspect = 790f / 1283f

// Night guest bubble with its needs above the guest character; the whole item fades in
// once the character image is ready.
@Composable
private fun Pharmacy404NightGuestNpcItem(
    npc: Pharmacy404NightGuestNpc,
    modifier: Modifier = Modifier
) {
    // Completed is checked first, so a guest that is both selected and completed shows the
    // completed bubble.
    val bubble = when {
        npc.completed -> Res.drawable.bg_404_bubble_status_3
        npc.selected -> Res.drawable.bg_404_bubble_status_1
        else -> Res.drawable.bg_404_bubble_status_2
    }
    val npcUrl = npc.npcUrl
    // Keyed on the URL, so a new URL resets readiness. A null or blank URL starts as ready, so the
    // item fades in without waiting for the character callback.
    var npcImageReady by
        remember(npcUrl) { mutableStateOf(npc.npcUrl.isNullOrBlank()) }
    // Also keyed on the URL, so each new character fades in again from fully transparent.
    val npcImageAlpha = remember(npcUrl) { Animatable(0f) }
    // The guest grows to 1.12 while selected and returns to 1 once completed or deselected,
    // animating over 220 ms.
    val npcScale by animateFloatAsState(
        targetValue = if (npc.selected && !npc.completed) 1.12f else 1f,
        animationSpec = tween(durationMillis = 220, easing = FastOutSlowInEasing),
        label = "nightGuestNpcScale"
    )
    // Reruns whenever the URL or readiness changes. If readiness goes back to false, alpha jumps
    // straight to 0 and the item is hidden again.
    LaunchedEffect(npcUrl, npcImageReady) {
        if (npcImageReady) {
            npcImageAlpha.animateTo(
                targetValue = 1f,
                animationSpec = tween(
                    durationMillis = NightGuestNpcFadeMs,
                    easing = FastOutSlowInEasing
                )
            )
        } else {
            npcImageAlpha.snapTo(0f)
        }
    }

    // Alpha is applied to the whole column, so the bubble stays hidden together with the character
    // until the image is ready.
    Column(modifier = modifier.graphicsLayer { alpha = npcImageAlpha.value }, horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(NightGuestBubbleAspect)
        ) {
            // FillBounds stretches the drawable to the box, which already uses its aspect ratio.
            ResImage(
                res = bubble,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            Row(
                modifier = Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Needs sit side by side with no spacing between them; an empty list leaves the
                // bubble blank.
                npc.needs.forEach { need ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        ResImage(
                            res = need.icon,
                            modifier = Modifier.size(28.dp),
                            contentScale = ContentScale.Fit
                        )
                        Text(text = need.label)
                    }
                }
            }

            if (npc.completed) {
                ResImage(
                    res = Res.drawable.ic_404_bubble_done,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 8.dp, end = 8.dp)
                        .size(18.dp),
                    contentScale = ContentScale.Fit
                )
            }
        }
        // Scaling in graphicsLayer changes only drawing, not layout, so an enlarged character
        // never moves the bubble. The callback sets npcImageReady, which starts the fade effect
        // above.
        Pharmacy404NightGuestCharacter(
            npc.npcUrl,
            Modifier.fillMaxWidth().graphicsLayer {
                scaleX = npcScale
                scaleY = npcScale
            },
            { npcImageReady = it }
        )
    }
}
