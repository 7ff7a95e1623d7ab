/*
 * Turns an incoming Uri into a DeeplinkResult by first classifying it and then asking matchers for
 * a target. Web links are absolute http/https links on the configured host, or relative links
 * rebuilt onto that host. Deeplinks are links whose scheme is one of the configured smartlink
 * schemes. Either kind narrows DeeplinkMatcher.defaultMatchers with a DeeplinkMatcherFilter for
 * that kind, and the first matcher that returns a non-null target wins. Any other link, or one
 * that no matcher accepts, yields null.
 */
package com.gardenor.food.deeplink

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.garritia.tdg.R
import app.auth.AuthManager
import javax.inject.Provider
import app.deeplink.DeeplinkKind
import app.deeplink.DeeplinkMatcherFilter
import app.deeplink.DeeplinkTarget2
import app.deeplink.DeeplinkResult

class DeeplinkResolver(private val context: Context, private val authManager: Provider<AuthManager>) {

    /**
     * The host and both scheme lists are read from resources once, when the resolver is built;
     * smartlinksPub only sets the isPublic flag and does not by itself make a scheme resolvable.
     */
    private val httpHost = context.getString(R.string.http_host)
    private val smartlinks = context.resources.getStringArray(R.array.smartlinks)
    private val smartlinksPub = context.resources.getStringArray(R.array.smartlinks_pub)

    fun resolve(
        sourceUri: Uri,
        origin: DeeplinkTarget2?,
        params: Bundle = Bundle.EMPTY,
        isRelative: Boolean = false
    ): DeeplinkResult? {
        // Match with default deeplink matchers to check if a proper one handles this link
        val (uri, kind) = if (sourceUri.isRelative && isRelative) {
            val deeplinkUri = sourceUri.buildUpon()
                .scheme(httpSchemes.first())
                .authority(httpHost)
                .build()
            deeplinkUri to DeeplinkKind.WEB
        } else when {
            // The scheme is trimmed before the lookup, but the host must equal httpHost exactly,
            // because the comparison is case-sensitive.
            sourceUri.scheme?.trim() in httpSchemes && sourceUri.host
                ?.equals(
                    httpHost,
                    ignoreCase = false
                ) == true -> sourceUri to DeeplinkKind.WEB
            sourceUri.scheme?.trim() in smartlinks -> sourceUri to DeeplinkKind.DEEPLINK
            else -> sourceUri to null
        }

        return when {
            kind != null -> {
                val matchers = DeeplinkMatcher.defaultMatchers.filter(DeeplinkMatcherFilter(this, kind))
                when (kind) {
                    // forEach is inline, so the return inside the getTarget let leaves resolve
                    // itself; matchers after the first one that yields a target are never tried.
                    DeeplinkKind.WEB -> matchers.forEach { matcher ->
                        val pattern = matcher.urlPattern
                        // The host pattern must match and, if any path pattern is set, one of them must match the last segment
                        val isMatching = pattern != null && pattern.matches(context.resources, uri) &&
                            (pattern.pathRegexes.isEmpty() ||
                                pattern.pathRegexes.any { it.matches(uri.pathSegments.last()) })

                        if (isMatching) {
                            // The role is requested from the Provider only once a pattern has
                            // matched, so links that match nothing never call get.
                            val userRole = authManager.get().getUserRole()
                            // First capture group of the first matching path pattern
                            val id = if (pattern != null && pattern.matches(context.resources, uri) &&
                                pattern.pathRegexes.isNotEmpty()
                            ) {
                                // For example, a path regex with one capture group that matches
                                // the last segment item-42 on the digits gives the id 42; without
                                // a group, getOrNull(1) gives null.
                                pattern.pathRegexes.firstNotNullOfOrNull { regex ->
                                    regex.find(uri.pathSegments.last())?.groupValues?.getOrNull(1)
                                }
                            } else {
                                null
                            }

                            // Web targets always receive an empty Bundle, so the caller's params
                            // reach only smartlink targets.
                            matcher.getTarget(
                                context,
                                origin,
                                uri,
                                id,
                                Bundle.EMPTY,
                                userRole
                            )?.let { target ->
                                return DeeplinkResult(matcher, Deeplink(target, origin, false))
                            }
                        }
                    }
                    DeeplinkKind.DEEPLINK -> {
                        // For a smartlink, the host names the matcher by id; a smartlink with host
                        // recipe and path /abc goes to the matcher whose id is recipe, with the
                        // slug abc.
                        uri.host?.let { host ->
                            matchers.find { it.id == host }?.let { matcher ->
                                val slug = uri.lastPathSegment
                                val userRole = authManager.get().getUserRole()

                                matcher.getTarget(
                                    context,
                                    origin,
                                    uri,
                                    slug,
                                    params,
                                    userRole
                                )?.let { target ->
                                    val isPublic = uri.scheme?.trim() in smartlinksPub
                                    // Only smartlink results can be public; web results are always
                                    // built with isPublic false.
                                    return DeeplinkResult(matcher, Deeplink(target, origin, isPublic))
                                }
                            }
                        }
                    }
                }
                // Reached when the link had a kind but no matcher produced a target.
                null
            }
            else -> null
        }
    }

    companion object {

        private val httpSchemes = arrayOf("http", "https")
    }
}
