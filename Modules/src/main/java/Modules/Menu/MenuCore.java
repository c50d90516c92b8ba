/*
 * Runs all SQL for the menu tree and for the content and products attached to menu items through
 * Database_2. Read methods turn result rows into Menu trees or Content vectors. Write methods
 * append at max(position)+1 and, on removal, shift later rows up by one, so each group's positions
 * stay 1..n. Moves go through swap, which trades positions with the nearest neighbour in the
 * chosen direction. Values are bound as parameters through query and update, but table and column
 * names are built into the SQL text from content type strings.
 */
package Modules.Menu;

import Database.Database_2;

import Library.UrlLink;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Jadro modulu menu: strom polozek menu (rs_menu, rs_menu_atr), obsah polozek typu RS
 * (rs_navigation) a produkty polozek typu ESHOP (rs_eshop_navigation).
 */
public class MenuCore {

    /**
     * Index i matches result column i+1 of the GetContent query and is also the suffix of the id_
     * column, so the order of the array and of the SELECT columns must agree.
     */
    private static final String[] TYPES = {"text", "photo", "newsrell"};
    private Database_2 db;
    /**
     * Only stored and returned through the getter and setter; nothing in this class reads it.
     */
    private Vector rozbaleno = new Vector(); //indexy rozbalenych radku stromu

    public MenuCore(Database_2 db) {
        this.db = db;
    }

    public void setRozbaleno(Vector rozbaleno) {
        this.rozbaleno = rozbaleno;
    }

    public Vector getRozbaleno() {
        return rozbaleno;
    }

    public ResultSet GetLang() throws SQLException {
        return db.GetReader("SELECT id_lang,name FROM rs_language WHERE enabled='1' ORDER BY id_lang");
    }

    /**
     * Prida do parent podrizene polozky idParent podle pozice, kazdou i s jejimi podrizenymi
     */
    public void GetMenuItem(Menu parent, int idParent) throws SQLException {
        // The join gives one row per item and language; ordering by position and then id keeps all
        // language rows of one item next to each other, which the loop below relies on.
        ResultSet result = query("SELECT m.id_menu,type,position,language,name,enabled FROM rs_menu m JOIN rs_menu_atr a"
                + " ON m.id_menu=a.id_menu WHERE id_parrent=? ORDER BY position,m.id_menu", idParent);
        Menu item = null;
        while (result.next()) {
            // A new Menu starts whenever the id changes, e.g. rows (5,CZ), (5,EN), (7,CZ) give
            // item 5 with two names and item 7 with one; the inner JOIN leaves out items with no
            // rs_menu_atr row.
            if (item == null || item.getId() != result.getInt(1)) {
                item = new Menu();
                item.setId(result.getInt(1));
                item.setParrent(idParent);
                item.setType(result.getString(2));
                item.setPosition(result.getInt(3));
                parent.getMenuItem().add(item);
            }
            item.getName().put(result.getString(4), result.getString(5));
            item.getEnabled().put(result.getString(4), result.getString(6));
        }
        // Depth-first recursion with one query per node, run over every item in the parent's list;
        // a node with no child rows returns at once.
        for (Menu child : parent.getMenuItem()) {
            GetMenuItem(child, child.getId());
        }
    }

    /**
     * Ulozi novou polozku na posledni pozici pod jejim rodicem a vrati ji s id a pozici.
     * UnsupportedEncodingException deklaruje pro volajiciho (MenuFrame).
     */
    public Menu AddMenu(Menu menu) throws SQLException, UnsupportedEncodingException {
        // The new position is computed inside the same INSERT: with siblings at 1,2,3 it gets 4,
        // and COALESCE makes the first child 1. The parent id is bound twice, once as the value
        // and once in the WHERE.
        ResultSet result = query("INSERT INTO rs_menu (id_parrent,type,position) SELECT ?,?,COALESCE(max(position),0)+1"
                + " FROM rs_menu WHERE id_parrent=? RETURNING id_menu,position", menu.getParrent(), menu.getType(), menu.getParrent());
        result.next();
        menu.setId(result.getInt(1));
        menu.setPosition(result.getInt(2));
        // Attributes are written only after RETURNING gives the id, because rs_menu_atr rows are
        // keyed by id_menu.
        saveAtributes(menu);
        return menu;
    }

    /**
     * Ulozi nazvy a viditelnost polozky v jazycich. Vyjimky URL deklaruje pro volajiciho (MenuFrame).
     */
    public void EditMenu(Menu menu) throws SQLException, MalformedURLException, UnsupportedEncodingException {
        saveAtributes(menu);
    }

