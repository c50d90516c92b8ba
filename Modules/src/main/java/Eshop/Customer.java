/*
 * Keeps a shop customer with contact data, password and a list of addresses. The customer row
 * holds the contact fields and points to a separate row with first name and surname, so every save
 * touches both tables in one statement. SaveCustomer and UpdateCustomer both go through write,
 * which runs that statement, takes the returned customer id and stores every address under it in a
 * single transaction. DeleteCustomer only marks the row inactive.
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
 * Zákazník obchodu (rs_eshop_customers, jméno a příjmení v rs_eshop_customers_name) s adresami.
 * Smazaný zákazník zůstává kvůli objednávkám, jen je neaktivní.
 */
public class Customer {

    private int idCustomer;
    private String name = "";
    private String surName = "";
    private String phone = "";
    private String email = "";
    private String nickname = "";
    /**
     * Never filled by LoadCustomer, so after a load it stays empty and an update keeps the stored
     * password unless setPasswd was called.
     */
    private String passwd = "";
    private String organization = "";
    private String ico = "";
    private String dic = "";
    private String date = "";
    private Vector<Address> address = new Vector<Address>();

    public Customer() {
    }

    public Customer(int idCustomer) {
        this.idCustomer = idCustomer;
    }

    /** Načte zákazníka id i s adresami; datum registrace jako text */
    public void LoadCustomer(Database_2 database, int id) {
        // The registration date is formatted by the database as DD.MM.YYYY text.
        try (PreparedStatement ps = database.getConnection().prepareStatement("SELECT name,surname,phone,email,nickname,organization,ico,dic,"
                + "to_char(date,'DD.MM.YYYY') FROM rs_eshop_customers c JOIN rs_eshop_customers_name r ON c.id_customer_name=r.id_customer_name"
                + " WHERE id_customer=?")) {
            ps.setInt(1, id);
            ResultSet set = ps.executeQuery();
            // When no row matches, the object keeps its previous values and addresses.
            if (set.next()) {
                idCustomer = id;
                name = set.getString(1);
                surName = set.getString(2);
                phone = set.getString(3);
                email = set.getString(4);
                nickname = set.getString(5);
                organization = set.getString(6);
                ico = set.getString(7);
                dic = set.getString(8);
                date = set.getString(9);
                // Addresses are read through this object, whose idCustomer was set just above.
                address = Address.LoadFromDB(database, this);
            }
        } catch (SQLException ex) {
            Logger.getLogger(Customer.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /** Uloží nového zákazníka s adresami, datum registrace je dnešní */
    public void SaveCustomer(Database_2 database) {
        // The first CTE inserts the name row and its id feeds the customer insert, so both rows
        // are created by one statement. The values follow the placeholders in order: name and
        // surname first, then the customer columns with the password last.
        write(database, "WITH n AS (INSERT INTO rs_eshop_customers_name (name,surname) VALUES (?,?) RETURNING id_customer_name)"
                + " INSERT INTO rs_eshop_customers (phone,email,nickname,organization,ico,dic,password,id_customer_name)"
                + " SELECT ?,?,?,?,?,?,?,id_customer_name FROM n RETURNING id_customer",
                name, surName, phone, email, nickname, organization, ico, dic, passwd);
    }

    /** Přepíše zákazníka id a uloží jeho adresy; prázdné heslo ponechá uložené */
    public void UpdateCustomer(Database_2 database, int id) {
        // NULLIF turns an empty password into NULL so COALESCE keeps the stored one. The customer
        // is updated first and its id_customer_name selects the name row; the values run phone
        // through password, then id, then name and surname.
        write(database, "WITH c AS (UPDATE rs_eshop_customers SET phone=?,email=?,nickname=?,organization=?,ico=?,dic=?,"
                + "password=COALESCE(NULLIF(?,''),password) WHERE id_customer=? RETURNING id_customer,id_customer_name)"
                + " UPDATE rs_eshop_customers_name r SET name=?,surname=? FROM c WHERE r.id_customer_name=c.id_customer_name RETURNING id_customer",
                phone, email, nickname, organization, ico, dic, passwd, id, name, surName);
    }

    private void write(Database_2 database, String sql, Object... values) {
        try {
            // Auto-commit is turned off so the customer statement and every address save commit or
            // roll back together.
            database.getConnection().setAutoCommit(false);
            try (PreparedStatement ps = database.Prepare(sql, values)) {
                ResultSet set = ps.executeQuery();
                set.next();
                // The returned id is stored before the addresses are saved, so new addresses are
                // inserted under a freshly created customer.
                idCustomer = set.getInt(1);
            }
            for (Address a : address) {
                a.SaveToDB(database, idCustomer);
            }
            database.getConnection().commit();
        } catch (SQLException ex) {
            Logger.getLogger(Customer.class.getName()).log(Level.SEVERE, null, ex);
            try {
                database.getConnection().rollback();
            } catch (SQLException ex1) {
                Logger.getLogger(Customer.class.getName()).log(Level.SEVERE, null, ex1);
            }
        } finally {
            try {
                // Restored in finally so the shared connection is back in auto-commit mode whether
                // the write succeeded or failed.
                database.getConnection().setAutoCommit(true);
            } catch (SQLException ex) {
                Logger.getLogger(Customer.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    public static void DeleteCustomer(Database_2 database, int id) {
        // The row is kept so orders can still refer to it; only active is set to '0'.
        try (PreparedStatement ps = database.getConnection().prepareStatement("UPDATE rs_eshop_customers SET active='0' WHERE id_customer=?")) {
            ps.setInt(1, id);
            ps.executeUpdate();
        } catch (SQLException ex) {
            Logger.getLogger(Customer.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public String toString() {
        // For surname "Black", name "Jan" and no organization the result is "Black Jan"; the
        // organization is appended after a comma only when it is not empty.
        return surName + " " + name + (organization.isEmpty() ? "" : ", " + organization);
    }

    public int getIdCustomer() {
        return idCustomer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurName() {
        return surName;
    }

    public void setSurName(String surName) {
        this.surName = surName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getDic() {
        return dic;
    }

    public void setDic(String dic) {
        this.dic = dic;
    }

    /** Datum registrace */
    public String getDate() {
        return date;
    }

    public Vector<Address> getAddress() {
        return address;
    }

    public void setAddress(Vector<Address> address) {
        this.address = address;
    }

    public void addAddress(Address a) {
        address.add(a);
    }
}
