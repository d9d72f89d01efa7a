package business.message.room.voice

import platform.util.toast

/**
 * The toast comes before callback. Unlike the seat requests, this does not switch to Main itself.
 */
private fun onSilenceSucceeded(callback: () -> Unit) {
    toast("禁言成功！")
    callback()
}
