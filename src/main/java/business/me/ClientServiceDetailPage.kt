/*
 * Shows one customer-service question with its answer and lets the user mark it useful or not
 * useful. The page class receives the question as a JSON string and decodes it inside Content,
 * handing the resulting ClientServiceQuestion to ClientServiceDetailPageContent. That composable
 * owns the single feedback value, passes it down to FeedbackButtonsSection and receives changes
 * back through a callback, so the buttons hold no state of their own. The question card, tip and
 * buttons scroll together, while ClientServiceBottom stays below them outside the scroll area.
 */
package business.me

import androidx.compose.runtime.Composable
import library.extension.jsonUtil
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_client_service_detail_answer
import and.composeapp.generated.resources.me_client_service_detail_nouse
import and.composeapp.generated.resources.me_client_service_detail_question
import and.composeapp.generated.resources.me_client_service_detail_question_detail
import and.composeapp.generated.resources.me_client_service_detail_tip
import and.composeapp.generated.resources.me_client_service_detail_usefull
import and.composeapp.generated.resources.thumb_down
import and.composeapp.generated.resources.thumb_down_pressed
import and.composeapp.generated.resources.thumb_up
import and.composeapp.generated.resources.thumb_up_pressed
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.model.ClientServiceQuestion
import library.extension.noIndicationClickable
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.dividerColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource

class ClientServiceDetailPage(private val questionAnswerString: String) : RouteScreen() {

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // The decode target type is inferred from the parameter of ClientServiceDetailPageContent,
        // and the string is decoded again on every recomposition of Content because the result is
        // not remembered.
        ClientServiceDetailPageContent(jsonUtil.decodeFromString(questionAnswerString))
    }

    companion object {
        const val ROUTE = "clientServiceDetailPage"
    }
}

/**
 * The feedback choice is kept with rememberSaveable, so it is restored with saved state instead of
 * resetting to 0 when the screen is recreated.
 */
@Composable
fun ClientServiceDetailPageContent(question: ClientServiceQuestion) {
    // 0 = no feedback, 1 = useful, 2 = not useful
    var feedbackState by rememberSaveable { mutableStateOf(0) }

    Scaffold(
        title = stringResource(Res.string.me_client_service_detail_question_detail),
    ) {
        Column(modifier = Modifier.background(Color(0xFFFAFAFA))) {
            // weight(1f) gives the scrolling column all the height left after ClientServiceBottom,
            // keeping the bottom part fixed while a long answer scrolls.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                QuestionAnswerSection(question)
                FeedbackTipSection()
                // State is hoisted here: the section only reports the next value, and this lambda
                // writes it into feedbackState, which recomposes the buttons with the new icons.
                FeedbackButtonsSection(
                    feedbackState = feedbackState,
                    onStateChange = { feedbackState = it },
                )
            }
            ClientServiceBottom()
        }
    }
}

@Composable
private fun QuestionAnswerSection(question: ClientServiceQuestion) {
    // Padding comes before background, so the 15dp horizontal and 12dp vertical space is an outer
    // margin around the white rounded card.
    Column(
        modifier = Modifier
            .padding(horizontal = 15.dp, vertical = 12.dp)
            .fillMaxWidth()
            .background(Color.White, shape = RoundedCornerShape(4.dp))
    ) {
        // The string resource is a format template; question.question fills its placeholder, and
        // the answer text below is filled from question.answer the same way.
        Text(
            text = stringResource(Res.string.me_client_service_detail_question, question.question),
            modifier = Modifier.padding(15.dp),
            color = darkTextColor,
            fontSize = 16.sp
        )
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = backgroundColor,
        )
        Text(
            text = stringResource(Res.string.me_client_service_detail_answer, question.answer),
            modifier = Modifier.padding(15.dp),
            color = middleTextColor,
            fontSize = 15.sp
        )
    }
}

@Composable
private fun FeedbackTipSection() {
    // Both dividers have weight 1f and split the leftover width equally, so the tip text stays
    // centred between two lines of equal length.
    Row(
        modifier = Modifier.padding(horizontal = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        HorizontalDivider(
            modifier = Modifier.weight(1f),
            thickness = 0.5.dp,
            color = dividerColor,
        )
        Text(
            text = stringResource(Res.string.me_client_service_detail_tip),
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            color = lightTextColor,
            fontSize = 14.sp
        )
        HorizontalDivider(
            modifier = Modifier.weight(1f),
            thickness = 0.5.dp,
            color = dividerColor,
        )
    }
}

/**
 * Takes the current feedback value and reports the next one; each button toggles its own value (1
 * or 2) and returns to 0 when tapped while already selected, so the two choices exclude each
 * other.
 */
@Composable
private fun FeedbackButtonsSection(
    feedbackState: Int,
    onStateChange: (Int) -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 15.dp, vertical = 12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // End padding of 7.5dp here plus start padding of 7.5dp on the second box gives a 15dp
        // gap, and both boxes have weight 1f so they share the width equally.
        Box(
            modifier = Modifier
                .padding(end = 7.5.dp)
                .border(1.dp, Color(0xFFBCBCBC), shape = RoundedCornerShape(24.dp))
                .height(40.dp)
                .weight(1f)
                .noIndicationClickable {
                    // Example: a state of 0 or 2 becomes 1, while a state of 1 becomes 0 and
                    // clears the choice.
                    onStateChange(if (feedbackState == 1) 0 else 1)
                }
        ) {
            Row(
                modifier = Modifier.align(Alignment.Center),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The pressed icon shows only while this button's value is the selected one.
                ResImage(
                    res = if (feedbackState == 1) Res.drawable.thumb_up_pressed else Res.drawable.thumb_up,
                    modifier = Modifier.padding(end = 6.dp).size(20.dp),
                    contentScale = ContentScale.Crop
                )
                Text(
                    text = stringResource(Res.string.me_client_service_detail_usefull),
                    color = darkTextColor,
                    fontSize = 15.sp
                )
            }
        }
        Box(
            modifier = Modifier
                .padding(start = 7.5.dp)
                .border(1.dp, Color(0xFFBCBCBC), shape = RoundedCornerShape(24.dp))
                .height(40.dp)
                .weight(1f)
                .noIndicationClickable {
                    // Mirror of the useful button: a state of 0 or 1 becomes 2, and a state of 2
                    // becomes 0.
                    onStateChange(if (feedbackState == 2) 0 else 2)
                }
        ) {
            Row(
                modifier = Modifier.align(Alignment.Center),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ResImage(
                    res = if (feedbackState == 2) Res.drawable.thumb_down_pressed else Res.drawable.thumb_down,
                    modifier = Modifier.padding(end = 6.dp).size(20.dp),
                    contentScale = ContentScale.Crop
                )
                Text(
                    text = stringResource(Res.string.me_client_service_detail_nouse),
                    color = darkTextColor,
                    fontSize = 15.sp,
                )
            }
        }
    }
}
