package business.me

import platform.pop

/**
 * 操作成功后返回上一页
 *
 * 如果操作成功，则执行[pop]返回上一个页面
 *
 * @param success 是否成功
 */
fun popIfSuccess(success: Boolean) {
    // On false nothing happens and the current page stays open.
    if (success) pop()
}
