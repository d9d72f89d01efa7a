/*
 * Runs the steps after a successful direct pack payment. For the OneYuan tier it first marks the
 * one-yuan pack as bought through NewUserDirectPackTrigger. It then shows the success dialog,
 * built from the current avatar and prop lists. The dialog's first action only pops the route, and
 * the second pops and then navigates to MyDecorationPage.
 */
package business.home

import androidx.compose.runtime.MutableState
import business.home.dialogs.buildNewUserDirectPackSuccessCongrats
import business.home.dialogs.buildNewUserDirectPackSuccessPreviewItems
import business.home.dialogs.showNewUserDirectPackPurchaseSuccessDialog
import business.mall.MyDecorationPage
import kotlinx.coroutines.CoroutineScope
import platform.navigate
import platform.pop

internal class PurchaseSuccessAction(
    private val packType: NewUserDirectPackType,
    private val avatars: MutableState<List<DirectPackRewardItem>>,
    private val props: MutableState<List<DirectPackRewardItem>>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (packType == NewUserDirectPackType.OneYuan) {
            NewUserDirectPackTrigger.markOneYuanBought()
        }
        showNewUserDirectPackPurchaseSuccessDialog(
            buildNewUserDirectPackSuccessCongrats(avatars.value, props.value),
            buildNewUserDirectPackSuccessPreviewItems(avatars.value, props.value),
            { pop() },
            {
                pop()
                navigate(MyDecorationPage())
            },
        )
    }
}
