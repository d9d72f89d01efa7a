/*
 * Loads the products of a gift pack, queues a dialog through DialogsManager, and renders a Compose
 * dialog where the user picks one product and submits it. delayShowSelfSelectAvatarsBoxDialog
 * fetches the pack on the IO dispatcher, then on the main thread asks DialogsManager for either
 * the list dialog or its alert variant. showSelfSelectionAvatarGiftBoxDialog hosts the content,
 * and its dismiss hook clears DialogsManager.showSelfSelectionAvatarsBox before calling
 * notifyNext. Inside the content, viewModel.selected drives the counter text, each item's border
 * and the submitted product. accumulatePick posts the choice, queues the result dialog and then
 * dismisses.
 */
package business.home.dialogs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.home_self_select_avatar_gift_dialog_reward_cell
import and.composeapp.generated.resources.home_self_select_avatar_gift_dialog_select_reward
import and.composeapp.generated.resources.home_self_select_avatar_gift_dialog_select_tip
import and.composeapp.generated.resources.home_self_select_avatar_gift_dialog_title
import and.composeapp.generated.resources.ic_dollmachine_accumulate_pick
import and.composeapp.generated.resources.ic_dollmachine_btn_close

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import business.home.DialogType
import business.home.DialogsManager
import business.home.model.PackProductMap
import business.model.api.BaseAPI
import business.model.bean.ProductModel

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.decodeFromJsonElement

import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.consumeClick
import library.extension.getBoolean
import library.extension.jsonUtil
import library.extension.noIndicationClickable
import library.extension.orFalse
import library.extension.replaceAll
import library.extension.requestAsJsonObjectResultSafe
import library.extension.requestAsString
import library.extension.roundCornerShape
import library.http.HttpManager
import library.util.Coroutines
import library.widget.dialog.showProgressDialog
import library.widget.image.ResImage

import org.jetbrains.compose.resources.stringResource

import platform.util.log
import platform.util.showComposeDialog
import platform.util.toast
import platform.widget.NetImage

/**
 * Runs as a fire-and-forget launch on the main scope, so callers get no result and see nothing
 * when the pack is empty or the request fails.
 */
fun delayShowSelfSelectAvatarsBoxDialog(packCode: String, useAlertDialog: Boolean = false) {
    Coroutines.mainScope().launch(Dispatchers.IO) {
        // An empty packCode returns before any request is made.
        if (packCode.isEmpty()) {
            return@launch
        }
        // Null when the request or parsing throws, or when the parsed result has no data or no
        // productMap.
        val productMap: Map<String, ProductModel>? = try {
            BaseAPI.path("v1/mall/get_package_product")
                .addQuery("code", packCode)
                .requestAsString(false)
                .let {
                    HttpManager.parseResult(it, false, null) { data ->
                        jsonUtil.decodeFromJsonElement<PackProductMap>(data)
                    }
                }?.data?.productMap
        } catch (cancel: CancellationException) {
            throw cancel
        } catch (e: Exception) {
            // Any other failure is logged and toasted, and the null result means no dialog is
            // queued.
            e.log()
            e.toast()
            null
        }
        withContext(Dispatchers.Main) {
            // A null or empty map ends here, so neither dialog variant is queued for a pack with
            // no products.
            if (productMap.isNullOrEmpty()) {
                return@withContext
            }
            // The list variant takes the "high_priority" tag, packCode and the map's values as a
            // list. The alert variant takes only packCode.
            if (!useAlertDialog) {
                DialogsManager.showDialog(
                    DialogType.SelfSelectionAvatarsBox, "high_priority",
                    packCode, productMap.values.toList()
                )
            } else {
                DialogsManager.showDialog(
                    DialogType.SelfSelectionAvatarsBoxAlert, packCode
                )
            }
        }
    }
}

/**
 * Shows the picker dialog for pack code with the given products. Closing it releases
 * DialogsManager's flag and lets the next queued dialog appear.
 */
fun showSelfSelectionAvatarGiftBoxDialog(
    code: String, packProducts: List<ProductModel>
) {
    showComposeDialog(
        onDismiss = {
            DialogsManager.showSelfSelectionAvatarsBox = false
            DialogsManager.notifyNext()
        }) { dismiss ->
        SelfSelectionAvatarGiftBoxContent(code, packProducts, dismiss)
    }
}

