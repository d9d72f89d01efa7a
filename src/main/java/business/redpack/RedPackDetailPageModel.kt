/*
 * Loads one red pack's detail page from the server and mirrors the result into the locally stored
 * chat message for that red pack. onLaunch sends the request on the IO dispatcher, then publishes
 * the parsed page and its list items on the main thread. It then calls updateMessageStatus, which
 * rewrites the stored RedPackContent and hands the changed column to the client on the main
 * thread. A failed request ends the launch without changing any state, and cancellation is
 * rethrown.
 */
package business.redpack

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import business.im.WelbelioClient
import business.model.api.BaseAPI
import business.model.bean.Member
import business.redpack.model.bean.RedPackDetailListPage
import imlib.core.database.message.entity.MessageColumns
import imlib.model.bean.MessageColumnValues
import imlib.model.content.message.RedPackContent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import library.polymer.LazyPolymerModel
import platform.util.log
import platform.util.report
import platform.util.toast

/**
 * messageId names the stored chat message to rewrite; a messageId of 0 skips that step, so only
 * the detail request runs.
 */
class RedPackDetailPageModel(val messageId: ULong, val redPackId: String, sender: Member) : LazyPolymerModel() {
    val sender: Member by mutableStateOf(sender)

    /**
     * Stays null until the first successful response; it is assigned on the main thread in the
     * same block that appends the list items.
     */
    var redPackDetail: RedPackDetailListPage? by mutableStateOf(null, neverEqualPolicy())

    init {
        polymerState.disableLaunch()
    }

    override fun onLaunch() {
        viewModelScope.launch(Dispatchers.IO) {
            // Requests only the first page: page_size 20 and a null page_token, with redPackId as
            // the id query.
            val builder = BaseAPI.path("v1/red_pack/detail").addQuery("id", redPackId).addQuery("page_size", 20).addQuery("page_token", null)
            // request failures are logged and shown as a toast, cancellation is passed on
            val result = try {
                HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                    jsonUtil.decodeFromJsonElement<RedPackDetailListPage>(data)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                log(e)
                e.toast()
                null
            }
            // A null result or null data skips both the UI update and the message update.
            result?.data?.also {
                // The transform runs on the IO dispatcher, so only the two assignments happen
                // inside withContext.
                val transform = it.transform()
                // Compose state is written on the main thread (written from IO it raced the page's
                // first composition). neverEqualPolicy makes this assignment notify observers even
                // when the new page equals the old one.
                withContext(Dispatchers.Main) {
                    redPackDetail = it
                    polymerItems.addAll(transform.items)
                }
                // Runs after the UI state is published and is still on the IO dispatcher.
                updateMessageStatus(it)
            }
        }
    }

    /**
     * Rebuilds the RedPackContent stored for messageId from the fresh detail, writes it back, and
     * dispatches the changed content column through the client. Nothing happens when messageId is
     * 0 or no client is returned.
     */
    private suspend fun updateMessageStatus(result: RedPackDetailListPage) {
        val redPack = result.redPack
        if (messageId > 0u) {
            WelbelioClient.getOrCreateClient("run")?.also { client ->
                // update red pack content and message broadcast
                val messageDB = client.config.messageDB
                val config = messageDB.config
                val dao = messageDB.dao
                // If config or dao is missing, the problem is reported and null is returned, so
                // nothing is dispatched.
                val columnValues = if (config != null && dao != null) {
                    // A missing row, or content that does not parse as RedPackContent, also yields
                    // null.
                    dao.getContentById(messageId, 12).executeAsOneOrNull()?.let { raw ->
                        (config.messageContentParser.create(12, raw) as? RedPackContent)?.let { content ->
                            if (sender.mine) {
                                if (redPack != null) {
                                    // Maps redPack.status to receiveStatus: 2 stays 2, both 3 and
                                    // 4 become 3, and any other value becomes 0.
                                    content.receiveStatus = when (redPack.status) {
                                        2 -> {
                                            2
                                        }
                                        3, 4 -> {
                                            3
                                        }
                                        else -> {
                                            0
                                        }
                                    }
                                    // This is the amount already taken: for example, totalAmount
                                    // 100 with remainAmount 30 gives 70. If redPack is null, the
                                    // sender's content is written back unchanged.
                                    content.receiveAmount = redPack.totalAmount - redPack.remainAmount
                                }
                            } else {
                                content.receiveStatus = result.receiveStatus
                                content.receiveAmount = result.receiveAmount
                            }
                            // If encoding fails, the error is printed and null is returned, which
                            // leaves the database and the client untouched.
                            val json = try {
                                jsonUtil.encodeToString<RedPackContent>(content)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                            json?.let {
                                dao.updateContentTypeAndContent(12, it, messageId)
                                // Only the content column for type 12 is reported as changed.
                                MessageColumnValues(messageId, null, arrayOf(MessageColumns.content(12, content)))
                            }
                        }
                    }
                } else {
                    report("${messageDB::class.simpleName} lost instance!")
                    null
                }
                columnValues?.also { values ->
                    withContext(Dispatchers.Main) {
                        client.dispatchMessageColumnValues(values)
                    }
                }
            }
        }
    }
}
