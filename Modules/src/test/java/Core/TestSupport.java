package Core;

import Database.DatabaseDriver;
import Database.Database_2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * Shared test fixtures: a fresh PostgreSQL database (user and database "cmstest") loaded with the
 * project's schema, an embedded FTP server on 127.0.0.1:21 whose root is a temporary folder, and
 * a driver that acts on the modal dialogs the program opens.
 */
public class TestSupport {

    public static final String DB = "cmstest";
    public static final String FTP_USER = "cms";
    public static final String FTP_PASS = "heslo";
    private static File ftpRoot;
    // SystemCore.finalize() disconnects the database, so the last core stays reachable
    private static SystemCore core;

    public static Properties dbProperties() {
        Properties p = new Properties();
        p.setProperty("DBconnect", "127.0.0.1:5432");
        p.setProperty("DBuser", DB);
        p.setProperty("DBpassword", "");
        p.setProperty("DBtype", "PostgreSQL");
        return p;
    }

    /** Drops and recreates the test database, loads schema.sql and points FTP settings here. */
    public static void freshDatabase() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", "");
                Statement st = c.createStatement()) {
            st.execute("DROP DATABASE IF EXISTS " + DB + " WITH (FORCE)");
            st.execute("DO $$BEGIN IF NOT EXISTS (SELECT FROM pg_roles WHERE rolname='" + DB + "') THEN CREATE ROLE " + DB + " LOGIN; END IF; END$$");
            st.execute("CREATE DATABASE " + DB + " OWNER " + DB);
        }
        try (InputStream in = TestSupport.class.getResourceAsStream("/schema.sql");
                Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + DB, DB, "");
                Statement st = c.createStatement()) {
            st.execute(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            st.execute("UPDATE system_setting SET ftpstring='127.0.0.1',ftplogin='" + FTP_USER + "',ftppass='" + FTP_PASS
                    + "',ftpaddress='/www',presentation_address='http://127.0.0.1/'");
        }
    }

    /** A SystemCore connected to a fresh database, its properties kept in a temporary user.dir. */
    public static SystemCore connectedCore() throws Exception {
        freshDatabase();
        System.setProperty("user.dir", Files.createTempDirectory("cms").toString());
        core = new SystemCore();
        core.setDBProperty(dbProperties());
        if (!core.initDatabase()) {
            throw new IllegalStateException("no database");
        }
        return core;
    }

    public static Database_2 database() throws Exception {
        return connectedCore().getDatabase();
    }

    /** Starts the embedded FTP server once and returns its root folder. */
    public static synchronized File ftpServer() throws Exception {
        if (ftpRoot == null) {
            File root = Files.createTempDirectory("ftp").toFile();
            FtpServerFactory server = new FtpServerFactory();
            ListenerFactory listener = new ListenerFactory();
            listener.setServerAddress("127.0.0.1");
            listener.setPort(21);
            DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
            data.setPassiveAddress("127.0.0.1");
            data.setPassivePorts("40000-40100");
            listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
            server.addListener("default", listener.createListener());
            // the program opens an FTP connection per operation and never closes it (the garbage
            // collector does), so allow more than the default 10 logins
            ConnectionConfigFactory connections = new ConnectionConfigFactory();
            connections.setMaxLogins(1000);
            server.setConnectionConfig(connections.createConnectionConfig());
            PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
            File usersFile = new File(root.getParentFile(), root.getName() + ".users");
            usersFile.createNewFile();
            users.setFile(usersFile);
            BaseUser user = new BaseUser();
            user.setName(FTP_USER);
            user.setPassword(FTP_PASS);
            user.setHomeDirectory(root.getPath());
            user.setAuthorities(List.of(new WritePermission()));
            server.setUserManager(users.createUserManager());
            server.getUserManager().save(user);
            server.createServer().start();
            ftpRoot = root;
        }
        return ftpRoot;
    }

    private static final BlockingQueue<Consumer<JDialog>> steps = new LinkedBlockingQueue<Consumer<JDialog>>();
    private static final Set<Window> seen = Collections.newSetFromMap(new IdentityHashMap<Window, Boolean>());
    private static Thread driver;

    /**
     * Queues actions, each run on the Swing thread on the next dialog that shows up, in order, so
     * that a test can click through modal dialogs (JOptionPane included) that block its thread.
     */
    @SafeVarargs
    public static synchronized void onNextDialogs(Consumer<JDialog>... actions) {
        steps.addAll(List.of(actions));
        if (driver == null) {
            driver = new Thread(() -> {
                while (true) {
                    try {
                        Thread.sleep(50);
                        for (Window w : Window.getWindows()) {
                            if (w instanceof JDialog && w.isShowing() && !seen.contains(w) && !steps.isEmpty()) {
                                seen.add(w);
                                Consumer<JDialog> step = steps.take();
                                // let the dialog settle first: a JOptionPane resets its value when
                                // its shown event arrives, and a modal dialog hidden before its
                                // opener enters the modal loop would block the opener for good
                                Thread.sleep(300);
                                SwingUtilities.invokeLater(() -> step.accept((JDialog) w));
                            }
                        }
                    } catch (InterruptedException ex) {
                        return;
                    }
                }
            });
            driver.setDaemon(true);
            driver.start();
        }
    }

    /** True when every queued dialog action has been taken. */
    public static boolean dialogsDone() {
        return steps.isEmpty();
    }

    /** An action that clicks the button with this caption. */
    public static Consumer<JDialog> click(String caption) {
        return d -> button(d, caption).doClick();
    }

    public static AbstractButton button(Container c, String caption) {
        return find(c, AbstractButton.class, caption);
    }

    /** The first component of the type (and, for buttons, the caption) inside c, depth first. */
    public static <T extends Component> T find(Container c, Class<T> type, String caption) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (caption == null || caption.equals(((AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, caption);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** An action that picks the file in a file chooser dialog and approves it. */
    public static Consumer<JDialog> chooseFile(File file) {
        return d -> {
            JFileChooser chooser = find(d, JFileChooser.class, null);
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        };
    }

    /** Presses, releases and clicks the left mouse button on the first cell of the row. */
    public static void clickRow(JTable table, int row) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Rectangle cell = table.getCellRect(row, 0, true);
            for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                        cell.x + 1, cell.y + 1, 1, false, MouseEvent.BUTTON1));
            }
        });
    }

    /** The index of the row whose first cell reads the text, or -1. */
    public static int row(JTable table, String text) {
        for (int i = 0; i < table.getRowCount(); i++) {
            if (text.equals(String.valueOf(table.getValueAt(i, 0)))) {
                return i;
            }
        }
        return -1;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        while (!condition.getAsBoolean()) {
            Thread.sleep(50);
        }
    }

    /** A 400x300 PNG of one colour in a new temporary folder. */
    public static File imageFile(String name, Color color) throws Exception {
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 400, 300);
        g.dispose();
        File file = new File(Files.createTempDirectory("img").toFile(), name);
        ImageIO.write(image, "png", file);
        return file;
    }
}
