/*
 * Lets the user pick a pay channel, then buys the product through the web view with the chosen
 * channel.
 */
package business.h5.handler

import business.home.showPayChannels
import business.model.bean.ProductModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.widget.webview.WebViewNavigator

suspend fun handleBuyProduct(
    navigator: WebViewNavigator,
    model: ProductModel,
    friendsIds: List<String>,
    callback: (String) -> Unit
) {
    // Switches to the main dispatcher so the pay channel picker is shown on the main thread.
    withContext(Dispatchers.Main) {
        showPayChannels {
            webViewBuyProduct(navigator, model, it, friendsIds, callback)
        }
    }
}
