/*
 * Turns a parsed JSON tree into a DollMachineDetail through the shared jsonUtil instance, packaged
 * as a function object that can be passed wherever a decoder is expected.
 */
package business.game.dollMachine

import kotlinx.serialization.json.decodeFromJsonElement
import business.game.dollMachine.model.bean.DollMachineDetail
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object DollMachineDetailDecoder : (JsonElement) -> DollMachineDetail {
    override fun invoke(data: JsonElement): DollMachineDetail {
        // Input that doesn't match the serializable shape makes the decoder throw.
        return jsonUtil.decodeFromJsonElement<DollMachineDetail>(data)
    }
}
