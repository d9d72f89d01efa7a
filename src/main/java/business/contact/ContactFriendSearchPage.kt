/*
 * Screen for searching followed contacts by name or remark and opening a chat with the chosen one.
 * The search field writes into the model's query, and the model supplies the list items and state
 * that Polymer shows. The quickSearch flag switches modes. Tapping the field while it is off
 * clears the query and turns it back on. The footer's "more" button turns it off again. Tapping a
 * result looks up or creates a member conversation in the background, then navigates to it on the
 * main thread.
 */
package business.contact

import androidx.compose.runtime.Composable

import business.account.model.singleton.AccountManager
import business.model.bean.AccountDetail

import platform.RouteScreen

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.more_contact
import and.composeapp.generated.resources.no_more
import and.composeapp.generated.resources.no_more_already
import and.composeapp.generated.resources.search_name_or_remark
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import business.contact.model.bean.FollowItem
import business.im.WelbelioClient
import business.message.conversation.member.MemberIMPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.color333
import library.extension.color999
import library.extension.colorBg
import library.extension.colorFB9C21
import library.extension.noIndicationClickable
import library.polymer.Polymer
import library.polymer.lazyPolymerModelOf
import library.widget.SearchField
import library.widget.button.PlaneButton
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.navigate
import platform.pop
import platform.widget.CircleNetImage

/**
 * 好友搜索
 */
class ContactFriendSearchPage(
    val account: AccountDetail = AccountManager.account,
) : RouteScreen() {

    /**
     * ROUTE is both this screen's route value and a constant other code can use to refer to it.
     */
    companion object {
        const val ROUTE = "contactFriendSearchPage"
    }

    override val route = ROUTE

    @Composable
    override fun Content() {

        // The account is passed on so the content, its preview and the model can all be driven by
        // any AccountDetail.
        ContactFriendSearchPageContent(account)
    }
}

/**
 * The default model is built from the account id and given a 300 ms delayTime.
 */
@Composable
fun ContactFriendSearchPageContent(
    account: AccountDetail,
    model: ContactFriendSearchPageModel = lazyPolymerModelOf(delayTime = 300L) { ContactFriendSearchPageModel(account.id) }
) {
    val keyboard = LocalSoftwareKeyboardController.current

    Scaffold(
        title = {
            Box {
                SearchField(
                    query = model.query,
                    onQueryChanged = {
                        model.query = it
                    },
                    hint = stringResource(Res.string.search_name_or_remark),
                )
                // When quickSearch is off, a transparent box covers the search field and takes its
                // taps, so the field cannot be edited directly.
                if (!model.quickSearch) {
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .noIndicationClickable {
                                // The tap resets the query before turning quickSearch back on and
                                // raising the keyboard, so the user starts a fresh search.
                                model.query = ""
                                model.quickSearch = true
                                keyboard?.show()
                            }
                    )
                }
            }
        },
        // Cancel action; pops the current route
        actions = {
            Text(
                text = stringResource(Res.string.common_cancel),
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .noIndicationClickable(onClick = ::pop),
                color = color333, fontSize = 16.sp
            )
        },
        contentBackgroundColor = colorBg,
    ) {

        Polymer(
            model.polymerItems,
            modifier = Modifier.fillMaxSize(),
            polymerState = model.polymerState,
        ) {
            // The click lambda is remembered per item and account, so it is rebuilt only when one
            // of them changes.
            register<FollowItem> { followItem ->
                val onClick = remember(followItem, account) {
                    {
                        WelbelioClient.work {
                            // If the item has no target account info, the work block returns and
                            // nothing happens.
                            val targetAccount = followItem.targetAccountInfo?.toMemberSync() ?: return@work
                            val account = account.toMemberSync(false)
                            // Only the first component of the result is used, taken as the
                            // conversation whose id is needed to navigate.
                            val (conversation) = getOrCreateMemberConversationSync(targetAccount, account)
                            // Navigation is switched to the main dispatcher because this code runs
                            // inside the client's work block.
                            withContext(Dispatchers.Main) {
                                navigate(MemberIMPage(conversation.id))
                            }
                        }
                    }
                }

                Item(followItem, model.query, onClick)
            }
            footer {
                // The footer shows nothing at all while the query is empty.
                if (model.query.isNotEmpty()) {
                    if (model.showMore) {
                        // Pressing this button leaves quick-search mode and hides the keyboard,
                        // which also brings back the covering box over the search field.
                        PlaneButton(
                            text = stringResource(Res.string.more_contact),
                            paddings = PaddingValues(15.dp),
                        ) {
                            model.quickSearch = false
                            keyboard?.hide()
                        }
                    } else {
                        // In quick-search mode the footer picks its message by whether any results
                        // came back. Otherwise it shows a fixed end marker.
                        val text = if (model.quickSearch) {
                            stringResource(
                                if (model.polymerItems.isEmpty()) {
                                    Res.string.no_more
                                } else {
                                    Res.string.no_more_already
                                }
                            )
                        } else {
                            "- THE END -"
                        }
                        Text(
                            text = text,
                            color = color999,
                            fontSize = 13.sp,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 19.dp),
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun Item(item: FollowItem, query: String, onClick: () -> Unit) {
    // The display name is the target's name, or an empty string if it is missing, followed by the
    // note in parentheses when the note is non-empty. Example: name "Alice" with note "Bob" gives
    // "Alice(Bob)".
    val name = remember(item) {
        buildString {
            append(item.targetAccountInfo?.name ?: "")
            val note = item.note
            if (!note.isNullOrEmpty()) {
                append("(")
                append(note)
                append(")")
            }
        }
    }
    val annotatedString = remember(query, name) {
        if (query.isEmpty()) {
            return@remember AnnotatedString(name)
        } else {
            // The match is case-insensitive and only the first occurrence is found. Example: for
            // "Alice(Bob)" and query "bob" the index is 6, so "Alice(" stays plain, "Bob" is
            // highlighted in its original case, and ")" follows.
            val index = name.indexOf(query, 0, true)
            // When the query does not occur in the name, the name is shown unstyled.
            if (index < 0) {
                return@remember AnnotatedString(name)
            } else {
                buildAnnotatedString {
                    append(name.substring(0, index))
                    withStyle(SpanStyle(color = colorFB9C21)) {
                        append(name.substring(index, query.length + index))
                    }
                    append(name.substring(index + query.length, name.length))
                }
            }
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .noIndicationClickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CircleNetImage(item.targetAccountInfo?.avatar, 40.dp)
        // The name is kept to one line and ends with an ellipsis when it is too long.
        Text(
            annotatedString,
            color = color333,
            fontSize = 15.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
@Preview
private fun Preview() {
    // The preview uses a default AccountDetail, so the model is built from that object's id.
    ContactFriendSearchPageContent(AccountDetail())
}
