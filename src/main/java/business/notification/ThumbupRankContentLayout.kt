/*
 * Renders one thumb-up rank notification as a small grey timestamp above a white, rounded card
 * that shows the content's HTML. Link taps are handled in HtmlStyledText's onLinkClick. A link
 * whose URL starts with "wear_avatar_frame" starts an IO coroutine in this composable's scope.
 * That coroutine asks UserApi to wear the content's product and, only if the call succeeds, shows
 * a toast and broadcasts a profile refresh over the EventBus. Links with any other URL are
 * ignored.
 */
package business.notification

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.notification_wear_property_text
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.HtmlStyledText
import business.model.api.UserApi
import imlib.model.content.notification.ThumbupRankContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.eventbus.EventBus
import library.extension.color999
import library.widget.darkTextColor
import library.widget.purpleTextColor
import org.jetbrains.compose.resources.getString
import platform.util.timeFormatForSystemNotification
import platform.util.toast

@Composable
fun ThumbupRankContentLayout(
    content: ThumbupRankContent,
    time: Long
) {
    // The scope belongs to this composition, so a wear request that is still running is cancelled
    // once the item leaves the screen.
    val coroutineScope = rememberCoroutineScope()
    Column (
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Text(
            text = timeFormatForSystemNotification(time),
            color = color999,
            fontSize = 12.sp
        )
        Box(
            modifier = Modifier.padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(4.dp))
                .padding(12.dp)
        ){
            HtmlStyledText(
                content.getHtml(),
                fontSize = 14.sp,
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.TopCenter),
                color = darkTextColor,
                linkColor = purpleTextColor,
                onLinkClick = { linkUrl ->
                    when {
                        // Only the prefix is matched and nothing else in the URL is read; the
                        // product comes from content instead. Any other URL matches no branch of
                        // the when and does nothing.
                        linkUrl.startsWith("wear_avatar_frame") -> {
                            coroutineScope.launch(Dispatchers.IO) {
                                // A null productId turns into an empty string, and the isNotEmpty
                                // check then skips the network call entirely.
                                val productId = content.productId ?: ""
                                if (productId.isNotEmpty()) {
                                    // The toast and the refresh happen only when wearProduct
                                    // returns true; a false result gives the user no feedback.
                                    if (UserApi.wearProduct(productId)) {
                                        val wearPropertyText = getString(Res.string.notification_wear_property_text)
                                        toast(wearPropertyText)
                                        // Dispatches CMD_REFRESH_PROFILE with the payload true to
                                        // whatever is subscribed on the EventBus.
                                        EventBus.dispatchEvent("CMD_REFRESH_PROFILE", true)
                                    }
                                }
                            }
                        }
                    }
                }
            )
        }
    }
}
