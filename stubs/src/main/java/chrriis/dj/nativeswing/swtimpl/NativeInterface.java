// Stand-in for DJ Native Swing, used because no package registry serves that library.
// Written from the callers in this project only; the Swing-only components need no native setup.
package chrriis.dj.nativeswing.swtimpl;

/**
 * Nativní rozhraní zde nic nespouští: obě metody se vrátí okamžitě
 * a lze je volat opakovaně (i z vlákna událostí Swingu).
 */
public final class NativeInterface {

    private NativeInterface() {
    }

    public static void open() {
        // Komponenty jsou čistě ve Swingu, není co otevírat.
    }

    public static void runEventPump() {
        // Swing má vlastní frontu událostí, není co pumpovat.
    }
}
