/*
 * Assigns a non-null reply to bondHome; a null reply keeps the existing value.
 */
package business.community

import business.community.relation.model.BondHomeReply

internal fun PersonMainPage.Model.applyBondHome(reply: BondHomeReply?) {
    if (reply != null) {
        bondHome = reply
    }
}
