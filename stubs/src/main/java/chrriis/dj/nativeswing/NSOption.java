// Stand-in for DJ Native Swing, used because no package registry serves that library.
// Written from the callers in this project only; it carries a named option value.
package chrriis.dj.nativeswing;

/**
 * Volba předávaná konstruktoru editoru (jméno a hodnota).
 */
public class NSOption {

    private final String name;
    private final Object value;

    public NSOption(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
