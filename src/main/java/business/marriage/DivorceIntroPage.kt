/*
 * Shows a help page about divorce: a title, then a list of question and answer pairs read from
 * string resources. The page is a RouteScreen named by ROUTE, and isForce chooses which pairs
 * follow the first one. Content keeps the pairs in a saveable state list. The list is filled by
 * the block given to OnFirstLaunch and then drawn as a question line over an answer line.
 */
package business.marriage

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_help
import and.composeapp.generated.resources.marriage_divorce_answer_1
import and.composeapp.generated.resources.marriage_divorce_answer_2
import and.composeapp.generated.resources.marriage_divorce_force_answer_2
import and.composeapp.generated.resources.marriage_divorce_force_answer_3
import and.composeapp.generated.resources.marriage_divorce_force_question_2
import and.composeapp.generated.resources.marriage_divorce_force_question_3
import and.composeapp.generated.resources.marriage_divorce_page_title
import and.composeapp.generated.resources.marriage_divorce_question_1
import and.composeapp.generated.resources.marriage_divorce_question_2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlin.Pair

import library.extension.OnFirstLaunch
import library.extension.rememberSaveableMutableStateListOf
import library.widget.darkTextColor
import library.widget.middleTextColor
import library.widget.scaffold.Scaffold

import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource

import platform.RouteScreen

/**
 * isForce only changes what follows the first pair: false adds one more pair (two in all), true
 * adds two more (three in all).
 */
class DivorceIntroPage(private val isForce: Boolean = false) : RouteScreen() {
    override val route: String
        get() = ROUTE

    /**
     * The route getter returns this constant, so every instance has the same route string whatever
     * isForce is.
     */
    companion object { const val ROUTE = "DivorceIntroPage" }

    @Composable
    override fun Content() {
        // The scaffold header uses the shared help string; the divorce title is drawn inside the
        // scrolling column instead.
        Scaffold(stringResource(Res.string.common_help)) {
            Column(
                modifier = Modifier.padding(16.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    stringResource(Res.string.marriage_divorce_page_title),
                    modifier = Modifier.padding(bottom = 12.dp),
                    color = darkTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // The list starts empty. Because it is a state list, the pairs added below cause a
                // recomposition that draws them.
                val list = rememberSaveableMutableStateListOf<Pair<String, AnnotatedString>>()
                // getString is a suspend call, so the strings are loaded inside this block rather
                // than with stringResource.
                OnFirstLaunch {
                    list.add(getString(Res.string.marriage_divorce_question_1) to buildAnnotatedString { append(getString(Res.string.marriage_divorce_answer_1)) })
                    // With isForce false the list ends as question_1 and question_2. With isForce
                    // true it ends as question_1, force_question_2 and force_question_3.
                    if (!isForce)
                        list.add(getString(Res.string.marriage_divorce_question_2) to buildAnnotatedString { append(getString(Res.string.marriage_divorce_answer_2)) })
                    else {
                        list.add(getString(Res.string.marriage_divorce_force_question_2) to buildAnnotatedString { append(getString(Res.string.marriage_divorce_force_answer_2)) })
                        list.add(getString(Res.string.marriage_divorce_force_question_3) to buildAnnotatedString { append(getString(Res.string.marriage_divorce_force_answer_3)) })
                    }
                }
                // Each pair becomes two Text lines. The bottom padding on the answer separates one
                // pair from the next.
                list.forEach {
                    Text(
                        it.first,
                        color = Color(0xFFFF627D),
                        fontSize = 14.sp,
                    )
                    // The answer is an AnnotatedString, but it is built with a single plain
                    // append, so it carries no style spans.
                    Text(
                        it.second,
                        modifier = Modifier.padding(bottom = 12.dp),
                        color = middleTextColor,
                        fontSize = 14.sp,
                    )
                }
            }
        }
    }
}
