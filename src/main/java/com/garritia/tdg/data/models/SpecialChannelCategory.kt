/*
 * Presents a SpecialChannel as a Category, taking its name and brand icon URL.
 */
package com.garritia.tdg.data.models

class SpecialChannelCategory(val channel: SpecialChannel) : Category() {
    init {
        name = channel.name
        icon = channel.brandIcon?.url
    }
}
