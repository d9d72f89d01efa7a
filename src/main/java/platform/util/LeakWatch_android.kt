/*
 * Reaches LeakCanary only through reflection, so these calls work whether or not the library is
 * present. Each function returns quietly when a class or value is missing, and runCatching
 * swallows any reflection failure, so neither throws.
 */
package platform.util

fun watchObjectForLeak(target: Any, description: String) {
    runCatching {
        val clazz = runCatching { Class.forName("leakcanary.AppWatcher") }.getOrNull() ?: return
        val instance = clazz.getField("INSTANCE").get(null) ?: return
        // A null or non-Boolean result counts as not installed, so nothing is watched.
        val installed = clazz.getMethod("isInstalled").invoke(instance) as? Boolean ?: false
        if (!installed) return
        val objectWatcher = clazz.getMethod("getObjectWatcher").invoke(instance) ?: return
        objectWatcher.javaClass
            .getMethod(
                "expectWeaklyReachable",
                Any::class.java,
                String::class.java,
            )
            .invoke(objectWatcher, target, description)
    }
}

fun disableLeakCanaryNotifications() {
    runCatching {
        val clazz = runCatching { Class.forName("leakcanary.LeakCanary") }.getOrNull() ?: return
        val instance = clazz.getField("INSTANCE").get(null) ?: return
        // ${'$'} yields a literal dollar sign, naming the nested Config class in JVM form.
        val configClass = Class.forName("leakcanary.LeakCanary${'$'}Config")
        val currentConfig = clazz.getMethod("getConfig").invoke(instance) ?: return
        // The new config comes from the current one's builder, so only the notification flag
        // changes.
        val builder = configClass.getMethod("newBuilder").invoke(currentConfig) ?: return
        builder.javaClass.getMethod("showNotifications", Boolean::class.javaPrimitiveType)
            .invoke(builder, false)
        val newConfig = builder.javaClass.getMethod("build").invoke(builder)
        clazz.getMethod("setConfig", configClass).invoke(instance, newConfig)
    }
}
