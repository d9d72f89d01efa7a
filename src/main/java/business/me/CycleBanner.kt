package business.me

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Signals the next banner every three seconds, for as long as the caller's scope lives.
suspend fun cycleBanner(nextBanner: MutableState<Boolean>) {
    while (true) {
        delay(3000)
        // Only ever sets true; the reader must reset it for later ticks to register.
        nextBanner.value = true
    }
}