    private void saveAtributes(Menu menu) throws SQLException {
        for (Object lang : menu.getName().keySet()) {
            String name = (String) menu.getName().get(lang);
            // Upserts one row per language key in the name map; enabled is looked up with the same
            // key, and url_link is derived from that language's name.
            update("INSERT INTO rs_menu_atr (id_menu,language,name,enabled,url_link) VALUES (?,?,?,?,?) ON CONFLICT (id_menu,language)"
                    + " DO UPDATE SET name=excluded.name,enabled=excluded.enabled,url_link=excluded.url_link",
                    menu.getId(), lang, name, menu.getEnabled().get(lang), UrlLink.getUrlLink(name));
        }
    }

    /**
     * Smaze polozku i s podrizenymi a posune nasledujici sourozence o pozici vys
     */
    public void DelMenu(int id) throws SQLException {
        // Parent and position are read before the delete because the row is gone afterwards.
        ResultSet result = query("SELECT id_parrent,position FROM rs_menu WHERE id_menu=?", id);
        result.next();
        // The recursive CTE collects the item and its descendants at every depth, so one DELETE
        // removes the whole subtree.
        update("WITH RECURSIVE sub AS (SELECT id_menu FROM rs_menu WHERE id_menu=? UNION ALL SELECT m.id_menu FROM rs_menu m"
                + " JOIN sub ON m.id_parrent=sub.id_menu) DELETE FROM rs_menu WHERE id_menu IN (SELECT id_menu FROM sub)", id);
        // Only siblings after the deleted item move: deleting position 2 of 1..4 turns 3,4 into
        // 2,3.
        update("UPDATE rs_menu SET position=position-1 WHERE id_parrent=? AND position>?", result.getInt(1), result.getInt(2));
    }

    /** dir 1 = dolu, 0 = nahoru */
    public void ChangePosition(Menu menu, int dir) throws SQLException {
        // Siblings are rows with the same id_parrent, and the item is found by its own id_menu.
        swap("rs_menu", "id_menu", "id_parrent", menu.getParrent(), "id_menu", menu.getId(), dir);
    }

    /**
     * Obsah pripojeny k polozce podle pozice; type "text", "photo", "newsrell" nebo "all"
     */
    public Vector<Content> GetContent(String type, int idMenu) throws SQLException {
        // COALESCE takes the name from whichever Czech attribute join matched. For type "all"
        // there is no filter; otherwise e.g. "text" adds "AND n.id_text IS NOT NULL".
        ResultSet result = query("SELECT n.id_text,n.id_photo,n.id_newsrell,COALESCE(t.name,p.name,w.name) FROM rs_navigation n"
                + " LEFT JOIN rs_text_atr t ON t.id_text=n.id_text AND t.language='CZ'"
                + " LEFT JOIN rs_photo_atr p ON p.id_photo=n.id_photo AND p.language='CZ'"
                + " LEFT JOIN rs_newsrell_atr w ON w.id_newsrell=n.id_newsrell AND w.language='CZ'"
                + " WHERE n.id_menu=?" + (type.equals("all") ? "" : " AND n.id_" + type + " IS NOT NULL") + " ORDER BY n.position", idMenu);
        Vector<Content> items = new Vector<Content>();
        while (result.next()) {
            // A row with more than one id set gives one Content per set id, all sharing the same
            // name column.
            for (int i = 0; i < TYPES.length; i++) {
                if (result.getObject(i + 1) != null) {
                    items.add(new Content(result.getInt(i + 1), TYPES[i], result.getString(4)));
                }
            }
        }
        return items;
    }

    /**
     * Obsah daneho typu, ktery k polozce jeste neni pripojeny (fotogalerie jen hlavni typu RS)
     */
    public Vector<Content> GetAllContent(String type, int idMenu) throws SQLException {
        // Every '#' becomes the type, so "text" reads rs_text and rs_text_atr on id_text. NOT
        // EXISTS drops rows already linked to this menu; for photo only rows with id_parrent=0 and
        // type 'RS' are offered.
        ResultSet result = query(("SELECT x.id_#,name FROM rs_# x JOIN rs_#_atr a ON x.id_#=a.id_# AND language='CZ'"
                + " WHERE NOT EXISTS (SELECT 1 FROM rs_navigation n WHERE n.id_menu=? AND n.id_#=x.id_#)"
                + (type.equals("photo") ? " AND x.id_parrent=0 AND x.type='RS'" : "") + " ORDER BY x.id_#").replace("#", type), idMenu);
        Vector<Content> items = new Vector<Content>();
        while (result.next()) {
            items.add(new Content(result.getInt(1), type, result.getString(2)));
        }
        return items;
    }

