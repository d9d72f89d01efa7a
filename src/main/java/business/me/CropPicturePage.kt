/*
 * Shows a picture in a cropper with a rectangular or oval hole that is sized to fit the screen,
 * then saves the crop. The image loads once on an IO coroutine into pictureBitmap. The effect
 * keyed on cropBitmap computes the hole size with calcPerfectSize. Pressing the button sets
 * isCrop, the cropper returns its bitmap through onCropStart, and cropping is then disabled.
 * Storing that bitmap in cropBitmap reruns the keyed effect, which starts saveCropPicture on IO
 * and shows a loading panel while loadding is true.
 */
package business.me

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import platform.RouteScreen
import platform.util.getScreenSize
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.me_crop_croping
import and.composeapp.generated.resources.me_crop_handing
import and.composeapp.generated.resources.me_crop_pic_title
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import business.community.widget.LoadingPanel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.OnFirstLaunch
import library.extension.OnLaunch
import library.extension.noIndicationClickable
import library.widget.appButtonColors
import library.widget.cropper.ImageCropper
import library.widget.cropper.draw.DrawCircleHole
import library.widget.cropper.draw.DrawRectangleHole
import library.widget.cropper.model.CropDefaults
import library.widget.cropper.model.CropOutlineProperty
import library.widget.cropper.model.OutlineType
import library.widget.cropper.model.OvalCropShape
import library.widget.cropper.model.RectCropShape
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.util.getNavigationBarHeight
import platform.util.getStatusBarHeight
import platform.util.log
import platform.pop

/**
 * The width and height values are read as dp when passed to calcPerfectSize, and circle chooses
 * both the oval outline and the circular hole.
 */
class CropPicturePage(
    private val picturePath: String,
    val width: Float? = null,
    val height: Float? = null,
    val offset: Float? = null,
    val circle: Boolean = false
) : RouteScreen() {

    /**
     * ROUTE is the value that route returns for this screen.
     */
    companion object {
        const val ROUTE = "cropPicturePage"

        // Shrinks the crop size, keeping its aspect ratio, so that it fits the screen area left for it.
        fun calcPerfectSize(
            cropWidth: Dp?,
            cropHeight: Dp?,
            density: Float,
            statusBarHeight: Dp,
            navigationBarHeight: Dp
        ): Pair<Dp, Dp> {
            // Screen pixels are divided by density to get dp, so all the limits below are in the
            // same unit as the crop size.
            val screenWidth = (getScreenSize().width / density).dp
            val screenHeight = (getScreenSize().height / density).dp

            // With no size given, the crop defaults to 300 by 480 dp.
            var currentWidth = cropWidth ?: 300.dp
            var currentHeight = cropHeight ?: 480.dp

            val edge = 24.dp
            val button = 72.dp
            // The width limit is the screen minus a 24 dp margin on each side. The height limit
            // removes two 72 dp button bands, the system bars and 56 dp for text.
            val maxContainerWidth = screenWidth - edge * 2
            var maxContainerHeight = screenHeight - button * 2 - statusBarHeight - navigationBarHeight
            val spaceForText = 56.dp
            maxContainerHeight -= spaceForText
            // The aspect ratio is taken before any clamping, so both shrink steps below keep the
            // requested shape. The size is only ever reduced, never enlarged.
            val rate = currentWidth / currentHeight
            // For example, with a 360 by 780 dp screen, a 24 dp status bar and a 48 dp navigation
            // bar, the limits are 312 by 508. A 400 by 800 request (rate 0.5) becomes 312 by 624
            // and then 254 by 508.
            if (currentWidth > maxContainerWidth || currentHeight > maxContainerHeight) {
                if (currentWidth > maxContainerWidth) {
                    currentWidth = maxContainerWidth
                    currentHeight = currentWidth / rate
                }
                // This check comes after the width clamp because cutting the width can still leave
                // the height above its limit. After both steps the result fits inside both limits.
                if (currentHeight > maxContainerHeight) {
                    currentHeight = maxContainerHeight
                    currentWidth = currentHeight * rate
                }
            }
            return Pair(currentWidth, currentHeight)
        }
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        CropPicture(picturePath, width, height, offset, circle)
    }
}

/**
 * Holds the crop result, the loading flag and the computed hole size as remembered state, so they
 * survive recomposition.
 */
