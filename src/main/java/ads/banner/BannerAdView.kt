// Stand-in for the ad SDK's banner/native ad controller (ad services are not rebuilt): what a list
// view model hands out for an ad row.
package ads.banner

interface BannerAdView
