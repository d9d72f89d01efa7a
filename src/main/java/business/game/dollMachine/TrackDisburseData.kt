/*
 * Reports a payment as a revenue_generated_mb analytics event through thinkingTrackDataParam,
 * sending the paid amount along with the localized game name.
 */
package business.game.dollMachine

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.dollMachine_game_name

import business.game.dollMachine.model.bean.DollMachinePayResult

import org.jetbrains.compose.resources.getString

import platform.util.thinkingTrackDataParam

suspend fun trackDisburseData(payResult: DollMachinePayResult) {
    thinkingTrackDataParam(
        "revenue_generated_mb",
        mapOf<String, Any>(
            "disburse_mb_type" to getString(Res.string.dollMachine_game_name),
            "disburse_mb_amount" to payResult.payAmount,
            "disburse_mb_props_name" to getString(Res.string.dollMachine_game_name),
        ),
    )
}
