/*
 * Renders a location page where the user picks a province, city and district, either as a
 * registration step or, when isRegister is false, as a standalone edit screen. The main composable
 * holds a LocationViewModel with the three chosen (id, name) pairs and the dialog, scroll and
 * enable flags. Tapping the selector row opens a bottom sheet with three cascading pickers fed by
 * LocalLocationManager, and confirming copies the picker selections into the view model. An
 * auto-locate tap sets a flag that HandleLocationRequest consumes on the next composition of the
 * sheet. The next or done button forwards the three pairs to next only while nextStepEnable is
 * true.
 */
package business.login

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.background_top_new
import and.composeapp.generated.resources.common_city
import and.composeapp.generated.resources.common_district
import and.composeapp.generated.resources.common_done
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.common_provinces
import and.composeapp.generated.resources.locate
import and.composeapp.generated.resources.login_regist_click_auto_loc
import and.composeapp.generated.resources.login_regist_current_district
import and.composeapp.generated.resources.login_regist_current_loc
import and.composeapp.generated.resources.login_regist_input_address_tip
import and.composeapp.generated.resources.login_regist_my_loc
import and.composeapp.generated.resources.login_regist_next_step
import and.composeapp.generated.resources.login_regist_your_loc_is
import and.composeapp.generated.resources.navigate_back
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import business.model.singleton.LocalLocationManager
import kotlinx.coroutines.CoroutineScope
import library.extension.noIndicationClickable
import library.widget.appButtonColors
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.pickerview.NewPicker
import library.widget.pickerview.rememberNewPickerState
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.util.requestLocation