@Composable
fun CropPicture(picturePath: String, width: Float?, height:Float?, offset:Float?, circle:Boolean,) {
    val cropBitmap = remember {
        mutableStateOf<ImageBitmap?>(null)
    }
    val scope = rememberCoroutineScope()
    val loadding = remember { mutableStateOf(false) }
    val densityPxValue = LocalDensity.current.density
    val statusHeight = getStatusBarHeight()
    val navKeysHeight = getNavigationBarHeight()

    // These hold dp amounts as plain floats. They stay at zero until the effect below has run, and
    // the zero values keep the cropper and the hole from being drawn.
    val perferctWidth = remember { mutableStateOf(0f) }
    val perferctHeight = remember { mutableStateOf(0f) }
    val perferctBottomPading = remember { mutableStateOf(0f) }

    // The first run fills the size state. Because the effect is keyed on cropBitmap.value, storing
    // a crop result makes it run again.
    OnLaunch(cropBitmap.value){
        val (targetWidth, targetHeight) = CropPicturePage.calcPerfectSize(
            width?.dp, height?.dp, densityPxValue, statusHeight, navKeysHeight
        )
        perferctWidth.value = targetWidth.value
        perferctHeight.value = targetHeight.value
        // the hole offset follows the computed height
        perferctBottomPading.value = targetHeight.value
        // Only the second run, after a crop result exists, starts the background saveCropPicture work.
        if (cropBitmap.value != null){
            // Setting loadding before the launch shows the LoadingPanel at the end of the layout
            // while saveCropPicture runs with the same state.
            loadding.value = true
            scope.launch ( Dispatchers.IO ){
                saveCropPicture(cropBitmap, loadding)
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize().background(Color.Black)){
        Column {
            Box(modifier = Modifier.padding(start = 15.dp, top = 40.dp, bottom = 10.dp).fillMaxWidth()){
                ResImage(Res.drawable.navigate_back_white , modifier = Modifier.size(20.dp)
                    .noIndicationClickable { pop() }
                )
                Text(stringResource(Res.string.me_crop_pic_title) , color = Color(0xFFF2F5F6), fontSize = 18.sp,
                    textAlign = TextAlign.Center, fontWeight = FontWeight.SemiBold, modifier = Modifier.fillMaxWidth())
            }

            // The 20 dp handle size is converted to pixels because the crop properties take it in
            // px.
            val toPx4Border = LocalDensity.current.run { 20.dp.toPx() }

            val pictureBitmap = remember {
                mutableStateOf<ImageBitmap?>(null)
            }
            // The image is decoded off the main thread only once. The cropper appears when
            // pictureBitmap becomes non-null.
            OnFirstLaunch {
                launch(Dispatchers.IO) {
                    loadCropImage(picturePath, pictureBitmap)
                }
            }
            val isCrop = remember {
                mutableStateOf(false)
            }
            // canCrop starts as true. It turns false after a crop result arrives, which turns off
            // both cropping and the grid in the properties below.
            val canCrop = remember {
                mutableStateOf(true)
            }
            val cropProperties = CropDefaults.properties(
                handleSize = toPx4Border,
                cropOutlineProperty = if (circle) CropOutlineProperty(OutlineType.Oval, OvalCropShape(0, "Oval"))
                    else CropOutlineProperty(OutlineType.Rect, RectCropShape(0, "Rect")),
                crop = canCrop.value,
                showGrid = canCrop.value
            )

            Box(modifier = Modifier.fillMaxSize().background(Color.DarkGray)) {
                Box(modifier = Modifier.fillMaxSize()) {
                    Column(modifier = Modifier.fillMaxSize()) {
                        // The cropper needs both the loaded image and a computed size, so it
                        // appears only after the load and the size effect have both finished.
                        if (pictureBitmap.value != null && perferctWidth.value > 0 && perferctHeight.value > 0) {
                            // Turning isCropping to true makes the cropper produce its result.
                            // onCropStart then receives the cropped bitmap, clears isCrop so the
                            // button returns to normal, stores the bitmap and disables further
                            // cropping.
                            ImageCropper(
                                modifier = Modifier.width(100.dp).weight(1f),
                                image = pictureBitmap.value!!, contentDescription = "Image Cropper",
                                cropProperties = cropProperties,
                                isCropping = isCrop.value,
                                width = perferctWidth.value.dp, height = perferctHeight.value.dp,bottomPading = perferctBottomPading.value.dp,
                                onCropWallpaper = {

                                },
                                onCropStart = {
                                    " crop  finish success".log()
                                    isCrop.value = false
                                    cropBitmap.value = it
                                    canCrop.value = false
                                },
                            )
                        }
                    }
                    // The hole is drawn over the cropper using the same computed size and offset.
                    // The circle form takes only the width, so its size comes from that single
                    // value.
                    if (perferctWidth.value > 0 && perferctHeight.value > 0) {
                        if (circle){
                            DrawCircleHole(perferctWidth.value.dp, perferctBottomPading.value.dp)
                        }else{
                            DrawRectangleHole(
                                perferctWidth.value.dp, perferctHeight.value.dp,
                                perferctBottomPading.value.dp
                            )
                        }
                    }

                    // While cropping is in progress the button is drawn at half opacity with the
                    // cropping label.
                    Box(
                        modifier = Modifier.padding(bottom = 47.dp).align(Alignment.BottomCenter).size(130.dp, 44.dp)
                            .background(if (isCrop.value) Color.White else Color.Transparent, RoundedCornerShape(6.dp))
                            .background(Brush.horizontalGradient(appButtonColors), RoundedCornerShape(6.dp))
                            .noIndicationClickable {
                                // The guard keeps repeated taps from setting the flag again while
                                // a crop is already running.
                                if (isCrop.value == false){
                                    isCrop.value = true
                                }
                            }
                            .alpha(if (isCrop.value) 0.5f else 1f)
                    ) {
                        Text(
                            if (isCrop.value) stringResource(Res.string.me_crop_croping) else stringResource(Res.string.common_ok),
                            modifier = Modifier.align(Alignment.Center), color = Color.White, fontSize = 16.sp
                        )
                    }
                }
            }
        }
        // Because this panel is the last child of the outer Box, it is drawn over the whole page
        // while the save is in progress.
        if (loadding.value) {
            LoadingPanel(stringResource(Res.string.me_crop_handing), false) { ->
                "-------- loadding dismiss".log()
            }
        }
    }

}
