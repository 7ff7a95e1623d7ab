// Stand-in for the Prebid Mobile SDK (not served; see AdUnit.java): the top-level names of the demand fetch's
// callback and result, as older callers import them.
package org.prebid.mobile

typealias OnCompleteListener = AdUnit.OnCompleteListener
typealias ResultCode = AdUnit.ResultCode