@Composable
fun RegisterEnterLocation(
    pageNumber: Int,
    currentPageNumber: Int,
    back: () -> Unit,
    next: (Pair<String, String>, Pair<String, String>, Pair<String, String>) -> Unit,
    isRegister: Boolean = true,
    list: List<String>? = null,
    names: List<String>? = null,
) {
    // The labels are read here because stringResource is composable and cannot be called inside
    // the non-composable factory initializer. cityString and districtString are also reused below
    // as fallback names when a picker yields id "-1".
    val provinceString = stringResource(Res.string.common_provinces)
    val cityString = stringResource(Res.string.common_city)
    val districtString = stringResource(Res.string.common_district)
    // The initializer runs only when the current ViewModelStoreOwner has no LocationViewModel yet,
    // so later changes to list or names do not reach an existing instance.
    val viewModel: LocationViewModel = viewModel(
        factory = viewModelFactory {
            initializer {
                LocationViewModel(
                    list, names, provinceString, cityString, districtString
                )
            }
        }
    )
    // The scope is remembered across recompositions and cancelled when this composable leaves
    // composition; it is handed to requestLocation through HandleLocationRequest.
    val scope = rememberCoroutineScope()

    // The view model and scope are created even when this page is not current, so the chosen
    // location survives while other pages are shown; only the UI is skipped.
    if (pageNumber == currentPageNumber) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .navigationBarsPadding()
        ) {
            // 顶部背景图片
            BackgroundImage()
            // header信息
            Column(Modifier, Arrangement.Top, Alignment.Start) {
                // 返回按钮
                PageHeader(isRegister, back)
                Column(
                    modifier = Modifier.padding(horizontal = 30.dp), Arrangement.Top, Alignment.Start
                ) {
                    LocationHeader(isRegister)
                    // 城市选择器部分
                    LocationSelector(viewModel = viewModel)
                    // Register mode puts the next button inline under the selector, while edit
                    // mode pins a done button to the bottom of the outer Box below. Both handlers
                    // check nextStepEnable, so tapping the dimmed button does nothing.
                    if (isRegister) {
                        LocationNextButton(viewModel = viewModel, onNext = {
                            if (viewModel.nextStepEnable) {
                                next(viewModel.province, viewModel.city, viewModel.district)
                            }
                        })
                    }
                }
            }
            // BottomDoneButton is a BoxScope extension, so it must be called directly inside this
            // Box to be aligned to the bottom of the page.
            if (isRegister.not()) {
                BottomDoneButton(viewModel = viewModel, onNext = {
                    if (viewModel.nextStepEnable) next(viewModel.province, viewModel.city, viewModel.district)
                })
            }
            // A semi-transparent scrim covers the page while the dialog flag is set; a tap on it
            // closes the dialog. Passing an empty onLongPress makes a long press count as a long
            // press rather than a tap, so it does not close the dialog.
            if (viewModel.showChooseLocationDialog) {
                Box(
                    modifier = Modifier.fillMaxSize().background(Color(0x80000000))
                        .pointerInput(Unit) {
                            detectTapGestures(onLongPress = {}) {
                                viewModel.showChooseLocationDialog = false
                            }
                        }
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth().background(Color.White)
                            .align(Alignment.BottomCenter)
                            .pointerInput(Unit) {
                                // The empty tap detector consumes taps inside the sheet, so they
                                // do not fall through to the scrim's handler and close the dialog.
                                detectTapGestures { }
                            }, Arrangement.Top, Alignment.Start
                    ) {


                        // These states are remembered inside the conditional dialog, so they are
                        // discarded when the dialog closes and recreated on each opening. The
                        // confirm handler reads their selectedItem values.
                        val provinceState = rememberNewPickerState()
                        val cityState = rememberNewPickerState()
                        val areaState = rememberNewPickerState()
                        // Called during composition of the sheet, so a locate request can only
                        // start while the dialog is shown and clickLocation has been set by
                        // CurrentLocation.
                        HandleLocationRequest(viewModel, scope)
                        //确定
                        Box(Modifier.fillMaxWidth().padding(start = 16.dp)) {
                            //当前定位
                            CurrentLocation(viewModel)
                            //确定按钮
                            ConfirmWidget(viewModel = viewModel, onClick = {
                                if (!(viewModel.firstScroll || viewModel.secondScroll || viewModel.thirdScroll)) {
                                    // Confirm is ignored while any picker is still scrolling, so
                                    // selectedItem is never taken from a column that has not
                                    // settled.
                                    viewModel.showChooseLocationDialog = false
                                    viewModel.province = provinceState.selectedItem
                                    // A selected city whose id is "-1" is stored as Pair("0",
                                    // cityString) instead, so the view model never holds "-1" as a
                                    // city id. The district below follows the same rule with
                                    // districtString.
                                    viewModel.city =
                                        if (cityState.selectedItem.first != "-1") {
                                            cityState.selectedItem
                                        } else {
                                            Pair("0", cityString)
                                        }
                                    viewModel.district =
                                        if (areaState.selectedItem.first != "-1") {
                                            areaState.selectedItem
                                        } else {
                                            Pair("0", districtString)
                                        }

                                    // Enabling the next step here also switches the selector texts
                                    // from grey to dark and the button alpha from 0.5 to 1.
                                    viewModel.nextStepEnable = true
                                }
                            })
                        }

                        // These hold the latest values reported by onNewSelect. Writing one
                        // recomposes the sheet and recomputes the dependent list below, which is
                        // how the columns cascade.
                        val selectedProvince = remember {
                            mutableStateOf<Pair<String, String>?>(null)
                        }

                        val selectedCity = remember {
                            mutableStateOf<Pair<String, String>?>(null)
                        }
                        val selectedArea = remember {
                            mutableStateOf<Pair<String, String>?>(null)
                        }
                        val provinceList = LocalLocationManager.getProvinces()
                        // The city list stays empty until the province picker has reported a
                        // selection.
                        val cityList: List<Pair<String, String>> =
                            selectedProvince.value?.let { LocalLocationManager.getCities(it.first) } ?: emptyList()
                        // The area list needs both a reported province id and a reported city id;
                        // if either is missing, the third column gets an empty list.
                        val areaList: List<Pair<String, String>> =
                            selectedCity.value?.let { city ->
                                selectedProvince.value?.let { province ->
                                    LocalLocationManager.getAreas(province.first, city.first)
                                } ?: emptyList()
                            } ?: emptyList()

                        // The background is drawn before the picker row inside the same Box, so
                        // the pickers render on top of it.
                        Box {
                            //背景
                            PickerBackground()
                            //选择器
                            Row(
                                Modifier.fillMaxWidth(),
                                Arrangement.Start,
                                Alignment.Top,
                            ) {
                                // Each picker writes its scrolling state into a view model flag
                                // that gates the confirm handler, and reports new selections that
                                // feed the next column's list.
                                NewPicker(
                                    currentItem = viewModel.province,
                                    items = provinceList,
                                    state = provinceState,
                                    modifier = Modifier.weight(1f),
                                    visibleItemsCount = 5,
                                    scrollStateCallback = { viewModel.firstScroll = it },
                                    onNewSelect = { selectedProvince.value = it }
                                )

                                NewPicker(
                                    currentItem = viewModel.city,
                                    items = cityList,
                                    state = cityState,
                                    modifier = Modifier.weight(1f),
                                    visibleItemsCount = 5,
                                    scrollStateCallback = { viewModel.secondScroll = it },
                                    onNewSelect = { selectedCity.value = it }
                                )

                                NewPicker(
                                    currentItem = viewModel.district,
                                    items = areaList,
                                    state = areaState,
                                    modifier = Modifier.weight(1f),
                                    visibleItemsCount = 5,
                                    scrollStateCallback = { viewModel.thirdScroll = it },
                                    onNewSelect = { selectedArea.value = it }
                                )
                            }
                        }
                    }

                }
            }
        }
    }
}

