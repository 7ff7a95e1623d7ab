/*
 * Single-method contract for an initialize step with no arguments.
 */
package daldalor.fragment;

public interface Initializable {

    void initialize();
}
