package business.game.capsuleMachine

import platform.util.toast

internal suspend fun buyGiftPack(
    pack: CapsuleGiftPack,
    onPurchased: () -> Unit
) {
    // Toast and onPurchased run only if purchaseGiftPack returns without throwing.
    CapsuleApi.purchaseGiftPack(pack.code)
    toast("购买成功")
    onPurchased()
}
