/*
 * Suspends through the page pop and a 50 ms pause before handing the tab request to
 * PendingHomeTab.
 */
package business.me

import business.home.PendingHomeTab
import kotlinx.coroutines.delay
import platform.pop

// 关闭当前页后，让首页切到社区 Tab（index=1）
suspend fun goCommunityAction() {
    pop()
    delay(50)
    PendingHomeTab.request(1)
}
