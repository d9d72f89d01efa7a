/*
 * Builds the crop panel in Compose: a reset pill, a header with cancel, title and save, an
 * optional rotate button, and a scrolling row of aspect-ratio choices. The menus keys become
 * (label, unchecked icon, checked icon) triples, kept index-aligned with a list of check flags.
 * checkItems sets only the chosen flag and sends the matching CropType to the CropController. Save
 * runs saveCroppedImage on Dispatchers.IO, and the shared isSaving state blocks repeat taps while
 * a save is running.
 */
package business.community.editpic.sketchCrop

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.cut
import and.composeapp.generated.resources.free
import and.composeapp.generated.resources.ic_editable_exit
import and.composeapp.generated.resources.ic_editable_save
import and.composeapp.generated.resources.ic_editpic_crop_reset
import and.composeapp.generated.resources.ic_editpic_crop_rotate
import and.composeapp.generated.resources.ic_editpic_crop_scale_auto_checked
import and.composeapp.generated.resources.ic_editpic_crop_sacle_auto_uncheked
import and.composeapp.generated.resources.ic_rectangle_16_9_checked
import and.composeapp.generated.resources.ic_rectangle_16_9_uncheck
import and.composeapp.generated.resources.ic_rectangle_3_4_checked
import and.composeapp.generated.resources.ic_rectangle_3_4_uncheck
import and.composeapp.generated.resources.ic_rectangle_4_3_checked
import and.composeapp.generated.resources.ic_rectangle_4_3_uncheck
import and.composeapp.generated.resources.ic_rectangle_9_16_checked
import and.composeapp.generated.resources.ic_rectangle_9_16_uncheck
import and.composeapp.generated.resources.ic_squre_checked
import and.composeapp.generated.resources.ic_squre_uncheck
import and.composeapp.generated.resources.reset
import and.composeapp.generated.resources.rotate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.community.editpic.internal.CropType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.Ref
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.widget.image.ResImage

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource

import platform.debugMode
import platform.util.log

