/*
 * Holds a shared boxed false, the same object as Boolean.FALSE.
 */
package ads.constants;

public final class AdConstants {

    public static final Boolean FALSE_VALUE = Boolean.FALSE;
}
