/*
 * Exercises MenuCore directly against the database: building the menu tree, adding, editing,
 * moving and deleting items, and attaching, ordering and detaching text, photo, newsrell and
 * e-shop content. Helpers insert raw content rows with a CZ name and create menu items with CZ and
 * EN names, and names() turns items into their toString values, which the assertions show to be
 * the names. The tree is read from a bare root through GetMenuItem with id 0, which fills the
 * children recursively.
 */
package Modules.Menu;

import static Core.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import Database.Database_2;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class MenuCoreTest {

    /** Inserts a row and its CZ attribute row; returns the new id. */
    static int row(Database_2 db, String table, String values, String atr, String key, String name) throws SQLException {
        // The CTE inserts the content row, then the attribute row for the returned key, and
        // returns that key so the caller gets the new content id.
        ResultSet r = db.GetReader("WITH x AS (INSERT INTO " + table + " " + values + " RETURNING " + key + ") INSERT INTO " + atr
                + " (" + key + ",language,name) SELECT " + key + ",'CZ','" + name + "' FROM x RETURNING " + key);
        r.next();
        return r.getInt(1);
    }

    static Menu add(MenuCore core, int parent, String type, String cz, String en) throws Exception {
        Menu m = new Menu();
        m.setParrent(parent);
        m.setType(type);
        // The raw HashMap copies the immutable Map.of result so the Menu gets a mutable map.
        m.setName(new HashMap(java.util.Map.of("CZ", cz, "EN", en)));
        m.setEnabled(new HashMap(java.util.Map.of("CZ", "1", "EN", "1")));
        return core.AddMenu(m);
    }

    static Vector<Menu> tree(MenuCore core) throws SQLException {
        Menu root = new Menu();
        // Id 0 stands for the level above the two top items, so the returned children are Hlavní
        // menu and E-shop with their subtrees.
        core.GetMenuItem(root, 0);
        return root.getMenuItem();
    }

    static List<String> names(Vector<?> items) {
        return items.stream().map(String::valueOf).collect(Collectors.toList());
    }

    @Test
    void treeAddEditMoveDelete() throws Exception {
        Database_2 db = database();
        MenuCore core = new MenuCore(db);
        Vector<Menu> top = tree(core);
        assertEquals(List.of("Hlavní menu", "E-shop"), names(top));
        assertEquals(List.of("RS", "ESHOP"), List.of(top.get(0).getType(), top.get(1).getType()));
        int main = top.get(0).getId();

        Menu a = add(core, main, "RS", "Úvod", "Home");
        add(core, a.getId(), "RS", "Novinky", "News");
        Menu b = add(core, main, "RS", "Kontakt", "Contact");
        Menu c = add(core, main, "RS", "Služby", "Services");
        // Služby is the third child of Hlavní menu; Novinky sits under Úvod and does not count.
        assertEquals(3, c.getPosition());

        b.setName(new HashMap(java.util.Map.of("CZ", "Kontakty", "EN", "Contacts")));
        b.setEnabled(new HashMap(java.util.Map.of("CZ", "1", "EN", "0")));
        core.EditMenu(b);
        Vector<Menu> items = tree(core).get(0).getMenuItem();
        assertEquals(List.of("Úvod", "Kontakty", "Služby"), names(items));
        assertEquals(List.of(1, 2, 3), items.stream().map(Menu::getPosition).collect(Collectors.toList()));
        assertEquals(List.of("Novinky"), names(items.get(0).getMenuItem()));
        assertEquals("Contacts", items.get(1).getName().get("EN"));
        assertEquals("0", items.get(1).getEnabled().get("EN"));
        ResultSet r = db.GetReader("SELECT url_link FROM rs_menu_atr WHERE id_menu=" + b.getId() + " AND language='CZ'");
        r.next();
        // EditMenu regenerated url_link from the new CZ name Kontakty.
        assertEquals("kontakty", r.getString(1));

        core.ChangePosition(items.get(2), 0);
        core.ChangePosition(items.get(0), 1);
        core.ChangePosition(items.get(1), 1);
        // The result shows 0 moves up and 1 moves down: Služby up gives Úvod, Služby, Kontakty;
        // Úvod down gives Služby, Úvod, Kontakty; Kontakty, now last, stays in place.
        assertEquals(List.of("Služby", "Úvod", "Kontakty"), names(tree(core).get(0).getMenuItem()));

        core.DelMenu(a.getId());
        items = tree(core).get(0).getMenuItem();
        assertEquals(List.of("Služby", "Kontakty"), names(items));
        // Positions close up after the delete.
        assertEquals(List.of(1, 2), items.stream().map(Menu::getPosition).collect(Collectors.toList()));
        r = db.GetReader("SELECT (SELECT count(*) FROM rs_menu),(SELECT count(*) FROM rs_menu_atr)");
        r.next();
        assertEquals(4, r.getInt(1));
        // Four menus remain, the two top items plus Služby and Kontakty, each with a CZ and an EN
        // attribute row; Novinky went with its parent Úvod.
        assertEquals(8, r.getInt(2));
    }

    @Test
    void attachListReorderDetachContent() throws Exception {
        Database_2 db = database();
        MenuCore core = new MenuCore(db);
        int menu = add(core, 1, "RS", "Úvod", "Home").getId();
        int other = add(core, 1, "RS", "Kontakt", "Contact").getId();
        int text = row(db, "rs_text", "DEFAULT VALUES", "rs_text_atr", "id_text", "O nás");
        row(db, "rs_text", "DEFAULT VALUES", "rs_text_atr", "id_text", "Historie");
        int gallery = row(db, "rs_photo", "DEFAULT VALUES", "rs_photo_atr", "id_photo", "Léto");
        row(db, "rs_photo", "(id_parrent) VALUES (" + gallery + ")", "rs_photo_atr", "id_photo", "Fotka");
        row(db, "rs_photo", "(type) VALUES ('ESHOP')", "rs_photo_atr", "id_photo", "Produkt");
        row(db, "rs_newsrell", "DEFAULT VALUES", "rs_newsrell_atr", "id_newsrell", "Novinka");

        assertEquals(List.of("O nás", "Historie"), names(core.GetAllContent("text", menu)));
        // Only Léto is offered: Fotka has a parent gallery and Produkt has type ESHOP.
        assertEquals(List.of("Léto"), names(core.GetAllContent("photo", menu)));
        Vector<Content> news = core.GetAllContent("newsrell", menu);
        assertEquals(List.of("Novinka"), names(news));

        core.AddNavigation(core.GetAllContent("text", menu).get(0), menu);
        core.AddNavigation(core.GetAllContent("photo", menu).get(0), menu);
        core.AddNavigation(news.get(0), menu);
        // GetAllContent is called again after O nás was attached, so its first entry is now
        // Historie.
        core.AddNavigation(core.GetAllContent("text", menu).get(0), menu);
        Vector<Content> all = core.GetContent("all", menu);
        // GetContent with "all" lists attached content of every type in attachment order.
        assertEquals(List.of("O nás", "Léto", "Novinka", "Historie"), names(all));
        assertEquals(List.of("text", "photo", "newsrell", "text"), all.stream().map(Content::getType).collect(Collectors.toList()));
        assertEquals(List.of("O nás", "Historie"), names(core.GetContent("text", menu)));
        assertEquals(List.of("Léto"), names(core.GetContent("photo", menu)));
        assertTrue(core.GetAllContent("text", menu).isEmpty());
        // Attaching is per menu, so the other menu is still offered both texts.
        assertEquals(2, core.GetAllContent("text", other).size());

        core.ChangeNavPosition(all.get(1), 1, menu);
        core.ChangeNavPosition(all.get(0), 0, menu);
        // Léto moves down past Novinka; O nás is already first and moving it up changes nothing.
        assertEquals(List.of("O nás", "Novinka", "Léto", "Historie"), names(core.GetContent("all", menu)));
        core.DelNavigation(all.get(2), menu);
        assertEquals(List.of("O nás", "Léto", "Historie"), names(core.GetContent("all", menu)));
        // A detached item is offered again by GetAllContent.
        assertEquals(List.of("Novinka"), names(core.GetAllContent("newsrell", menu)));
        ResultSet r = db.GetReader("SELECT string_agg(position::text,',' ORDER BY position) FROM rs_navigation");
        r.next();
        // The remaining navigation rows are renumbered without a gap.
        assertEquals("1,2,3", r.getString(1));

        // a deleted text leaves the menu, and moving still swaps with the nearest neighbour
        db.Execute("DELETE FROM rs_text WHERE id_text=" + text);
        all = core.GetContent("all", menu);
        assertEquals(List.of("Léto", "Historie"), names(all));
        core.ChangeNavPosition(all.get(1), 0, menu);
        assertEquals(List.of("Historie", "Léto"), names(core.GetContent("all", menu)));
    }

    @Test
    void eshopItemListsAndDetachesProducts() throws Exception {
        Database_2 db = database();
        MenuCore core = new MenuCore(db);
        int category = add(core, 2, "ESHOP", "Nábytek", "Furniture").getId();
        int other = add(core, 2, "ESHOP", "Svítidla", "Lamps").getId();
        int table = row(db, "rs_eshop_products", "DEFAULT VALUES", "rs_eshop_atributes", "id_product", "Stůl");
        int chair = row(db, "rs_eshop_products", "DEFAULT VALUES", "rs_eshop_atributes", "id_product", "Židle");
        // Skříň is inactive, so the category should not list it even though it is linked below.
        int old = row(db, "rs_eshop_products", "(active) VALUES ('0')", "rs_eshop_atributes", "id_product", "Skříň");
        db.Execute("INSERT INTO rs_eshop_navigation (id_menu,id_product) VALUES (" + category + "," + table + "),(" + category + "," + chair
                + "),(" + category + "," + old + "),(" + other + "," + table + ")");

        Vector<Content> products = core.GetEshopContent(category);
        assertEquals(List.of("Stůl", "Židle"), names(products));
        core.DelEshopNavigation(products.get(0), category);
        assertEquals(List.of("Židle"), names(core.GetEshopContent(category)));
        // Detaching Stůl from one category leaves its link to the other category.
        assertEquals(List.of("Stůl"), names(core.GetEshopContent(other)));
    }
}
