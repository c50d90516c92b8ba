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
        TestSupport.freshDatabase();
        Database_2 db = new DatabaseDriver().GetDatabase(TestSupport.dbProperties(), DatabaseDriver.DatabaseType.PostgreSQL);
        assertTrue(db.Connect());
        ResultSet result = db.GetReader("SELECT name FROM rs_language WHERE enabled='1'");
        assertTrue(result.next());
        assertEquals("CZ", result.getString(1));
        // a failed write reaches the caller, in both forms
        assertThrows(SQLException.class, () -> db.Execute("INSERT INTO rs_language (name) VALUES ('CZ')"));
        assertThrows(SQLException.class, () -> db.Execute("INSERT INTO rs_language (name) VALUES (?)", "CZ"));
        db.Disconnect();
    }

    @Test
    void mysqlConnectsAndWrongPasswordIsRefused() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/?user=root&password=");
                Statement st = c.createStatement()) {
            st.execute("CREATE DATABASE IF NOT EXISTS cmstest");
            for (String host : new String[]{"%", "localhost"}) {
                st.execute("CREATE USER IF NOT EXISTS 'cmstest'@'" + host + "' IDENTIFIED BY 'heslo'");
                st.execute("GRANT ALL ON cmstest.* TO 'cmstest'@'" + host + "'");
            }
        }
        Properties p = new Properties();
        p.setProperty("DBconnect", "127.0.0.1:3306");
        p.setProperty("DBuser", "cmstest");
        p.setProperty("DBpassword", "heslo");
        p.setProperty("DBtype", "MySQL");
        Database_2 db = new DatabaseDriver().GetDatabase(p, DatabaseDriver.DatabaseType.MySQL);
        assertTrue(db.Connect());
        ResultSet result = db.GetReader("SELECT DATABASE()");
        assertTrue(result.next());
        assertEquals("cmstest", result.getString(1));
        db.Disconnect();

        p.setProperty("DBpassword", "spatne");
        assertFalse(initDatabase(p));
    }

    @Test
    void unreachableHostMakesInitDatabaseFalse() throws Exception {
        Properties p = TestSupport.dbProperties();
        p.setProperty("DBconnect", "127.0.0.1:1");
        assertFalse(initDatabase(p));
    }

    private static boolean initDatabase(Properties p) throws Exception {
        System.setProperty("user.dir", Files.createTempDirectory("cms").toString());
        SystemCore core = new SystemCore();
        core.setDBProperty(p);
        return core.initDatabase();
    }
}
