/*
 * Checks the JDBC layer against live servers. DatabaseDriver.GetDatabase builds a Database_2 for
 * PostgreSQL or MySQL from a Properties set. SystemCore.initDatabase must answer false, not throw,
 * when the password is wrong or the port is closed. The PostgreSQL case uses the schema
 * TestSupport prepares, while the MySQL cases first create their own database and user over an
 * administrative connection. Each SystemCore is built only after user.dir is pointed at a new
 * temporary directory.
 */
package Database;

import static org.junit.jupiter.api.Assertions.*;

import Core.SystemCore;
import Core.TestSupport;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class DatabaseDriverTest {

    @Test
    void postgresConnectsAndQueries() throws Exception {
        // The database is rebuilt first, so the language table holds only the rows the fresh
        // schema seeds.
        TestSupport.freshDatabase();
        Database_2 db = new DatabaseDriver().GetDatabase(TestSupport.dbProperties(), DatabaseDriver.DatabaseType.PostgreSQL);
        assertTrue(db.Connect());
        // A single next() is enough: the fresh schema is expected to have its enabled language as
        // the first row returned.
        ResultSet result = db.GetReader("SELECT name FROM rs_language WHERE enabled='1'");
        assertTrue(result.next());
        assertEquals("CZ", result.getString(1));
        // a failed write reaches the caller, in both forms
        assertThrows(SQLException.class, () -> db.Execute("INSERT INTO rs_language (name) VALUES ('CZ')"));
        assertThrows(SQLException.class, () -> db.Execute("INSERT INTO rs_language (name) VALUES (?)", "CZ"));
        db.Disconnect();
    }

    /** The MySQL database and user cmstest (password heslo), created on the local server. */
    private static Properties mysql() throws Exception {
        // Connects as root with an empty password, so a local MySQL with that administrative login
        // is a precondition. IF NOT EXISTS lets each MySQL test call this again without failing.
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/?user=root&password=");
                Statement st = c.createStatement()) {
            st.execute("CREATE DATABASE IF NOT EXISTS cmstest");
            // The user is created for both the wildcard host and localhost, so a local login finds
            // a matching entry whichever host form the server picks for the connection.
            for (String host : new String[]{"%", "localhost"}) {
                st.execute("CREATE USER IF NOT EXISTS 'cmstest'@'" + host + "' IDENTIFIED BY 'heslo'");
                st.execute("GRANT ALL ON cmstest.* TO 'cmstest'@'" + host + "'");
            }
        }
        // Host and port go without a database name, yet the first MySQL test reads cmstest as the
        // current database. DBtype repeats the type that is also passed to GetDatabase.
        Properties p = new Properties();
        p.setProperty("DBconnect", "127.0.0.1:3306");
        p.setProperty("DBuser", "cmstest");
        p.setProperty("DBpassword", "heslo");
        p.setProperty("DBtype", "MySQL");
        return p;
    }

    @Test
    void mysqlConnectsAndWrongPasswordIsRefused() throws Exception {
        Properties p = mysql();
        Database_2 db = new DatabaseDriver().GetDatabase(p, DatabaseDriver.DatabaseType.MySQL);
        assertTrue(db.Connect());
        // SELECT DATABASE() shows which schema the connection landed in, so it checks that the
        // user reaches cmstest.
        ResultSet result = db.GetReader("SELECT DATABASE()");
        assertTrue(result.next());
        assertEquals("cmstest", result.getString(1));
        db.Disconnect();

        // The same Properties with a different password go through a full SystemCore start, which
        // has to report the refusal as false.
        p.setProperty("DBpassword", "spatne");
        assertFalse(initDatabase(p));
    }

    /** MySQL reads a backslash in a string literal as an escape, so the login values go as parameters. */
    @Test
    void mysqlLoginTakesPasswordWithBackslash() throws Exception {
        Properties p = mysql();
        // Connects as the test user and drops, then recreates, the four tables with only the
        // columns this test uses. There is one empty settings row, one group and one user in that
        // group.
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/cmstest", "cmstest", "heslo");
                Statement st = c.createStatement()) {
            for (String table : new String[]{"system_setting", "rs_user", "rs_usergroup", "rs_privileges"}) {
                st.execute("DROP TABLE IF EXISTS " + table);
            }
            st.execute("CREATE TABLE system_setting (presentation_address text, ftpaddress text, ftpstring text, ftplogin text, ftppass text)");
            st.execute("INSERT INTO system_setting VALUES ('','','','','')");
            st.execute("CREATE TABLE rs_usergroup (id_group int, name text, title text)");
            st.execute("INSERT INTO rs_usergroup VALUES (1,'Administrátoři','')");
            st.execute("CREATE TABLE rs_privileges (id_group int, modul text, rights text)");
            st.execute("CREATE TABLE rs_user (id_user int, name text, surname text, nickname text, pass text, email text, id_group int)");
            // The Java literal places two backslashes in the SQL text, and MySQL's escape reading
            // stores them as one. The stored password therefore ends in a single backslash.
            st.execute("INSERT INTO rs_user VALUES (1,'Jan','Novák','jan','tajne\\\\','',1)");
        }
        // user.dir is changed before SystemCore is constructed, so that instance starts in an
        // empty temporary directory.
        System.setProperty("user.dir", Files.createTempDirectory("cms").toString());
        SystemCore core = new SystemCore();
        core.setDBProperty(p);
        assertTrue(core.initDatabase());
        // The login only succeeds if the password holding one backslash matches the stored value,
        // which needs the value passed as a parameter and not placed inside a literal. The same
        // password without the backslash has to fail.
        assertTrue(core.CheckLogin("jan", "tajne\\"));
        assertFalse(core.CheckLogin("jan", "tajne"));
    }

    @Test
    void unreachableHostMakesInitDatabaseFalse() throws Exception {
        Properties p = TestSupport.dbProperties();
        // Nothing listens on port 1 of the loopback interface, so the connection is refused at
        // once and no login is tried.
        p.setProperty("DBconnect", "127.0.0.1:1");
        assertFalse(initDatabase(p));
    }

    /**
     * Starts a SystemCore in a new temporary working directory with the given properties and
     * returns what initDatabase answered, so the caller can assert a failure as false.
     */
    private static boolean initDatabase(Properties p) throws Exception {
        System.setProperty("user.dir", Files.createTempDirectory("cms").toString());
        SystemCore core = new SystemCore();
        core.setDBProperty(p);
        return core.initDatabase();
    }
}
