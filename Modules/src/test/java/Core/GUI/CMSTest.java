/*
 * Drives the whole desktop program through CMS.main. TestSupport.onNextDialogs queues clicks for
 * the modal dialogs before the program opens them, and NoExit turns System.exit into an exception
 * that records the status. The tests cover three cases: the first-start setup wizard followed by
 * login, an unreachable database that ends the program, and a session that opens modules, edits
 * settings, views the log and quits. Each test installs the security manager before it starts and
 * removes it afterwards, and the frame is disposed at the end.
 */
package Core.GUI;

import static Core.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import Core.Logging;
import Core.SystemCore;
import Library.Browser;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.security.Permission;
import java.sql.ResultSet;
import java.util.Properties;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CMSTest {

    /** Turns System.exit into an exception and remembers its status. */
    static class NoExit extends SecurityManager {
        /**
         * volatile because checkExit runs on whichever thread calls exit, which may be the Swing
         * thread, while the test thread polls the status in waitFor.
         */
        volatile Integer status;

        /**
         * Left empty so that every other permission is allowed; only exit is intercepted.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int code) {
            // JFrame.setDefaultCloseOperation(EXIT_ON_CLOSE) asks too; only a real exit is stopped
            for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
                if (e.getClassName().equals("java.lang.Runtime") && e.getMethodName().equals("exit")) {
                    status = code;
                    throw new SecurityException("exit " + code);
                }
            }
        }
    }

    /**
     * A new instance comes with each test instance, so a status recorded in one test does not
     * carry over to the next.
     */
    private final NoExit noExit = new NoExit();
    private CMS cms;

    @BeforeEach
    void trapExit() {
        System.setSecurityManager(noExit);
    }

    @AfterEach
    void close() {
        System.setSecurityManager(null);
        if (cms != null) {
            cms.dispose();
        }
    }

    /**
     * Fills the nickname and password fields of the Login dialog and presses Přihlásit; the cast
     * fails if the dialog shown is not a Login.
     */
    private static Consumer<JDialog> login(String nick, String pass) {
        return d -> {
            Login l = (Login) d;
            l.NicknameTB.setText(nick);
            l.PassTB.setText(pass);
            button(l, "Přihlásit").doClick();
        };
    }

    /**
     * Reads a private JTextField of a dialog by reflection, and wraps failures in an unchecked
     * exception so the helper can be used inside dialog lambdas.
     */
    private static JTextField field(Object dialog, String name) {
        try {
            Field f = dialog.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (JTextField) f.get(dialog);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Starts the program through its main and waits until the first tab is up. */
    private void start() throws Exception {
        // main returns before the user interface is ready, so the test polls until a CMS frame is
        // showing.
        CMS.main(new String[0]);
        waitFor(() -> {
            for (Frame f : Frame.getFrames()) {
                if (f instanceof CMS && f.isShowing()) {
                    cms = (CMS) f;
                }
            }
            // All three conditions are needed: the frame is found, every queued dialog action has
            // been taken, and at least one tab exists.
            return cms != null && dialogsDone() && tabs().getTabCount() > 0;
        });
    }

    private JTabbedPane tabs() {
        return find(cms, JTabbedPane.class, null);
    }

    private void menu(String caption) throws Exception {
        for (int i = 0; i < cms.getJMenuBar().getMenuCount(); i++) {
            JMenu menu = cms.getJMenuBar().getMenu(i);
            for (int j = 0; j < menu.getItemCount(); j++) {
                JMenuItem item = menu.getItem(j);
                // getItem returns null for separators, hence the null check.
                if (item != null && caption.equals(item.getText())) {
                    // invokeAndWait runs the click on the Swing thread and waits for it, so an
                    // exception thrown there reaches the caller wrapped in
                    // InvocationTargetException.
                    SwingUtilities.invokeAndWait(item::doClick);
                    return;
                }
            }
        }
        // fail is reached only when no menu has an item with this caption, and the caption becomes
        // the failure message.
        fail(caption);
    }

    @Test
    void firstStartWizardLoginAndPresentation() throws Exception {
        freshDatabase();
        ftpServer();
        File dir = Files.createTempDirectory("cms").toFile();
        // A new empty user.dir holds no stored settings, so the program starts with the setup
        // wizard.
        System.setProperty("user.dir", dir.getPath());
        File page = new File(dir, "index.html");
        Files.writeString(page.toPath(), "<h1>Prezentace</h1>");
        // The actions run in this order: database step, OK on its message, FTP step, OK, the next
        // step accepted unchanged, e-mail step, OK, a wrong login, OK on the error, the correct
        // login, and a final OK.
        onNextDialogs(d -> {
            field(d, "connectTextBox").setText("127.0.0.1:5432");
            field(d, "userTextBox").setText(DB);
            button(d, "Test spojení").doClick();
            button(d, "Pokračovat").doClick();
        }, click("OK"), d -> {
            SettingStep02 s = (SettingStep02) d;
            s.getConnectionFTP().setText("127.0.0.1");
            s.getUserFTP().setText(FTP_USER);
            s.getPasswdFTP().setText(FTP_PASS);
            s.getPresentationAddress().setText(page.toURI().toString());
            s.getFTPaddress().setText("/web");
            button(s, "Test FTP").doClick();
            button(s, "Pokračovat").doClick();
        }, click("OK"), click("Pokračovat"), d -> {
            SettingStep04 s = (SettingStep04) d;
            s.getEmailTextBox().setText("info@web.cz");
            s.getPopTextBox().setText("pop.web.cz");
            s.getSmtpTextBox().setText("smtp.web.cz");
            s.getPasswdTextBox().setText("tajne");
            button(s, "Test emailu").doClick();
            button(s, "Pokračovat").doClick();
        }, click("OK"), login("admin", "spatne"), click("OK"), login("admin", "admin"), click("OK"));
        start();

        // A new SystemCore reads back the database properties that the wizard saved in user.dir.
        assertEquals(dbProperties(), new SystemCore().getDbProperty());
        assertEquals("Webová prezentace", tabs().getTitleAt(0));
        JEditorPane browser = find((Browser) tabs().getComponentAt(0), JEditorPane.class, null);
        // The page loads asynchronously, so the test waits for its text to appear instead of
        // checking it at once.
        waitFor(() -> browser.getText().contains("Prezentace"));
        assertEquals("/web", SystemCore.ftpaddress);
        ResultSet result = cms.Core.getDatabase().GetReader("SELECT ftpstring,pop3,smtp,(SELECT enabled FROM rs_language WHERE name='CZ') FROM system_setting");
        assertTrue(result.next());
        assertEquals("127.0.0.1", result.getString(1));
        assertEquals("pop.web.cz", result.getString(2));
        assertEquals("smtp.web.cz", result.getString(3));
        // The CZ language is stored as enabled, read back as "1".
        assertEquals("1", result.getString(4));
        assertNull(noExit.status);
    }

    @Test
    void unreachableDatabaseShowsErrorAndEnds() throws Exception {
        File dir = Files.createTempDirectory("cms").toFile();
        System.setProperty("user.dir", dir.getPath());
        Properties p = dbProperties();
        p.setProperty("DBconnect", "127.0.0.1:1");
        try (FileOutputStream out = new FileOutputStream(new File(dir, "Database.properties"))) {
            p.store(out, "");
        }
        String[] title = new String[1];
        onNextDialogs(d -> {
            title[0] = d.getTitle();
            button(d, "OK").doClick();
        });
        CMS.main(new String[0]);
        // The program ends through System.exit, which NoExit turns into a recorded status that
        // this loop waits for.
        waitFor(() -> noExit.status != null);
        assertEquals("Nefunkční databázové připojení", title[0]);
        // Any frames left open are disposed so they are not found by the frame searches of later
        // tests.
        for (Frame f : Frame.getFrames()) {
            f.dispose();
        }
    }

    @Test
    void modulesSettingsLogAndEnd() throws Exception {
        connectedCore();
        ftpServer();
        onNextDialogs(login("admin", "admin"), click("OK"));
        start();

        String[] modules = {"Menu", "Text", "Fotogalerie", "Aktuality", "Uživatelé", "Internetový obchod", "Webová prezentace"};
        for (String item : modules) {
            menu(item);
            assertEquals(item, tabs().getTitleAt(tabs().getSelectedIndex()));
        }
        // The tab open at start plus one per menu item gives 1 + 7 = 8 tabs.
        assertEquals(modules.length + 1, tabs().getTabCount());
        // Presses the close button inside the tab header at index 1, the Menu tab, which leaves 7
        // tabs and moves Text to index 1.
        SwingUtilities.invokeAndWait(() -> find((java.awt.Container) tabs().getTabComponentAt(1), javax.swing.AbstractButton.class, null).doClick());
        assertEquals(modules.length, tabs().getTabCount());
        assertEquals("Text", tabs().getTitleAt(1));

        // Nastavení systému: the four steps come up with the stored values
        String[] shown = new String[4];
        onNextDialogs(d -> {
            shown[0] = field(d, "connectTextBox").getText();
            button(d, "Test spojení").doClick();
            button(d, "Pokračovat").doClick();
        }, click("OK"), d -> {
            shown[1] = ((SettingStep02) d).getConnectionFTP().getText();
            button(d, "Test FTP").doClick();
            button(d, "Pokračovat").doClick();
        }, click("OK"), click("Pokračovat"), d -> {
            shown[2] = ((SettingStep04) d).getPopTextBox().getText();
            ((SettingStep04) d).getSmtpTextBox().setText("smtp.novy.cz");
            button(d, "Test emailu").doClick();
            button(d, "Pokračovat").doClick();
        }, click("OK"));
        menu("Nastavení systému");
        // The pop field of the e-mail step shows "" for the seeded settings.
        assertArrayEquals(new String[]{"127.0.0.1:5432", "127.0.0.1", "", null}, shown);
        // The SMTP server entered in the last step must be stored and returned by
        // getEmailProperty.
        assertEquals("smtp.novy.cz", cms.Core.getEmailProperty().getProperty("smtp"));

        menu("Log");
        LogForm log = null;
        for (Frame f : Frame.getFrames()) {
            if (f instanceof LogForm && f.isShowing()) {
                log = (LogForm) f;
            }
        }
        assertTrue(find(log, javax.swing.JTextArea.class, null).getText().contains("Přihlášení uživatele admin"));
        log.dispose();

        // Answering Ne keeps the program running, so no exit status is recorded.
        onNextDialogs(click("Ne"));
        menu("Konec");
        assertNull(noExit.status);
        // Konec writes the log file, as the close button does
        Field name = Logging.class.getDeclaredField("fileName");
        name.setAccessible(true);
        File logFile = new File((String) name.get(cms.Core.getM_Logging()));
        // The file is deleted first, so its presence afterwards proves that Konec wrote it.
        logFile.delete();
        onNextDialogs(click("Ano"));
        try {
            menu("Konec");
        } catch (InvocationTargetException ex) {
            // System.exit turned into an exception
        }
        assertEquals(0, noExit.status);
        assertTrue(logFile.exists());

        // Reset so the next assertion can only pass if closing the window calls exit again.
        noExit.status = null;
        onNextDialogs(click("Ano"));
        SwingUtilities.invokeAndWait(() -> cms.dispatchEvent(new WindowEvent(cms, WindowEvent.WINDOW_CLOSING)));
        assertEquals(0, noExit.status);
        // After the blocked exit the frame has not been disposed.
        assertTrue(cms.isDisplayable());
    }
}
