/*
 * Runs the text module's list panel through its AddText dialog with CZ and EN enabled, checking
 * the per-language rows in rs_text_atr, the HTML preview, editing, deletion and the message shown
 * when the database rejects a save.
 */
package Modules.Text.GUI;

import static Core.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import Database.Database_2;

import Library.TinyMce;

import java.sql.ResultSet;
import java.util.Arrays;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

class ShowTextTest {

    /**
     * The body goes into the TinyMce editor that is the body panel's first child.
     */
    static void fill(JTabbedPane tabs, int tab, String name, boolean visible, String body) {
        Atributes p = (Atributes) tabs.getComponentAt(tab);
        p.jTextField1.setText(name);
        p.checkbox1.setState(visible);
        ((TinyMce) p.bodyPanel.getComponent(0)).setText(body);
    }

    /**
     * Joins name, enabled, url_link and body of the first row for the language with |; visibility
     * is stored as 1 or 0, as the assertions below expect.
     */
    static String atr(Database_2 db, String language) throws Exception {
        ResultSet r = db.GetReader("SELECT name,enabled,url_link,body FROM rs_text_atr WHERE language='" + language + "'");
        assertTrue(r.next());
        return r.getString(1) + "|" + r.getString(2) + "|" + r.getString(3) + "|" + r.getString(4);
    }

    @Test
    void listPreviewAddEditDelete() throws Exception {
        Database_2 db = database();
        // EN is enabled before the panel is built, so the dialog has a second tab at index 1.
        db.Execute("UPDATE rs_language SET enabled='1' WHERE name='EN'");
        ShowText panel = new ShowText(db);
        String[] edited = new String[2];

        // without a name nothing is saved; then a name, visibility and body per language
        onNextDialogs(d -> {
            AddText a = (AddText) d;
            // Saving without a name opens a message, answered by the queued click("OK"), and
            // leaves the dialog open for the second attempt.
            button(a, "Uložit").doClick();
            fill(a.LangPanel, 0, "Úvodní strana", true, "<b>Vítejte</b> u nás");
            fill(a.LangPanel, 1, "Home page", false, "Welcome");
            button(a, "Uložit").doClick();
        }, click("OK"));
        button(panel, "Přidání textu").doClick();
        assertTrue(dialogsDone());
        assertEquals(1, panel.ShowTable.getRowCount());
        assertTrue(atr(db, "CZ").startsWith("Úvodní strana|1|uvodni-strana|"), atr(db, "CZ"));
        assertTrue(atr(db, "CZ").contains("<b>Vítejte</b> u nás"), atr(db, "CZ"));
        // The EN row saved with visibility off stores 0, and its url_link is the name lower-cased
        // with a hyphen for the space.
        assertTrue(atr(db, "EN").startsWith("Home page|0|home-page|"), atr(db, "EN"));

        clickRow(panel.ShowTable, row(panel.ShowTable, "Úvodní strana"));
        JEditorPane preview = find(panel, JEditorPane.class, null);
        String shown = preview.getDocument().getText(0, preview.getDocument().getLength());
        assertTrue(shown.contains("Vítejte u nás") && !shown.contains("<b>"), shown);

        onNextDialogs(d -> {
            AddText a = (AddText) d;
            Atributes en = (Atributes) a.LangPanel.getComponentAt(1);
            // Records what the editor loads for EN before it is overwritten.
            edited[0] = en.jTextField1.getText() + "|" + en.checkbox1.getState();
            fill(a.LangPanel, 1, "Welcome page", true, "Hello");
            button(a, "Uložit").doClick();
        });
        button(panel, "Editace textu").doClick();
        assertEquals("Home page|false", edited[0]);
        assertTrue(atr(db, "EN").startsWith("Welcome page|1|welcome-page|"), atr(db, "EN"));
        assertTrue(atr(db, "EN").endsWith("Hello"), atr(db, "EN"));
        assertEquals(1, panel.ShowTable.getRowCount());

        clickRow(panel.ShowTable, 0);
        onNextDialogs(click("Yes"));
        button(panel, "Smazání textu").doClick();
        assertEquals(0, panel.ShowTable.getRowCount());
        ResultSet r = db.GetReader("SELECT (SELECT count(*) FROM rs_text)+(SELECT count(*) FROM rs_text_atr)");
        r.next();
        assertEquals(0, r.getInt(1));

        // a save that the database refuses is told, and the dialog stays open
        db.Execute("ALTER TABLE rs_text_atr ADD CHECK (name <> 'Kontakt')");
        Object[] told = new Object[2];
        // The first handler saves and then disposes the dialog itself, since it stays visible; the
        // second reads the error message shown during that save and closes it.
        onNextDialogs(d -> {
            fill(((AddText) d).LangPanel, 0, "Kontakt", true, "");
            button(d, "Uložit").doClick();
            told[1] = d.isVisible();
            d.dispose();
        }, d -> {
            told[0] = find(d, JOptionPane.class, null).getMessage();
            click("OK").accept(d);
        });
        button(panel, "Přidání textu").doClick();
        assertEquals("[Text se nepodařilo uložit., true]", Arrays.toString(told));
    }
}
