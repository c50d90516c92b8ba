/*
 * Loads, saves and deactivates one shop product together with its per-language texts and its links
 * to categories, settings, recommended products, system parameters and text parameters.
 * LoadProduct fills a new object with one query per table. SaveProduct inserts the product row and
 * UpdateProduct overwrites an existing one; both then call saveLinks, which upserts the texts and
 * rewrites each link table from the in-memory lists. Every statement goes through query or update,
 * which hand the values to Database_2.Prepare as statement parameters. SQL errors are only logged,
 * so callers get no error signal.
 */
package Eshop;

import Database.Database_2;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Produkt obchodu (rs_eshop_products) s texty podle jazyka (rs_eshop_atributes). Primarni a dalsi
 * kategorie jsou polozky menu typu ESHOP, produkt je v nich zobrazen (rs_eshop_navigation).
 * Dale nese DPH, zaruku a dodaci lhutu, parametry zadane v systemu, textove parametry,
 * doporucene produkty a fotogalerii. Kazdy dotaz ma vlastni PreparedStatement.
 */
public class Product {

    /**
     * Stays 0 until the product is loaded or saved; SaveProduct sets it from the generated key.
     */
    private int idProduct;
    private int idCategory;
    /**
     * 0 means no photo gallery and is written as NULL by values().
     */
    private int idPhotogalery;
    private int pocet;
    private String code = "";
    private double price;
    private double priceVAT;
    /**
     * Flags hold '1' when set and '0' otherwise; the is- getters compare with '1', and the
     * database gets them as one-character strings.
     */
    private char akce = '0';
    private char newie = '0';
    private char firstPage = '0';
    private char mostSolded = '0';
    /**
     * Per-language maps keyed by language code; saveLinks writes one row per key of name, so a
     * language present only in another map is not saved.
     */
    private HashMap name = new HashMap();
    private HashMap detail = new HashMap();
    private HashMap shortDetail = new HashMap();
    private HashMap keyWords = new HashMap();
    private HashMap pageTitle = new HashMap();
    /**
     * Link lists; category holds only the extra categories, never the primary idCategory.
     */
    private Vector<ShopSettingsParametr> productSettings = new Vector<ShopSettingsParametr>();
    private Vector<Integer> recomended = new Vector<Integer>();
    private Vector<Category> category = new Vector<Category>();
    private Vector<TextParametr> parametr = new Vector<TextParametr>();
    private Vector<ProductParametr> productParametr = new Vector<ProductParametr>();

    public Product() {
    }

