// Stand-in for the AWS SDK's regions (aws-android-sdk-core, not served): the region names an app can set.
package com.amazonaws.regions

enum class Regions(val regionName: String) {
    US_EAST_1("us-east-1"),
    US_WEST_2("us-west-2"),
    EU_WEST_1("eu-west-1"),
    SA_EAST_1("sa-east-1"),
}

class Region private constructor(val name: String) {
    companion object {
        @JvmStatic
        fun getRegion(region: Regions): Region = Region(region.regionName)
    }
}
