/*
 * Factory that logs the tag and builds a ShareToFriendPageModel with empty strings and zero as
 * arguments. It then launches a coroutine in that model's viewModelScope which waits delayTime
 * milliseconds, only when delayTime is positive, and then calls onLaunch. Because the coroutine
 * lives in viewModelScope, clearing the model before the wait ends cancels it.
 */
package business.vip

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import business.share.ShareToFriendPageModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.polymer.LazyPolymerModel
import platform.util.log

class GiveVipPageContentLazyPolymerModelOf1(
    private val tag: String,
    private val delayTime: Long
) : (CreationExtras) -> LazyPolymerModel {
    override fun invoke(extras: CreationExtras): LazyPolymerModel {
        log("lazyPolymerModelOf lazyPolymerModelOf tag: $tag")
        return ShareToFriendPageModel("", "", 0, "").apply {
            viewModelScope.launch {
                if (delayTime > 0) {
                    delay(delayTime)
                }
                onLaunch()
            }
        }
    }
}
