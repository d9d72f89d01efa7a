/*
 * Fades and slides each list card into place the first time its key appears. It uses shared
 * module-level state: a set of keys already animated and a running counter that staggers cards
 * given no explicit index; the reset function clears both.
 */
package business.mall

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val MAX_PLAYED_KEYS = 512

private var mallCardEnterSeq = 0

/**
 * Keys whose animation has started; a key found here starts fully shown, so recomposing a card
 * does not replay it.
 */
private val playedEnterKeys = mutableSetOf<Any>()

fun resetMallProductCardEnterSeq() {
    mallCardEnterSeq = 0
    playedEnterKeys.clear()
}

/**
 * 列表项入场动画：首次出现时 alpha 0→1 + translationY 12→0（300ms FastOutSlowInEasing，带 40ms×index 渐入效果）
 */
@Composable
fun Modifier.mallProductCardEnter(key: Any, staggerIndex: Int = -1): Modifier {
    val played = playedEnterKeys.contains(key)
    val alpha = remember(key) { Animatable(if (played) 1f else 0f) }
    val translationY = remember(key) { Animatable(if (played) 0f else 12f) }
    // Takes the counter's current value, then wraps it, so after 9999 the next card gets 0.
    val autoIndex = remember(key) { mallCardEnterSeq++.also { mallCardEnterSeq %= 10000 } }

    LaunchedEffect(key) {
        if (played) return@LaunchedEffect
        // Once 512 keys are stored the set is emptied, so earlier keys animate again.
        if (playedEnterKeys.size >= MAX_PLAYED_KEYS) playedEnterKeys.clear()
        playedEnterKeys.add(key)
        val idx = if (staggerIndex >= 0) staggerIndex else autoIndex
        // Index 3 waits 120 ms; any index above 20 waits 800 ms.
        delay(idx.coerceIn(0, 20) * 40L)
        launch { alpha.animateTo(1f, tween(300, easing = FastOutSlowInEasing)) }
        launch { translationY.animateTo(0f, tween(300, easing = FastOutSlowInEasing)) }
    }

    val alphaValue = alpha.value
    val translationYValue = translationY.value
    return this.graphicsLayer {
        this.alpha = alphaValue
        this.translationY = translationYValue
    }
}