    /**
     * Aktivni produkty v polozce typu ESHOP
     */
    public Vector<Content> GetEshopContent(int idMenu) throws SQLException {
        // Only products with active='1' and a Czech attribute row are listed, sorted by name
        // rather than by any position.
        ResultSet result = query("SELECT p.id_product,name FROM rs_eshop_navigation n JOIN rs_eshop_products p ON n.id_product=p.id_product"
                + " JOIN rs_eshop_atributes a ON p.id_product=a.id_product AND language='CZ' WHERE n.id_menu=? AND active='1' ORDER BY name", idMenu);
        Vector<Content> items = new Vector<Content>();
        while (result.next()) {
            items.add(new Content(result.getInt(1), "product", result.getString(2)));
        }
        return items;
    }

    /** Pripoji obsah na posledni pozici polozky */
    public void AddNavigation(Content content, int idMenu) throws SQLException {
        // Uses the same max+1 rule as AddMenu, within the menu's rs_navigation rows; the id column
        // name comes from the content type.
        update("INSERT INTO rs_navigation (id_menu,id_" + content.getType() + ",position) SELECT ?,?,COALESCE(max(position),0)+1"
                + " FROM rs_navigation WHERE id_menu=?", idMenu, content.getId(), idMenu);
    }

    /** Odpoji obsah a posune nasledujici o pozici vys */
    public void DelNavigation(Content content, int idMenu) throws SQLException {
        // RETURNING gives the removed row's position for the shift; when nothing matched, next()
        // is false and no positions change.
        ResultSet result = query("DELETE FROM rs_navigation WHERE id_menu=? AND id_" + content.getType() + "=? RETURNING position", idMenu, content.getId());
        if (result.next()) {
            update("UPDATE rs_navigation SET position=position-1 WHERE id_menu=? AND position>?", idMenu, result.getInt(1));
        }
    }

    public void DelEshopNavigation(Content content, int idMenu) throws SQLException {
        // Product links have no position, so nothing is renumbered.
        update("DELETE FROM rs_eshop_navigation WHERE id_menu=? AND id_product=?", idMenu, content.getId());
    }

    /** dir 1 = dolu, 0 = nahoru; poradi je spolecne pro vsechny typy obsahu */
    public void ChangeNavPosition(Content content, int dir, int idMenu) throws SQLException {
        // Positions in rs_navigation are shared by every content type of a menu, so the neighbour
        // swapped with may be of another type.
        swap("rs_navigation", "id_navigation", "id_menu", idMenu, "id_" + content.getType(), content.getId(), dir);
    }

    // Prohodi pozici radku (skupina group=groupId, key=id) s nejblizsim radkem skupiny ve smeru dir
    private void swap(String table, String pk, String group, int groupId, String key, int id, int dir) throws SQLException {
        // Self-join: a is the moving row and b is any row in the same group that lies after it
        // (dir 1) or before it (otherwise). Sorting b ascending or descending and taking LIMIT 1
        // picks the nearest one: with positions 1..4 and a at 2, dir 1 picks 3 and dir 0 picks 1.
        ResultSet result = query("SELECT a." + pk + ",a.position,b." + pk + ",b.position FROM " + table + " a JOIN " + table + " b ON a." + group
                + "=b." + group + " AND b.position" + (dir == 1 ? ">" : "<") + "a.position WHERE a." + group + "=? AND a." + key + "=?"
                + " ORDER BY b.position" + (dir == 1 ? "" : " DESC") + " LIMIT 1", groupId, id);
        // The first row moving up or the last row moving down has no neighbour, so no row comes
        // back and nothing is changed.
        if (result.next()) {
            // Each row gets the other's old position, addressed by primary key.
            update("UPDATE " + table + " SET position=? WHERE " + pk + "=?", result.getInt(4), result.getInt(1));
            update("UPDATE " + table + " SET position=? WHERE " + pk + "=?", result.getInt(2), result.getInt(3));
        }
    }

    private ResultSet query(String sql, Object... values) throws SQLException {
        return db.Prepare(sql, values).executeQuery();
    }

    private void update(String sql, Object... values) throws SQLException {
        // try-with-resources closes the statement after the update.
        try (PreparedStatement statement = db.Prepare(sql, values)) {
            statement.executeUpdate();
        }
    }
}
