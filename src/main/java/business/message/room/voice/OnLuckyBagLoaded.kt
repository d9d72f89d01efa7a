/*
 * Runs the ready callback on success; otherwise shows a retry toast.
 */
package business.message.room.voice

import platform.util.toast

fun onLuckyBagLoaded(ok: Boolean, onReady: () -> Unit) {
    if (ok) onReady()
    else toast("加载失败，请稍后重试")
}
