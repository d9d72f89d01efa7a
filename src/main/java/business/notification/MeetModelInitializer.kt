/*
 * Builds a MeetNotificationPageModel for a view model factory and starts its loading in the
 * model's own scope, optionally after a delay.
 */
package business.notification

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.polymer.LazyPolymerModel
import platform.util.log

class MeetModelInitializer(
    private val tag: String,
    private val delayTime: Long
) : (CreationExtras) -> LazyPolymerModel {
    override fun invoke(extras: CreationExtras): LazyPolymerModel {
        log("lazyPolymerModelOf lazyPolymerModelOf tag: $tag")
        return MeetNotificationPageModel().apply {
            viewModelScope.launch {
                // A zero or negative delayTime skips the wait, so onLaunch runs as soon as the
                // coroutine starts.
                if (delayTime > 0) delay(delayTime)
                onLaunch()
            }
        }
    }
}
