/*
 * Drives the ProductFrame dialog through adding, editing and deleting a shop product, and through
 * attaching a photo gallery. The dialog's private widgets and table models are filled by
 * reflection. The dialog is shown modally while queued handlers press its buttons, and SaveProduct
 * or UpdateProduct then writes what it holds. Checks read the database through rows and the XML
 * feed that XMLZbozi.generateXML writes to the FTP server's www directory.
 */
package Eshop.GUI;

import static Core.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import Database.Database_2;

import Eshop.Category;
import Eshop.Product;
import Eshop.ShopSettingsParametr;
import Eshop.ShopSettingsParametr.SettingsType;
import Eshop.XMLZbozi;

import Library.TinyMce;

import Modules.Photo.GUI.AddPhotogalery;
import Modules.Text.GUI.Atributes;

import Modules.Menu.Menu;
import Modules.Menu.MenuCore;

import java.awt.Color;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.jupiter.api.Test;

class ProductFrameTest {

    /**
     * Unlike the helper in EShopFrameTest, reflection errors are passed on as checked exceptions.
     */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    static String rows(Database_2 db, String sql) throws Exception {
        // Joins the rows of a one-column query into one comma-separated string. With no rows the
        // result is null, which the recommended-products check relies on.
        ResultSet r = db.GetReader("SELECT string_agg(x::text, ',') FROM (" + sql + ") AS t(x)");
        r.next();
        return r.getString(1);
    }

    /**
     * Adds an enabled ESHOP-type menu entry with a CZ name under the given parent and returns the
     * generated id. These entries are the categories the product dialog offers.
     */
    static int menu(Database_2 db, int parent, String name) throws Exception {
        Menu m = new Menu();
        m.setParrent(parent);
        m.setType("ESHOP");
        m.setName(new HashMap(Map.of("CZ", name)));
        m.setEnabled(new HashMap(Map.of("CZ", "1")));
        return new MenuCore(db).AddMenu(m).getId();
    }

    static String text(ProductFrame f, String name) throws Exception {
        return ((JTextField) field(f, name)).getText();
    }

    static void type(ProductFrame f, String name, String text) throws Exception {
        ((JTextField) field(f, name)).setText(text);
    }

    // selects the combo item shown as text (its action runs as on a user's choice)
    static void choose(ProductFrame f, String combo, String text) throws Exception {
        // Items are compared after trim, because the shown text can carry padding, for example for
        // indented subcategories.
        JComboBox c = field(f, combo);
        for (int i = 0; i < c.getItemCount(); i++) {
            if (c.getItemAt(i).toString().trim().equals(text)) {
                // setSelectedIndex fires the combo box's action listeners, so dependent fields,
                // such as the VAT price, update as they would after a user's choice.
                c.setSelectedIndex(i);
                return;
            }
        }
        fail(text + " not in " + combo);
    }

    // the row of the table model whose column `key` holds value
    static int row(DefaultTableModel m, int key, Object value) {
        // Searches the model, not the view, so the index is right for setValueAt on the model even
        // when the view is sorted. Returns -1 when no row matches.
        for (int i = 0; i < m.getRowCount(); i++) {
            if (value.equals(m.getValueAt(i, key))) {
                return i;
            }
        }
        return -1;
    }

    static ParametrPanel parametr(ProductFrame f) throws Exception {
        // The parameter chooser is the first child component of jPanel4.
        return (ParametrPanel) ((JComponent) field(f, "jPanel4")).getComponent(0);
    }

    static String feed() throws Exception {
        return Files.readString(new File(ftpServer(), "www/" + XMLZbozi.FILE).toPath());
    }