@Composable
private fun BackgroundImage() {
    // The width fills the screen and the height follows from the ratio: on a 360dp-wide screen the
    // image is about 388.8dp tall (360 / 0.9259259).
    ResImage(
        res = Res.drawable.background_top_new,
        modifier = Modifier.fillMaxWidth().aspectRatio(0.9259259f)
    )
}

@Composable
private fun PageHeader(
    isRegister: Boolean,
    onBack: () -> Unit
) {
    // statusBarsPadding keeps the back arrow below the system status bar. The centered title
    // appears only in edit mode.
    Box(Modifier.statusBarsPadding().padding(vertical = 10.dp).fillMaxWidth()) {
        ResImage(
            res = Res.drawable.navigate_back,
            modifier = Modifier.padding(start = 15.dp).align(Alignment.CenterStart).size(20.dp)
                .noIndicationClickable { onBack() })
        if (!isRegister) {
            Text(
                text = stringResource(Res.string.login_regist_my_loc),
                modifier = Modifier.align(Alignment.Center),
                color = darkTextColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
        }

    }
}

@Composable
private fun LocationHeader(isRegister: Boolean) {
    // Register mode shows a two-line heading with large fixed paddings; edit mode shows one hint
    // line with smaller spacing.
    if (isRegister) {
        Text(
            text = stringResource(Res.string.login_regist_your_loc_is),
            color = Color(0xFF333333),
            fontSize = 21.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(top = 41.dp, bottom = 6.dp)
        )
        Text(
            text = stringResource(Res.string.login_regist_current_district),
            color = Color(0xFF999999),
            fontSize = 14.sp,
            modifier = Modifier.padding(bottom = 101.dp)
        )
    } else {
        Text(
            text = stringResource(Res.string.login_regist_input_address_tip),
            color = darkTextColor,
            fontSize = 16.sp,
            modifier = Modifier.padding(top = 12.dp, bottom = 24.dp)
        )
    }
}

@Composable
private fun LocationSelector(viewModel: LocationViewModel) {
    // The whole row is one click target, so tapping any of the three columns opens the same picker
    // dialog.
    Row(
        modifier = Modifier.noIndicationClickable {
            viewModel.showChooseLocationDialog = true
        }, Arrangement.Start, Alignment.Top
    ) {
        // The names come straight from the view model pairs and stay grey until nextStepEnable is
        // true.
        DistrictItem(viewModel.province.second, viewModel.nextStepEnable)
        DistrictItem(viewModel.city.second, viewModel.nextStepEnable)
        DistrictItem(viewModel.district.second, viewModel.nextStepEnable, true)
    }
}

@Composable
private fun RowScope.DistrictItem(title: String, nextStepEnable: Boolean, isEnd: Boolean = false) {
    // weight(1f) splits the row into three equal columns. Only the last one has no end padding, so
    // the row ends flush with the right margin.
    Column(Modifier.weight(1f).padding(end = if (isEnd) 0.dp else 14.dp), Arrangement.Top, Alignment.CenterHorizontally) {
        Text(
            text = title,
            color = Color(if (nextStepEnable) 0xFF333333 else 0xFF999999),
            fontSize = 20.sp
        )
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth().padding(top = 3.dp),
            thickness = 1.dp,
            color = Color(0xFFE9E9E9)
        )
    }

}

@Composable
private fun LocationNextButton(
    viewModel: LocationViewModel,
    onNext: () -> Unit
) {
    // A disabled state is shown only through alpha 0.5; the click still reaches onNext, and the
    // caller's nextStepEnable check blocks it.
    Box(
        modifier = Modifier.padding(top = 223.dp, bottom = 16.dp).alpha (if (viewModel.nextStepEnable) 1f else 0.5f)
            .fillMaxWidth().height(54.dp).background(
                brush = Brush.horizontalGradient(colors = appButtonColors),
                shape = RoundedCornerShape(6.dp)
            ).noIndicationClickable { onNext() }
    ) {
        Text(
            text = stringResource(Res.string.login_regist_next_step),
            color = Color.White,
            fontSize = 16.sp,
            modifier = Modifier.align(Alignment.Center)
        )
    }

}

