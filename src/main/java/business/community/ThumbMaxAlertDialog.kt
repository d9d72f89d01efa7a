/*
 * Shows an untitled one-button alert saying today's like limit is reached.
 */
package business.community

import library.widget.dialog.showAlertDialog

/**
 * 今日点赞次数已达上限（服务端错误码 20040）时的提示
 */
fun showThumbMaxAlertDialog() {
    showAlertDialog("", "今日点赞次数已达上限，明天再来吧", "知道了")
}
