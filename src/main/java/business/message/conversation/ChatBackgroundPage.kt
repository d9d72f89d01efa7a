/*
 * Lets the user pick and crop a picture as the background of one chat, or reset that chat to the
 * default background. Choosing a picture returns a Photo, which is sent to CropPicturePage. The
 * cropped result is uploaded off the main thread, and the uploaded URL is saved for targetId
 * through UserApi. Both the change path and the reset path end by publishing a "backgroundUrl"
 * navigation result. That result is an uploaded URL after a change and an empty string after a
 * reset.
 */
package business.message.conversation

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.chat_background
import and.composeapp.generated.resources.chat_change_background
import and.composeapp.generated.resources.chat_choose_background
import and.composeapp.generated.resources.chat_reset_background
import and.composeapp.generated.resources.chat_reset_default_background
import and.composeapp.generated.resources.report_upload_image_failure
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.CommonTitle
import business.me.CropPicturePage
import business.model.api.UserApi
import business.model.bean.Photo
import business.picture.SelectPicturePage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.noIndicationClickable
import library.thirdparty.uploader.WelbelioUploader
import library.widget.backgroundColor
import library.widget.dividerColor
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.navigate
import platform.setResult
import platform.util.toast

/**
 * Route screen that shows ChatBackground for one chat partner; targetId is passed to every
 * background update made from it.
 */
class ChatBackgroundPage(val targetId: String): RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        ChatBackground(targetId)
    }

    companion object {
        const val ROUTE = "chatBackgroundPage"
    }
}

@Composable
fun ChatBackground(targetId:String) {
    // This scope is tied to the composition, so an upload or update still running is cancelled if
    // the page leaves composition.
    val scope = rememberCoroutineScope()
    // Handles a Photo delivered under this key by sending it on to cropping; a null localPath is
    // passed on as an empty string.
    OnNavigationResult("selectPicturePage_single") { photo: Photo ->
        navigate(CropPicturePage(photo.localPath ?: "", 350f, 750f, 750f))
    }

    // Upload the cropped picture, then save its URL as this chat's background
    OnNavigationResult("cropPicturePage") { url:String ->
        scope.launch(Dispatchers.IO) {
            // Any exception from the upload yields null here, so backgroundUrl falls back to an
            // empty string; a failed upload is reported and the saved background is left as it is.
            val getUploadImageResult = try {
                WelbelioUploader.uploadImageSync(
                    "dmpub",
                    listOf(url),
                    null,
                    "chatbg",
                    true,
                ) {}
            }catch (e:Exception) {
                null
            }
            val backgroundUrl = getUploadImageResult?.firstImage?:""
            if (backgroundUrl.isEmpty()) {
                toast(Res.string.report_upload_image_failure)
                return@launch
            }
            // This is reached only with a non-empty uploaded URL. It still runs on the IO
            // dispatcher, so the blocking server call stays off the main thread.
            val isSuccess = UserApi.updateChatBackground(targetId, backgroundUrl)
            // The toast and setResult run on the main dispatcher.
            withContext(Dispatchers.Main) {
                if (isSuccess) {
                    toast(getString(Res.string.chat_change_background))
                }
                // The URL is published whether or not the server update succeeded; isSuccess only
                // decides whether the success toast appears.
                setResult("backgroundUrl", backgroundUrl)
            }
        }
    }

    Column(Modifier.fillMaxSize().background(backgroundColor), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        CommonTitle(
            stringResource(Res.string.chat_background)
        )
        // Tapping this row opens SelectPicturePage, and its Photo result comes back through the
        // first handler above.
        Box(modifier = Modifier.fillMaxWidth().background(Color.White).noIndicationClickable{
            navigate(SelectPicturePage())
        }, contentAlignment = Alignment.TopStart) {
                Text(
                    text = stringResource(Res.string.chat_choose_background),
                    modifier = Modifier.padding(start = 15.dp, top = 15.dp, bottom = 15.dp),
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                )
        }
        HorizontalDivider(
            modifier = Modifier.padding(start = 15.dp).fillMaxWidth(),
            thickness = 0.5.dp,
            color = dividerColor
        )
        // Resetting sends null instead of a URL and skips the upload entirely.
        Box(modifier = Modifier.fillMaxWidth().background(Color.White).noIndicationClickable {
            scope.launch(Dispatchers.IO) {
                val isSuccess = UserApi.updateChatBackground(targetId, null)
                withContext(Dispatchers.Main) {
                    if (isSuccess) {
                        toast(getString(Res.string.chat_reset_background))
                    }
                    // An empty string is what listeners of "backgroundUrl" receive after a reset,
                    // as opposed to a URL after a change. MessageMoreMenuPage relays it unchanged.
                    setResult("backgroundUrl", "")
                }
            }
        }, contentAlignment = Alignment.TopStart) {
            Text(
                text = stringResource(Res.string.chat_reset_default_background),
                modifier = Modifier.padding(start = 15.dp, top = 15.dp, bottom = 15.dp),
                color = Color(0xFF333333),
                fontSize = 16.sp,
            )
        }
    }
}
