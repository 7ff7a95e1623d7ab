/*
 * Registers the app's helper classes against their base types in the constructor, so looking up
 * UpdateHelper, NativeAdHost or BaseAppProfileHelper yields a class entry rather than an instance.
 */
package com.gardenor.core.helper

import appprofile.BaseAppProfileHelper
import com.gardenor.food.ads.PulseHelper
import com.gardenor.food.appprofile.AppProfileHelper
import com.gardenor.food.update.InAppUpdateHelper
import inappupdate.UpdateHelper
import app.ads4.NativeAdHost

class HelperImplementationsImpl: HelperImplementations() {

    init {
        addImplementation(UpdateHelper::class.java, InAppUpdateHelper::class.java)
        addImplementation(NativeAdHost::class.java, PulseHelper::class.java)
        addImplementation(BaseAppProfileHelper::class.java, AppProfileHelper::class.java)
    }
}