@Composable
private fun BoxScope.BottomDoneButton(
    viewModel: LocationViewModel,
    onNext: () -> Unit
) {
    // Aligned to the bottom center of the page Box, with 16dp side and bottom margins, instead of
    // flowing after the selector as in register mode.
    Box(
        modifier = Modifier.align(Alignment.BottomCenter).padding(start = 16.dp, end = 16.dp, bottom = 16.dp).alpha (if (viewModel.nextStepEnable) 1f else 0.5f)
            .fillMaxWidth().height(54.dp).background(
                brush = Brush.horizontalGradient(colors = appButtonColors),
                shape = RoundedCornerShape(6.dp)
            ).noIndicationClickable { onNext() }
    ) {
        Text(
            text = stringResource(Res.string.common_done),
            color = Color.White,
            fontSize = 16.sp,
            modifier = Modifier.align(Alignment.Center)
        )
    }

}

@Composable
private fun HandleLocationRequest(viewModel: LocationViewModel, scope: CoroutineScope) {
    if (viewModel.clickLocation) {
        // The flag is cleared before the request starts, so one tap triggers one request rather
        // than one per recomposition.
        viewModel.clickLocation = false
        // The callback gets a list of names in province, city, area order. Missing positions are
        // looked up as the empty string.
        requestLocation(true, scope) {
            val province = LocalLocationManager.getIdByName("province", it.getOrElse(0) { "" })
            val city = LocalLocationManager.getIdByName("city", it.getOrElse(1) { "" })
            val area = LocalLocationManager.getIdByName("area", it.getOrElse(2) { "" })
            // The view model is updated and the dialog closed only when all three names resolve to
            // ids. If any lookup returns null, nothing changes and the dialog stays open.
            if (province != null && city != null && area != null) {
                // Each pair stores the looked-up id together with the name returned by the
                // location request.
                viewModel.province = Pair(province, it.getOrElse(0) { "0" })
                viewModel.city = Pair(city, it.getOrElse(1) { "0" })
                viewModel.district = Pair(area, it.getOrElse(2) { "0" })
                viewModel.showChooseLocationDialog = false
                viewModel.nextStepEnable = true
            }
        }
    }
}

@Composable
private fun CurrentLocation(viewModel: LocationViewModel) {
    Column(Modifier, Arrangement.Top, Alignment.Start) {
        Text(
            text = stringResource(Res.string.login_regist_current_loc),
            color = Color(0xFF999999),
            fontSize = 12.sp,
            modifier = Modifier.padding(start = 16.dp, top = 12.dp)

        )
        // Tapping sets clickLocation, which recomposes the sheet and lets HandleLocationRequest
        // start the request.
        Row(
            modifier = Modifier
                .noIndicationClickable { viewModel.clickLocation = true },
            Arrangement.Start, Alignment.CenterVertically
        ) {
            ResImage(Res.drawable.locate, modifier = Modifier.size(16.dp).padding(end = 4.dp))
            Text(
                text = stringResource(Res.string.login_regist_click_auto_loc),
                color = Color(0xFF333333),
                fontSize = 14.sp,
                modifier = Modifier.padding(top = 3.dp),
            )
        }

    }
}

@Composable
private fun BoxScope.ConfirmWidget(viewModel: LocationViewModel, onClick: () -> Unit) {
    // Placed at the top end of the header Box, on the same band as CurrentLocation, which sits at
    // the start.
    Text(
        text = stringResource(Res.string.common_ok),
        color = Color(0xFFEBA01E),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.align(Alignment.TopEnd)
            .padding(horizontal = 16.dp, vertical = 19.dp).noIndicationClickable(onClick =  onClick)
    )
}

@Composable
private fun BoxScope.PickerBackground() {
    // A 60dp tinted rounded band, vertically centered in the picker Box, with a 15dp inset on each
    // side.
    Box(
        modifier = Modifier.padding(horizontal = 15.dp).align(Alignment.Center)
            .background(shape = RoundedCornerShape(8.dp), color = Color(0xFFF3F3F5))
            .fillMaxWidth()
            .height(60.dp)
    )
}

/**
 * Returns the element at index, or defaultValue when the list is null or empty, or when the index
 * is negative or past the end. For example, with three items, index 3 is outside 0..2, so
 * defaultValue is returned.
 */
fun <T> List<T>?.getItemWithDefaultValue(index: Int, defaultValue: T): T {
    if (!this.isNullOrEmpty()) {
        // Despite its name, size here is the last valid index, so the range check below is
        // inclusive.
        val size = this.size - 1 //index 合法范围 0～size-1
        if (index in 0..size) return this[index]
    }
    return defaultValue
}

@Composable
@Preview
fun RegisterEnterLocationPreview() {
    // Page 2 equals the current page 2, so the content is drawn, in register mode, with null list
    // and names.
    RegisterEnterLocation(2, 2, {}, { _, _, _ -> })
}
