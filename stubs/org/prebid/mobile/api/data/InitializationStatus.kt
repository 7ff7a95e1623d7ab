// Stand-in for the Prebid Mobile SDK (not served): the outcome of its start.
package org.prebid.mobile.api.data

enum class InitializationStatus { SUCCEEDED, SERVER_STATUS_WARNING, FAILED }
