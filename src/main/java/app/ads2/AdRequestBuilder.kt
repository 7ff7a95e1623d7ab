package app.ads2

import ads.args.AdArgs
import com.google.android.gms.ads.admanager.AdManagerAdRequest

/** A header bidder that adds its demand to an ad request before it is sent. */
interface AdRequestBuilder {

    suspend fun completeRequest(builder: AdManagerAdRequest.Builder, args: AdArgs): AdManagerAdRequest.Builder

    companion object Default {
        /** The request of [args], completed by its Prebid adapter when it has one. */
        suspend fun build(args: AdArgs): AdManagerAdRequest.Builder =
            args.prebid?.completeRequest(args.builder, args) ?: args.builder
    }
}
