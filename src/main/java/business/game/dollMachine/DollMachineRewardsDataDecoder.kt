/*
 * Maps a JSON element onto DollMachineRewardsData using the shared jsonUtil instance, and can be
 * passed around as a plain function value.
 */
package business.game.dollMachine

import kotlinx.serialization.json.decodeFromJsonElement
import business.game.dollMachine.model.bean.DollMachineRewardsData
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object DollMachineRewardsDataDecoder : (JsonElement) -> DollMachineRewardsData {
    override fun invoke(data: JsonElement): DollMachineRewardsData {
        // A mismatched element makes the decoder throw rather than return a partial result.
        return jsonUtil.decodeFromJsonElement<DollMachineRewardsData>(data)
    }
}
