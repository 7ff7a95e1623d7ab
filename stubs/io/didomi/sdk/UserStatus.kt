// Stand-in for the Didomi consent SDK's user status (see Didomi.kt).
package io.didomi.sdk

class UserStatus(val purposes: Entities, val vendors: Entities) {
    class Entities(val consent: Ids)

    class Ids(val enabled: Set<String>, val disabled: Set<String>)
}
