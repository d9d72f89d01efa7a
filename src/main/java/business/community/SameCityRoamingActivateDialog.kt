/*
 * Shows a bottom sheet where the user picks a same-city roaming package and activates it, and
 * handles leaving the roaming page. The entry function puts the content composable inside a bottom
 * dialog and sends the confirm tap to model.activate, which either asks for a coin top-up or
 * reports success. The content reads the package list and the selected type from the shared
 * SameCityRoamingViewModel, and card taps write the selection back through selectPackage. The two
 * exit functions share the model's exitHandled flag, so on a given model only the first exit call
 * pops the page.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.ic_roam_card
import and.composeapp.generated.resources.same_city_roam_activate_action
import and.composeapp.generated.resources.same_city_roam_activate_success
import and.composeapp.generated.resources.same_city_roam_activate_title
import and.composeapp.generated.resources.same_city_roam_price_days
import and.composeapp.generated.resources.same_city_roam_price_per_day
import and.composeapp.generated.resources.same_city_roam_recharge_vip

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.community.model.WanderPackage
import business.vip.VipDetailPage
import business.vip.showRechargeCoinBottomDialog

import library.extension.ColorA
import library.extension.background
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage
import library.widget.themeColorCyan
import library.widget.themeColorPurple

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jetbrains.compose.resources.stringResource

import platform.navigate
import platform.pop
import platform.popWithResult
import platform.util.toast

/**
 * Opens the activation sheet. On confirm, activate reports one of two outcomes. If coins are
 * short, the missing amount opens the recharge dialog under a fixed label, and any pay result (its
 * three arguments are ignored) reloads the status through loadStatus. The sheet stays open in that
 * case. On success, a toast is shown and the sheet is dismissed, so it closes only after a
 * successful activation or an explicit cancel.
 */
fun showSameCityRoamingActivateDialog(model: SameCityRoamingViewModel) {
    showBottomDialog(
        onOutsideClick = { true },
        onBackPressed = { true },
        content = { dismiss ->
            SameCityRoamingActivateDialogContent(
                model = model,
                onDismiss = dismiss,
                onConfirm = {
                    model.activate(
                        onNeedRecharge = { missingCoin ->
                            showRechargeCoinBottomDialog(missingCoin, "同城漫游", onPayResult = { _, _, _ ->
                                model.loadStatus()
                            })
                        },
                        onSuccess = {
                            toast(Res.string.same_city_roam_activate_success)
                            dismiss()
                        },
                    )
                },
            )
        },
    )
}

/**
 * Lays out the sheet top to bottom: the title, one card per package, the VIP recharge link, and
 * the cancel and activate buttons. onDismiss closes the sheet, and onConfirm runs the activation
 * flow set up by the caller.
 */
