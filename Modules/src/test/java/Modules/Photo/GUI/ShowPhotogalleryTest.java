/*
 * Exercises the photogallery list panel, its AddPhotogalery editor with paged photo panels, and
 * PhotoCore directly, checking rows of rs_photo and rs_photo_atr and files under
 * www/FRONTEND/IMG/PHOTOGALLERY of ftpServer(). A gallery is one parent row with id_parrent 0 plus
 * child rows for its photos ordered by position, and its files lie in a folder named by photo_dir.
 * Dialogs are answered by handlers queued with onNextDialogs in the order they open, and the
 * static helpers read the editor's current page, find a photo panel by its number and query the
 * database. The tests cover a full add, edit and delete cycle, failed uploads, and list layout
 * together with a language enabled later.
 */
package Modules.Photo.GUI;

import static Core.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import Database.Database_2;

import Library.ProgressBar;
import Library.TinyMce;

import Modules.Photo.Photo;
import Modules.Photo.PhotoCore;
import Modules.Text.GUI.Atributes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.io.File;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.Test;

class ShowPhotogalleryTest {

    /** A ShowPhotogallery once its loading thread has listed the galleries. */
    static ShowPhotogallery open(Database_2 db) throws Exception {
        ShowPhotogallery panel = new ShowPhotogallery(db);
        // Polls until no ProgressBar window is still displayable, which the test takes as the end
        // of loading.
        waitFor(() -> Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof ProgressBar && w.isDisplayable()));
        return panel;
    }

    /** The AddPhoto dialog: a name, then the file through the chooser (the next dialog). */
    static Consumer<JDialog> photo(String name) {
        return d -> {
            ((Atributes) ((AddPhoto) d).LangPanel.getComponentAt(0)).jTextField1.setText(name);
            // This click opens the file chooser, so the caller must queue a chooseFile handler
            // right after this one.
            button(d, "Vybrat fotografii").doClick();
            button(d, "Uložit").doClick();
        };
    }

    /** The photo panels on the current page, by the number they show. */
    static List<String> page(AddPhotogalery a) {
        // Every child of fotky is cast to ImagePanel, so any other component there would throw
        // ClassCastException; numbers come back in component order.
        List<String> numbers = new ArrayList<String>();
        for (Component c : a.fotky.getComponents()) {
            numbers.add(((ImagePanel) c).NumberL.getText());
        }
        return numbers;
    }

    /**
     * Returns null when no panel on the current page shows that number, so callers must first page
     * to the photo they want.
     */
    static ImagePanel panel(AddPhotogalery a, String number) {
        for (Component c : a.fotky.getComponents()) {
            if (((ImagePanel) c).NumberL.getText().equals(number)) {
                return (ImagePanel) c;
            }
        }
        return null;
    }

    /** The label on the same row as the field in the size boxes. */
    static String label(JTextField field) {
        for (Component c : field.getParent().getComponents()) {
            // A label counts as on the field's row when its y lies within 5 px of the field's y,
            // e.g. field at 40 matches labels from 35 to 45; the px unit labels are skipped, and
            // null comes back if nothing else matches.
            if (c instanceof JLabel && c.getY() <= field.getY() + 5 && c.getY() >= field.getY() - 5 && !((JLabel) c).getText().equals("px")) {
                return ((JLabel) c).getText();
            }
        }
        return null;
    }

    static String children(Database_2 db) throws Exception {
        // Parent rows are left out by id_parrent<>0 and the rest come in position order with .png
        // removed and single spaces between, e.g. foto2 foto1 foto3; rows of all galleries are
        // mixed, so this suits a database with one gallery.
        ResultSet r = db.GetReader("SELECT picture FROM rs_photo WHERE id_parrent<>0 ORDER BY position");
        StringBuilder s = new StringBuilder();
        while (r.next()) {
            s.append(r.getString(1).replace(".png", "")).append(' ');
        }
        return s.toString().trim();
    }

    static int count(Database_2 db, String sql) throws Exception {
        ResultSet r = db.GetReader(sql);
        // Reads column 1 of the first row without checking next(), so the query must return a row,
        // as a count query does.
        r.next();
        return r.getInt(1);
    }

    @Test
    void addPageReorderEditDeletePhotoAndGallery() throws Exception {
        File root = new File(ftpServer(), "www/FRONTEND/IMG/PHOTOGALLERY");
        root.mkdirs();
        Database_2 db = database();
        ShowPhotogallery panel = open(db);
        // steps holds handlers in dialog order: the editor, the two main-photo choosers, then an
        // AddPhoto dialog and its chooser for each of the seven photos; seen collects what the
        // editor shows at chosen moments.
        List<Consumer<JDialog>> steps = new ArrayList<Consumer<JDialog>>();
        List<Object> seen = new ArrayList<Object>();

        steps.add(d -> {
            AddPhotogalery a = (AddPhotogalery) d;
            ((Atributes) a.LangPanel.getComponentAt(0)).jTextField1.setText("Dovolená 2024");
            ((TinyMce) ((Atributes) a.LangPanel.getComponentAt(0)).bodyPanel.getComponent(0)).setText("U moře");
            button(a, "Vybrat fotografii").doClick();
            // The second choice replaces the first, so MainFoto holds one component and main1.png
            // is never uploaded.
            button(a, "Vybrat fotografii").doClick();
            seen.add(a.MainFoto.getComponentCount());
            // Six photos fit on a page, so photo 7 stands alone on page 2, as the two recorded
            // pages show.
            for (int i = 0; i < 7; i++) {
                button(a, "Přidat fotografii").doClick();
            }
            seen.add(page(a));
            a.rightBT.doClick();
            seen.add(page(a));
            a.LeftBT.doClick();
            // Back on page 1, moving photo 1 one place right swaps it with photo 2, so the stored
            // order starts foto2 foto1.
            panel(a, "1").RightBT.doClick();
            // Records the caption on the row of each of the four size fields, to check which field
            // sits beside which caption.
            seen.add(label(a.NahledWidthTB) + label(a.NahledHeightTB) + label(a.ObrWidthTB) + label(a.ObrHeightTB));
            button(a, "Uložit").doClick();
        });
        steps.add(chooseFile(imageFile("main1.png", Color.RED)));
        steps.add(chooseFile(imageFile("main2.png", Color.BLUE)));
        for (int i = 1; i <= 7; i++) {
            steps.add(photo("Foto " + i));
            steps.add(chooseFile(imageFile("foto" + i + ".png", Color.GREEN)));
        }
        // The raw Consumer[] array only costs an unchecked warning.
        onNextDialogs(steps.toArray(new Consumer[0]));
        button(panel, "Přidání fotogalerie").doClick();
        assertTrue(dialogsDone());
        assertEquals(Arrays.asList(1, Arrays.asList("1", "2", "3", "4", "5", "6"), Arrays.asList("7"), "šířka:výška:šířka:výška:"), seen);
        File dir = new File(root, "dovolena-2024");
        assertEquals("foto2 foto1 foto3 foto4 foto5 foto6 foto7", children(db));
        ResultSet r = db.GetReader("SELECT id_photo,picture,photo_dir,name,title FROM rs_photo JOIN rs_photo_atr USING (id_photo) WHERE id_parrent=0");
        assertTrue(r.next());
        int id = r.getInt(1);
        assertEquals("main2.png|dovolena-2024|Dovolená 2024|U moře", r.getString(2) + "|" + r.getString(3) + "|" + r.getString(4) + "|" + r.getString(5));
        // Thumbnail and photo are scaled to heights 90 and 600, and main1.png, replaced before
        // saving, was never written.
        assertEquals(90, ImageIO.read(new File(dir, "thumb_main2.png")).getHeight());
        assertEquals(600, ImageIO.read(new File(dir, "foto7.png")).getHeight());
        assertTrue(new File(dir, "thumb_foto7.png").exists());
        assertFalse(new File(dir, "main1.png").exists());

        // a fresh list shows the gallery with its thumbnail from FTP
        panel = open(db);
        PhotogalleryPanel gallery = find(panel, PhotogalleryPanel.class, null);
        // The border title carries the gallery name and the id label the parent row's id_photo; a
        // non-null icon shows the thumbnail was read back.
        assertEquals("Dovolená 2024", ((TitledBorder) gallery.getBorder()).getTitle());
        assertEquals(String.valueOf(id), gallery.id.getText());
        assertNotNull(find(gallery, JLabel.class, null).getIcon());

        // edit: delete photo 7 on page 2, move photo 1 back, delete the ticked photo 6, rename, add a photo
        seen.clear();
        // After the editor, the queued handlers answer in order a Yes confirmation, the AddPhoto
        // dialog for Foto 8 and its file chooser.
        onNextDialogs(d -> {
            AddPhotogalery a = (AddPhotogalery) d;
            // The editor opens with the stored name, recorded before it is replaced.
            seen.add(((Atributes) a.LangPanel.getComponentAt(0)).jTextField1.getText());
            a.rightBT.doClick();
            button(panel(a, "7"), "Smazat").doClick();
            a.LeftBT.doClick();
            // Moving the first panel right swaps the first two photos back, giving foto1 foto2.
            panel(a, "1").RightBT.doClick();
            // Ticks photo 6 so that Smaž vybrané removes only the ticked panels.
            panel(a, "6").jCheckBox1.doClick();
            button(a, "Smaž vybrané").doClick();
            ((Atributes) a.LangPanel.getComponentAt(0)).jTextField1.setText("Hory 2024");
            button(a, "Přidat fotografii").doClick();
            button(a, "Uložit").doClick();
            // Read after saving: the id is still the edited gallery's, so the edit updated the
            // existing parent row.
            seen.add(a.getIdPhotogalery());
        }, click("Yes"), photo("Foto 8"), chooseFile(imageFile("foto8.png", Color.YELLOW)));
        button(gallery, "Upravit").doClick();
        assertEquals(Arrays.asList("Dovolená 2024", id), seen);
        assertEquals("foto1 foto2 foto3 foto4 foto5 foto8", children(db));
        assertFalse(new File(dir, "foto7.png").exists() || new File(dir, "thumb_foto7.png").exists());
        assertFalse(new File(dir, "foto6.png").exists() || new File(dir, "thumb_foto6.png").exists());
        assertTrue(new File(dir, "foto8.png").exists());
        r = db.GetReader("SELECT name,url_link,photo_dir FROM rs_photo JOIN rs_photo_atr USING (id_photo) WHERE id_parrent=0");
        r.next();
        // Renaming changes name and url_link but photo_dir keeps its first value, so the files
        // stay in the first folder.
        assertEquals("Hory 2024|hory-2024|dovolena-2024", r.getString(1) + "|" + r.getString(2) + "|" + r.getString(3));

        onNextDialogs(click("Yes"));
        // Deleting the gallery removes its panel, every row in both tables and the whole folder.
        button(find(panel, PhotogalleryPanel.class, null), "Smazat").doClick();
        assertNull(find(panel, PhotogalleryPanel.class, null));
        assertEquals(0, count(db, "SELECT (SELECT count(*) FROM rs_photo)+(SELECT count(*) FROM rs_photo_atr)"));
        assertFalse(dir.exists());
        assertTrue(dialogsDone());
    }

    @Test
    void editWithFailedUploadSavesNothing() throws Exception {
        File root = new File(ftpServer(), "www/FRONTEND/IMG/PHOTOGALLERY");
        root.mkdirs();
        Database_2 db = database();
        Photo gallery = new Photo();
        HashMap<String, String> name = new HashMap<String, String>();
        name.put("CZ", "Zima");
        gallery.setName(name);
        gallery.setTitle(name);
        gallery.setUrl_link(name);
        gallery.setPhotoDir("zima");
        gallery.setfile("main.png");
        gallery.setImage(ImageIO.read(imageFile("main.png", Color.WHITE)));
        // Stores a gallery with only a CZ entry straight through PhotoCore, with a 120 by 90
        // thumbnail and 800 by 600 photo size, so the editor starts from a saved gallery with no
        // children.
        assertTrue(new PhotoCore(db).SavePhotogallery(gallery, new Point(120, 90), new Point(800, 600), "RS"));
        ShowPhotogallery panel = open(db);

        int[] status = new int[1];
        onNextDialogs(d -> {
            // while the gallery folder is away, the upload of a new photo fails
            new File(root, "zima").renameTo(new File(root, "pryc"));
            // Přidat fotografii opens AddPhoto and its chooser; the upload on Uložit then fails,
            // and OK and Yes answer the two dialogs that follow.
            button(d, "Přidat fotografii").doClick();
            button(d, "Uložit").doClick();
            new File(root, "pryc").renameTo(new File(root, "zima"));
            status[0] = ((AddPhotogalery) d).getReturnStatus();
            // After the failure the editor reports RET_CANCEL while still open, so it is closed
            // with Zrušit; only the parent row remains.
            if (status[0] == AddPhotogalery.RET_CANCEL) {
                button(d, "Zrušit").doClick();
            }
        }, photo("Sníh"), chooseFile(imageFile("snih.png", Color.GRAY)), click("OK"), click("Yes"));
        button(find(panel, PhotogalleryPanel.class, null), "Upravit").doClick();
        assertTrue(dialogsDone());
        assertEquals(AddPhotogalery.RET_CANCEL, status[0]);
        assertEquals(1, count(db, "SELECT count(*) FROM rs_photo"));

        // a copy keeps date, folder and links; its new main photo (small sizes) fails after the
        // thumbnail, the name being taken by a folder: the old main photo stays, nothing of the new
        gallery.setDate("24.12.2024");
        // The clone carries date, photo folder and URL links, checked together in one string.
        Photo copy = gallery.Clone();
        assertEquals("24.12.2024 zima Zima", copy.getDate() + " " + copy.getPhotoDir() + " " + copy.getUrl_link().get("CZ"));
        copy.setfile("novy.png");
        // A directory takes the new main photo's name, so writing it fails and EditPhotogallery
        // returns false.
        new File(root, "zima/novy.png").mkdir();
        assertFalse(new PhotoCore(db).EditPhotogallery(copy, new Point(120, 90), new Point(120, 90), gallery));
        // Sorting makes the check independent of File.list order, which is unspecified; only the
        // old main photo, its thumbnail and the blocking directory remain.
        String[] files = new File(root, "zima").list();
        Arrays.sort(files);
        assertEquals(Arrays.asList("main.png", "novy.png", "thumb_main.png"), Arrays.asList(files));
    }

    @Test
    void manyGalleriesScrollAndOneOpensInALanguageEnabledLater() throws Exception {
        new File(ftpServer(), "www/FRONTEND/IMG/PHOTOGALLERY").mkdirs();
        Database_2 db = database();
        HashMap<String, String> name = new HashMap<String, String>();
        name.put("CZ", "Léto");
        Photo gallery = new Photo();
        gallery.setName(name);
        gallery.setTitle(name);
        gallery.setUrl_link(name);
        gallery.setPhotoDir("leto");
        gallery.setfile("leto.png");
        gallery.setImage(ImageIO.read(imageFile("leto.png", Color.ORANGE)));
        // The child is a clone of the gallery at position 1, added as its only photo.
        Photo child = gallery.Clone();
        child.setposition(1);
        gallery.getPhotos().add(child);
        // Saving the same Photo six times gives six galleries, so the list holds a sixth
        // component.
        for (int i = 0; i < 6; i++) {
            assertTrue(new PhotoCore(db).SavePhotogallery(gallery, new Point(120, 90), new Point(800, 600), "RS"));
        }
        // six galleries take two rows, more than the visible height: the list scrolls to the last
        ShowPhotogallery panel = open(db);
        JFrame frame = new JFrame();
        // Layout runs on the event thread in a 640 by 300 frame; the sixth gallery's bottom edge
        // must lie within the list view, so the view grows to hold the second row and the scroll
        // pane scrolls instead of clipping.
        SwingUtilities.invokeAndWait(() -> {
            frame.add(panel);
            frame.pack();
            frame.setSize(640, 300);
            frame.validate();
        });
        JComponent list = (JComponent) find(panel, JScrollPane.class, null).getViewport().getView();
        Component last = list.getComponent(5);
        assertTrue(last.getY() + last.getHeight() <= list.getHeight(), last.getY() + "+" + last.getHeight() + " > " + list.getHeight());
        frame.dispose();

        // EN enabled after the galleries were written: the editor opens and stores the EN name
        db.Execute("UPDATE rs_language SET enabled='1' WHERE name='EN'");
        onNextDialogs(d -> {
            AddPhotogalery a = (AddPhotogalery) d;
            ((Atributes) a.LangPanel.getComponentAt(a.LangPanel.indexOfTab("EN"))).jTextField1.setText("Summer");
            button(a, "Uložit").doClick();
        });
        // find returns one PhotogalleryPanel; all six galleries were saved alike, so any of them
        // serves.
        button(find(panel, PhotogalleryPanel.class, null), "Upravit").doClick();
        assertTrue(dialogsDone());
        // The EN row stores url_link derived from the EN name.
        assertEquals(1, count(db, "SELECT count(*) FROM rs_photo_atr WHERE language='EN' AND name='Summer' AND url_link='summer'"));
    }
}
