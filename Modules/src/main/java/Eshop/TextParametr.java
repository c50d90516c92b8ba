/*
 * Holds one product text parameter as name, value and description maps keyed by language, with the
 * id that Product uses to match stored rows.
 */
package Eshop;

import java.util.HashMap;

/**
 * Textovy parametr produktu (rs_eshop_text_parameters): nazev, hodnota a popis podle jazyka;
 * id -1 = novy, jeste neulozeny.
 */
public class TextParametr {

    private int idPrimaryKey;
    HashMap name = new HashMap();
    HashMap value = new HashMap();
    HashMap description = new HashMap();

    /**
     * The given texts go under CZ; Product passes nulls here and then fills the maps per language.
     */
    public TextParametr(int idPrimaryKey, String name, String value, String description) {
        this.idPrimaryKey = idPrimaryKey;
        this.name.put("CZ", name);
        this.value.put("CZ", value);
        this.description.put("CZ", description);
    }

    public int getIdPrimaryKey() {
        return idPrimaryKey;
    }

    /**
     * Package-private, because Product sets the id from the sequence when it saves a new
     * parameter.
     */
    void setIdPrimaryKey(int idPrimaryKey) {
        this.idPrimaryKey = idPrimaryKey;
    }

    public String getName(String lang) {
        return (String) name.get(lang);
    }

    public String getValue(String lang) {
        return (String) value.get(lang);
    }

    public String getDescription(String lang) {
        return (String) description.get(lang);
    }
}
