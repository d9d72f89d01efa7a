/*
 * Drives a change-name screen: it loads the user's change-name card info and exposes the card
 * count, price and audit flag as Compose state. buyOrChangeNameCard works from the cached
 * cardInfo, or loads it when none is cached. It then spends an owned card to rename, buys a card
 * first when the coin balance covers the price, or reports the coin shortfall. After a successful
 * rename it clears the cache, calls onSuccess and calls getInfo to refresh the counters. Network
 * work runs on the IO dispatcher, and every callback is invoked on the main dispatcher.
 */
package business.me

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.model.api.BaseAPI
import business.model.api.UserApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.extension.orFalse
import library.extension.requestAsString
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager
import platform.util.log
import platform.util.toast

class EditNameViewModel : ViewModel() {

    /**
     * Cached card info read by buyOrChangeNameCard; within this class only that method assigns it,
     * and a successful rename resets it to null so the next call reloads.
     */
    var cardInfo by mutableStateOf<ChangeNameCardInfo?>(null)

    var cardNumber by mutableStateOf(0)
    var price: Int by mutableStateOf(0)
    var isAuditing: Boolean by mutableStateOf(false)

    /**
     * onSuccess receives isFirstChange and is invoked only when the response decodes to data; on
     * failure the state stays unchanged.
     */
    fun getInfo(onSuccess: ((Boolean) -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = BaseAPI.path("v1/account/limit/change_name")
            val info = try {
                HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                    jsonUtil.decodeFromJsonElement(ChangeNameCardInfo.serializer(), data)
                }
            } catch (e: CancellationException) {
                // Rethrowing cancellation lets the viewModelScope stop this coroutine instead of
                // reporting the cancellation as an error.
                throw e
            } catch (e: Exception) {
                // Other failures are logged and toasted, then treated as no data.
                e.log()
                e.toast()
                null
            }?.data

            if (info != null) {
                // Null or negative values clamp to zero, so nums of -3 gives a cardNumber of 0.
                cardNumber = info.nums.let { return@let if (it == null || it < 0) 0 else it }
                price = info.card?.price.let { return@let if (it == null || it < 0) 0 else it }
                isAuditing = info.isAuditing
                withContext(Dispatchers.Main) {
                    onSuccess?.invoke(info.isFirstChange)
                }
            }
        }
    }

    fun buyOrChangeNameCard(
        newName: String,
        onSuccess: () -> Unit,
        onNoMoreCoinsPage: (Int) -> Unit,
    ) {
        // The cached value is read before switching to IO, so the coroutine decides on a single
        // snapshot.
        val curCardInfo = cardInfo
        viewModelScope.launch(Dispatchers.IO) {
            var cardInfo = curCardInfo

            // Load the card info only when none is cached yet, and publish the loaded one
            if (cardInfo == null) {
                val builder = BaseAPI.path("v1/account/limit/change_name")
                cardInfo = try {
                    HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                        jsonUtil.decodeFromJsonElement(ChangeNameCardInfo.serializer(), data)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    e.log()
                    e.toast()
                    null
                }?.data

                if (cardInfo != null) {
                    withContext(Dispatchers.Main) {
                        cardNumber = cardInfo.nums.let { return@let if (it == null || it < 0) 0 else it }
                        price = cardInfo.card?.price.let { return@let if (it == null || it < 0) 0 else it }
                        isAuditing = cardInfo.isAuditing.orFalse()
                        this@EditNameViewModel.cardInfo = cardInfo
                    }
                }
            }

            // Without coin or card data there is nothing to decide on, so the call ends with no
            // callback.
            if (cardInfo?.accountCoins == null || cardInfo.card == null) {
                return@launch
            }

            val price = cardInfo.card?.price ?: 0
            val nums = cardInfo.nums ?: 0
            val balance = cardInfo.accountCoins?.totalCoin ?: 0
            val cardId = cardInfo.card?.id ?: ""

            // An owned card (nums above zero) is spent directly; otherwise a card has to be
            // bought.
            when (nums > 0) {
                true -> {
                    if (UserApi.updateName(newName)) {
                        withContext(Dispatchers.Main) {
                            // Clearing the cache forces the next attempt to reload counts, while
                            // getInfo refreshes the displayed fields.
                            this@EditNameViewModel.cardInfo = null
                            onSuccess()
                            getInfo()
                        }
                    }
                }

                false -> {
                    when (balance >= price) {
                        true -> {
                            // A card with no id cannot be bought.
                            if (cardId.isEmpty()) {
                                return@launch
                            }
                            when (BaseAPI
                                .path("v1/prop/buy_from_mall")
                                .addBody("product_id", cardId)
                                .requestAsSuccessResultSafe()
                            ) {
                                // A failed purchase ends the call without renaming or invoking any
                                // callback.
                                false -> {
                                    return@launch
                                }

                                true -> {
                                    // The rename is attempted only after the purchase has
                                    // succeeded.
                                    if (UserApi.updateName(newName)) {
                                        withContext(Dispatchers.Main) {
                                            this@EditNameViewModel.cardInfo = null
                                            onSuccess()
                                            getInfo()
                                        }
                                    }
                                }
                            }
                        }

                        false -> {
                            withContext(Dispatchers.Main) {
                                // Passes the missing coins; a balance of 50 and a price of 80 give
                                // 30.
                                onNoMoreCoinsPage(price - balance)
                            }
                        }
                    }
                }
            }
        }
    }
}
