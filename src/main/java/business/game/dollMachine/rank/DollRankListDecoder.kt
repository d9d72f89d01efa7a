package business.game.dollMachine.rank

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

/** Decodes the rank list payload of a response into [DollMachineRankData]. */
object DollRankListDecoder : (JsonElement) -> (DollMachineRankData) {
    /**
     * Decoding throws when required fields are missing or have the wrong type for
     * DollMachineRankData.
     */
    override fun invoke(data: JsonElement): DollMachineRankData {
        return jsonUtil.decodeFromJsonElement<DollMachineRankData>(data)
    }
}
