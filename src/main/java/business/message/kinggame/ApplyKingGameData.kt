/*
 * Private extension that hands a KingGameInfo to the view model's handleGameData.
 */
package business.message.kinggame

import business.message.model.bean.KingGameInfo

private fun KingGamePageViewModel.applyKingGameData(info: KingGameInfo) {
    handleGameData(info)
}