@Composable
private fun SelfSelectionAvatarGiftBoxContent(
    code: String, packProducts: List<ProductModel>, dismiss: () -> Unit
) {
    // The initializer runs only when this owner has no such view model yet, so code from the first
    // call is the one kept. The selection then persists across recompositions.
    val viewModel = viewModel(initializer = {
        SelfSelectionAvatarGiftBoxModel(code)
    })
    // Runs on every recomposition, replacing the view model's product list with packProducts each
    // time.
    viewModel.productModels.replaceAll(packProducts)
    val prefix = stringResource(Res.string.home_self_select_avatar_gift_dialog_select_reward)
    val suffix = stringResource(Res.string.home_self_select_avatar_gift_dialog_reward_cell)
    // Keyed only on viewModel.selected, so the counter is rebuilt when the selection changes. For
    // example, no selection gives prefix + "0/1" + suffix, and picking any item gives prefix +
    // "1/1" + suffix, with the count span in the brown accent color.
    val text = remember(viewModel.selected) {
        buildAnnotatedString {
            append(prefix)
            withStyle(SpanStyle(color = 0x97624B.ColorA())) {
                if (viewModel.selected == null) {
                    append("0")
                } else {
                    append("1")
                }
                append("/1")
            }
            append(suffix)
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .consumeClick(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(456.dp)
                .background(Color(0xFF1F1F1F), RoundedCornerShape(5.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .matchParentSize()
                    .padding(top = 14.dp, bottom = 27.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ResImage(
                    res = Res.drawable.ic_dollmachine_accumulate_pick,
                    modifier = Modifier.size(229.dp, 42.dp),
                )
                HeightSpace(7.dp)
                Box(
                    modifier = Modifier
                        .size(275.dp)
                        .roundCornerShape(Color(0xFF1F1F1F), 5.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, top = 17.dp, end = 20.dp),
                        verticalArrangement = Arrangement.spacedBy(17.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = text,
                            color = Color.White,
                            fontSize = 13.sp
                        )
                        // Lays items out at most three per row inside a fixed 190dp height. More
                        // items than fit scroll vertically, for example seven items make three
                        // rows.
                        FlowRow(
                            modifier = Modifier
                                .padding(top = 17.dp)
                                .fillMaxWidth()
                                .height(190.dp)
                                .padding(horizontal = 20.dp)
                                .verticalScroll(state = rememberScrollState()),
                            maxItemsInEachRow = 3,
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalArrangement = Arrangement.spacedBy(20.dp),
                            content = {
                                viewModel.productModels.forEach {
                                    // Tapping the selected item again clears the selection
                                    PickItem(it, it.id == viewModel.selected?.id) {
                                        // Selection is compared by id, so an item whose id matches
                                        // the current selection is deselected even if it is a
                                        // different ProductModel instance.
                                        viewModel.selected =
                                            if (viewModel.selected?.id == it.id) null else it
                                    }
                                }
                            }
                        )
                    }
                }
                HeightSpace(23.dp)
                Box(
                    modifier = Modifier
                        .size(187.dp, 42.dp)
                        .background(Color(0xFFAD5EF4), RoundedCornerShape(21.dp))
                        .noIndicationClickable {
                            // Passes the current selection, which may be null. accumulatePick
                            // handles null by showing a tip without sending a request.
                            accumulatePick(code, viewModel.selected, dismiss)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(Res.string.common_ok),
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 15.sp,
                        color = Color.White,
                    )
                }
            }
        }
        // The close button only calls dismiss and never sends the selection.
        ResImage(res = Res.drawable.ic_dollmachine_btn_close,
            modifier = Modifier
                .size(32.dp)
                .noIndicationClickable {
                    dismiss()
                })
    }

}

/**
 * Draws one pickable cell showing the product's network icon and its name cut to one line. Tapping
 * the cell always forwards to click, and the toggle rule is left to the caller.
 */
@Composable
private fun PickItem(productModel: ProductModel, select: Boolean, click: () -> Unit) {
    Column(
        modifier = Modifier
            .size(72.dp, 85.dp)
            .noIndicationClickable {
                click()
            }
            .let {
                // The brown border is added only for the selected cell, and unselected cells keep
                // the plain modifier.
                if (select) {
                    it.border(2.dp, 0x95644F.ColorA(), RoundedCornerShape(4.dp))
                } else {
                    it
                }
            },
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        NetImage(
            url = productModel.icon,
            modifier = Modifier
                .size(65.dp)
                .clip(RoundedCornerShape(4.dp))
        )
        Text(
            text = productModel.name,
            color = Color.White,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Submits the chosen product for pickCode while a progress dialog is shown. On success it queues
 * the result dialog and then closes the picker.
 */
private fun accumulatePick(pickCode: String, product: ProductModel?, dismiss: () -> Unit) {
    // With no selection it shows the select tip and returns, so no request is made and the dialog
    // stays open.
    product ?: run {
        Res.string.home_self_select_avatar_gift_dialog_select_tip.toast()
        return
    }
    showProgressDialog(Res.string.home_self_select_avatar_gift_dialog_title) {
        // Sends pack_code and the product's code. A null result or null data ends the block
        // silently, so the picker stays open and the user can try again.
        val result = BaseAPI.path("v1/mall/receive_package")
            .addBody("pack_code", pickCode)
            .addBody("code", product.code)
            .requestAsJsonObjectResultSafe()?.data ?: return@showProgressDialog
        // A missing or null is_change_to_coin flag counts as false, which the result dialog
        // receives.
        val isChangToCoin = result.getBoolean("is_change_to_coin").orFalse()
        // Both DialogsManager and dismiss are called on the main dispatcher. The result dialog is
        // queued before dismiss, so the dismiss hook's notifyNext finds it waiting.
        withContext(Dispatchers.Main) {
            DialogsManager.showDialog(
                DialogType.SelfSelectAvatarsResult,
                "high_priority",
                product,
                isChangToCoin
            )
            dismiss()
        }
    }
}
