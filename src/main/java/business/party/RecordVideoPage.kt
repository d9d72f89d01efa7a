/*
 * A face-capture screen: on entry it starts front-camera face detection, shows a status tip above
 * a circular preview, and closes itself once a face photo is taken. The detection callbacks write
 * two pieces of remembered state. faceInCamera picks the tip text and colour, and capturedImage
 * swaps the live preview for the photo. After a short pause the same capturedImage is returned
 * through popWithResult, while the back icon leaves with plain pop and no result.
 */
package business.party

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.navigate_back
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.extension.noIndicationClickable
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.image.ResImage
import platform.ShowFrontCameraPreview
import platform.platform
import platform.pop
import platform.popWithResult
import platform.startFrontCameraFaceDetection
import platform.widget.NetImage


/**
 * Route wrapper that only hosts RecordVideoPageContent under ROUTE.
 */
class RecordVideoPage : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        RecordVideoPageContent()
    }

    companion object {
        /**
         * Same text as the literal passed to popWithResult in RecordVideoPageContent, so keep the
         * two in step.
         */
        const val ROUTE = "recordVideoPage"
    }

}

@Composable
private fun Preview(){
    RecordVideoPageContent()
}

@Composable
fun RecordVideoPageContent(){
    val scope = rememberCoroutineScope()
    // Stays null until onFaceDetected fires, and while null the live camera preview is shown
    // instead of a photo.
    var capturedImage by remember { mutableStateOf<String?>(null) }

    // 0: 未检测到人脸, 1: 检测到人脸, 2: 已完成拍摄
    var faceInCamera by remember { mutableStateOf(0) }

    //在进入页面时打开摄像头进行人脸检测
    LaunchedEffect(Unit) {
        // Keyed on Unit, so detection is started once when the content enters composition, not on
        // every recomposition.
        startFrontCameraFaceDetection(
            onResult = { inCamera ->
                faceInCamera = inCamera
            },
            onFaceDetected = { path ->
                //识别到人脸后，拍摄照片, 然后，popBackStack
                capturedImage = if (platform.os == "iOS") "iosAlbum://$path" else path
                scope.launch(Dispatchers.Main) {
                    // The 500 ms pause keeps the captured photo visible before the page closes.
                    delay(500)
                    popWithResult("recordVideoPage", capturedImage ?: "")
                }
            }
        )
    }

    Box(modifier = Modifier.fillMaxSize().background(color = backgroundColor)) {
        //摄像头状态
        val hasFace = faceInCamera > 0
        // Only 1 and 2 have their own text, and any other value shows the no-face text. Colour
        // follows hasFace, so 3 gives the no-face text in darkTextColor, while 0 or a negative
        // value gives it in red.
        val tip = if (faceInCamera == 1) "请正对摄像头并保持不动" else if (faceInCamera == 2) "已完成拍摄" else "未检测到人脸"
        val tipColor = if (hasFace) darkTextColor else Color.Red
        //摄像头状态提示
        Text(text = tip,
            modifier = Modifier.align(Alignment.TopCenter).padding(top = 90.dp),
            color = tipColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )

        //摄像头视图(或图片)
        Box(modifier = Modifier.align(Alignment.TopCenter)
            .padding(top = 150.dp)
            .size(260.dp)
            .clip(shape = CircleShape)) {

            // A local copy lets the null check smart-cast, which a delegated var cannot.
            val capture = capturedImage
            if (capture != null) {
                NetImage(url = capture, modifier = Modifier.fillMaxSize())
            } else {
                ShowFrontCameraPreview(Modifier.fillMaxSize())
            }
        }

        //返回按钮
        ResImage(
            res = Res.drawable.navigate_back,
            modifier = Modifier
                .statusBarsPadding()
                .padding(start = 15.dp, top = 10.dp)
                .size(20.dp)
                .noIndicationClickable(onClick = { pop() }),
        )
    }
}
