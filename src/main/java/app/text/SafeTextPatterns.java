package app.text;

import androidx.datastore.preferences.protobuf.f;

import java.util.regex.Pattern;

/**
 * Because the class is final, this protected constructor can only be called from within package
 * app.text.
 */
public final class SafeTextPatterns extends f {
    static {
        // Latin letters, digits and spaces only
        Pattern.compile("^[a-zA-Z0-9 ]+$");
    }

    protected SafeTextPatterns() {
        super(0);
    }
}
