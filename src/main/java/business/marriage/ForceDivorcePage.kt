package business.marriage

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.marriage_break_relationship_apply
import and.composeapp.generated.resources.marriage_break_relationship_need_money

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.message.model.bean.CPRelationDetail
import business.model.api.BaseAPI
import business.model.bean.Account

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

import library.extension.OnFirstLaunch
import library.extension.jsonUtil
import library.extension.requestAsString
import library.extension.rememberSaveableMutableStateOf
import library.http.HttpManager
import library.request.Result
import library.widget.lightTextColor
import library.widget.scaffold.Scaffold

import org.jetbrains.compose.resources.stringResource

import platform.RouteScreen
import platform.util.log
import platform.util.toast

class ForceDivorcePage(private val accountString: String) : RouteScreen() {

    companion object {
        const val ROUTE = "ForceDivorcePage"
    }

    override val route = ROUTE

    @Composable
    override fun Content() {
        val scope = rememberCoroutineScope()
        // This decode runs again on every recomposition, and a malformed accountString throws
        // here.
        val account = jsonUtil.decodeFromString<Account>(accountString)
        // The relation detail is saved as a JSON string across configuration changes
        val state = rememberSaveableMutableStateOf<CPRelationDetail?>(
            null,
            Saver(
                save = { value ->
                    if (value == null) {
                        null
                    } else {
                        try {
                            // Only a String is saved, which restore below reads back with the same
                            // serializer.
                            jsonUtil.encodeToString<CPRelationDetail?>(value)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Returning null from save means nothing is stored, so after
                            // recreation the state starts again from null.
                            null
                        }
                    }
                },
                restore = { saved: Any ->
                    val text = saved as? String
                    if (!text.isNullOrEmpty()) {
                        try {
                            // A saved string that no longer decodes gives null rather than
                            // crashing the restore.
                            jsonUtil.decodeFromString<CPRelationDetail?>(text)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    } else {
                        null
                    }
                }
            )
        )

        OnFirstLaunch {
            // The network request and parsing run off the main thread.
            scope.launch(Dispatchers.IO) {
                var response: Result<CPRelationDetail>? = null
                val builder = BaseAPI.path("v1/relation_bind/cp_relation_detail")
                    .addQuery("account_id" , account.id)
                try {
                    response = HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                        jsonUtil.decodeFromJsonElement<CPRelationDetail>(data)
                    }
                } catch (e: CancellationException) {
                    // Rethrown so that cancelling the scope ends this coroutine instead of being
                    // logged and toasted like a request failure.
                    throw e
                } catch (e: Exception) {
                    log(e)
                    toast(e)
                }
                val detail = response?.data
                // Compose state is written on the main thread. A failed or empty response leaves
                // the current value, so a restored detail is kept.
                withContext(Dispatchers.Main) {
                    detail?.let {
                        state.value = it
                    }
                }
            }
        }
        Scaffold(
            stringResource(Res.string.marriage_break_relationship_apply),
        ) {
            // Weight gives this column the space left over after DivorceButtonSection.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                DivorceTitleSection()
                // Before the request completes, state.value is null and each section is given
                // null.
                RelationshipDisplaySection(state.value, account)
                Text(
                    text = stringResource(Res.string.marriage_break_relationship_need_money),
                    modifier = Modifier.padding(top = 30.dp).align(Alignment.CenterHorizontally),
                    color = lightTextColor,
                    fontSize = 14.sp,
                )
                CostCalculationSection(state.value)
                NoticeWithLinkSection(state.value)
            }
            DivorceButtonSection(account, scope)
        }

    }
}
