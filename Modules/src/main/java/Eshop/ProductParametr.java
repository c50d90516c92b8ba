/*
 * Holds one system parameter value: its id and its name under the CZ key.
 */
package Eshop;

import java.util.HashMap;

/**
 * Hodnota parametru produktu zadaneho v systemu (rs_eshop_product_parameters), napr. barva "cervena".
 */
public class ProductParametr {

    private int idPrimaryKey;
    private HashMap name = new HashMap();

    public ProductParametr(int idPrimaryKey, String name) {
        this.idPrimaryKey = idPrimaryKey;
        this.name.put("CZ", name);
    }

    public int getIdPrimaryKey() {
        return idPrimaryKey;
    }

    public HashMap getName() {
        return name;
    }

    @Override
    public String toString() {
        // The CZ name is what combo boxes, such as the one in ParametrPanel, display.
        return (String) name.get("CZ");
    }
}
