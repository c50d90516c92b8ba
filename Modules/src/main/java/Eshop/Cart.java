/*
 * Keeps a cart number and a list of ordered items, each with a quantity, unit prices and chosen
 * product parameters. LoadPrice on an item fixes its unit prices from the current product price
 * plus parameter surcharges, and those held values are what SaveCart or UpdateCart write, so
 * stored prices do not follow later product changes. SaveCart creates the header row and the item
 * rows, UpdateCart replaces only the item rows, and LoadCart rebuilds a cart by folding its joined
 * rows back into items.
 */
package Eshop;

import Database.Database_2;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Košík objednávky (rs_eshop_cart): objednané produkty s počty, zvolenými hodnotami parametrů
 * a jednotkovými cenami v době objednání (rs_eshop_cart_items).
 */
public class Cart {

    /** Objednaný produkt; ceny za kus včetně příplatků zvolených parametrů */
    public static class Item {

        private int idProduct;
        private String name;
        private int quantity = 1;
        private double price;
        private double priceVAT;
        /**
         * The chosen parameters, whose primary keys become the integer array stored with the item
         * and used to price it.
         */
        private Vector<ProductParametr> parametr = new Vector<ProductParametr>();

        public Item(int idProduct, String name) {
            this.idProduct = idProduct;
            this.name = name;
        }

        public int getIdProduct() {
            return idProduct;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public double getPrice() {
            return price;
        }

        public double getPriceVAT() {
            return priceVAT;
        }

        public Vector<ProductParametr> getParametr() {
            return parametr;
        }

        /** Nastaví ceny za kus podle nynějších cen produktu a příplatků zvolených parametrů */
        public void LoadPrice(Database_2 database) throws SQLException {
            // The LEFT JOIN keeps the product row when no parameter matches, and NULLIF drops
            // empty surcharge strings: a product priced 100 with parameter values "20" and ""
            // costs 120, and with no parameters the sum is NULL and COALESCE leaves 100. The VAT
            // price follows the same rule.
            try (PreparedStatement ps = database.getConnection().prepareStatement("SELECT cena+COALESCE(sum(NULLIF(s.value,'')::numeric),0),"
                    + "pricevat+COALESCE(sum(NULLIF(s.valuevat,'')::numeric),0) FROM rs_eshop_products p LEFT JOIN rs_eshop_product_parameters s"
                    + " ON s.id_parametr=ANY(?) WHERE p.id_product=? GROUP BY p.id_product")) {
                ps.setArray(1, ids(database));
                ps.setInt(2, idProduct);
                ResultSet set = ps.executeQuery();
                // Grouping by the single product id gives at most one row.
                set.next();
                price = set.getDouble(1);
                priceVAT = set.getDouble(2);
            }
        }

        private java.sql.Array ids(Database_2 database) throws SQLException {
            Integer[] ids = new Integer[parametr.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = parametr.get(i).getIdPrimaryKey();
            }
            // The array is typed integer to match the ANY comparison and the parametry column; an
            // item with no parameters yields an empty array.
            return database.getConnection().createArrayOf("integer", ids);
        }

        @Override
        public String toString() {
            return name;
        }
    }
    private long cartNumber;
    private Vector<Item> items = new Vector<Item>();

    public Cart() {
    }

    public long getCartNumber() {
        return cartNumber;
    }

    public void setCartNumber(long cartNumber) {
        this.cartNumber = cartNumber;
    }

    public Vector<Item> getItems() {
        return items;
    }

    /** Číslo pro nový košík, aby ho objednávka znala dřív, než se košík uloží */
    public static long getNextID(Database_2 database) throws SQLException {
        // On an empty table max returns SQL NULL, which getLong reads as 0, so the first cart gets
        // number 1.
        ResultSet r = database.GetReader("SELECT max(id_cart) FROM rs_eshop_cart");
        r.next();
        return r.getLong(1) + 1;
    }

    public void SaveCart(Database_2 database) throws SQLException {
        // cartNumber must be set beforehand, for example from getNextID, because the header row is
        // inserted with it as its key.
        try (PreparedStatement ps = database.getConnection().prepareStatement("INSERT INTO rs_eshop_cart (id_cart) VALUES (?)")) {
            ps.setLong(1, cartNumber);
            ps.executeUpdate();
        }
        saveItems(database);
    }

    /** Položky košíku nahradí nynějšími */
    public void UpdateCart(Database_2 database) throws Exception {
        // Deleting and reinserting replaces every item row; the header row is left as it is.
        try (PreparedStatement ps = database.getConnection().prepareStatement("DELETE FROM rs_eshop_cart_items WHERE id_cart=?")) {
            ps.setLong(1, cartNumber);
            ps.executeUpdate();
        }
        saveItems(database);
    }

    private void saveItems(Database_2 database) throws SQLException {
        try (PreparedStatement ps = database.getConnection().prepareStatement("INSERT INTO rs_eshop_cart_items"
                + " (id_cart,id_product,quantity,price,pricevat,parametry) VALUES (?,?,?,?,?,?)")) {
            // Each item is written with the prices it currently holds; nothing is recalculated
            // here.
            for (Item i : items) {
                ps.setLong(1, cartNumber);
                ps.setInt(2, i.idProduct);
                ps.setInt(3, i.quantity);
                ps.setDouble(4, i.price);
                ps.setDouble(5, i.priceVAT);
                ps.setArray(6, i.ids(database));
                ps.executeUpdate();
            }
        }
    }

    public static Cart LoadCart(Database_2 database, long id) throws SQLException {
        Cart cart = new Cart();
        cart.cartNumber = id;
        try (PreparedStatement ps = database.getConnection().prepareStatement("SELECT id_item,i.id_product,a.name,quantity,price,pricevat,"
                + "s.id_parametr,s.name FROM rs_eshop_cart_items i LEFT JOIN rs_eshop_atributes a ON i.id_product=a.id_product AND language='CZ'"
                + " LEFT JOIN rs_eshop_product_parameters s ON s.id_parametr=ANY(parametry) WHERE id_cart=? ORDER BY id_item,s.id_parametr")) {
            ps.setLong(1, id);
            ResultSet set = ps.executeQuery();
            // Rows come sorted by id_item, so one item's parameters arrive on consecutive rows and
            // a new Item starts whenever id_item changes; the null check makes the first row
            // always start one. An item with two parameters yields two rows and one Item holding
            // both.
            int idItem = 0;
            Item item = null;
            while (set.next()) {
                if (item == null || idItem != set.getInt(1)) {
                    idItem = set.getInt(1);
                    // The name comes from the CZ attribute row and is null when that row is
                    // missing.
                    item = new Item(set.getInt(2), set.getString(3));
                    item.quantity = set.getInt(4);
                    item.price = set.getDouble(5);
                    item.priceVAT = set.getDouble(6);
                    cart.items.add(item);
                }
                // An item without parameters still yields one row from the LEFT JOIN, with a null
                // parameter name, which adds nothing.
                if (set.getString(8) != null) {
                    item.parametr.add(new ProductParametr(set.getInt(7), set.getString(8)));
                }
            }
        }
        return cart;
    }
}