@Composable
fun CropCanvasMenuPanel(
    cropCanvasController: CropController,
    menus: List<String> = SketchMenuConstants.defaultCropMenus(),
    onCancel: (Any?) -> Unit,
    onSavingCallback: (Boolean) -> Unit,
    onSave: (String) -> Unit
) {
    // Counts recompositions in debug builds
    if (debugMode) {
        // Kept in remember so the count survives recompositions; SideEffect runs after each
        // committed composition, so the logged value is the number of earlier compositions.
        val compositionCount = remember { Ref(0) }
        SideEffect { compositionCount.value++ }
        log("Compositions: compose ::CropCanvasPanel ${compositionCount.value}")
    }
    val isSaving = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Each entry is (display label, unchecked icon, checked icon), and entry i pairs with
    // scaleTypesCheckState[i].
    val currentScaleTypes = remember { mutableStateListOf<Triple<String, DrawableResource, DrawableResource>>() }
    val scaleTypesCheckState = remember { mutableStateListOf<Boolean>() }
    // The "自由" option stores this localized label rather than its key, which is why checkItems
    // matches both strings.
    val free = stringResource(Res.string.free)
    // The index i must be valid in both lists. All flags are cleared first, so exactly one stays
    // set. A label with no branch returns before updateCropType, leaving the flags changed but the
    // controller's crop type unchanged.
    fun checkItems(i: Int) {
        scaleTypesCheckState.indices.forEach {
            scaleTypesCheckState[it] = false
        }
        scaleTypesCheckState[i] = true
        // For example, a label of "4:3" maps to RECTANGEL_4_3, and the localized free label maps
        // to FREE_STYLE.
        val type = when (currentScaleTypes[i].first) {
            "1:1" -> CropType.SQUARE
            "3:4" -> CropType.RECTANGEL_3_4
            "4:3" -> CropType.RECTANGEL_4_3
            "自由", free -> CropType.FREE_STYLE
            "16:9" -> CropType.RECTANGEL_16_9
            "9:16" -> CropType.RECTANGEL_9_16
            else -> return
        }
        cropCanvasController.updateCropType(type)
    }
    // Keyed on menus, so this reruns when the list changes. Keys without a branch, such as "旋转",
    // map to null and are dropped, so indices here need not match positions in menus.
    LaunchedEffect(menus) {
        val menuLabels = menus.mapNotNull {
            when (it) {
                "1:1" -> Triple("1:1", Res.drawable.ic_squre_uncheck, Res.drawable.ic_squre_checked)
                "3:4" ->{
                    Triple("3:4", Res.drawable.ic_rectangle_3_4_uncheck, Res.drawable.ic_rectangle_3_4_checked)
                }

                "4:3" ->{
                    Triple("4:3", Res.drawable.ic_rectangle_4_3_uncheck, Res.drawable.ic_rectangle_4_3_checked)
                }

                "自由" -> {
                    Triple(free, Res.drawable.ic_editpic_crop_sacle_auto_uncheked, Res.drawable.ic_editpic_crop_scale_auto_checked)
                }
                "16:9" ->{
                    Triple("16:9", Res.drawable.ic_rectangle_16_9_uncheck, Res.drawable.ic_rectangle_16_9_checked)
                }

                "9:16" ->{
                    Triple("9:16", Res.drawable.ic_rectangle_9_16_uncheck, Res.drawable.ic_rectangle_9_16_checked)
                }
                else -> null
            }
        }
        currentScaleTypes.clear()
        currentScaleTypes.addAll(menuLabels)
        // Adds one unchecked flag for each ratio option kept.
        repeat(menuLabels.size) {
            scaleTypesCheckState.add(false)
        }
        // Needs at least one ratio option, because index 0 is read from both lists.
        scaleTypesCheckState[0] = true
        // Selects the first option and pushes its CropType to the controller.
        checkItems( 0)
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp, 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            RoundedIconBtn(
                stringResource(Res.string.reset),
                Res.drawable.ic_editpic_crop_reset
            ) {
                // Tapping the pill resets the crop rectangle through the controller.
                cropCanvasController.resetCropIRect()
            }
        }
        Row(
            Modifier.fillMaxWidth().padding(16.dp, 3.dp, 16.dp, 17.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            ResImage(Res.drawable.ic_editable_exit, Modifier.size(20.dp).noIndicationClickable {
                // Cancel always passes null.
                onCancel(null)
            })
            Text(
                stringResource(Res.string.cut),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            ResImage(Res.drawable.ic_editable_save, Modifier.size(20.dp).noIndicationClickable {
                // The flag set here is what turns away further taps until saving clears or
                // finishes.
                if (!isSaving.value) {
                    isSaving.value = true
                    // Tells the caller a save has begun before the background work starts.
                    onSavingCallback(true)
                    // The save runs on the IO dispatcher and gets the callbacks and the isSaving
                    // state, so it can report the result and release the guard.
                    scope.launch(Dispatchers.IO) {
                        saveCroppedImage(
                            cropCanvasController,
                            onSavingCallback,
                            onSave,
                            isSaving
                        )
                    }
                }
            })
        }
        Row(
            modifier = Modifier,
            horizontalArrangement =
            Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The rotate button and its divider appear only when menus contains the "旋转" key.
            if (menus.contains("旋转")) {
                TopIconBtn(
                    icon = Res.drawable.ic_editpic_crop_rotate,
                    text = stringResource(Res.string.rotate),
                    iconSize = 24.dp,
                    modifier = Modifier.size(76.dp, 82.dp),
                    innerPadding = 17.dp,
                ) {
                     cropCanvasController.rotateImage()
                }
                // A 1dp by 54dp translucent divider, pushed down 12dp to sit beside the button's
                // content.
                Spacer(
                    Modifier
                        .padding(top = 12.dp)
                        .background(Color(0x33FFFFFF), RoundedCornerShape(0.5.dp))
                        .height(54.dp)
                        .width(1.dp)
                )
            }
            // weight(1f) gives the ratio row whatever width is left after the rotate button.
            LazyRow(
                Modifier.weight(1f).height( 82.dp),
            ) {
                // Each item reads its flag and triple by index. onCheckChanged ignores the Boolean
                // and always calls checkItems(i), so a tap never leaves the row with nothing
                // selected.
                items(currentScaleTypes.size) { i ->
                    CheckableTopBtn(
                        initCheck = scaleTypesCheckState[i],
                        icon = currentScaleTypes[i].second,
                        iconChecked = currentScaleTypes[i].third,
                        text = currentScaleTypes[i].first,
                        iconSize = 30.dp,
                        textColor = Color.White,
                        textColorChecked = ColorA(0xEBA01E),
                        textSize = 12.sp,
                        modifier = Modifier.padding(11.dp),
                        onCheckChanged = {
                            checkItems(i)
                        })
                }
            }
        }
    }
    // Runs once, 100ms after first composition, and selects index 0 again, replacing any choice
    // made in that window. By then the menus effect has filled the lists, because it has no
    // suspension point.
    LaunchedEffect(Unit) {
        delay(100)
        checkItems(0)
    }
}

@Composable
fun CheckableTopBtn(
    initCheck: Boolean = false,
    icon: DrawableResource,
    iconChecked: DrawableResource,
    text: String,
    iconSize: Dp = 24.dp,
    textColor: Color = Color.White,
    textColorChecked: Color = ColorA(0xEBA01E),
    textSize: TextUnit = 12.sp,
    modifier: Modifier = Modifier,
    onCheckChanged: (Boolean) -> Unit,
) {
    // Local check state is saveable, so it survives state restoration.
    val checkState = rememberSaveable {
        mutableStateOf(false)
    }
    // Copies the parent's flag only when initCheck changes. A local toggle therefore stays in
    // place until the parent passes a different value.
    LaunchedEffect(initCheck) {
        checkState.value = initCheck
    }
    // Both the icon and the text color are picked from the local state, so one tap changes both
    // together.
    TopIconBtn(
        icon = if (checkState.value) iconChecked else icon,
        text = text,
        iconSize = iconSize,
        textColor = if (checkState.value) textColorChecked else textColor,
        textSize = textSize,
        modifier = modifier
    ) {
        // Toggles first and then reports the new value.
        checkState.value = !checkState.value
        onCheckChanged(checkState.value)
    }
}

@Composable
fun TopIconBtn(
    icon: DrawableResource,
    text: String,
    iconSize: Dp = 24.dp,
    textColor: Color = Color.White,
    textSize: TextUnit = 12.sp,
    modifier: Modifier = Modifier,
    innerPadding: Dp = 12.dp,
    onClick: (Any?) -> Unit
) {
    // The click modifier comes before the caller's modifier. Caller padding, such as the 11dp in
    // the ratio row, therefore lies inside the tappable area.
    Column(
        modifier = Modifier.noIndicationClickable {
            // onClick always receives null.
            onClick(null)
        }.then(modifier),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ResImage(
            icon,
            Modifier.size(iconSize)
        )
        // Vertical gap between icon and label: 12dp by default and 17dp for the rotate button.
        HeightSpace(innerPadding)
        Text(
            text, color = textColor,
            fontSize = textSize
        )
    }
}

@Composable
fun RoundedIconBtn(
    text: String,
    icon: DrawableResource,
    iconSize: Dp = 14.dp,
    height: Dp = 24.dp,
    bgColor: Color = ColorA(0x333333),
    textColor: Color = Color.White,
    fontSize: TextUnit = 13.sp,
    onClick: (Any?) -> Unit
) {
    // A corner radius of half the height gives fully round ends; for example, the default 24dp
    // height uses a 12dp radius. The background is drawn before the click modifier, so the whole
    // pill is tappable.
    Row(
        modifier = Modifier.height(height)
            .background(bgColor, RoundedCornerShape(height / 2)).noIndicationClickable {
                onClick(null)
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // 8dp side insets with a 2dp gap between icon and text set the pill's width from its
        // content.
        WidthSpace(8.dp)
        ResImage(
            icon,
            Modifier.size(iconSize)
        )
        WidthSpace(2.dp)
        Text(
            text, color = textColor,
            fontSize = fontSize
        )
        WidthSpace(8.dp)
    }
}
