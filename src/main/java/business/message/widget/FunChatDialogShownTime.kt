/*
 * Saves the current time in milliseconds under the fixed dialog-time key.
 */
package business.message.widget

import platform.util.currentTimeMillis
import platform.util.writeLong

/** 更新展示时间。 */
fun markFunChatDialogShown() {
    writeLong("KV_SHOW_FUN_CHAT_DIALOG_TIME", currentTimeMillis())
}
