package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_community_publishing
import and.composeapp.generated.resources.home_community_save
import and.composeapp.generated.resources.home_community_verifying
import and.composeapp.generated.resources.home_community_success
import and.composeapp.generated.resources.home_community_republish
import and.composeapp.generated.resources.ic_publish_feed_status_text
import and.composeapp.generated.resources.ic_publish_feed_status_fail_close
import and.composeapp.generated.resources.ic_publish_feed_status_success

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.home.HomePageModel
import kotlin.collections.emptyList
import library.extension.background
import library.extension.noIndicationClickable
import library.extension.WidthSpace
import library.widget.appButtonColors
import library.widget.darkTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.widget.NetImage
import platform.navigate

// publishFeedSuccess: 1 = uploading, 2 = published, 3 = failed
@Composable
fun PublishFeedStateCard(
    publishFeedFirstPic: String,
    publishFeedWithVideo: Boolean,
    publishFeedSuccess: Int,
    publishFeedProgress: Int,
    homePageModel: HomePageModel,
    progressWidth: Dp
) {
    // Any state other than 2 or 3, such as 0, shows the publishing text. Only state 1 adds the
    // overlay and progress bar; every other state gets the divider.
    Box(
        modifier = Modifier.fillMaxWidth().height(50.dp).animateContentSize(), contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 15.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            Box(modifier = Modifier.size(34.dp), contentAlignment = Alignment.Center) {
                // An empty URL means the post has no picture, so a local text-post icon is shown
                // instead.
                if (publishFeedFirstPic.isEmpty()) {
                    ResImage(Res.drawable.ic_publish_feed_status_text, modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(4.dp)), contentScale = ContentScale.Crop)
                } else {
                    NetImage(url = publishFeedFirstPic, modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(4.dp)), contentScale = ContentScale.Crop)
                }
                // The overlay and percentage come after the thumbnail, so the Box draws them on
                // top of it. They show only while uploading (state 1).
                if (publishFeedSuccess == 1) {
                    // 蒙层
                    Spacer(
                        modifier = Modifier.fillMaxSize().background(color = Color(0x80000000), shape = RoundedCornerShape(4.dp))
                    )
                    // The progress value is printed as given, with no clamping to 0..100.
                    Text("$publishFeedProgress%", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                }
            }

            Text(
                when (publishFeedSuccess) {
                    2 -> {
                        // A published video post shows the verifying text instead of the success
                        // text.
                        if (publishFeedWithVideo) {
                            stringResource(Res.string.home_community_verifying)
                        } else {
                            stringResource(Res.string.home_community_success) + "\uD83C\uDF89"
                        }
                    }

                    3 -> {
                        stringResource(Res.string.home_community_save)
                    }

                    else -> stringResource(Res.string.home_community_publishing)
                },
                modifier = Modifier.padding(start = 14.dp),
                color = darkTextColor,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Each branch starts with a weighted spacer, so the trailing icon or buttons sit at
            // the row's end edge.
            when (publishFeedSuccess) {
                2 -> {
                    Spacer(modifier = Modifier.weight(1f))
                    ResImage(
                        res = Res.drawable.ic_publish_feed_status_success, modifier = Modifier.fillMaxHeight()
                    )
                }

                3 -> {
                    Spacer(modifier = Modifier.weight(1f))
                    Box(
                        modifier = Modifier.height(26.dp).background(Color(0xFFF19F15), RoundedCornerShape(4.dp)).padding(horizontal = 12.dp).noIndicationClickable {
                            // Republishing opens PublishFeedPage with an empty list and null, so
                            // nothing from the failed post is handed over here.
                            navigate(PublishFeedPage(emptyList(), null))
                        }, contentAlignment = Alignment.Center
                    ) {
                        Text(text = stringResource(Res.string.home_community_republish), color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                    }
                    WidthSpace(12.dp)
                    ResImage(res = Res.drawable.ic_publish_feed_status_fail_close, modifier = Modifier.size(24.dp).noIndicationClickable {
                        // Closing the failure card clears the publish state held by homePageModel.
                        homePageModel.resetPublishState()
                    })
                }

                else -> {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }

        // The bar's width comes from the caller's progressWidth, not from publishFeedProgress, so
        // the caller must keep the two in step. BottomStart makes the bar grow from left to right.
        if (publishFeedSuccess == 1) {
            Spacer(
                modifier = Modifier.align(Alignment.BottomStart).height(2.dp).background(appButtonColors).width(progressWidth).animateContentSize()
            )
        } else {
            // When no upload is in progress, a thin full-width divider takes the place of the
            // progress bar.
            Spacer(
                modifier = Modifier.align(Alignment.BottomCenter).height(0.5.dp).fillMaxWidth().background(Color(0xFFE9E9E9))
            )
        }
    }
}
