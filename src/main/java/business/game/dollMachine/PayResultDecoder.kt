/*
 * Exposes the DollMachinePayResult serializer as a single function, so pay-response parsing can
 * treat it as an ordinary lambda.
 */
package business.game.dollMachine

import business.game.dollMachine.model.bean.DollMachinePayResult
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/**
 * 功能作用：解码娃娃机支付结果 JSON 为 [DollMachinePayResult]。
 * 调用关系：由 `DollMachinePageModel.pay` 解析接口响应时使用。
 */
internal object PayResultDecoder : (JsonElement) -> DollMachinePayResult {
    override fun invoke(data: JsonElement): DollMachinePayResult {
        // Malformed JSON makes the serializer throw, and nothing here catches it.
        return jsonUtil.decodeFromJsonElement(DollMachinePayResult.serializer(), data)
    }
}
