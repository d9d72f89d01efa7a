/*
 * Adds a message red dot by mate id, empty when mate is null.
 */
package business.find

import business.find.bean.MateBean

fun addMateRedDot(model: MateCenterViewModel, mate: MateBean?) {
    model.addMsgRedDot(mate?.id.orEmpty())
}
