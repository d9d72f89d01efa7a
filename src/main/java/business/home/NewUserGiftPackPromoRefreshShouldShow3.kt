/*
 * Sets both promo visibility flags together to one value.
 */
package business.home

internal fun applyNewUserGiftPackPromoVisibility(show: Boolean) {
    NewUserGiftPackPromo.showActivityCenterRedDot = show
    NewUserGiftPackPromo.showLocalActivityBanner = show
}
