/*
 * Picks the locale package in a JSON root that fits a URL, and rewrites URLs to carry a locale
 * query parameter. select reads and normalizes the URL's locale, maps it through resolve against
 * the keys of the root's locales object, and falls back to failsafe_locale when the result is not
 * one of those keys.
 */
package com.welbelio.godot.sdk

import android.net.Uri
import java.util.Locale
import org.json.JSONObject

object WelbelioLocalePackages {
    fun withLocale(url: String, locale: String): String {
        val uri = Uri.parse(url)
        val builder = uri.buildUpon().clearQuery()
        // Copies every parameter except locale, keeping repeated values in order, so the result
        // carries exactly one locale parameter, appended last.
        for (name in uri.queryParameterNames) if (name != "locale") uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
        return builder.appendQueryParameter("locale", locale).build().toString()
    }

    fun select(root: JSONObject, url: String): Pair<String, JSONObject> {
        // Without a locales object the root itself is the package, paired with an empty locale
        // name.
        val locales = root.optJSONObject("locales") ?: return "" to root
        val requested = Uri.parse(url).getQueryParameter("locale").orEmpty().trim().lowercase(Locale.ROOT)
            .replace('_', '-')
        // getString throws JSONException when failsafe_locale is absent, even if the requested
        // locale would have matched.
        val builtInFailsafe = root.getString("failsafe_locale")
        val selected = resolve(
            requested = requested,
            available = locales.keys().asSequence().toList(),
            default = root.optString("default_locale", "zh-CN"),
        ).takeIf(locales::has) ?: builtInFailsafe
        // getJSONObject throws if the fallback locale is not a key holding an object.
        return selected to locales.getJSONObject(selected)
    }

    /**
     * Examples: "zh-hk" gives "zh-TW", "zh-sg" gives "zh-CN", and "tl-ph" looks for a "fil" locale
     * such as "fil-PH". The Chinese results are returned even when they are not in available.
     */
    fun resolve(requested: String, available: List<String>, default: String = "zh-CN"): String {
        if (requested.isEmpty()) return default
        val regional = when {
            // The pattern is lowercase, so it matches only the lowercased input that select
            // supplies.
            requested.contains(Regex("^zh-(hant|tw|hk|mo)($|-)")) -> "zh-TW"
            requested == "zh" || requested.startsWith("zh-") -> "zh-CN"
            else -> ""
        }
        val normalized = when (val language = requested.substringBefore('-')) {
            "tl" -> "fil"
            "in" -> "id"
            else -> language
        }
        // Otherwise the first available locale with the same language subtag, or "" when none matches.
        return regional
            .ifEmpty { available.firstOrNull { it.substringBefore('-').lowercase(Locale.ROOT) == normalized }.orEmpty() }
    }
}
