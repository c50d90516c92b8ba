/*
 * Drives the shop administration panel EShopFrame end to end against a test PostgreSQL database,
 * covering its order, product and customer lists, the customer and order dialogs, popup menus,
 * search and the address-book export. Helpers reach private widgets by reflection, send mouse and
 * key events, and fill in the modal dialogs that open. Handlers for those dialogs are queued with
 * onNextDialogs, and dialogsDone is then asserted. Stored results are read back as comma-joined
 * strings through rows. open clears the panel's static singleton so each test starts from a new
 * panel.
 */
package Eshop.GUI;

import static Core.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import Database.Database_2;

import Eshop.Address;
import Eshop.Customer;
import Eshop.Order;
import Eshop.OrderHistory;
import Eshop.ShopSettingsParametr;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

class EShopFrameTest {

    /**
     * Reads a private field declared directly on the object's own class, not an inherited one.
     * Reflection errors become an unchecked exception so the helper can be used inside lambdas.
     */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    static String rows(Database_2 db, String sql) throws Exception {
        // Wraps any single-column query in string_agg, so a result of several rows becomes one
        // comma-joined string in the query's order. The x::text cast accepts any column type. On
        // zero rows string_agg gives NULL, so the helper then returns null.
        ResultSet r = db.GetReader("SELECT string_agg(x::text, ',') FROM (" + sql + ") AS t(x)");
        r.next();
        return r.getString(1);
    }

    /** The shop panel as CMS opens it, a new one (the panel is a static singleton). */
    static EShopFrame open(Database_2 db) throws Exception {
        // The field is static, so set(null, null) clears it. initFrame then has to build a new
        // panel instead of returning the one an earlier test left behind.
        Field shop = EShopFrame.class.getDeclaredField("shop");
        shop.setAccessible(true);
        shop.set(null, null);
        return EShopFrame.initFrame(db);
    }

    /**
     * setText changes the text without any key events, so listeners that react to typing do not
     * run; search fires those by hand.
     */
    static void type(Object o, String name, String text) {
        ((JTextComponent) field(o, name)).setText(text);
    }

    /**
     * doClick runs the item's action listeners at once on the calling thread, without the menu
     * ever being shown.
     */
    static void menu(Object o, String name) {
        ((JMenuItem) field(o, name)).doClick();
    }

