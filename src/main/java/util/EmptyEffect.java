/*
 * Effect implementation with no members, shared through the INSTANCE singleton.
 */
package util;

import effect.Effect;

public final class EmptyEffect implements Effect {
    public static final EmptyEffect INSTANCE = new EmptyEffect();
}
