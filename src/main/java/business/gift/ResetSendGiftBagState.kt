/*
 * Changes the SendGiftModel in place, so callers see a closed, unfiltered bag right away.
 */
package business.gift

/** 收起背包菜单，并把背包筛选模式重置为 0。 */
internal fun resetSendGiftBagState(model: SendGiftModel) {
    model.bagMenuExpanded = false
    model.bagFilterMode = 0
}
