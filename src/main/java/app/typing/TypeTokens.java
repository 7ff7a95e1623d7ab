package app.typing;

import sx.l_2;

public final class TypeTokens {
    /**
     * Anonymous subclass, so the type argument is kept at runtime.
     */
    public static final kx.a_2.a_3<l_2> typeToken = new kx.a_2.a_3<l_2>() {
    };
}
