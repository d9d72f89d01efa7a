/*
 * Shows a single horizontally scrolling row of friends, each with an avatar, a name and an
 * optional overlay, so one can be picked for an @mention. The row is drawn on top of a mask that
 * the caller supplies. Each time the layout enters composition, it reads all friendships from the
 * client's friendship database on an IO thread. It then replaces the contents of a saveable state
 * list with them on the main thread. Tapping a cell passes that friend's member to chooseAction.
 */
package business.community.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import imlib.model.bean.Friendship
import imlib.model.bean.IMember

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

import business.im.WelbelioClient

import library.extension.HeightSpace
import library.extension.jsonUtil
import library.extension.mutableStateListSaver
import library.extension.noIndicationClickable
import library.widget.darkTextColor

import platform.widget.CircleNetImage

/**
 * 选中@人的布局
 */
@Composable
fun MentionLayout(showLayout: Boolean, scope: CoroutineScope, maskView: @Composable () -> Unit, selected: @Composable (member: IMember) -> Unit, chooseAction: (member: IMember) -> Unit) {
    // When hidden, nothing below is composed, so the list state is forgotten; showing the layout
    // again starts from an empty or restored list and loads again.
    if (!showLayout) return
    // The list is saved as a JSON string of Friendship, so it can be restored before the database
    // load replaces it.
    val friendList = rememberSaveable(
        saver = mutableStateListSaver(object : Saver<List<Friendship>, Any> {
            override fun restore(value: Any): List<Friendship>? {
                val json = value as? String
                // A missing, non-string or empty saved value is treated as nothing to restore.
                if (json.isNullOrEmpty()) return null
                // Malformed JSON gives null instead of throwing during state restoration.
                return try {
                    jsonUtil.decodeFromString<List<Friendship>>(json)
                } catch (e: Exception) {
                    null
                }
            }

            // Returning null on an encoding failure means the list is not saved; it does not
            // crash.
            override fun SaverScope.save(value: List<Friendship>): Any? {
                return try {
                    jsonUtil.encodeToString<List<Friendship>>(value)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }

        })
    ) {
        // Starts empty, so the grid shows no cells until the load below finishes.
        emptyList<Friendship>().toMutableStateList()
    }
    val listState = rememberLazyGridState()
    LaunchedEffect(Unit) {
        // The load is launched in the caller's scope rather than the effect's, so leaving
        // composition does not cancel it.
        scope.launch(Dispatchers.IO) {
            // If no client is returned, an empty list is used, which empties the grid.
            val list = WelbelioClient.getOrCreateClient("runOrNull")
                ?.run { config.friendshipDB.getAll() } ?: emptyList()
            // Snapshot state is changed on the main thread. Clearing before addAll replaces the
            // old entries instead of appending to them, so restored entries are not duplicated.
            withContext(Dispatchers.Main) {
                friendList.clear()
                friendList.addAll(list)
            }
        }
    }
    // Composed before the panel so that the panel draws on top of it.
    maskView()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(98.dp)
            .background(
                Color.White, RoundedCornerShape(
                    topStart = 8.dp, topEnd = 8.dp
                )
            ), contentAlignment = Alignment.TopStart
    ) {
        // Fixed(1) rows makes this one row that scrolls sideways, with each cell 69dp wide.
        LazyHorizontalGrid(
            rows = GridCells.Fixed(1), modifier = Modifier
                .fillMaxWidth()
                .height(98.dp),
            state = listState,
            contentPadding = PaddingValues(8.dp)
        ) {
            // Every item shares one content type, so any composed cell can be reused for any
            // other.
            items(friendList.size, contentType = {
                Friendship::class
            }) {
                val member = friendList[it].friend
                Box(
                    modifier = Modifier
                        .width(69.dp)
                        .wrapContentHeight()
                        .noIndicationClickable {
                            // Clicks give no ripple feedback; the member is handed to the caller
                            // unchanged.
                            chooseAction(member)
                        }, contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier.wrapContentHeight(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        HeightSpace(15.dp)
                        // BottomEnd alignment places whatever selected draws over the avatar's
                        // lower right corner.
                        Box(modifier = Modifier, contentAlignment = Alignment.BottomEnd) {
                            CircleNetImage(
                                member.avatar, 45.dp
                            )
                            selected(member)
                        }
                        HeightSpace(8.dp)
                        // Long names are cut to one line with an ellipsis so all cells keep the
                        // same height.
                        Text(
                            text = member.name,
                            color = darkTextColor,
                            fontSize = 11.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        HeightSpace(4.dp)
                    }
                }
            }
        }
    }
}
