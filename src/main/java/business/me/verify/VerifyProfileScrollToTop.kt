/*
 * Suspends until the scroll state jumps, without animation, to offset zero.
 */
package business.me.verify

import androidx.compose.foundation.ScrollState

internal suspend fun scrollToTop(state: ScrollState) {
    state.scrollTo(0)
}
