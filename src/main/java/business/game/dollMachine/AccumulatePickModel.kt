/*
 * Fetches the products of the package named by pickCode once, when the view model is created, and
 * exposes them as a Compose snapshot list. The request runs on the IO dispatcher in viewModelScope
 * after a short delay, and its decoded product map replaces the list contents.
 */
package business.game.dollMachine

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.game.dollMachine.model.bean.DollMachineAccumulatePicks
import business.model.api.BaseAPI
import business.model.bean.ProductModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.extension.mutableStateListOf
import library.extension.replaceAll
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log
import platform.util.toast

internal class AccumulatePickModel(val pickCode: String) : ViewModel() {
    val products: SnapshotStateList<ProductModel> = mutableStateListOf()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            delay(300)
            val builder = BaseAPI.path("v1/mall/get_package_product")
                .addQuery("code", pickCode)
            val response = try {
                val json = builder.requestAsString(false)
                HttpManager.parseResult(json, false, null) { data: JsonElement ->
                    jsonUtil.decodeFromJsonElement<DollMachineAccumulatePicks>(data)
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope stops this coroutine instead of being
                // logged and shown as a request error.
                throw e
            } catch (e: Exception) {
                e.log()
                e.toast()
                null
            }
            // A failed request or a null data field leaves products unchanged, so it stays empty.
            response?.data?.let { data ->
                // 回到主线程更新列表
                withContext(Dispatchers.Main) {
                    // Only the map's values are kept, in the map's iteration order.
                    products.replaceAll(data.productMap.values)
                }
            }
        }
    }
}
