/*
 * Reports a greeting daily push launch by id, suspending until the report call returns.
 */
package business.common

import business.model.api.reportGreetingDailyPushLaunch
import imlib.IMClient

suspend fun reportGreetingPush(client: IMClient, id: String) {
    reportGreetingDailyPushLaunch(id)
}
