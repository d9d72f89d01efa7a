/*
 * Shows only the first banner in the carousel dialog, and an empty list throws; purchases need a
 * loaded gift pack product.
 */
package business.home

import business.home.dialogs.showCarouselDialog
import business.me.model.BannerItem

private fun HomePageModel.showBannerCarousel(banners: List<BannerItem>) = showCarouselDialog(
    banners = listOf(element = banners.first()),
    onPurchaseClick = { product, paymentMethodId ->
        triggerDirectPurchase(product, paymentMethodId)
    },
    canPurchase = { giftPackProduct != null },
)
