/*
 * For each visitor bean with an account id, queues a recommend-visitors dialog on the main thread;
 * a dialog result of 2 runs VisitorVipCheck for that bean on IO.
 */
package business.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun watchRecommendVisitors(scope: CoroutineScope) {
    loopReqMostVisitors { bean ->
        bean.account?.id?.let {
            scope.launch(Dispatchers.Main) {
                // Dialog result 2 hands the visitor on to the follow-up flow
                val cb: (Int) -> Unit = {
                    if (it == 2) {
                        scope.launch(Dispatchers.IO) {
                            VisitorVipCheck(scope, bean).execute()
                        }
                    }
                }
                DialogsManager.showDialog(
                    DialogType.RecommendVisitorsDialog,
                    bean,
                    cb
                )
            }

        }
    }
}
