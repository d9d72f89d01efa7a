package business.game.capsuleMachine

import platform.util.toast

internal suspend fun buyGiftPack(
    pack: CapsuleGiftPack,
    onPurchased: () -> Unit
) {
    // A refused purchase returns null (purchaseGiftPack toasts why): no 购买成功, and the dialog stays.
    CapsuleApi.purchaseGiftPack(pack.code) ?: return
    toast("购买成功")
    onPurchased()
}
