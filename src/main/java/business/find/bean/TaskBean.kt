/*
 * Serializable holder whose missions field wraps MateTask in a BaseBean and stays null unless set.
 */
package business.find.bean

import business.model.bean.BaseBean
import kotlinx.serialization.Serializable

@Serializable
class TaskBean {
    var missions: BaseBean<MateTask>? = null
}
