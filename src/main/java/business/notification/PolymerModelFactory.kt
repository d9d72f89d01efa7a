/*
 * Builds a StoryNotificationPageModel from creation extras and starts its onLaunch in a coroutine
 * on the model's viewModelScope, optionally after a delay.
 */
package business.notification

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.polymer.LazyPolymerModel
import platform.util.log

class PolymerModelFactory(private val tag: String, private val delayTime: Long) :
    (CreationExtras) -> LazyPolymerModel {
    override fun invoke(extras: CreationExtras): LazyPolymerModel {
        log("lazyPolymerModelOf lazyPolymerModelOf tag: $tag")
        return StoryNotificationPageModel().apply {
            viewModelScope.launch {
                // A delayTime of zero or less skips the wait. If the model is cleared during the
                // delay, its scope is cancelled and onLaunch never runs.
                if(delayTime > 0) {
                    delay(delayTime)
                }
                onLaunch()
            }
        }
    }
}
