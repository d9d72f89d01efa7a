/*
 * A city list row: a letter header, or one city.
 */
package business.message.conversation.tavern

sealed interface TavernCityListItem {
    data class LetterHeader(val letter: String) : TavernCityListItem
    data class CityRow(val city: TavernCityItem) : TavernCityListItem
}
