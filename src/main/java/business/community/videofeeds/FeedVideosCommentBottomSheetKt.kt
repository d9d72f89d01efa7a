package business.community.videofeeds

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.community.PersonMainPage
import business.community.model.Feed
import business.community.widget.getUserSettedLoc
import business.model.bean.AccountDetail

import library.extension.color333
import platform.navigate

// Profile region "province-city" first, then the user's own location,
// then the IP region city, and last the profile region city.
private fun getUserLocation(feed: Feed): String {
    // A null region skips the builder and gives "", which triggers the fallbacks.
    var location = feed.profile?.region?.run {
        StringBuilder().apply {
            append(feed.profile?.region?.province ?: "")
            // The dash goes in only after a non-empty province, so a missing province gives just
            // the city: "P" and "C" make "P-C", while empty and "C" make "C".
            if (length > 0) append("-")
            append(feed.profile?.region?.city ?: "")
        }.toString()
    } ?: ""

    if (location.isEmpty()) {
        // The profile's account wins; feed.account is used only if it is an AccountDetail,
        // otherwise the value is null.
        val account = feed.profile?.account ?: feed.account as? AccountDetail
        // A blank result from getUserSettedLoc falls through to the IP region city, just like a
        // missing location.
        location = account?.location?.takeIf { it.isNotEmpty() }
            ?.let { getUserSettedLoc(it) }
            ?.takeIf { it.isNotEmpty() }
            ?: account?.ipRegion?.city?.takeIf { it.isNotEmpty() }
            ?: feed.profile?.region?.city ?: ""
    }
    return location
}

@Composable
private fun HeaderUserInfoRow(
    feed: Feed,
    isFriend: Boolean,
    model: FeedCommentsViewModel
) {
    Row(
        modifier = Modifier
            .padding(start = 15.dp, end = 15.dp, top = 15.dp, bottom = 12.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AccountAvatar(
            feed.account,
            40.dp,
            onClickPersonPage = {
                feed.account?.id?.let {
                    navigate(PersonMainPage(it))
                }
            }
        )
        Text(
            text = feed.account?.name ?: "",
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp)
                .fillMaxWidth()
                .weight(1f),
            color = color333,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The follow button is shown only for strangers who are not the current user.
        if (!isFriend && !feed.account?.id.isNullOrEmpty() && feed.account?.id != AccountManager.accountId) {
            FollowButton(model, feed)
        }
    }
}
