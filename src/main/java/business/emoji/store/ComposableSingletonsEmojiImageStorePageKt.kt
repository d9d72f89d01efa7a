package business.emoji.store

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import business.me.widget.banner.PagerIndicatorScope

object `ComposableSingletons$EmojiImageStorePageKt` {
    internal val `lambda$-1001507784`: @Composable () -> Unit = {
        EmojiFooter()
    }

    /**
     * The Int argument is ignored, so every call draws the same 4dp circle in black at 0x33/255,
     * about 20% opacity.
     */
    internal val `lambda$438103270`: @Composable (Int) -> Unit = {
        Spacer(
            Modifier
                .size(4.dp)
                .background(Color(0x33000000), CircleShape)
        )
    }

    /**
     * An 8x4dp pill with 4dp corners, wider than the 4dp dots.
     */
    internal val `lambda$1976272370`: @Composable PagerIndicatorScope.() -> Unit = {
        Spacer(
            Modifier
                .size(8.dp, 4.dp)
                .background(Color(0xFFF19F15), RoundedCornerShape(4.dp))
        )
    }
}
