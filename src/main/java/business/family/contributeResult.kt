/*
 * A null result counts as failure and only calls onDone(false); otherwise it shows a toast,
 * reloads detail and tasks, then calls onDone(true).
 */
package business.family

import platform.util.toast

internal suspend fun FamilyDetailPageModel.contributeResult(result: FamilyContributeResult?, onDone: (Boolean) -> Unit) {
    if (result == null) {
        onDone(false)
    } else {
        toast("贡献成功")
        refresh()
        refreshTasks()
        onDone(true)
    }
}