@Composable
private fun SameCityRoamingActivateDialogContent(
    model: SameCityRoamingViewModel,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
            .background(listOf(ColorA(0xE9FCFF), ColorA(0xF1ECFF)))
            .navigationBarsPadding()
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(Res.string.same_city_roam_activate_title),
            color = Color(0xFF333333),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Medium,
        )
        Row(
            modifier = Modifier.padding(top = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // A card counts as selected when its packageType equals the model's
            // selectedPackageType. Packages that share a type would therefore all be highlighted
            // and all select the same type.
            model.packages.forEach { item ->
                val selected = model.selectedPackageType == item.packageType
                RoamingPackageCard(
                    item = item,
                    selected = selected,
                    onClick = {
                        model.selectPackage(item.packageType)
                    },
                )
            }
        }
        Text(
            text = stringResource(Res.string.same_city_roam_recharge_vip),
            modifier = Modifier
                .padding(top = 16.dp)
                .noIndicationClickable {
                    // The sheet closes before the VIP detail page opens. Nothing here reopens it
                    // when the user returns.
                    onDismiss()
                    navigate(VipDetailPage())
                },
            color = themeColorPurple,
            fontSize = 14.sp,
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The corner radius is half the height (22 of 44 here, 24 of 48 on the activate
            // button), which gives both buttons a pill shape. The activate button is taller so it
            // can fit the second price line.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp)
                    .roundCornerShape(themeColorCyan, 22.dp)
                    .noIndicationClickable { onDismiss() },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(Res.string.common_cancel),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
            // No selection check is made here. onConfirm runs even when getSelectedPackage returns
            // null, and what happens then is left to model.activate.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp)
                    .roundCornerShape(themeColorPurple, 24.dp)
                    .noIndicationClickable { onConfirm() },
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(Res.string.same_city_roam_activate_action),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    // The coin icon and price appear only while a package is selected. With no
                    // selection, the button shows only the action label.
                    model.getSelectedPackage()?.let { selectedPackage ->
                        Row(
                            modifier = Modifier.padding(top = 2.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            ResImage(
                                res = Res.drawable.coin,
                                modifier = Modifier.size(12.dp),
                            )
                            Text(
                                text = formatPackagePrice(selectedPackage),
                                modifier = Modifier.padding(start = 2.dp),
                                color = ColorA(0xFFFFFF, 0.9f),
                                fontSize = 12.sp,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one package as a tappable card with an icon, its name and its price. The selected state
 * changes only the border, not the background.
 */
@Composable
private fun RoamingPackageCard(
    item: WanderPackage,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFF7F8FC))
            .border(
                width = if (selected) 1.5f.dp else 0.dp,
                color = if (selected) themeColorPurple else Color.Transparent,
                shape = RoundedCornerShape(12.dp),
            )
            .noIndicationClickable { onClick() }
            .padding(horizontal = 25.dp, vertical = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ResImage(
            res = Res.drawable.ic_roam_card,
            modifier = Modifier.size(72.dp),
        )
        Text(
            text = item.name,
            modifier = Modifier.padding(top = 8.dp),
            color = Color(0xFF333333),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
        Row(
            modifier = Modifier.padding(top = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ResImage(
                res = Res.drawable.coin,
                modifier = Modifier.size(14.dp),
            )
            Text(
                text = formatPackagePrice(item),
                modifier = Modifier.padding(start = 2.dp),
                color = Color(0xFFFB9C21),
                fontSize = 13.sp,
            )
        }
    }
}

/**
 * Picks the price text by duration. When days is 1 or less (including 0 or negative values), the
 * per-day string receives only the coin amount, for example coin 5 and days 1 give the per-day
 * text with 5. Otherwise the days string receives both, for example coin 30 and days 7 pass 30 and
 * 7.
 */
@Composable
private fun formatPackagePrice(item: WanderPackage): String {
    return if (item.days <= 1) {
        stringResource(Res.string.same_city_roam_price_per_day, item.coin)
    } else {
        stringResource(Res.string.same_city_roam_price_days, item.coin, item.days)
    }
}

/**
 * Leaves the page without saving. It does nothing if an exit was already handled on this model,
 * for example by saveSameCityRoamingPage.
 */
fun popSameCityRoamingPage(
    model: SameCityRoamingViewModel,
) {
    if (model.exitHandled) return
    model.exitHandled = true
    pop()
}

/**
 * Leaves the page after syncing the city. The flag is set before the coroutine starts, so a second
 * call made while the sync is still running returns at once instead of starting another sync and
 * pop.
 */
fun saveSameCityRoamingPage(
    model: SameCityRoamingViewModel,
    scope: CoroutineScope,
    isVip: Boolean,
) {
    if (model.exitHandled) return
    model.exitHandled = true
    scope.launch(Dispatchers.IO) {
        // The sync runs on the IO dispatcher, and its result is the value handed back to the
        // previous page.
        val changed = model.syncCityOnExitIfNeeded(isVip)
        withContext(Dispatchers.Main) {
            // The pop is done on the main dispatcher. The previous page receives changed under the
            // key "sameCityRoamingPage".
            popWithResult("sameCityRoamingPage", changed)
        }
    }
}
