package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_add_topic
import and.composeapp.generated.resources.ic_publish_feed_status_fail_close
import and.composeapp.generated.resources.topic
import and.composeapp.generated.resources.topic_no_match
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.feedtopic.FeedTopicSearchItem
import business.community.model.FeedTopic
import business.model.api.CommunityApi
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.polymer.Polymer
import library.request.ListPage
import library.request.Result
import library.widget.dividerColor
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource

/**
 * Topic picker shown while searching. Picking a topic adds it to checkedTopicList (capped at 10),
 * inserts "#tag " into the content and leaves search mode.
 */
@Composable
private fun TopicSearchPanel(model: PublishFeedPageModel) {
    Column(
        modifier = Modifier.background(Color.White).fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The Box lets the close icon sit at the end edge of the same row as the add button.
        Box(modifier = Modifier.fillMaxWidth().padding(10.dp)) {
            // 加 Topic
            ButtonItem(
                resource = Res.drawable.ic_add_topic,
                title = "加" + stringResource(Res.string.topic),
                fontColor = themeColorPurple,
                iconTint = themeColorPurple,
                backgroundColor = ColorA(0x966AFE, 0.35F),
                onClick = {}
            )
            ResImage(
                resource = Res.drawable.ic_publish_feed_status_fail_close,
                modifier = Modifier.align(Alignment.CenterEnd).size(20.dp).noIndicationClickable {
                    model.exitSearchTopic()
                }
            )
        }

        // 分割线
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 0.5.dp,
            color = dividerColor
        )

        // 列表
        Polymer(
            model = model.polymerItems,
            modifier = Modifier.height(190.dp).fillMaxWidth(),
            polymerState = model.polymerState,
            emptyContent = {
                Box(
                    modifier = Modifier.fillMaxWidth().height(190.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The no-match text is hidden while polymerState.status is 1 or 2, so it shows
                    // only in the other states.
                    if (polymerState.status != 1 && polymerState.status != 2) {
                        Text(
                            text = stringResource(Res.string.topic_no_match),
                            color = lightTextColor,
                            fontSize = 14.sp
                        )
                    }
                }
            },
            load = { page, key ->
                if (model.searchText.isEmpty()) {
                    // With no search text, the subject list is loaded and the page and key are
                    // ignored.
                    CommunityApi.feedSubjectList()
                } else {
                    // A null key is sent as an empty string. Since loadable always returns false,
                    // only this first load runs.
                    CommunityApi.feedSearchTopicList(
                        page = 10,
                        last = key ?: "",
                        keyword = model.searchText
                    )
                }
            },
            convert = {
                (it as Result<ListPage<FeedTopic>>).data?.items?.forEachIndexed { index, feedTopic ->
                    if (index != 0 && feedTopic.top) {
                        // Only the first item may keep its top flag; any later item marked top is
                        // cleared in place before the page is returned, e.g. [A(top), B(top), C]
                        // becomes [A(top), B, C].
                        feedTopic.top = false
                    }
                }
                it.data
            },
            loadable = { _, _ -> false },
            register = {
                register(FeedTopic::class) { topic ->
                    FeedTopicSearchItem(
                        feedTopic = topic,
                        onClick = {
                            model.checkedTopicList.addAtMost(10, topic)
                            model.insertContent("#${topic.tag} ")
                            model.exitSearchTopic()
                        }
                    )
                }
            }
        )
    }
}
