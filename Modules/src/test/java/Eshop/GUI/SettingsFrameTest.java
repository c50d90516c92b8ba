/*
 * Drives SettingsFrame through its private Swing fields, read by reflection, and checks both the
 * widgets and the rows the frame writes to the database from database(). The helpers type into
 * text fields, click buttons or menu items, and fold a query's first column into one comma-joined
 * string so a whole table state fits in one assertEquals. Dialogs the frame opens are answered by
 * handlers queued with onNextDialogs before the click that opens them.
 */
package Eshop.GUI;

import static Core.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import Database.Database_2;

import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.time.Duration;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class SettingsFrameTest {

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own runtime class, so a field declared in a
        // superclass of the frame is not found and throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        // The cast is unchecked, so a wrong expected type fails with ClassCastException at the
        // caller's use of the value rather than here.
        return (T) f.get(o);
    }

    static String rows(Database_2 db, String sql) throws Exception {
        // Wraps the query as a subquery and aggregates its single column as text; PostgreSQL's
        // string_agg yields NULL for no rows and skips NULL values, so an empty table gives null
        // and a row whose concatenation hits a NULL column drops out.
        ResultSet r = db.GetReader("SELECT string_agg(x::text, ',') FROM (" + sql + ") AS t(x)");
        r.next();
        return r.getString(1);
    }

    static void type(Object o, String name, String text) throws Exception {
        ((JTextField) field(o, name)).setText(text);
    }

    static void press(Object o, String name) throws Exception {
        ((AbstractButton) field(o, name)).doClick();
    }

    // selects the first row of the table whose first column is text, then clicks the menu item
    static void delete(SettingsFrame f, String table, String text, String menu) throws Exception {
        JTable t = field(f, table);
        for (int i = 0; i < t.getRowCount(); i++) {
            // equals compares the cell exactly, so indented child rows such as "   Modrá" must be
            // passed with their leading spaces.
            if (text.equals(t.getValueAt(i, 0))) {
                t.setRowSelectionInterval(i, i);
                press(f, menu);
                return;
            }
        }
        // Failing here keeps a missing row from letting the test pass without deleting anything.
        fail(text + " not in " + table);
    }

    @Test
    void settingsGroupsAddAndDelete() throws Exception {
        Database_2 db = database();
        SettingsFrame f = new SettingsFrame(db);
        type(f, "dphTextBox", "21");
        press(f, "addDphBtn");
        type(f, "dphTextBox", "15");
        press(f, "addDphBtn");
        type(f, "dopravatextBox", "PPL");
        type(f, "dopravaValuetextBox", "120");
        press(f, "dodaniBtn");
        type(f, "dodaciTextBox", "skladem");
        press(f, "addDodaciBtn");
        type(f, "zarucniTextBox", "24 měsíců");
        press(f, "addZarucniBtn");
        // a shipping method without its price is refused
        type(f, "dopravatextBox", "Pošta");
        type(f, "dopravaValuetextBox", "Hodnota dopravy");
        // The handler is queued before the click that opens the refusal dialog, and dialogsDone
        // then confirms that the dialog really appeared and was answered.
        onNextDialogs(click("OK"));
        press(f, "dodaniBtn");
        assertTrue(dialogsDone());
        // Each row reads group:name:value, ordered by group then name, so "15" sorts before "21";
        // group 1 holds the addDphBtn values, 2 the dodaniBtn pair, 3 addDodaciBtn and 4
        // addZarucniBtn. The trailing colons show value stored as an empty string, since a NULL
        // would null the whole concatenation and drop the row, and the refused "Pošta" is absent.
        assertEquals("1:15:,1:21:,2:PPL:120,3:skladem:,4:24 měsíců:", rows(db, "SELECT id_parrent_settings||':'||name||':'||value"
                + " FROM rs_eshop_settings WHERE active='1' ORDER BY id_parrent_settings,name"));
        assertEquals("PPL", ((JTable) field(f, "zpusob")).getValueAt(0, 0));
        assertEquals("120", ((JTable) field(f, "zpusob")).getValueAt(0, 1));
        // the VAT rates offered for parameter prices, and the combos of a product
        assertEquals(2, ((JComboBox) field(f, "vatCB")).getItemCount());
        JComboBox combo = new JComboBox();
        // Group 4 is the one filled through addZarucniBtn.
        SettingsFrame.fillComboBox(db, combo, 4);
        assertEquals("24 měsíců", combo.getItemAt(0).toString());

        delete(f, "dphTable", "21", "dphMenu");
        delete(f, "zpusob", "PPL", "zpusobMenu");
        delete(f, "dodaciTable", "skladem", "dodaciMenu");
        delete(f, "zarucniTable", "24 měsíců", "zarucniMenu");
        // The query keeps only active='1' rows, so the deletions show as the other groups' rows no
        // longer being active.
        assertEquals("15", rows(db, "SELECT name FROM rs_eshop_settings WHERE active='1'"));
        assertEquals(1, ((JTable) field(f, "dphTable")).getRowCount());
        assertEquals(0, ((JTable) field(f, "zarucniTable")).getRowCount());
        SettingsFrame.fillComboBox(db, combo, 4);
        // The combo held an item from the first fill, so a count of 0 shows fillComboBox empties
        // the combo before adding the active rows.
        assertEquals(0, combo.getItemCount());
    }

    @Test
    void contactsAndParameters() throws Exception {
        Database_2 db = database();
        SettingsFrame f = new SettingsFrame(db);
        // The lambda cannot throw the checked exceptions of type and button, so they are wrapped
        // in RuntimeException.
        onNextDialogs(d -> {
            try {
                type(d, "nameTB", "Jan Novák");
                type(d, "organizationTB", "Obchod s.r.o.");
                type(d, "emailTB", "jan@obchod.cz");
                type(d, "typeTB", "Fakturační");
                button(d, "Uložit").doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        press(f, "addKontakt");
        JTable contacts = field(f, "kontaktTable");
        // Columns are looked up by header text, so the assertion holds whatever order the table
        // gives its columns.
        assertEquals("jan@obchod.cz", contacts.getValueAt(0, contacts.getColumnModel().getColumnIndex("E-mail")));
        assertEquals("Fakturační", contacts.getValueAt(0, contacts.getColumnModel().getColumnIndex("Typ adresy")));

        // edit: the fields left empty keep their values
        contacts.setRowSelectionInterval(0, 0);
        onNextDialogs(d -> {
            try {
                type(d, "emailTB", "info@obchod.cz");
                button(d, "Uložit").doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        press(f, "editContact");
        assertTrue(dialogsDone());
        // Only the email changed; name, organization and type kept what was stored before,
        // although the edit dialog touched only emailTB.
        assertEquals("Jan Novák:Obchod s.r.o.:info@obchod.cz:Fakturační", rows(db, "SELECT name||':'||organization||':'||email||':'||type FROM rs_eshop_contact"));
        contacts.setRowSelectionInterval(0, 0);
        press(f, "kontaktMenu");
        // The query has no active filter, so null here means the contact row itself is gone, not
        // just marked inactive.
        assertNull(rows(db, "SELECT name FROM rs_eshop_contact"));
        assertEquals(0, contacts.getRowCount());

        type(f, "dphTextBox", "21");
        // A rate of 21 is added first; the child values below are stored with vat 21, which
        // matches 100 becoming 121.
        press(f, "addDphBtn");
        type(f, "nameParametrTextBox", "Barva");
        press(f, "addParametrBtn");
        // Each value is a child of Barva, chosen in parentParametrComboBox, with price 100 and
        // price with VAT 121.
        for (String value : new String[]{"Červená", "Modrá"}) {
            type(f, "nameParametrTextBox", value);
            ((JComboBox) field(f, "parentParametrComboBox")).setSelectedItem("Barva");
            type(f, "parametrValueTextBbox", "100");
            type(f, "priceVATTB", "121");
            press(f, "addParametrBtn");
        }
        // a name with an apostrophe is stored as typed (a failed insert would wait on its error message)
        type(f, "nameParametrTextBox", "Střih Levi's");
        // The click runs on a separate thread and the test fails after 20 seconds, so a blocking
        // error dialog cannot hang the run.
        assertTimeoutPreemptively(Duration.ofSeconds(20), () -> press(f, "addParametrBtn"));
        // Parents show '-' through COALESCE and no price part, since their value is an empty
        // string; children show value/vat/valuevat.
        assertEquals("Barva:-:,Červená:Barva:100/21/121,Modrá:Barva:100/21/121,Střih Levi's:-:", rows(db, "SELECT c.name||':'||COALESCE(p.name,'-')||':'"
                + "||CASE WHEN c.value='' THEN '' ELSE c.value||'/'||c.vat||'/'||c.valuevat END FROM rs_eshop_product_parameters c"
                + " LEFT JOIN rs_eshop_product_parameters p ON c.id_parrent_parametr=p.id_parametr WHERE c.active='1' ORDER BY c.id_parametr"));
        JTable table = field(f, "parametrsTable");
        // Two parents and two children give four table rows.
        assertEquals(4, table.getRowCount());

        // deleting a value keeps its parameter, deleting a parameter takes its values
        delete(f, "parametrsTable", "   Modrá", "deleteParametrs");
        assertEquals("Barva,Červená,Střih Levi's", rows(db, "SELECT name FROM rs_eshop_product_parameters WHERE active='1' ORDER BY id_parametr"));
        delete(f, "parametrsTable", "Barva", "deleteParametrs");
        // Deleting Barva also deactivated its remaining child Červená.
        assertEquals("Střih Levi's", rows(db, "SELECT name FROM rs_eshop_product_parameters WHERE active='1'"));
        assertEquals(1, table.getRowCount());
    }
}
