/*
 * Shows a shadowed white bar that, while show is true, lists the accounts in
 * AccountManager.myAccounts in a horizontal row and lets the user pick one. When the bar is shown
 * it starts a reload of those accounts on the IO dispatcher, and a spinner is drawn over the row
 * while that runs. The item whose id equals the given account's id is drawn in purple, and tapping
 * an item passes it to onPick.
 */
package business.account.widget

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.model.bean.AccountDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.BorderStyle
import library.extension.OnLaunch
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.themeColorPurple

/**
 * The account parameter defaults to AccountManager.account, read at each call that leaves it out.
 * Because the outer Box uses animateContentSize, its height changes smoothly when show flips and
 * the row appears or disappears.
 */
@Composable
fun SelectAccountBar(
    show: Boolean,
    account: AccountDetail = AccountManager.account,
    onPick: (AccountDetail) -> Unit
) {
    Box(
        Modifier
            .fillMaxWidth()
            .shadow(4.dp)
            .background(Color.White)
            .animateContentSize(),
        Alignment.TopStart
    ) {
        // When show is false this branch is left, so the remembered isLoading state is dropped,
        // and it starts from false the next time the bar is shown.
        if (show) {
            // This id is read once per composition, so every item is compared against the same
            // selected id.
            val id = account.id
            var isLoading by remember { mutableStateOf(false) }
            OnLaunch {
                // The flag is set before the blocking load and cleared after it returns, so the
                // spinner is visible only while loadMyAccounts runs.
                isLoading = true
                withContext(Dispatchers.IO) {
                    AccountManager.loadMyAccounts()
                }
                isLoading = false
            }
            // Both children are centred in the Box, so the spinner sits on top of the middle of
            // the row instead of being laid out next to it.
            Box(Modifier.fillMaxWidth(), Alignment.Center) {
                LazyRow(
                    Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(
                        horizontal = 16.dp,
                        vertical = 12.dp
                    ),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // No key is given, so items are tracked by their position in the list.
                    items(AccountManager.myAccounts) { itemAccount ->
                        val isSelected = itemAccount.id == id
                        Column(
                            Modifier
                                .width(65.dp)
                                .noIndicationClickable(!isSelected) {
                                    // Any item can be passed here, and !isSelected is handed to
                                    // noIndicationClickable together with this handler.
                                    onPick(itemAccount)
                                },
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The 2.dp border is drawn on every avatar and is only transparent
                            // when the item is not selected, so selecting an item changes the
                            // border colour but not the avatar's layout.
                            AccountAvatar(
                                account = itemAccount,
                                size = 50.dp,
                                borderStyle = BorderStyle(
                                    2.dp,
                                    color = if (isSelected) themeColorPurple else Color.Transparent
                                )
                            )
                            // Each name is limited to one line and is cut with an ellipsis at the
                            // fixed 65.dp column width.
                            Text(
                                text = itemAccount.name,
                                color = if (isSelected) themeColorPurple else color333,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                    }
                }
                if (isLoading) {
                    CircularProgressIndicator(
                        Modifier
                            .padding(16.dp)
                            .size(24.dp)
                    )
                }
            }
        }
    }
}
