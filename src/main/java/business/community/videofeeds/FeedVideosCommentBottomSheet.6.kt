package business.community.videofeeds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.model.Feed
import business.community.widget.ExpandableEmojiText
import library.extension.LogCompositions
import library.extension.color333
import library.extension.orFalse
import library.widget.backgroundColor
import platform.util.log

@Composable
fun UserStoryHeader(feed: Feed, model: FeedCommentsViewModel) {
    // Starts empty, so the first frame renders the metadata row with no location until the effect
    // assigns it and triggers recomposition.
    var location by remember { mutableStateOf("") }
    var isFriend by remember { mutableStateOf(false) }

    // Logs on every recomposition, including the one caused by each state write in the effect.
    LogCompositions("Compose :: UserStoryHeader :: location = $location, isFriend = $isFriend")

    // Keyed on Unit, this runs once when the header enters composition and is not restarted if a
    // different feed is passed in later, so isFriend and location keep the values from the first
    // feed.
    LaunchedEffect(Unit) {
        isFriend = feed.profile?.isFriend.orFalse()
        location = getUserLocation(feed)
        log("UserStoryHeader", "location = $location")
    }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            /* User Info row */
            HeaderUserInfoRow(feed, isFriend, model)

            /* Content */
            ExpandableEmojiText(
                text = feed.content.orEmpty(),
                fontSize = 14.sp,
                color = color333,
                modifier = Modifier
                    .padding(start = 15.dp, end = 15.dp)
                    .fillMaxWidth()
            )

            /* Meta data */
            HeaderMetadataRow(feed, location)

            // A 12dp strip in backgroundColor closes off the header below the metadata row.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(12.dp)
                    .background(backgroundColor)
            )
        }
    }
}
