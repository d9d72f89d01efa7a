/*
 * Stores a gift pack's received flag and product; null input changes nothing.
 */
package business.home

import business.model.bean.GiftPack

private fun HomePageModel.loadFloatGiftPack(pack: GiftPack?): GiftPack? {
    val gp = pack ?: return null
    receivedGiftPack = gp.isReceived
    giftPackProduct = gp.giftPack
    return gp
}
