/*
 * A Provider paired with its matched activity, possibly null.
 */
package com.garritia.tdg.helper.share

import android.content.pm.PackageItemInfo

data class ShareProvider(val provider: Provider, val packageInfo: PackageItemInfo? = null)
