/*
 * Keeps the user's soul match preferences, a gender requirement and a target, as Compose state
 * that the page can bind to. readConfig loads the stored values, and its callback writes them to
 * that state on the main thread. On the first load it also records a snapshot, which checkUnSave
 * compares against. saveConfig converts the UI gender value back to the server form and posts both
 * values, calling its callback only when the server reports success.
 */
package business.message.soulmatch

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.message.model.bean.SoulMatchConfig
import business.model.api.BaseAPI
import business.model.bean.Account
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import library.extension.jsonUtil
import library.extension.requestAsString
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager
import platform.util.log
import platform.util.toast

class SoulMatchSetViewModel : ViewModel() {
    /**
     * Gender requirement as shown in the UI. A server value of 0 is stored here as 3, and
     * saveConfig turns 3 back into 0.
     */
    var checkedGender by mutableStateOf<Int>(0)
    var checkedTarget by mutableStateOf<Int>(0)
    /**
     * These snapshots are set only when readConfig(isInit = true) gets a response. Until then they
     * stay 0, so checkUnSave reports unsaved after the init defaults are applied.
     */
    private var oldCheckedGender = 0
    private var oldCheckedTarget = 0

    val targets = mutableStateListOf<String>(
        "都可以",
        "交个朋友",
        "找个CP"
    )

    /**
     * True when either selection differs from the snapshot taken on the initial load.
     */
    fun checkUnSave(): Boolean {
        return oldCheckedGender != checkedGender || checkedTarget != oldCheckedTarget
    }

    /**
     * Runs the request on IO and invokes callback on Main, so the callback may write Compose
     * state. On a network or parse error it logs and toasts, and the callback never runs.
     */
    private fun getSoulMatchConfig(callback: (Int, Int) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = BaseAPI.path("v1/relation/chat/constellation_match/get")
            val result = try {
                HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                    jsonUtil.decodeFromJsonElement<SoulMatchConfig>(data)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that clearing viewModelScope stops the coroutine
                // instead of toasting it as an error.
                throw e
            } catch (e: Exception) {
                e.log()
                e.toast()
                null
            }
            val data = result?.data
            data?.let {
                withContext(Dispatchers.Main) {
                    callback.invoke(it.genderRequire, it.target)
                }

            }
        }
    }

    /**
     * With isInit, defaults show at once: target 1, and gender 3 for non-male accounts or 2 for
     * male. The server answer then overwrites them.
     */
    fun readConfig( isInit: Boolean = false) {
        if (isInit) {
            //默认百搭
            checkedTarget = 1
            checkedGender = if (AccountManager.account.gender != Account.GENDER_MALE) {
                3
            } else {
                2
            }
        }

        getSoulMatchConfig(callback = { genderReq, target ->
            checkedGender = genderReq
            if (checkedGender == 0) {
                //不限性别
                checkedGender = 3
            }
            checkedTarget = target
            log("SoulMatchSetPage", "checkedGender:$checkedGender, checkedTarget:$checkedTarget")
            if (isInit) {
                // Only the initial read moves the snapshot, so later reads keep comparing against
                // the first loaded values.
                oldCheckedGender = checkedGender
                oldCheckedTarget = checkedTarget
            }

        })
    }

    fun saveConfig(callback: (() -> Unit)) {
        // Example: a UI value of 3 is sent as 0, and a value of 2 is sent as 2. Both values are
        // captured before launching, so edits made during the request do not change the body.
        val genderReqSave = if (checkedGender == 3) 0 else checkedGender
        val target = checkedTarget
        viewModelScope.launch(Dispatchers.IO) {
            val success = BaseAPI
                .path("v1/relation/chat/constellation_match/create")
                .setRawContent(
                    buildJsonObject {
                        put("gender_requirement", genderReqSave)
                        put("target", target)
                    }.jsonObject
                )
                .requestAsSuccessResultSafe()
            // A failed save gives no callback and leaves the snapshot unchanged.
            if (success) {
                withContext(Dispatchers.Main) {
                    callback.invoke()
                }
            }

        }
    }
}
