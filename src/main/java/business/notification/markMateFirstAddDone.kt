package business.notification

import platform.util.writeBoolean

//构建mate类型chatItem的标识
suspend fun markMateFirstAddDone() =
    writeBoolean("KV_MATE_FIRST_ADD_ONE", true)
