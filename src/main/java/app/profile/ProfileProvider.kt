/*
 * Declares one read-only property that holds a ProfileApi inside a Holder.
 */
package app.profile

import app.common.Holder
import app.network.ProfileApi

interface ProfileProvider {
    val profileFlow: Holder<ProfileApi>
}
