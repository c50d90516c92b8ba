package Core;

import Database.DatabaseDriver;
import Database.Database_2;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * Shared test fixtures: a fresh PostgreSQL database (user and database "cmstest") loaded with the
 * project's schema, and an embedded FTP server on 127.0.0.1:21 whose root is a temporary folder.
 */
public class TestSupport {

    public static final String DB = "cmstest";
    public static final String FTP_USER = "cms";
    public static final String FTP_PASS = "heslo";
    private static File ftpRoot;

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
        SystemCore core = new SystemCore();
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
}