    @Test
    void addEditAndDeleteProductWithItsFeed() throws Exception {
        Database_2 db = database();
        new File(ftpServer(), "www").mkdirs();
        // Nábytek and Lampy are created under parent 2, and Stoly under Nábytek, so there is a
        // two-level category tree.
        int nabytek = menu(db, 2, "Nábytek");
        int lampy = menu(db, 2, "Lampy");
        int stoly = menu(db, nabytek, "Stoly");
        ShopSettingsParametr.SaveSettings(db, SettingsType.DPH, "21", "");
        ShopSettingsParametr.SaveSettings(db, SettingsType.DPH, "15", "");
        ShopSettingsParametr.SaveSettings(db, SettingsType.ZarucniPodminky, "24 měsíců", "");
        ShopSettingsParametr.SaveSettings(db, SettingsType.DodaciPodminky, "skladem", "");
        ShopSettingsParametr.SaveSettings(db, SettingsType.DodaciPodminky, "do 5 dnů", "");
        // A parent parameter with id 1 and two values under it. They are offered in the parameter
        // panel's combo box.
        db.Execute("INSERT INTO rs_eshop_product_parameters (id_parrent_parametr,name) VALUES (0,'Barva'),(1,'Červená'),(1,'Modrá')");
        // An existing product, which becomes id 1. The new product therefore gets id 2, and this
        // one can be ticked as its recommended product.
        db.Execute("WITH x AS (INSERT INTO rs_eshop_products DEFAULT VALUES RETURNING id_product) INSERT INTO rs_eshop_atributes (id_product,language,name) SELECT id_product,'CZ','Židle' FROM x");

        ProductFrame f = new ProductFrame(db);
        JComboBox primary = field(f, "primaryCB");
        // The subcategory follows its parent in the list, before Lampy, although Lampy was created
        // earlier. The first item is the prompt.
        assertEquals("Vyberte primární kategorii,Nábytek,Stoly,Lampy", String.join(",", java.util.stream.IntStream.range(0, primary.getItemCount())
                .mapToObj(i -> primary.getItemAt(i).toString()).toList()));
        type(f, "kodTextBox", "ST-1");
        type(f, "nameTextBox", "Stůl");
        ((TinyMce) field(f, "shortHtml")).setText("Dubový stůl");
        ((TinyMce) field(f, "detailHTML")).setText("Masivní dub");
        type(f, "priceTextBox", "1000");
        choose(f, "dphComboBox", "21");
        // Choosing a VAT rate recomputes the VAT price: 1000 × 1.21 = 1210.
        assertEquals("1210", text(f, "priceVatTextBox"));
        choose(f, "zarukaComboBox", "24 měsíců");
        choose(f, "dodaciComboBox", "skladem");
        type(f, "ksTextBox", "5");
        ((JCheckBox) field(f, "akceCheckBox")).setSelected(true);
        choose(f, "primaryCB", "Stoly");
        DefaultTableModel categories = field(f, "categoryDTM");
        // Ticks Lampy as a secondary category. Column 2 holds the menu id and column 1 the
        // checkbox.
        categories.setValueAt(true, row(categories, 2, lampy), 1);
        DefaultTableModel texts = field(f, "parametrsDTM");
        texts.setValueAt("Výška", 0, 0);
        texts.setValueAt("75 cm", 0, 1);
        // The first text parameter row exists in a new dialog and is filled in place. A second row
        // is added with a description.
        texts.addRow(new Object[]{"Hmotnost", "20 kg", "bez desky"});
        find(parametr(f), JComboBox.class, null).setSelectedIndex(1);
        DefaultTableModel recomended = field(f, "recomendedDTM");
        recomended.setValueAt(true, row(recomended, 0, "Židle"), 1);
        // The dialog is modal, so setVisible returns only after the queued handler has pressed
        // Uložit. The return status and the save come afterwards.
        onNextDialogs(click("Uložit"));
        f.setVisible(true);
        assertEquals(ProductFrame.RET_OK, f.getReturnStatus());
        f.SaveProduct();
        assertTrue(new XMLZbozi().generateXML(db, new FTPClient()));

        // The four flags are concatenated, so 1000 means only the sale flag is set. The primary
        // category is stored on the product itself.
        assertEquals("ST-1:1000:1210:5:1000:" + stoly, rows(db, "SELECT code||':'||cena||':'||pricevat||':'||mnozstvi||':'||akce||novinka||first_page"
                + "||most_solded||':'||id_category FROM rs_eshop_products WHERE id_product=2"));
        assertEquals("Stůl:Dubový stůl", rows(db, "SELECT name||':'||short_detail FROM rs_eshop_atributes WHERE id_product=2"));
        // Navigation gets the ticked secondary category and also the primary one.
        assertEquals(lampy + "," + stoly, rows(db, "SELECT id_menu FROM rs_eshop_navigation WHERE id_product=2 ORDER BY id_menu"));
        assertEquals("Stůl", new MenuCore(db).GetEshopContent(lampy).get(0).toString());
        // The settings are ordered by their parent setting group, which gives VAT, delivery and
        // warranty.
        assertEquals("21,skladem,24 měsíců", rows(db, "SELECT name FROM rs_eshop_product_settings l JOIN rs_eshop_settings s"
                + " ON l.id_setting=s.id_setting WHERE id_product=2 ORDER BY id_parrent_settings"));
        assertEquals("Červená", rows(db, "SELECT name FROM rs_eshop_product_parametr l JOIN rs_eshop_product_parameters p"
                + " ON l.id_parametr=p.id_parametr WHERE id_product=2"));
        assertEquals("1", rows(db, "SELECT id_recomended FROM rs_eshop_recomended WHERE id_product=2"));
        assertEquals("1:Výška:75 cm:,2:Hmotnost:20 kg:bez desky", rows(db, "SELECT id_text_parametr||':'||name||':'||value||':'||description"
                + " FROM rs_eshop_text_parameters WHERE id_product=2 ORDER BY 1"));
        String xml = feed();
        assertTrue(xml.contains("<PRODUCTNAME>Stůl</PRODUCTNAME>"), xml);
        assertTrue(xml.contains("<PRICE_VAT>1210</PRICE_VAT>"), xml);
        // Product is in stock, so delivery date in the feed is 0.
        assertTrue(xml.contains("<DELIVERY_DATE>0</DELIVERY_DATE>"), xml);
        assertTrue(xml.contains("<CATEGORYTEXT>Stoly</CATEGORYTEXT>"), xml);

        // edit: the dialog shows what was saved
        ProductFrame e = new ProductFrame(db, 2);
        assertEquals("Stůl", text(e, "nameTextBox"));
        assertEquals("1000", text(e, "priceTextBox"));
        assertEquals("1210", text(e, "priceVatTextBox"));
        assertEquals("5", text(e, "ksTextBox"));
        assertEquals("Stoly", ((JComboBox) field(e, "primaryCB")).getSelectedItem().toString());
        assertEquals("24 měsíců", ((JComboBox) field(e, "zarukaComboBox")).getSelectedItem().toString());
        // Reopening the dialog for id 2 must restore every field. The primary category is shown in
        // the combo box, not ticked in the category table.
        assertEquals("skladem", ((JComboBox) field(e, "dodaciComboBox")).getSelectedItem().toString());
        assertTrue(((JCheckBox) field(e, "akceCheckBox")).isSelected());
        categories = field(e, "categoryDTM");
        assertEquals(true, categories.getValueAt(row(categories, 2, lampy), 1));
        assertEquals(false, categories.getValueAt(row(categories, 2, stoly), 1));
        assertEquals("Červená", find(parametr(e), JTextField.class, null).getText());
        recomended = field(e, "recomendedDTM");
        assertEquals(1, recomended.getRowCount());
        assertEquals(true, recomended.getValueAt(0, 1));
        texts = field(e, "parametrsDTM");
        assertEquals("Výška", texts.getValueAt(0, 0));
        assertEquals("Hmotnost", texts.getValueAt(1, 0));

        type(e, "priceTextBox", "2000");
        // 2000 at 15 % gives a VAT price of 2300, which the later checks expect.
        choose(e, "dphComboBox", "15");
        categories.setValueAt(false, row(categories, 2, lampy), 1);
        categories.setValueAt(true, row(categories, 2, nabytek), 1);
        find(parametr(e), JTextField.class, null).setText("Modrá");
        recomended.setValueAt(false, 0, 1);
        texts.setValueAt("80 cm", 0, 1);
        // Fills row 2 of the model, a third row the reopened dialog holds after the two saved
        // ones.
        texts.setValueAt("Šířka", 2, 0);
        texts.setValueAt("1 m", 2, 1);
        texts.setValueAt("deska", 2, 2);
        // sorted by name (Hmotnost, Šířka, Výška): the row right-clicked goes, each row is saved whole
        javax.swing.JTable table = field(e, "parametrsTable");
        // Sorting by name puts the rows in view order Hmotnost, Šířka, Výška. View row 0 is then a
        // different model row than the selected view row 2.
        table.getRowSorter().toggleSortOrder(0);
        ((javax.swing.JTabbedPane) field(e, "jTabbedPane2")).setSelectedIndex(2);
        onNextDialogs(d -> {
            table.setRowSelectionInterval(2, 2);
            // The right-clicked view row 0 is the one deleted, not the selected row 2. The
            // remaining rows are saved whole and keep their ids 1 and 3.
            EShopFrameTest.rightClick(table, 0);
            ((javax.swing.JMenuItem) EShopFrameTest.field(e, "deleteMenu")).doClick();
            button(d, "Uložit").doClick();
        });
        e.setVisible(true);
        assertEquals(ProductFrame.RET_OK, e.getReturnStatus());
        e.UpdateProduct();
        assertTrue(new XMLZbozi().generateXML(db, new FTPClient()));

        assertEquals("2000:2300:" + stoly, rows(db, "SELECT cena||':'||pricevat||':'||id_category FROM rs_eshop_products WHERE id_product=2"));
        // Unticking Lampy and ticking Nábytek replaces the secondary category. The primary one
        // stays.
        assertEquals(nabytek + "," + stoly, rows(db, "SELECT id_menu FROM rs_eshop_navigation WHERE id_product=2 ORDER BY id_menu"));
        assertEquals("15,skladem,24 měsíců", rows(db, "SELECT name FROM rs_eshop_product_settings l JOIN rs_eshop_settings s"
                + " ON l.id_setting=s.id_setting WHERE id_product=2 ORDER BY id_parrent_settings"));
        assertEquals("Modrá", rows(db, "SELECT name FROM rs_eshop_product_parametr l JOIN rs_eshop_product_parameters p"
                + " ON l.id_parametr=p.id_parametr WHERE id_product=2"));
        // Unticking the only recommended product leaves the table empty, so rows returns null.
        assertNull(rows(db, "SELECT id_recomended FROM rs_eshop_recomended"));
        assertEquals("1:Výška:80 cm:,3:Šířka:1 m:deska", rows(db, "SELECT id_text_parametr||':'||name||':'||value||':'||description FROM rs_eshop_text_parameters"
                + " WHERE id_product=2 ORDER BY 1"));
        assertTrue(feed().contains("<PRICE_VAT>2300</PRICE_VAT>"), feed());

        // Deleting only deactivates the product. It also disappears from the category's menu
        // content and from the regenerated feed.
        Product.DeleteProduct(db, 2);
        assertEquals("0", rows(db, "SELECT active FROM rs_eshop_products WHERE id_product=2"));
        assertTrue(new MenuCore(db).GetEshopContent(stoly).isEmpty());
        assertTrue(new XMLZbozi().generateXML(db, new FTPClient()));
        assertFalse(feed().contains("Stůl"), feed());
    }