    /**
     * Nacte produkt se vsemi texty a vazbami; dalsi kategorie jsou ty krome primarni
     */
    public static Product LoadProduct(Database_2 database, int idProduct) {
        // If no product row exists, numbers and flags keep their defaults and the other queries
        // simply return no rows.
        Product p = new Product();
        p.idProduct = idProduct;
        try {
            ResultSet set = query(database, "SELECT code,cena,pricevat,mnozstvi,akce,novinka,first_page,most_solded,id_category,id_photo"
                    + " FROM rs_eshop_products WHERE id_product=?", idProduct);
            if (set.next()) {
                p.code = set.getString(1);
                p.price = set.getDouble(2);
                p.priceVAT = set.getDouble(3);
                p.pocet = set.getInt(4);
                // Flags are stored as text, and only their first character is kept.
                p.akce = set.getString(5).charAt(0);
                p.newie = set.getString(6).charAt(0);
                p.firstPage = set.getString(7).charAt(0);
                p.mostSolded = set.getString(8).charAt(0);
                p.idCategory = set.getInt(9);
                p.idPhotogalery = set.getInt(10);
            }
            // Each row is one language, and its code keys all five text maps.
            set = query(database, "SELECT language,name,detail,short_detail,key_words,page_title FROM rs_eshop_atributes WHERE id_product=?", idProduct);
            while (set.next()) {
                p.name.put(set.getString(1), set.getString(2));
                p.detail.put(set.getString(1), set.getString(3));
                p.shortDetail.put(set.getString(1), set.getString(4));
                p.keyWords.put(set.getString(1), set.getString(5));
                p.pageTitle.put(set.getString(1), set.getString(6));
            }
            // array_position orders the settings by group: group 1 first, then 4, then 3; group 2
            // is not in the array, gets NULL and sorts after them in ascending order.
            set = query(database, "SELECT s.id_setting,name FROM rs_eshop_product_settings l JOIN rs_eshop_settings s ON l.id_setting=s.id_setting"
                    + " WHERE id_product=? ORDER BY array_position(ARRAY[1,4,3],id_parrent_settings)", idProduct);
            while (set.next()) {
                p.productSettings.add(new ShopSettingsParametr(set.getInt(1), set.getString(2)));
            }
            set = query(database, "SELECT id_recomended FROM rs_eshop_recomended WHERE id_product=?", idProduct);
            while (set.next()) {
                p.recomended.add(set.getInt(1));
            }
            // Names come from the CZ menu texts; the primary category is excluded here, and
            // saveLinks writes it back from idCategory.
            set = query(database, "SELECT n.id_menu,name FROM rs_eshop_navigation n JOIN rs_menu_atr a ON n.id_menu=a.id_menu AND language='CZ'"
                    + " WHERE id_product=? AND n.id_menu<>?", idProduct, p.idCategory);
            while (set.next()) {
                p.category.add(new Category(set.getInt(1), set.getString(2)));
            }
            set = query(database, "SELECT p.id_parametr,name FROM rs_eshop_product_parametr l JOIN rs_eshop_product_parameters p"
                    + " ON l.id_parametr=p.id_parametr WHERE id_product=?", idProduct);
            while (set.next()) {
                p.productParametr.add(new ProductParametr(set.getInt(1), set.getString(2)));
            }
            set = query(database, "SELECT id_text_parametr,language,name,value,description FROM rs_eshop_text_parameters WHERE id_product=?"
                    + " ORDER BY id_text_parametr", idProduct);
            // Rows come sorted by id, so all language rows of one text parameter are adjacent, and
            // a new object starts whenever the id changes; ids 5, 5, 7 give two objects, the first
            // with two languages.
            TextParametr t = null;
            while (set.next()) {
                if (t == null || t.getIdPrimaryKey() != set.getInt(1)) {
                    // The constructor puts null texts under CZ; a CZ row read below overwrites
                    // them.
                    t = new TextParametr(set.getInt(1), null, null, null);
                    p.parametr.add(t);
                }
                t.name.put(set.getString(2), set.getString(3));
                t.value.put(set.getString(2), set.getString(4));
                t.description.put(set.getString(2), set.getString(5));
            }
        } catch (SQLException ex) {
            Logger.getLogger(Product.class.getName()).log(Level.SEVERE, null, ex);
        }
        return p;
    }

