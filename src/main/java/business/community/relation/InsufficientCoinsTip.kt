/*
 * Shows a coin-shortage toast, then opens the coin recharge bottom dialog with a source tag.
 */
package business.community.relation

import business.vip.showRechargeCoinBottomDialog
import platform.util.toast

fun insufficientCoinsTip() {
    toast("咩币不足")
    showRechargeCoinBottomDialog(from = "关系解绑")
}