    @Test
    void productPhotoGalleryAddAndEdit() throws Exception {
        // The gallery upload directory must exist on the FTP server before the photo is saved.
        new File(ftpServer(), "www/FRONTEND/IMG/PHOTOGALLERY").mkdirs();
        Database_2 db = database();
        menu(db, 2, "Stoly");
        ShopSettingsParametr.SaveSettings(db, SettingsType.DPH, "21", "");
        ProductFrame f = new ProductFrame(db);
        type(f, "nameTextBox", "Stůl");
        ((TinyMce) field(f, "shortHtml")).setText("Dubový stůl");
        ((TinyMce) field(f, "detailHTML")).setText("Masivní dub");
        type(f, "priceTextBox", "1000");
        choose(f, "dphComboBox", "21");
        choose(f, "primaryCB", "Stoly");
        // The first handler is for the product dialog: it opens the gallery dialog and saves
        // afterwards. The second names the gallery and picks a photo through the file chooser,
        // which the third handler answers.
        onNextDialogs(d -> {
            button(d, "Přidat obrázky").doClick();
            button(d, "Uložit").doClick();
        }, d -> {
            ((Atributes) ((AddPhotogalery) d).LangPanel.getComponentAt(0)).jTextField1.setText("Stůl");
            button(d, "Vybrat fotografii").doClick();
            button(d, "Uložit").doClick();
        }, chooseFile(imageFile("stul.png", Color.RED)));
        f.setVisible(true);
        f.SaveProduct();
        assertTrue(new XMLZbozi().generateXML(db, new FTPClient()));
        assertTrue(dialogsDone());
        // The new gallery is a top-level ESHOP photo entry, and the product must reference that
        // same id.
        String gallery = rows(db, "SELECT id_photo FROM rs_photo WHERE id_parrent=0 AND type='ESHOP'");
        assertEquals(gallery, rows(db, "SELECT id_photo FROM rs_eshop_products"));
        // The image address in the feed is built from a gallery folder named after the gallery
        // name, lowercased and without diacritics, plus the file name.
        assertTrue(feed().contains("<IMGURL>http://127.0.0.1/FRONTEND/IMG/PHOTOGALLERY/stul/stul.png</IMGURL>"), feed());

        // edit: the same gallery opens for editing and stays the product's
        ProductFrame e = new ProductFrame(db, 1);
        String[] seen = new String[1];
        // While editing, the button opens the existing gallery. Its handler records the name the
        // gallery shows and renames it.
        onNextDialogs(d -> {
            button(d, "Upravit fotografie").doClick();
            button(d, "Uložit").doClick();
        }, d -> {
            Atributes a = (Atributes) ((AddPhotogalery) d).LangPanel.getComponentAt(0);
            seen[0] = a.jTextField1.getText();
            a.jTextField1.setText("Dubový stůl");
            button(d, "Uložit").doClick();
        });
        e.setVisible(true);
        e.UpdateProduct();
        assertTrue(dialogsDone());
        assertEquals("Stůl", seen[0]);
        // After the update the product still points at the same gallery, and the new name is
        // stored in that gallery's attributes.
        assertEquals(gallery, rows(db, "SELECT id_photo FROM rs_eshop_products"));
        assertEquals("Dubový stůl", rows(db, "SELECT name FROM rs_photo_atr WHERE id_photo=" + gallery));
    }
}
