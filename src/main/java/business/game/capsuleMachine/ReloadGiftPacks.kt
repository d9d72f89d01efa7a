/*
 * Replaces the gift pack list only when the fetch yields non-null data.
 */
package business.game.capsuleMachine

import androidx.compose.runtime.MutableState

internal suspend fun reloadGiftPacks(giftPacks: MutableState<List<CapsuleGiftPack>>) {
    CapsuleApi.giftPacks()?.data?.let {
        giftPacks.value = it
    }
}
