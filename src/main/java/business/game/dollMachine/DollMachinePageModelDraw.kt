/*
 * Calls the draw endpoint with payDotId as dot_id and parses the response with DrawResultDecoder;
 * state writes and the callback run on Dispatchers.Main.
 */
package business.game.dollMachine

import business.game.dollMachine.model.bean.DollMachineDrawResult
import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log
import platform.util.toast

/**
 * 功能作用：执行抽卡接口，并把抽卡结果同步回页面态后回调给调用方。
 */
internal suspend fun DollMachinePageModel.draw(
    payDotId: String,
    callback: (DollMachineDrawResult) -> Unit,
) {
    val result = try {
        val response = BaseAPI.path("v1/play/doll/draw")
            .addQuery("dot_id", payDotId)
            .requestAsString(false)
        HttpManager.parseResult(response, false, null, DrawResultDecoder)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.log()
        e.toast()
        null
    }
    // A failed request or null data skips both the state update and the callback.
    result?.data?.let {
        withContext(Dispatchers.Main) {
            remainCount = it.remainCount
            monthCount = it.monthCount.coerceAtLeast(0)
            callback(it)
        }
    }
}
