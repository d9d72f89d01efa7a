/*
 * Broadcasts the story-refresh event, then calls dismiss with true.
 */
package business.home.meetComment

import library.eventbus.EventBus

internal suspend fun refreshMyStoryAndDismiss(dismiss: ((Boolean) -> Unit)) {
    EventBus.dispatchEvent("EVENT_REFRESH_MY_STORY")
    dismiss(true)
}
