/*
 * Drives MenuFrame through its tree, tabs and buttons and checks the rs_menu, rs_menu_atr and
 * navigation rows that each action leaves. Tree rows are chosen by index, so every expandRow
 * before a setSelectionRow decides which item a row number means: row 0 is the MENU root, then the
 * top items, then the children of any expanded item. Dialogs are answered by handlers queued with
 * onNextDialogs before the click that opens them.
 */
package Modules.Menu.GUI;

import static Core.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import Database.Database_2;

import Modules.Menu.Menu;
import Modules.Menu.MenuCore;

import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;

import org.junit.jupiter.api.Test;

class MenuFrameTest {

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    static String rows(Database_2 db, String sql) throws Exception {
        ResultSet r = db.GetReader("SELECT string_agg(x::text, ',') FROM (" + sql + ") AS t(x)");
        r.next();
        return r.getString(1);
    }

    /**
     * Builds a menu item with only a CZ name, enabled, stores it through MenuCore.AddMenu and
     * returns the id carried by the returned Menu.
     */
    static int add(Database_2 db, int parent, String type, String name) throws Exception {
        Menu m = new Menu();
        m.setParrent(parent);
        m.setType(type);
        m.setName(new HashMap(Map.of("CZ", name)));
        m.setEnabled(new HashMap(Map.of("CZ", "1")));
        return new MenuCore(db).AddMenu(m).getId();
    }

    @Test
    void addEditMoveDeleteThroughTree() throws Exception {
        Database_2 db = database();
        MenuFrame frame = new MenuFrame(db);
        JTree tree = find(frame.jPanel1, JTree.class, null);
        assertEquals("MENU", tree.getPathForRow(0).getLastPathComponent().toString());
        assertEquals("Hlavní menu", tree.getPathForRow(1).getLastPathComponent().toString());
        assertEquals("E-shop", tree.getPathForRow(2).getLastPathComponent().toString());
        for (String name : new String[]{"O nás", "Kontakt"}) {
            // The parent row is reselected before each add, so both items go under Hlavní menu.
            tree.setSelectionRow(1);
            ((Atributes) ((JTabbedPane) field(frame, "AddPanel")).getComponentAt(0)).jTextField1.setText(name);
            button(frame.jPanel1, "Přidat menu").doClick();
        }
        // The new items get positions 1 and 2 in the order they were added, and type RS.
        assertEquals("O nás:1:RS,Kontakt:2:RS", rows(db, "SELECT name||':'||position||':'||type FROM rs_menu m JOIN rs_menu_atr a"
                + " ON m.id_menu=a.id_menu WHERE id_parrent=1 ORDER BY position"));

        tree.expandRow(1);
        // With Hlavní menu expanded, row 2 is its first child, O nás.
        tree.setSelectionRow(2);
        Atributes edit = (Atributes) ((JTabbedPane) field(frame, "EditPanel")).getComponentAt(0);
        edit.jTextField1.setText("O firmě");
        edit.enabled.setState(false);
        onNextDialogs(click("OK"));
        button(frame.jPanel1, "Uložit změny").doClick();
        assertTrue(dialogsDone());
        // LIKE 'O %' matches the old name and the new one, so a rename that made a second row
        // would show as two values.
        assertEquals("O firmě:0", rows(db, "SELECT name||':'||enabled FROM rs_menu_atr WHERE name LIKE 'O %'"));

        tree.setSelectionRow(2);
        ((JButton) field(frame, "DownBT")).doClick();
        assertEquals("Kontakt,O firmě", rows(db, "SELECT name FROM rs_menu m JOIN rs_menu_atr a ON m.id_menu=a.id_menu WHERE id_parrent=1 ORDER BY position"));
        // After moving down, the tree selection follows the moved item rather than staying on row
        // 2.
        assertEquals("O firmě", tree.getSelectionPath().getLastPathComponent().toString());
        ((JButton) field(frame, "UpBT")).doClick();
        assertEquals("O firmě,Kontakt", rows(db, "SELECT name FROM rs_menu m JOIN rs_menu_atr a ON m.id_menu=a.id_menu WHERE id_parrent=1 ORDER BY position"));

        tree.setSelectionRow(2);
        onNextDialogs(click("Yes"));
        ((JButton) field(frame, "jButton1")).doClick();
        // The remaining item is renumbered to position 1.
        assertEquals("Kontakt:1", rows(db, "SELECT name||':'||position FROM rs_menu m JOIN rs_menu_atr a ON m.id_menu=a.id_menu WHERE id_parrent=1"));

        // the root chosen after an item is refused, the item stays
        tree.expandRow(1);
        tree.setSelectionRow(2);
        tree.setSelectionRow(0);
        Object[] message = new Object[1];
        onNextDialogs(d -> {
            // The handler keeps the JOptionPane message and closes the dialog, so the test can
            // check the refusal text.
            message[0] = find(d, JOptionPane.class, null).getMessage();
            d.dispose();
        });
        ((JButton) field(frame, "jButton1")).doClick();
        assertEquals("Tuto položka nelze smazat!", message[0]);
        assertEquals("Kontakt:1", rows(db, "SELECT name||':'||position FROM rs_menu m JOIN rs_menu_atr a ON m.id_menu=a.id_menu WHERE id_parrent=1"));
    }

