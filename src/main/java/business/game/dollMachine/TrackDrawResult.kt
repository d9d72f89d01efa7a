/*
 * Reports a successful draw as a catch_dall_success analytics event, sending the product name and
 * a localized rarity label chosen from the draw level.
 */
package business.game.dollMachine

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.propose_ring_type_normal
import and.composeapp.generated.resources.propose_ring_type_rare
import and.composeapp.generated.resources.propose_ring_type_super_rare

import business.game.dollMachine.model.bean.DollMachineDrawResult

import org.jetbrains.compose.resources.getString

import platform.util.thinkingTrackDataParam

suspend fun trackDrawResult(drawResult: DollMachineDrawResult) {
    thinkingTrackDataParam(
        "catch_dall_success",
        mapOf<String, Any>(
            "name" to drawResult.product.name,
            "level" to when (drawResult.level) {
                // Level 2 maps to the rare label and 3 to super rare; any other value, such as 1
                // or 0, falls back to the normal label.
                2 -> getString(Res.string.propose_ring_type_rare)
                3 -> getString(Res.string.propose_ring_type_super_rare)
                else -> getString(Res.string.propose_ring_type_normal)
            }
        ),
    )
}
