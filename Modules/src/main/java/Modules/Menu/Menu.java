/*
 * Holds one node of the menu tree: its id, parent id, type, position among siblings,
 * language-keyed name and enabled maps, and child nodes that MenuCore.GetMenuItem fills in query
 * order.
 */
package Modules.Menu;

import java.util.HashMap;
import java.util.Vector;

/**
 * Polozka menu (uzel stromu menu): typ "RS" nebo "ESHOP", pozice mezi sourozenci od 1,
 * nazev a viditelnost podle jazyka.
 */
public class Menu {

    private int id;
    private int parrent;
    private String type;
    private int position;
    /**
     * Keyed by language code with string values; MenuCore stores enabled as the text read from the
     * database, and toString reads the "CZ" key.
     */
    private HashMap name = new HashMap();
    private HashMap enabled = new HashMap();
    /**
     * Children stay in the order they were added.
     */
    private Vector<Menu> menuItem = new Vector<Menu>();

    public Menu() {
    }

    public Vector<Menu> getMenuItem() {
        return menuItem;
    }

    public HashMap getName() {
        return name;
    }

    public void setName(HashMap name) {
        this.name = name;
    }

    public HashMap getEnabled() {
        return enabled;
    }

    public void setEnabled(HashMap enabled) {
        this.enabled = enabled;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParrent() {
        return parrent;
    }

    public void setParrent(int parrent) {
        this.parrent = parrent;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        // HashMap.get gives null when there is no "CZ" entry, so an item without a Czech name
        // prints as null.
        return (String) name.get("CZ");
    }
}
