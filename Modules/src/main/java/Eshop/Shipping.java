package Eshop;

import Database.Database_2;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Způsob dopravy: položka nastavení obchodu skupiny TypDopravy, jejíž hodnota je cena dopravy.
 */
public class Shipping extends ShopSettingsParametr {

    private double price;

    public Shipping(int idSetting, String name, double price) {
        super(idSetting, name);
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    /** Načte způsob dopravy i neaktivní (objednávky na něj odkazují dál); null, pokud není */
    public static Shipping LoadShipping(Database_2 database, int idSetting) throws SQLException {
        try (PreparedStatement ps = database.getConnection().prepareStatement("SELECT name,value FROM rs_eshop_settings WHERE id_setting=?")) {
            ps.setInt(1, idSetting);
            ResultSet set = ps.executeQuery();
            if (!set.next()) {
                return null;
            }
            double price = 0;
            try {
                price = Double.parseDouble(set.getString(2).trim().replace(',', '.'));
            } catch (NumberFormatException ex) {
                // cena zadaná jiným textem než číslem se nepočítá
            }
            return new Shipping(idSetting, set.getString(1), price);
        }
    }
}
