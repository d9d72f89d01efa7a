package business.find

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import business.account.model.singleton.widget.AccountAvatar
import business.community.PersonMainPage
import business.find.bean.MateSquareItem

import platform.navigate

@Composable
private fun UserInfoRow(item: MateSquareItem, applyCallback: () -> Unit) {
    // The apply button sits in the same Box as the row, so it layers over the row instead of
    // taking width from it.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A null accountId still opens the person page, with an empty id.
            AccountAvatar(
                accountInfo = item.accountInfo,
                imageSize = 46.dp,
                onClick = {
                    navigate(PersonMainPage(item.accountId ?: ""))
                }
            )
            UserInfoContent(item)
        }

        // Applying again is ignored once the item is already applied
        ApplyButton(item.applied) {
            if (!item.applied)
                applyCallback()
        }
    }
}

@Composable
private fun UserInfoContent(item: MateSquareItem) {
    // The 12dp start padding keeps the text clear of the 46dp avatar.
    Column(
        modifier = Modifier.padding(start = 12.dp, top = 5.dp, end = 0.dp, bottom = 4.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        UserNameRow(item)
        UserDetailRow(item)
    }
}
