package util;

public final class Colors {
    // creates an instance when the class is first loaded
    static {
        // The instance is not stored, so the only effect is running the constructor once.
        new Colors();
    }
}
