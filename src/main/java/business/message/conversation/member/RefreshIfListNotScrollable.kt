/*
 * After a 300 ms pause, starts refreshing if the list cannot scroll either way.
 */
package business.message.conversation.member

import kotlinx.coroutines.delay
import library.databox.startRefreshing

private suspend fun MemberIMPageModel.refreshIfListNotScrollable(){
    delay(300)
    if(!listState.canScrollBackward && !listState.canScrollForward)
        startRefreshing()
}
