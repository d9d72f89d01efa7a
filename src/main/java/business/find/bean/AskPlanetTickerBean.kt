/*
 * Serializable wrapper whose ticker item list stays null unless set or decoded.
 */
package business.find.bean

import kotlinx.serialization.Serializable

@Serializable
class AskPlanetTickerBean {
    var items:ArrayList<AskPlanetTickerItem>? = null
}
