/*
 * Decodes the same DollMachineDrawResult type as the chest decoder, as a separate object that draw
 * passes to HttpManager.parseResult.
 */
package business.game.dollMachine

import business.game.dollMachine.model.bean.DollMachineDrawResult
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * 功能作用：解码娃娃机抽卡结果 JSON 为 [DollMachineDrawResult]。
 * 调用关系：由 `DollMachinePageModel.draw` 解析接口响应时使用。
 */
internal object DrawResultDecoder : (JsonElement) -> DollMachineDrawResult {
    override fun invoke(data: JsonElement): DollMachineDrawResult {
        // Exceptions from the serializer reach the caller.
        return jsonUtil.decodeFromJsonElement(DollMachineDrawResult.serializer(), data)
    }
}
