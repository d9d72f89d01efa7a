/*
 * Shows a single-button alert dialog about removing a mate relation.
 */
package business.find

import library.widget.dialog.showAlertDialog

internal suspend fun showDeleteMateDialog() {
    showAlertDialog(
        title = "解除搭子",
        message = "成为搭子3天后才能解除关系哦\n尝试多多互动主动出击吧",
        "知道了"
    )
}
