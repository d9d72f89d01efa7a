/*
 * Waits the given number of milliseconds, only when positive, then calls the model's launch hook.
 */
package business.message.conversation.team

import kotlinx.coroutines.delay

import library.polymer.LazyPolymerModel

/**
 * 延迟启动
 */
suspend fun delayedLaunch(delayTime: Long, model: LazyPolymerModel) {
    
    // Zero or negative delays launch at once.
    if (delayTime > 0) delay(delayTime)
    
    model.onLaunch()
}
