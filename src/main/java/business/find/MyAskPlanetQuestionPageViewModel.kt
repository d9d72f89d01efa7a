package business.find

import androidx.compose.runtime.mutableStateListOf
import business.find.bean.AskPlanetQuestion
import library.polymer.PolymerState

/**
 * Questions and answers are kept in separate observable lists, each with its own PolymerState.
 */
class MyAskPlanetQuestionPageViewModel : AskPlanetModel(false) {

    val questionItems = mutableStateListOf<AskPlanetQuestion>()
    val questionPolymerState = PolymerState()

    val answerItems = mutableStateListOf<AskPlanetQuestion>()
    val answerPolymerState = PolymerState()

}
