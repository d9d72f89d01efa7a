package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_add_topic
import and.composeapp.generated.resources.topic
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import library.extension.ColorA
import library.widget.middleTextColor
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource

/**
 * Fixed add-topic chip followed by one chip per entry of model.topics; when topics is empty only
 * the add chip is shown.
 */
@Composable
private fun TopicChipsRow(
    model: PublishFeedPageModel, focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ButtonItem(
            icon = Res.drawable.ic_add_topic,
            text = "加" + stringResource(Res.string.topic) + " >",
            textColor = Color.Transparent,
            borderColor = themeColorPurple,
            bgColor = ColorA(0x966AFE, 0.18f),
            onClick = {
                handleAddTopic(model,focusRequester,keyboardController)
            }
        )

        Row(
            modifier = Modifier
                .padding(start = 8.dp)
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The chip inserts "#" plus the tag without the space shown on its label.
            model.topics.forEach { topic ->
                ButtonItem(
                    text = "# " + topic.tag,
                    textColor = ColorA(0xBE * 65536 + 0xBE * 256 + 0xBE),
                    borderColor = middleTextColor,
                    bgColor = Color.White,
                    onClick = {
                        // Select the topic (capped at 10), insert its tag and bring up the keyboard
                        model.checkedTopicList.addAtMost(10, topic)
                        model.insertContent("#" + topic.tag + " ")
                        focusRequester.requestFocus()
                        keyboardController?.show()
                    }
                )
            }
        }
    }
}
