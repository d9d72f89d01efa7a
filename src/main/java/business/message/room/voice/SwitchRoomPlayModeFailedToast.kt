/*
 * Shows a fixed toast reporting that switching play mode failed.
 */
package business.message.room.voice

import platform.util.toast

internal fun showSwitchRoomPlayModeFailedToast() {
    toast("切换失败，请重试")
}