    /** Double-clicks the row (on the calling thread, which must be the Swing thread). */
    static void doubleClick(JTable table, int row) {
        // Aims one pixel inside the row's first cell, so the event lands on that row whatever the
        // cell sizes are.
        java.awt.Rectangle cell = table.getCellRect(row, 0, true);
        for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
            // Sends press, release and click, each with a click count of 2. dispatchEvent delivers
            // them synchronously, so the table's double-click handling has finished when the loop
            // ends.
            table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                    cell.x + 1, cell.y + 1, 2, false, MouseEvent.BUTTON1));
        }
    }

    /** Right-clicks the row of a shown table (on the Swing thread): the table's menu opens over it. */
    static void rightClick(JTable table, int row) {
        java.awt.Rectangle cell = table.getCellRect(row, 0, true);
        // One click event with popupTrigger set and button 3, which is what a table's popup
        // handling checks. Its position picks the row, independent of the current selection.
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
                cell.x + 1, cell.y + 1, 1, true, MouseEvent.BUTTON3));
    }

    /** Chooses the search type and types the text into the panel's search box. */
    static void search(EShopFrame frame, int type, String text) throws Exception {
        // invokeAndWait makes sure the filtering that the key listeners start has run before the
        // caller checks the row count.
        SwingUtilities.invokeAndWait(() -> {
            ((JComboBox) field(frame, "searchBox")).setSelectedIndex(type);
            type(frame, "searchTextBox", text);
            JTextComponent box = field(frame, "searchTextBox");
            // setText fires no key events, so each key listener gets a synthetic key release
            // directly. The key code is undefined and the character is arbitrary, so a listener
            // can only act on the box's current text.
            for (KeyListener l : box.getKeyListeners()) {
                l.keyReleased(new KeyEvent(box, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'));
            }
        });
    }

    /** Runs the action on the Swing thread once the condition holds. */
    static void later(BooleanSupplier condition, Runnable action) {
        // Polls waitFor on a separate thread, so the caller, often a dialog handler, goes on at
        // once. The action is then posted to the Swing thread. If the thread is interrupted while
        // waiting, it ends quietly and the action never runs.
        new Thread(() -> {
            try {
                waitFor(condition);
                SwingUtilities.invokeLater(action);
            } catch (InterruptedException ex) {
            }
        }).start();
    }

    /** The AddressFrame: fills and saves it. */
    static Consumer<JDialog> address(String street, String city, Address.AddressType type) {
        // Fills name, surname, street, city and ZIP code, chooses the address type, then saves.
        // Only street, city and type vary between calls.
        return d -> {
            type(d, "nameTextBox", "Jana");
            type(d, "surnameTextBox", "Nováková");
            type(d, "streetTextBox", street);
            type(d, "cityTextBox", city);
            type(d, "zipTextBox", "60200");
            ((JComboBox) field(d, "typeComboBox")).setSelectedItem(type);
            button(d, "Uložit").doClick();
        };
    }

    /**
     * Stores a customer with one address directly, without the GUI. The email is the lowercased
     * first name followed by a fixed domain, so the customer created through the dialog in the
     * address test is found by that email.
     */
    static Customer customer(Database_2 db, String name, String surname) {
        Customer c = new Customer();
        c.setName(name);
        c.setSurName(surname);
        c.setPhone("+420777");
        c.setEmail(name.toLowerCase() + "@example.cz");
        Address a = new Address();
        a.setStreet("Hlavní 1");
        a.setCity("Brno");
        c.addAddress(a);
        c.SaveCustomer(db);
        return c;
    }

    static void product(Database_2 db, String name, String price, String priceVAT) throws Exception {
        // A single statement: the data-modifying CTE inserts the product and hands its generated
        // id to the insert of the product's CZ name. The prices go straight into the SQL text as
        // literals.
        db.Execute("WITH p AS (INSERT INTO rs_eshop_products (cena,pricevat) VALUES (" + price + "," + priceVAT + ") RETURNING id_product)"
                + " INSERT INTO rs_eshop_atributes (id_product,language,name) SELECT id_product,'CZ','" + name + "' FROM p");
    }

    /**
     * One customer, product, shipping type and order, inserted directly. The panel's three lists
     * must show them, and opening again without a reset must reuse the same panel and reload its
     * lists.
     */
    @Test
    void panelListsOrdersProductsAndCustomers() throws Exception {
        Database_2 db = database();
        Customer c = customer(db, "Jan", "Novák");
        product(db, "Stůl", "100", "121");
        ShopSettingsParametr.SaveSettings(db, ShopSettingsParametr.SettingsType.TypDopravy, "PPL", "99");
        db.Execute("INSERT INTO rs_eshop_orders (id_cart,id_customer,price,pricevat,state,id_shipping) VALUES (1," + c.getIdCustomer() + ",199,220,'Nevyřízena',1)");
        EShopFrame frame = open(db);
        JTable orders = field(frame, "ordersTab");
        assertEquals(1, orders.getRowCount());
        // Order columns 0, 1, 4, 5 and 6 hold the order number, the customer's full name, the
        // state, the price and the price with VAT.
        assertEquals("1|Jan Novák|Nevyřízena|199|220", orders.getValueAt(0, 0) + "|" + orders.getValueAt(0, 1) + "|" + orders.getValueAt(0, 4)
                + "|" + orders.getValueAt(0, 5) + "|" + orders.getValueAt(0, 6));
        JTable products = field(frame, "productTab");
        assertEquals("Stůl|100|false", products.getValueAt(0, 0) + "|" + products.getValueAt(0, 1) + "|" + products.getValueAt(0, 3));
        JTable customers = field(frame, "customerTab");
        assertEquals("Novák|Jan", customers.getValueAt(0, 0) + "|" + customers.getValueAt(0, 1));
        // opened again, the same panel shows the lists anew
        customer(db, "Eva", "Dvořáková");
        // Here shop is not cleared, so initFrame returns the existing singleton. The new customer
        // appears above the existing one, in the order the list sorts them.
        assertSame(frame, EShopFrame.initFrame(db));
        assertEquals(2, customers.getRowCount());
        assertEquals("Dvořáková", customers.getValueAt(0, 0));
        assertEquals(1, orders.getRowCount());
    }

    @Test
    void customersAddressesAndPohodaExport() throws Exception {
        Database_2 db = database();
        // The address-book export is written under the FTP server's www/POHODA directory. Deleting
        // the file first ensures each read after a save sees a newly written export.
        File pohoda = new File(ftpServer(), "www/POHODA/adresar.xml");
        pohoda.getParentFile().mkdirs();
        pohoda.delete();
        customer(db, "Eva", "Dvořáková");
        EShopFrame frame = open(db);
        JTable customers = field(frame, "customerTab");
        // Joins a customer to its name record and packs name, phone, password and company number
        // into one value. This is how the test checks what the customer card stored.
        String names = "SELECT name||' '||surname||':'||phone||':'||password||':'||ico FROM rs_eshop_customers c"
                + " JOIN rs_eshop_customers_name r ON c.id_customer_name=r.id_customer_name WHERE email='jan@example.cz'";
        String addresses = "SELECT type||':'||street||':'||city FROM rs_eshop_address a JOIN rs_eshop_customers c"
                + " ON a.id_customer=c.id_customer WHERE email='jan@example.cz' ORDER BY id_address";

        // new customer with an address: the address arrives through a thread of the card
        onNextDialogs(d -> {
            type(d, "nameTextBox", "Jan");
            type(d, "surNameTextBox", "Novák");
            type(d, "emailTextBox", "jan@example.cz");
            type(d, "passwdTextBox", "tajne");
            type(d, "icoTextBox", "12345678");
            button(d, "Vytvoř adresu").doClick();
            // The address row reaches the card's table asynchronously, so saving is deferred until
            // the table has one row. The address dialog queued next is handled in the meantime.
            later(() -> ((JTable) field(d, "addressTab")).getRowCount() == 1, () -> button(d, "Uložit").doClick());
        }, address("Hlavní 1", "Brno", Address.AddressType.Fakturační));
        button(frame, "Zákazník").doClick();
        assertTrue(dialogsDone());
        // The phone is the card's preset value, since the dialog handler never types one.
        assertEquals("Jan Novák:+420:tajne:12345678", rows(db, names));
        assertEquals("Fakturační:Hlavní 1:Brno", rows(db, addresses));
        assertEquals("Dvořáková,Novák", customers.getValueAt(0, 0) + "," + customers.getValueAt(1, 0));
        String xml = Files.readString(pohoda.toPath());
        // The export lists both customers, the one made through the GUI and the one stored
        // directly, so it is rebuilt from all customers.
        assertTrue(xml.contains("<typ:name>Jan Novák</typ:name>") && xml.contains("<typ:city>Brno</typ:city>")
                && xml.contains("<typ:ico>12345678</typ:ico>") && xml.contains("<adb:email>eva@example.cz</adb:email>"), xml);

        // edit by double-click: a changed surname and address, a new delivery address, the password kept
        onNextDialogs(d -> {
            type(d, "surNameTextBox", "Nováček");
            JTable a = field(d, "addressTab");
            // The double-click opens the existing billing address, which the second handler
            // changes to a new city. Creating an address then opens the third dialog, for a
            // delivery address.
            doubleClick(a, 0);
            button(d, "Vytvoř adresu").doClick();
            // Saves once both addresses are in the table. The password field was not touched, so
            // the stored password must stay as it was.
            later(() -> a.getRowCount() == 2, () -> button(d, "Uložit").doClick());
        }, d -> {
            type(d, "cityTextBox", "Praha");
            button(d, "Uložit").doClick();
        }, address("Vedlejší 2", "Ostrava", Address.AddressType.Dodací));
        // Row 1 holds the customer created through the GUI, because the list is sorted by surname.
        SwingUtilities.invokeAndWait(() -> doubleClick(customers, 1));
        assertTrue(dialogsDone());
        assertEquals("Jan Nováček:+420:tajne:12345678", rows(db, names));
        assertEquals("Fakturační:Hlavní 1:Praha,Dodací:Vedlejší 2:Ostrava", rows(db, addresses));
        assertEquals("Nováček", customers.getValueAt(1, 0));
        xml = Files.readString(pohoda.toPath());
        assertTrue(xml.contains("<typ:name>Jan Nováček</typ:name>") && xml.contains("<typ:shipToAddress>"), xml);

        // edit from the menu: the delivery address, its edit cancelled, deleted, the other one edited
        onNextDialogs(d -> {
            JTable a = field(d, "addressTab");
            // With row 1, the delivery address, selected, the edit item opens its dialog, and the
            // queued Zrušit handler cancels it without changes.
            a.setRowSelectionInterval(1, 1);
            menu(d, "editRowMenu");
            // the delete takes the address right-clicked, not the one selected
            a.setRowSelectionInterval(0, 0);
            ((JTabbedPane) field(d, "customerPane")).setSelectedIndex(1);
            rightClick(a, 1);
            menu(d, "deleteRowMenu");
            a.setRowSelectionInterval(0, 0);
            menu(d, "editRowMenu");
            // Saves the card once the remaining address has been edited through the last queued
            // handler, which gives it a new street.
            button(d, "Uložit").doClick();
        }, click("Zrušit"), click("Yes"), d -> {
            type(d, "streetTextBox", "Nová 3");
            button(d, "Uložit").doClick();
        });
        customers.setRowSelectionInterval(1, 1);
        menu(frame, "editCustomer");
        assertTrue(dialogsDone());
        assertEquals("Fakturační:Nová 3:Praha", rows(db, addresses));
        xml = Files.readString(pohoda.toPath());
        // The export follows the deletion: the removed delivery address's city no longer appears
        // anywhere in the file.
        assertTrue(xml.contains("<typ:street>Nová 3</typ:street>") && !xml.contains("Ostrava"), xml);

        // Search type 2 filters customers, and it ignores case: lowercase "nov" still matches the
        // surname that starts with a capital N, but not the other one. An empty text brings back
        // the whole list.
        search(frame, 2, "nov");
        assertEquals(1, customers.getRowCount());
        assertEquals("Nováček", customers.getValueAt(0, 0));
        search(frame, 2, "xyz");
        assertEquals(0, customers.getRowCount());
        search(frame, 2, "");
        assertEquals(2, customers.getRowCount());

        customers.setRowSelectionInterval(1, 1);
        // Deleting a customer only deactivates it: the row leaves the list, but the database row
        // stays with active set to 0.
        menu(frame, "delCustomer");
        assertEquals(1, customers.getRowCount());
        assertEquals("Dvořáková", customers.getValueAt(0, 0));
        assertEquals("0", rows(db, "SELECT active FROM rs_eshop_customers WHERE email='jan@example.cz'"));
    }

    /** The OrderFrame: the customer, then products by name with quantity and the first parameter value if any. */
    static Consumer<JDialog> order(String note, Object... products) {
        // Products come as name and quantity pairs. Each one is found in the combo box by its
        // text, gets its first parameter value if it has any, and is added. The note is set last,
        // then the order is saved. The first customer in the list is always the one chosen.
        return d -> {
            ((JComboBox) field(d, "customerComboBox")).setSelectedIndex(0);
            JComboBox p = field(d, "productComboBox");
            for (int i = 0; i < products.length; i += 2) {
                for (int k = 0; k < p.getItemCount(); k++) {
                    if (p.getItemAt(k).toString().equals(products[i])) {
                        p.setSelectedIndex(k);
                    }
                }
                JList parametr = field(d, "parametrList");
                if (parametr.getModel().getSize() > 0) {
                    parametr.setSelectedIndex(0);
                }
                ((JSpinner) field(d, "quantitySpinner")).setValue(products[i + 1]);
                button(d, "Přidat").doClick();
            }
            ((JTextArea) field(d, "noteTextArea")).setText(note);
            button(d, "Uložit").doClick();
        };
    }

    @Test
    void ordersCreateEditCancelCompleteAndSearch() throws Exception {
        Database_2 db = database();
        customer(db, "Jan", "Novák");
        product(db, "Stůl", "100", "121");
        product(db, "Židle", "50", "60.5");
        // A parent parameter and one child value priced 10 without VAT and 12.1 with it, linked to
        // product 1. The order dialog therefore offers the product with that parameter.
        db.Execute("INSERT INTO rs_eshop_product_parameters (name) VALUES ('Barva')");
        db.Execute("INSERT INTO rs_eshop_product_parameters (id_parrent_parametr,name,value,valuevat) VALUES (1,'červená','10','12.1')");
        db.Execute("INSERT INTO rs_eshop_product_parametr VALUES (1,2)");
        ShopSettingsParametr.SaveSettings(db, ShopSettingsParametr.SettingsType.TypDopravy, "PPL", "99");
        EShopFrame frame = open(db);
        JTable orders = field(frame, "ordersTab");
        String order = "SELECT state||':'||price||':'||pricevat||':'||note||':'||id_dodaci||':'||id_shipping FROM rs_eshop_orders ORDER BY id_order";
        String items = "SELECT id_product||'x'||quantity||':'||i.price||':'||parametry::text FROM rs_eshop_cart_items i"
                + " JOIN rs_eshop_orders o ON i.id_cart=o.id_cart WHERE id_order=1 ORDER BY id_item";
        String history = "SELECT id_order||':'||state FROM rs_eshop_order_history ORDER BY id_order,date";

        onNextDialogs(order("Zvonit", "Stůl", 2, "Židle", 1));
        button(frame, "Objednávka").doClick();
        assertTrue(dialogsDone());
        // Totals include the parameter and shipping. Without VAT: (100+10)×2 + 50 + 99 = 369.0.
        // With VAT: (121+12.1)×2 + 60.5 + 99 = 425.7. The last two fields are the delivery address
        // and the shipping type.
        assertEquals("Nevyřízena:369.0:425.7:Zvonit:1:1", rows(db, order));
        // Item price 110 is the product price plus its chosen parameter value. The parameter ids
        // are stored as an array: {2} holds the child value, and the second product has none.
        assertEquals("1x2:110:{2},2x1:50:{}", rows(db, items));
        // Creating an order writes one history entry with its first state.
        assertEquals("1:Nevyřízena", rows(db, history));
        assertEquals("1|Jan Novák|Nevyřízena", orders.getValueAt(0, 0) + "|" + orders.getValueAt(0, 1) + "|" + orders.getValueAt(0, 4));

        // edit: the loaded order loses its second product
        AtomicReference<String> loaded = new AtomicReference<String>();
        onNextDialogs(d -> {
            JTable t = field(d, "itemsTable");
            loaded.set(t.getRowCount() + ":" + ((JTextArea) field(d, "noteTextArea")).getText() + ":"
                    + ((JComboBox) field(d, "shippingComboBox")).getSelectedItem());
            t.setRowSelectionInterval(1, 1);
            button(d, "Odebrat").doClick();
            ((JTextArea) field(d, "noteTextArea")).setText("Nezvonit");
            button(d, "Uložit").doClick();
        });
        orders.setRowSelectionInterval(0, 0);
        menu(frame, "editOrder");
        assertTrue(dialogsDone());
        // The dialog opened for editing must show the saved two items, the note and the shipping
        // type before anything is changed.
        assertEquals("2:Zvonit:PPL", loaded.get());
        // After the second product is removed: 220 + 99 = 319.0 without VAT and 266.2 + 99 = 365.2
        // with it.
        assertEquals("Nevyřízena:319.0:365.2:Nezvonit:1:1", rows(db, order));
        assertEquals("1x2:110:{2}", rows(db, items));

        onNextDialogs(order("", "Židle", 3));
        button(frame, "Objednávka").doClick();
        assertTrue(dialogsDone());

        // cancel the first, complete the second; a completed order is not cancelled any more
        onNextDialogs(click("Ano"));
        orders.setRowSelectionInterval(row(orders, "1"), row(orders, "1"));
        menu(frame, "stortnoOrder");
        onNextDialogs(click("Ano"));
        orders.setRowSelectionInterval(row(orders, "2"), row(orders, "2"));
        menu(frame, "vyrizenaOrder");
        onNextDialogs(click("Ano"));
        orders.setRowSelectionInterval(row(orders, "2"), row(orders, "2"));
        menu(frame, "stortnoOrder");
        assertTrue(dialogsDone());
        // The second order is three of the cheaper product: 150 + 99 = 249.0 and 181.5 + 99 =
        // 280.5. Its state stays completed although a cancel was tried.
        assertEquals("Storno:319.0:365.2:Nezvonit:1:1,Vyřízena:249.0:280.5::1:1", rows(db, order));
        // History has no cancel entry for order 2, so a refused state change writes no history.
        assertEquals("1:Nevyřízena,1:Storno,2:Nevyřízena,2:Vyřízena", rows(db, history));

        // Search type 0 filters orders by their number.
        search(frame, 0, "2");
        assertEquals(1, orders.getRowCount());
        assertEquals("2|Vyřízena", orders.getValueAt(0, 0) + "|" + orders.getValueAt(0, 4));

        // the customer's card lists the orders
        AtomicReference<String> card = new AtomicReference<String>();
        onNextDialogs(d -> {
            JTable t = field(d, "ordersTab");
            card.set(t.getRowCount() == 2 ? t.getValueAt(0, 4) + "," + t.getValueAt(1, 4) : "" + t.getRowCount());
            button(d, "Zavřít").doClick();
        });
        // Double-clicking the customer opens the card, whose orders table lists that customer's
        // orders. The handler records their states and closes the card.
        SwingUtilities.invokeAndWait(() -> doubleClick(field(frame, "customerTab"), 0));
        assertTrue(dialogsDone());
        assertEquals("Storno,Vyřízena", card.get());
    }

    @Test
    void popupMenusActOnTheRightClickedRow() throws Exception {
        Database_2 db = database();
        Customer c = customer(db, "Jan", "Novák");
        customer(db, "Eva", "Dvořáková");
        product(db, "Stůl", "100", "121");
        product(db, "Židle", "50", "60.5");
        ShopSettingsParametr.SaveSettings(db, ShopSettingsParametr.SettingsType.TypDopravy, "PPL", "99");
        // Two orders for the same customer are inserted with parameters, in the varargs form of
        // Execute.
        db.Execute("INSERT INTO rs_eshop_orders (id_cart,id_customer,price,pricevat,state,id_shipping) VALUES (1,?,199,220,'Nevyřízena',1),"
                + "(2,?,99,120,'Nevyřízena',1)", c.getIdCustomer(), c.getIdCustomer());
        EShopFrame frame = open(db);
        JTabbedPane tabs = field(frame, "mainTabPane");
        JTable orders = field(frame, "ordersTab");
        JTable products = field(frame, "productTab");
        JTable customers = field(frame, "customerTab");
        // The panel goes into a visible window, because the popup opens over a shown table. The
        // window is disposed on the Swing thread once all three actions have run.
        JFrame window = new JFrame();
        onNextDialogs(click("Ano"));
        // in each list another row is selected than the one right-clicked
        SwingUtilities.invokeAndWait(() -> {
            window.add(frame);
            window.pack();
            window.setVisible(true);
            // In each list one row is selected and a different row is right-clicked. The menu item
            // must act on the right-clicked row, as the three final queries confirm.
            orders.setRowSelectionInterval(row(orders, "2"), row(orders, "2"));
            rightClick(orders, row(orders, "1"));
            menu(frame, "stortnoOrder");
            // Each popup belongs to the table on the tab that is currently shown, so the tab is
            // switched before the right-click.
            tabs.setSelectedIndex(1);
            products.setRowSelectionInterval(row(products, "Stůl"), row(products, "Stůl"));
            rightClick(products, row(products, "Židle"));
            menu(frame, "delProdukt");
            tabs.setSelectedIndex(2);
            customers.setRowSelectionInterval(row(customers, "Dvořáková"), row(customers, "Dvořáková"));
            rightClick(customers, row(customers, "Novák"));
            menu(frame, "delCustomer");
            window.dispose();
        });
        assertEquals("1:Storno,2:Nevyřízena", rows(db, "SELECT id_order||':'||state FROM rs_eshop_orders ORDER BY id_order"));
        assertEquals("Stůl", rows(db, "SELECT name FROM rs_eshop_products p JOIN rs_eshop_atributes a ON p.id_product=a.id_product WHERE active='1'"));
        assertEquals("Dvořáková", rows(db, "SELECT surname FROM rs_eshop_customers c JOIN rs_eshop_customers_name r"
                + " ON c.id_customer_name=r.id_customer_name WHERE active='1'"));
    }

    @Test
    void orderHistoryKeepsItsDatesAndAFailedSaveIsTold() throws Exception {
        Database_2 db = database();
        Customer c = customer(db, "Jan", "Novák");
        product(db, "Stůl", "100", "121");
        ShopSettingsParametr.SaveSettings(db, ShopSettingsParametr.SettingsType.TypDopravy, "PPL", "99");
        db.Execute("INSERT INTO rs_eshop_orders (id_cart,id_customer,price,pricevat,state,id_shipping) VALUES (1,?,199,220,'Nevyřízena',1),"
                + "(2,?,99,120,'Nevyřízena',1)", c.getIdCustomer(), c.getIdCustomer());
        // Concatenating the timestamp with the state gives the server's text for the stored time,
        // so the test sees exactly what was written.
        String history = "SELECT date||' '||state FROM rs_eshop_order_history ORDER BY date";
        // a shop whose clock runs in Jakarta (Date.toString() names the zone WIB)
        TimeZone zone = TimeZone.getDefault();
        // The JVM default zone changes the shop's wall clock. The stored time must be the local
        // wall-clock time in that zone, and the finally block restores the previous default so
        // other tests are unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"));
        try {
            new OrderHistory(new Date(1797570000000L), Order.OrderState.Nevyřízena).SaveHistory(db, 1);
            assertEquals("2026-12-18 12:00:00 Nevyřízena", rows(db, history));
            // an update keeps the time of the entries before it
            Order o = Order.LoadOrder(db, 1);
            // The second entry comes 72,000,000 ms, or 20 hours, after the first. UpdateOrder must
            // store it without moving the earlier entry's time.
            o.addOrderHistory(new Date(1797642000000L), Order.OrderState.Vyřízena);
            o.UpdateOrder(1);
            assertEquals("2026-12-18 12:00:00 Nevyřízena,2026-12-19 08:00:00 Vyřízena", rows(db, history));
        } finally {
            TimeZone.setDefault(zone);
        }

        // history the database refuses: cancelling and adding an order are undone and told
        db.Execute("REVOKE INSERT ON rs_eshop_order_history FROM " + DB);
        EShopFrame frame = open(db);
        JTable orders = field(frame, "ordersTab");
        List<Object> told = new ArrayList<Object>();
        // Records the message of the JOptionPane that reports a failure, then closes it with OK,
        // so both reports can be compared at the end.
        Consumer<JDialog> message = d -> {
            told.add(find(d, JOptionPane.class, null).getMessage());
            click("OK").accept(d);
        };
        // In order: confirming the cancel, its failure message, the new order dialog, and that
        // order's failure message.
        onNextDialogs(click("Ano"), message, order("", "Stůl", 1), message);
        orders.setRowSelectionInterval(row(orders, "2"), row(orders, "2"));
        menu(frame, "stortnoOrder");
        button(frame, "Objednávka").doClick();
        assertTrue(dialogsDone());
        assertEquals("[Objednávku se nepodařilo uložit., Objednávku se nepodařilo uložit.]", told.toString());
        // Only the two existing orders remain: the cancel was rolled back, and the new order was
        // not kept, because its history could not be written.
        assertEquals("Vyřízena,Nevyřízena", rows(db, "SELECT state FROM rs_eshop_orders ORDER BY id_order"));
        assertEquals("2026-12-18 12:00:00 Nevyřízena,2026-12-19 08:00:00 Vyřízena", rows(db, history));
    }

    @Test
    void productsSearchedByNumber() throws Exception {
        Database_2 db = database();
        // Twelve products whose prices and VAT prices equal their index, listed all together
        // before any search.
        for (int i = 1; i <= 12; i++) {
            product(db, "Produkt " + i, "" + i, "" + i);
        }
        EShopFrame frame = open(db);
        JTable products = field(frame, "productTab");
        assertEquals(12, products.getRowCount());
        // Search type 1 matches by number. "1" hits 1, 10, 11 and 12, while "12" matches exactly
        // one. Text that is not a number leaves the full list, with all 12 rows.
        search(frame, 1, "1");
        assertEquals(4, products.getRowCount());
        search(frame, 1, "12");
        assertEquals(1, products.getRowCount());
        assertEquals("Produkt 12", products.getValueAt(0, 0));
        search(frame, 1, "99");
        assertEquals(0, products.getRowCount());
        search(frame, 1, "x");
        assertEquals(12, products.getRowCount());
    }
}
