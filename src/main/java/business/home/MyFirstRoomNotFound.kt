/*
 * Clears the opening flag and toasts that no openable room exists.
 */
package business.home

import platform.util.toast

suspend fun HomePageModel.onMyFirstVoiceRoomNotFound() {
    openingMyVoiceRoom = false
    toast("未找到可开启的房间")
}