    @Test
    void contentTabsAttachAndDetach() throws Exception {
        Database_2 db = database();
        add(db, 1, "RS", "Úvod");
        // Parent 2 is the E-shop item, so this item is of type ESHOP; parent 1 is Hlavní menu.
        int category = add(db, 2, "ESHOP", "Nábytek");
        db.Execute("WITH x AS (INSERT INTO rs_text DEFAULT VALUES RETURNING id_text) INSERT INTO rs_text_atr (id_text,language,name) SELECT id_text,'CZ','O nás' FROM x");
        db.Execute("WITH x AS (INSERT INTO rs_eshop_products DEFAULT VALUES RETURNING id_product) INSERT INTO rs_eshop_atributes (id_product,language,name) SELECT id_product,'CZ','Stůl' FROM x");
        // Links every product to the category; only Stůl exists at this point.
        db.Execute("INSERT INTO rs_eshop_navigation SELECT " + category + ",id_product FROM rs_eshop_products");
        MenuFrame frame = new MenuFrame(db);
        JTree tree = find(frame.jPanel1, JTree.class, null);

        // the e-shop menu chosen first must not spoil the content tabs of RS items
        tree.setSelectionRow(2);
        tree.expandRow(1);
        // With Hlavní menu expanded, row 2 is now Úvod, while before the expansion it was the
        // E-shop item.
        tree.setSelectionRow(2);
        assertTrue(frame.ContentPane.isEnabledAt(1));
        Content free = (Content) frame.ContentPane.getComponentAt(1);
        // Tab 1 lists content not yet attached to the selected item, tab 0 the attached content.
        assertEquals("O nás", free.contentTable.getValueAt(0, 0).toString());
        free.contentTable.setRowSelectionInterval(0, 0);
        free.FceBT.doClick();
        assertEquals(0, free.contentTable.getRowCount());
        Content attached = (Content) frame.ContentPane.getComponentAt(0);
        // SetTable reloads tab 0 so the text attached through tab 1 appears in it.
        attached.SetTable();
        assertEquals("O nás", attached.contentTable.getValueAt(0, 0).toString());
        attached.contentTable.setRowSelectionInterval(0, 0);
        attached.FceBT.doClick();
        assertEquals(0, attached.contentTable.getRowCount());
        // string_agg over no rows gives null, so the detach removed the rs_navigation row.
        assertNull(rows(db, "SELECT id_menu FROM rs_navigation"));

        tree.expandRow(3);
        // With both expanded, row 3 is E-shop and row 4 its child Nábytek.
        tree.setSelectionRow(4);
        assertFalse(frame.ContentPane.isEnabledAt(1));
        // For the ESHOP item, tab 0 lists the products linked through rs_eshop_navigation and tab
        // 1 is disabled.
        assertEquals("Stůl", attached.contentTable.getValueAt(0, 0).toString());
        attached.contentTable.setRowSelectionInterval(0, 0);
        attached.FceBT.doClick();
        assertEquals(0, attached.contentTable.getRowCount());
        assertNull(rows(db, "SELECT id_menu FROM rs_eshop_navigation"));
    }
}
