/*
 * `BannerState` adds nothing to `ComposePagerState`. `rememberBannerState` keeps one instance
 * across recompositions.
 */
package business.me.widget.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember

/**
 * Banner 的状态
 */
@Stable
class BannerState : ComposePagerState()

@Composable
fun rememberBannerState(): BannerState = remember { BannerState() }
