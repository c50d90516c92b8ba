package Eshop;

import Database.Database_2;

import java.sql.SQLException;
import java.util.HashMap;

/**
 * Polozka nastaveni obchodu (rs_eshop_settings): sazba DPH, zpusob dopravy s cenou,
 * dodaci lhuta nebo zarucni doba.
 */
public class ShopSettingsParametr {

    /** Skupiny nastaveni, v tomto poradi id_parrent_settings 1 az 4 */
    public enum SettingsType {

        DPH, TypDopravy, DodaciPodminky, ZarucniPodminky
    }
    private int idSetting;
    private HashMap name = new HashMap();

    public ShopSettingsParametr(int idSetting, String name) {
        this.idSetting = idSetting;
        this.name.put("CZ", name);
    }

    public int getIdSetting() {
        return idSetting;
    }

    public HashMap getName() {
        return name;
    }

    @Override
    public String toString() {
        return (String) name.get("CZ");
    }

    /** Ulozi novou aktivni polozku do skupiny type; value je cena dopravy, jinak "" */
    public static void SaveSettings(Database_2 database, SettingsType type, String name, String value) throws SQLException {
        database.Execute("INSERT INTO rs_eshop_settings (id_parrent_settings,name,value,active) VALUES (?,?,?,'1')",
                type.ordinal() + 1, name, value);
    }

    /** Polozku jen zneaktivni, produkty na ni odkazuji dal */
    public static void DeleteSettings(Database_2 database, int id) throws SQLException {
        database.Execute("UPDATE rs_eshop_settings SET active='0' WHERE id_setting=?", id);
    }
}
