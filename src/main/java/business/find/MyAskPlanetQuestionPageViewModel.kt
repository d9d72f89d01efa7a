/*
 * View model holding separate question and answer lists, each with its own PolymerState, on top of
 * AskPlanetModel built with false.
 */
package business.find

import androidx.compose.runtime.mutableStateListOf
import library.polymer.PolymerState

class MyAskPlanetQuestionPageViewModel : AskPlanetModel(false) {

    val questionItems = mutableStateListOf<Any>()
    val questionPolymerState = PolymerState()

    val answerItems = mutableStateListOf<Any>()
    val answerPolymerState = PolymerState()

}
