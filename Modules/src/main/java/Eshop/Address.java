/*
 * Holds one customer address in memory and moves it to and from rs_eshop_address. An id of zero
 * marks an address not yet stored; SaveToDB inserts it under a customer and records the generated
 * id, and later calls update that same row. LoadFromDB rebuilds the list for one customer, and
 * DeleteFromDB removes a single row by id.
 */
package Eshop;

import Database.Database_2;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Adresa zákazníka (rs_eshop_address), fakturační nebo dodací. Nová adresa má id 0 a uloží se
 * se zákazníkem.
 */
public class Address {

    /**
     * The constant names are written to the type column via name() and read back with valueOf, so
     * renaming a constant makes existing rows unreadable.
     */
    public enum AddressType {

        Fakturační, Dodací
    }
    /**
     * Zero until SaveToDB or LoadFromDB supplies a database id; SaveToDB uses that zero to choose
     * between insert and update.
     */
    private int idAddress;
    private AddressType type = AddressType.Fakturační;
    private String name = "";
    private String surname = "";
    private String street = "";
    private String city = "";
    private String zip = "";
    private String region = "";

    public int getIdAddress() {
        return idAddress;
    }

    public AddressType getType() {
        return type;
    }

    public void setType(AddressType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /** Kraj */
    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public String toString() {
        // For example "Main 5, 11000 Praha (Dodací)".
        return street + ", " + zip + " " + city + " (" + type + ")";
    }

    /** Vloží novou adresu zákazníka, uloženou přepíše */
    void SaveToDB(Database_2 database, int idCustomer) throws SQLException {
        // Both statements end in RETURNING id_address, so one read path below serves insert and
        // update, and a result row is expected in both cases.
        String sql = idAddress == 0
                ? "INSERT INTO rs_eshop_address (type,name,surname,street,city,zip,region,id_customer) VALUES (?,?,?,?,?,?,?,?) RETURNING id_address"
                : "UPDATE rs_eshop_address SET type=?,name=?,surname=?,street=?,city=?,zip=?,region=? WHERE id_address=? RETURNING id_address";
        // The eighth parameter is the customer id when inserting but the address's own id when
        // updating, so an update never moves the address to another customer.
        try (PreparedStatement ps = database.Prepare(sql, type.name(), name, surname, street, city, zip, region, idAddress == 0 ? idCustomer : idAddress)) {
            ResultSet set = ps.executeQuery();
            set.next();
            idAddress = set.getInt(1);
        }
    }

    /**
     * Failures are only logged; the caller gets no sign that nothing was deleted.
     */
    public static void DeleteFromDB(Database_2 database, int idAddress) {
        try (PreparedStatement ps = database.getConnection().prepareStatement("DELETE FROM rs_eshop_address WHERE id_address=?")) {
            ps.setInt(1, idAddress);
            ps.executeUpdate();
        } catch (SQLException ex) {
            Logger.getLogger(Address.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /** Adresy zákazníka v pořadí, v jakém byly zadány */
    public static Vector<Address> LoadFromDB(Database_2 database, Customer customer) {
        Vector<Address> v = new Vector<Address>();
        try (PreparedStatement ps = database.getConnection().prepareStatement("SELECT id_address,type,name,surname,street,city,zip,region"
                + " FROM rs_eshop_address WHERE id_customer=? ORDER BY id_address")) {
            ps.setInt(1, customer.getIdCustomer());
            ResultSet set = ps.executeQuery();
            while (set.next()) {
                Address a = new Address();
                a.idAddress = set.getInt(1);
                // valueOf throws IllegalArgumentException for text that matches no constant, which
                // the SQLException handler below does not catch.
                a.type = AddressType.valueOf(set.getString(2));
                // Unlike the empty-string defaults, values read here may be null when the column
                // is null.
                a.name = set.getString(3);
                a.surname = set.getString(4);
                a.street = set.getString(5);
                a.city = set.getString(6);
                a.zip = set.getString(7);
                a.region = set.getString(8);
                v.add(a);
            }
        } catch (SQLException ex) {
            Logger.getLogger(Address.class.getName()).log(Level.SEVERE, null, ex);
        }
        return v;
    }
}