    /** Produkt jen zneaktivni (seznamy ukazuji active='1'), objednavky na nej odkazuji dal */
    public static void DeleteProduct(Database_2 database, int idProduct) {
        try {
            update(database, "UPDATE rs_eshop_products SET active='0' WHERE id_product=?", idProduct);
        } catch (SQLException ex) {
            Logger.getLogger(Product.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void SaveProduct(Database_2 database) {
        try {
            // RETURNING yields the generated id, which is stored before saveLinks because every
            // link row needs it.
            ResultSet set = query(database, "INSERT INTO rs_eshop_products (code,cena,pricevat,mnozstvi,akce,novinka,first_page,most_solded,"
                    + "id_category,id_photo) VALUES (?,?,?,?,?,?,?,?,?,?) RETURNING id_product", values());
            set.next();
            idProduct = set.getInt(1);
            saveLinks(database);
        } catch (SQLException ex) {
            Logger.getLogger(Product.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Prepise produkt idProduct; vazby a textove parametry, ktere produkt uz nema, smaze
     */
    public void UpdateProduct(Database_2 database, int idProduct) {
        // The id is set first, because saveLinks writes all links under it.
        this.idProduct = idProduct;
        try {
            Object[] values = values();
            // The WHERE id is appended as the eleventh value after the ten column values, matching
            // the placeholder order of the statement.
            Object[] all = java.util.Arrays.copyOf(values, values.length + 1);
            all[values.length] = idProduct;
            update(database, "UPDATE rs_eshop_products SET code=?,cena=?,pricevat=?,mnozstvi=?,akce=?,novinka=?,first_page=?,most_solded=?,"
                    + "id_category=?,id_photo=? WHERE id_product=?", all);
            saveLinks(database);
        } catch (SQLException ex) {
            Logger.getLogger(Product.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private Object[] values() {
        // This order must match the column lists in both the INSERT and the UPDATE statements.
        return new Object[]{code, price, priceVAT, pocet, String.valueOf(akce), String.valueOf(newie), String.valueOf(firstPage),
            String.valueOf(mostSolded), idCategory, idPhotogalery == 0 ? null : idPhotogalery};
    }

    // texty podle jazyka a vazby produktu idProduct; stare vazby nejdriv smaze
    private void saveLinks(Database_2 database) throws SQLException {
        // Texts are upserted per language on (id_product, language); stored languages that are
        // missing from name are left untouched.
        for (Object lang : name.keySet()) {
            update(database, "INSERT INTO rs_eshop_atributes (id_product,language,name,detail,short_detail,key_words,page_title) VALUES (?,?,?,?,?,?,?)"
                    + " ON CONFLICT (id_product,language) DO UPDATE SET name=excluded.name,detail=excluded.detail,short_detail=excluded.short_detail,"
                    + "key_words=excluded.key_words,page_title=excluded.page_title",
                    idProduct, lang, name.get(lang), detail.get(lang), shortDetail.get(lang), keyWords.get(lang), pageTitle.get(lang));
        }
        // Deleting and then inserting makes each link table mirror its list exactly; the primary
        // category row goes in first.
        update(database, "DELETE FROM rs_eshop_navigation WHERE id_product=?", idProduct);
        update(database, "INSERT INTO rs_eshop_navigation (id_menu,id_product) VALUES (?,?)", idCategory, idProduct);
        // ON CONFLICT DO NOTHING skips a row the table already has, such as an extra category that
        // repeats the primary or another extra one.
        for (Category c : category) {
            update(database, "INSERT INTO rs_eshop_navigation (id_menu,id_product) VALUES (?,?) ON CONFLICT DO NOTHING", c.getIdPrimary(), idProduct);
        }
        update(database, "DELETE FROM rs_eshop_product_settings WHERE id_product=?", idProduct);
        for (ShopSettingsParametr s : productSettings) {
            // Null entries in the settings list are skipped.
            if (s != null) {
                update(database, "INSERT INTO rs_eshop_product_settings (id_product,id_setting) VALUES (?,?)", idProduct, s.getIdSetting());
            }
        }
        update(database, "DELETE FROM rs_eshop_recomended WHERE id_product=?", idProduct);
        for (Integer r : recomended) {
            update(database, "INSERT INTO rs_eshop_recomended (id_product,id_recomended) VALUES (?,?)", idProduct, r);
        }
        update(database, "DELETE FROM rs_eshop_product_parametr WHERE id_product=?", idProduct);
        for (ProductParametr p : productParametr) {
            update(database, "INSERT INTO rs_eshop_product_parametr (id_product,id_parametr) VALUES (?,?)", idProduct, p.getIdPrimaryKey());
        }
        // Ids of the text parameters to keep; new ones are still -1, which matches no stored row.
        Vector<Integer> kept = new Vector<Integer>();
        for (TextParametr t : parametr) {
            kept.add(t.getIdPrimaryKey());
        }
        // Deletes this product's text parameters whose id is not in the list; with an empty list
        // ANY is false for every row, so all of them are deleted.
        update(database, "DELETE FROM rs_eshop_text_parameters WHERE id_product=? AND NOT id_text_parametr=ANY(?)", idProduct,
                database.getConnection().createArrayOf("integer", kept.toArray()));
        for (TextParametr t : parametr) {
            if (t.getIdPrimaryKey() == -1) {
                // A new text parameter takes its id from the column's sequence before inserting,
                // so all its language rows share one id under the (id_text_parametr, language)
                // key; storing the id back makes a later save update those rows instead of adding
                // new ones.
                ResultSet set = query(database, "SELECT nextval(pg_get_serial_sequence('rs_eshop_text_parameters','id_text_parametr'))");
                set.next();
                t.setIdPrimaryKey(set.getInt(1));
            }
            // One upsert per language key of name.
            for (Object lang : t.name.keySet()) {
                update(database, "INSERT INTO rs_eshop_text_parameters (id_text_parametr,id_product,language,name,value,description) VALUES (?,?,?,?,?,?)"
                        + " ON CONFLICT (id_text_parametr,language) DO UPDATE SET name=excluded.name,value=excluded.value,description=excluded.description",
                        t.getIdPrimaryKey(), idProduct, lang, t.name.get(lang), t.value.get(lang), t.description.get(lang));
            }
        }
    }

    private static ResultSet query(Database_2 database, String sql, Object... values) throws SQLException {
        // The statement is left open because the caller still reads the returned ResultSet.
        return database.Prepare(sql, values).executeQuery();
    }

    private static void update(Database_2 database, String sql, Object... values) throws SQLException {
        // try-with-resources closes the statement after executeUpdate, also when it throws.
        try (PreparedStatement statement = database.Prepare(sql, values)) {
            statement.executeUpdate();
        }
    }

    public int getIdProduct() {
        return idProduct;
    }

    public int getIdCategory() {
        return idCategory;
    }

    public void setIdCategory(int idCategory) {
        this.idCategory = idCategory;
    }

    public int getIdPhotogalery() {
        return idPhotogalery;
    }

    public void setIdPhotogalery(int idPhotogalery) {
        this.idPhotogalery = idPhotogalery;
    }

    public int getPocet() {
        return pocet;
    }

    public void setPocet(int pocet) {
        this.pocet = pocet;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceVAT(double priceVAT) {
        this.priceVAT = priceVAT;
    }

    public boolean isAkce() {
        return akce == '1';
    }

    public void setAkce(char akce) {
        this.akce = akce;
    }

    public boolean isNewie() {
        return newie == '1';
    }

    public void setNewie(char newie) {
        this.newie = newie;
    }

    public boolean isFirstPage() {
        return firstPage == '1';
    }

    public void setFirstPage(char firstPage) {
        this.firstPage = firstPage;
    }

    public boolean isMostSolded() {
        return mostSolded == '1';
    }

    public void setMostSolded(char mostSolded) {
        this.mostSolded = mostSolded;
    }

    public String getName(String lang) {
        return (String) name.get(lang);
    }

    public void setName(String lang, String value) {
        name.put(lang, value);
    }

    public String getDetail(String lang) {
        return (String) detail.get(lang);
    }

    public void setDetail(String lang, String value) {
        detail.put(lang, value);
    }

    public String getShortDetail(String lang) {
        return (String) shortDetail.get(lang);
    }

    public void setShortDetail(String lang, String value) {
        shortDetail.put(lang, value);
    }

    public String getKeyWords(String lang) {
        return (String) keyWords.get(lang);
    }

    public void setKeyWords(String lang, String value) {
        keyWords.put(lang, value);
    }

    public String getPageTitle(String lang) {
        return (String) pageTitle.get(lang);
    }

    public void setPageTitle(String lang, String value) {
        pageTitle.put(lang, value);
    }

    /**
     * The getters return the live lists, so changes made through them are written by the next
     * SaveProduct or UpdateProduct.
     */
    public Vector<ShopSettingsParametr> getProductSettings() {
        return productSettings;
    }

    public Vector<Integer> getRecomended() {
        return recomended;
    }

    public void addRecomended(Integer idProduct) {
        recomended.add(idProduct);
    }

    public Vector<Category> getCategory() {
        return category;
    }

    public void addCategory(Category c) {
        category.add(c);
    }

    public Vector<TextParametr> getParametr() {
        return parametr;
    }

    public Vector<ProductParametr> getProductParametr() {
        return productParametr;
    }
}
