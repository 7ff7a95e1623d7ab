package com.gardenor.food.ads

class StateValueSetterLambda(
    private val registry: BannerSlotRegistry,
    private val index: Int,
) : (m2.j_2) -> Unit {

    override fun invoke(size: m2.j_2) {
        // Creates the slot for index on first use before storing the value.
        val slot = registry.getOrCreateSlot(index)
        slot.errorMessage.value = size
    }
}
