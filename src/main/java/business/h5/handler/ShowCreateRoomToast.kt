/*
 * Shows a toast telling the user that no room is active and prompting them to open one.
 */
package business.h5.handler

import platform.util.toast

fun showCreateRoomToast() {
    toast("当前无房间在开黑，点击一键开房")
}
