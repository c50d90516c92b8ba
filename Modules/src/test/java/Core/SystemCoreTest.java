/*
 * Checks SystemCore against a fresh seeded database: login with the seeded admin account, the
 * privileges seeded for group 1, settings saved and read back, and the log messages for connecting
 * and logging in. Each test starts from TestSupport.connectedCore, which recreates the database
 * and uses a new temporary user.dir.
 */
package Core;

import static org.junit.jupiter.api.Assertions.*;

import Modules.User.UserCore;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class SystemCoreTest {

    @Test
    void loginAcceptsSeededAccountOnly() throws Exception {
        SystemCore core = TestSupport.connectedCore();
        assertTrue(core.CheckLogin("admin", "admin"));
        assertFalse(core.CheckLogin("admin", "spatne"));
        // A nickname and password made of quotes and OR '1'='1' must not log in.
        assertFalse(core.CheckLogin("admin' OR '1'='1", "x' OR '1'='1"));
        // GetPrivileges sorts by modul, so index 1 is the second module name in alphabetical order
        // among the rows seeded for group 1.
        assertEquals("Fotogalerie", new UserCore(core.getDatabase()).GetPrivileges(1).get(1).getModul());
    }

    @Test
    void settingsRoundTrip() throws Exception {
        SystemCore core = TestSupport.connectedCore();
        // A new SystemCore reads the database properties that connectedCore stored in the
        // temporary user.dir.
        assertEquals(TestSupport.dbProperties(), new SystemCore().getDbProperty());

        // setFTPProperty sets the static FTP fields at once, and getFTPProperty returns the same
        // values afterwards.
        core.setFTPProperty("ftp.local", "uzivatel", "tajne", "http://web.local/", "/data");
        assertEquals("ftp.local", SystemCore.FtpServer);
        assertEquals("uzivatel", SystemCore.FtpUser);
        assertEquals("tajne", SystemCore.FtpPass);
        assertEquals("http://web.local/", SystemCore.presentation_address);
        assertEquals("/data", SystemCore.ftpaddress);
        Properties ftp = core.getFTPProperty();
        assertEquals("ftp.local", ftp.getProperty("ftpstring"));
        assertEquals("/data", ftp.getProperty("ftpaddress"));

        core.setEmailProperty("info@web.local", "pop.web.local", "smtp.web.local", "heslo");
        Properties email = core.getEmailProperty();
        assertEquals("pop.web.local", email.getProperty("pop3"));
        assertEquals("smtp.web.local", email.getProperty("smtp"));
        assertEquals("heslo", email.getProperty("email_pass"));
    }

    @Test
    void connectAndLoginAreLogged() throws Exception {
        SystemCore core = TestSupport.connectedCore();
        core.CheckLogin("admin", "spatne");
        core.CheckLogin("admin", "admin");
        String log = core.getM_Logging().getLog().toString();
        assertTrue(log.contains("Připojeno k databázi 127.0.0.1:5432"), log);
        assertTrue(log.contains("Neúspěšné přihlášení uživatele admin"), log);
        assertTrue(log.contains("Přihlášení uživatele admin"), log);

        // fileName is reachable here because the test shares the Core package with Logging.
        File file = new File(core.getM_Logging().fileName);
        file.delete();
        core.getM_Logging().write();
        String written = Files.readString(file.toPath());
        file.delete();
        // Exactly three lines are written: the connection, the failed login and the successful
        // login.
        assertEquals(3, written.split(System.lineSeparator()).length, written);
        assertTrue(written.contains("Přihlášení uživatele admin"), written);
    }
}
