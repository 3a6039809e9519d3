/*
 * STAND-IN helper, for tests only: reads what the Java code handed the native engine stand-in
 * (stubs/jni/mxcad.c), recorded under the Java method's name (setSysVarDouble/Long under the
 * variable's name). The engine library must already be loaded by the project's own code.
 */
package enginestub;

public final class EngineState {
    private EngineState() {
    }

    /**
     * The last value recorded under name, as text ("a|b" for two arguments; a call count for
     * methods that take nothing), or null when nothing was recorded.
     */
    public static native String recorded(String name);

    /**
     * Forgets everything recorded so far.
     */
    public static native void clear();
}
