/*
 * Drives the ShowNewsrell panel through its buttons and the AddNewsrell dialogs it opens, then
 * checks the rows of rs_newsrell and rs_newsrell_atr and the picture files written under
 * www/FRONTEND/IMG/NEWSRELL of ftpServer(). Every dialog is answered by a handler queued with
 * onNextDialogs before the button that opens it is clicked, followed by handlers for the dialogs
 * that handler itself opens, such as the file chooser. The first test takes one list through add,
 * preview, edit, picture removal, delete and a thumbnail name clash; the second covers a failed
 * upload and a language enabled after the item was stored.
 */
package Modules.Newsrell.GUI;

import static Core.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import Database.Database_2;

import Library.TinyMce;

import Modules.Text.GUI.Atributes;

import java.awt.Color;
import java.io.File;
import java.sql.ResultSet;

import javax.imageio.ImageIO;
import javax.swing.JEditorPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class ShowNewsrellTest {

    /**
     * Fills only the first language tab: name, the visibility checkbox switched on, and the body
     * in the TinyMce editor that is the body panel's first child; other tabs are left as they are.
     */
    static void fill(AddNewsrell a, String name, String body) {
        Atributes p = (Atributes) a.LangPanel.getComponentAt(0);
        p.jTextField1.setText(name);
        p.checkbox1.setState(true);
        ((TinyMce) p.bodyPanel.getComponent(0)).setText(body);
    }

    /**
     * The name is pasted into the SQL, so it must contain no quote; when no row matches the test
     * fails with the name as its message, and with several matches only the first row is read.
     */
    static String picture(Database_2 db, String name) throws Exception {
        ResultSet r = db.GetReader("SELECT picture FROM rs_newsrell JOIN rs_newsrell_atr USING (id_newsrell) WHERE name='" + name + "'");
        assertTrue(r.next(), name);
        return r.getString(1);
    }

    @Test
    void listPreviewAddEditRemovePictureDelete() throws Exception {
        // Created up front so uploads have a target; the second test renames it away on purpose to
        // make an upload fail.
        File dir = new File(ftpServer(), "www/FRONTEND/IMG/NEWSRELL");
        dir.mkdirs();
        File image = imageFile("obrazek.png", Color.RED);
        Database_2 db = database();
        ShowNewsrell panel = new ShowNewsrell(db);
        JTable table = find(panel, JTable.class, null);
        // A one-element array lets the dialog lambdas, which can only capture effectively final
        // locals, hand back whether the delete-picture button was visible.
        boolean[] shown = new boolean[1];

        // The lambda answers the AddNewsrell dialog and chooseFile(image) the file chooser opened
        // by its picture button, so the handlers follow the order in which the dialogs open.
        onNextDialogs(d -> {
            fill((AddNewsrell) d, "Otevření obchodu", "<b>Dnes</b> otevíráme");
            button(d, "Vybrat obrázek").doClick();
            button(d, "Uložit").doClick();
        }, chooseFile(image));
        button(panel, "Přidat aktualitu").doClick();
        onNextDialogs(d -> {
            fill((AddNewsrell) d, "Bez obrázku", "Jen text");
            button(d, "Uložit").doClick();
        });
        button(panel, "Přidat aktualitu").doClick();
        // The item saved without a file stores an empty string, not null; the chosen file is
        // written twice under its own name, as a thumb_ copy 120 px wide and a full picture 800 px
        // wide.
        assertEquals(2, table.getRowCount());
        assertEquals("obrazek.png", picture(db, "Otevření obchodu"));
        assertEquals("", picture(db, "Bez obrázku"));
        assertEquals(120, ImageIO.read(new File(dir, "thumb_obrazek.png")).getWidth());
        assertEquals(800, ImageIO.read(new File(dir, "obrazek.png")).getWidth());

        // Selecting a row fills the preview pane, whose document text holds the rendered body: the
        // words remain but the bold tag does not.
        clickRow(table, row(table, "Otevření obchodu"));
        JEditorPane preview = find(panel, JEditorPane.class, null);
        String text = preview.getDocument().getText(0, preview.getDocument().getLength());
        assertTrue(text.contains("Dnes otevíráme") && !text.contains("<b>"), text);

        // edit: the item without a picture gets a new name and a picture (renamed, the name is taken)
        clickRow(table, row(table, "Bez obrázku"));
        onNextDialogs(d -> {
            // Read before anything changes: an item without a picture must not show the
            // delete-picture button.
            shown[0] = ((AddNewsrell) d).DelB.isVisible();
            fill((AddNewsrell) d, "S obrázkem", "Nový text");
            button(d, "Vybrat obrázek").doClick();
            button(d, "Uložit").doClick();
        }, chooseFile(image));
        button(panel, "Editovat aktualitu").doClick();
        assertFalse(shown[0]);
        String second = picture(db, "S obrázkem");
        // obrazek.png already belongs to the first item, so the new picture gets a name that
        // starts with obrazek but differs; the test does not fix the exact suffix.
        assertTrue(second.startsWith("obrazek") && !second.equals("obrazek.png"), second);
        assertTrue(new File(dir, second).exists() && new File(dir, "thumb_" + second).exists());
        ResultSet r = db.GetReader("SELECT body,url_link FROM rs_newsrell_atr WHERE name='S obrázkem'");
        r.next();
        // url_link is derived from the new name with diacritics dropped, lower case and a hyphen
        // for the space: S obrázkem becomes s-obrazkem.
        assertEquals("Nový text|s-obrazkem", r.getString(1) + "|" + r.getString(2));

        // remove the picture of the first item
        clickRow(table, row(table, "Otevření obchodu"));
        onNextDialogs(d -> {
            shown[0] = ((AddNewsrell) d).DelB.isVisible();
            button(d, "Smazat obrázek").doClick();
            button(d, "Uložit").doClick();
        });
        button(panel, "Editovat aktualitu").doClick();
        // An item with a picture does show the button; deleting the picture and saving empties the
        // column and removes both files.
        assertTrue(shown[0]);
        assertEquals("", picture(db, "Otevření obchodu"));
        assertFalse(new File(dir, "obrazek.png").exists() || new File(dir, "thumb_obrazek.png").exists());

        clickRow(table, row(table, "S obrázkem"));
        onNextDialogs(click("Yes"));
        button(panel, "Smazat aktualitu").doClick();
        // Deleting the item also deletes its full-size picture file.
        assertFalse(new File(dir, second).exists());

        // another picture of that name replaces a thumb_ file of that name already on the server
        ImageIO.write(ImageIO.read(image), "png", new File(dir, "thumb_" + second));
        onNextDialogs(d -> {
            fill((AddNewsrell) d, "Znovu", "Jiný obrázek");
            button(d, "Vybrat obrázek").doClick();
            button(d, "Uložit").doClick();
        }, chooseFile(imageFile(second, Color.BLUE)));
        button(panel, "Přidat aktualitu").doClick();
        // The name stays second even though thumb_ of that name was on the server, and the
        // thumbnail then reads blue, not red, so the planted file was replaced.
        assertEquals(second, picture(db, "Znovu"));
        Color thumb = new Color(ImageIO.read(new File(dir, "thumb_" + second)).getRGB(0, 0));
        assertTrue(thumb.getBlue() > 200 && thumb.getRed() < 50, thumb.toString());
        // The two remaining items are each deleted through row 0; both tables ending empty shows
        // the attribute rows go with them.
        for (int i = 0; i < 2; i++) {
            clickRow(table, 0);
            onNextDialogs(click("Yes"));
            button(panel, "Smazat aktualitu").doClick();
        }
        assertEquals(0, table.getRowCount());
        r = db.GetReader("SELECT (SELECT count(*) FROM rs_newsrell)+(SELECT count(*) FROM rs_newsrell_atr)");
        r.next();
        assertEquals(0, r.getInt(1));
        assertTrue(dialogsDone());
    }

    @Test
    void editWithFailedUploadAndInALanguageEnabledLater() throws Exception {
        File dir = new File(ftpServer(), "www/FRONTEND/IMG/NEWSRELL");
        dir.mkdirs();
        Database_2 db = database();
        ShowNewsrell panel = new ShowNewsrell(db);
        JTable table = find(panel, JTable.class, null);
        onNextDialogs(d -> {
            fill((AddNewsrell) d, "Zpráva", "Text");
            button(d, "Uložit").doClick();
        });
        button(panel, "Přidat aktualitu").doClick();

        // while the folder is away, the upload of a new picture fails: the item keeps no picture
        boolean[] open = new boolean[1];
        clickRow(table, 0);
        onNextDialogs(d -> {
            // Renaming the folder inside the handler makes the upload on Uložit fail; it is
            // renamed back before any check so the rest of the test sees it again.
            dir.renameTo(new File(dir.getParentFile(), "pryc"));
            button(d, "Vybrat obrázek").doClick();
            button(d, "Uložit").doClick();
            new File(dir.getParentFile(), "pryc").renameTo(dir);
            // After the failure the dialog is still displayable and is closed with Zrušit; the
            // queued click("OK") and click("Yes") answer, in that order, the two further dialogs
            // this path opens.
            open[0] = d.isDisplayable();
            if (open[0]) {
                button(d, "Zrušit").doClick();
            }
        }, chooseFile(imageFile("novy.png", Color.RED)), click("OK"), click("Yes"));
        button(panel, "Editovat aktualitu").doClick();
        assertTrue(open[0] && dialogsDone());
        // The item keeps the empty picture it was first saved with.
        assertEquals("", picture(db, "Zpráva"));

        // EN enabled after the item was written: the item opens and stores its EN name
        db.Execute("UPDATE rs_language SET enabled='1' WHERE name='EN'");
        clickRow(table, 0);
        onNextDialogs(d -> {
            AddNewsrell a = (AddNewsrell) d;
            ((Atributes) a.LangPanel.getComponentAt(a.LangPanel.indexOfTab("EN"))).jTextField1.setText("News");
            button(a, "Uložit").doClick();
        });
        button(panel, "Editovat aktualitu").doClick();
        assertTrue(dialogsDone());
        assertEquals("", picture(db, "News"));
    }
}
