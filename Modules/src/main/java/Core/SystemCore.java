/*
 * Central application object. It reads connection settings from Database.properties in the working
 * directory, opens the database through DatabaseDriver, and copies FTP and presentation settings
 * into public static fields for other code to read. It also holds the registered modules and the
 * shared Logging, FTP and LoginUser objects, and it checks logins by building a User with its
 * group and privileges. FTP and email settings are read and written in system_setting. The other
 * database methods need initDatabase to succeed first, unless setDatabase supplies a database.
 */
package Core;

import Database.DatabaseDriver;
import Database.Database_2;

import Interfaces.IModule;

import Modules.User.User;
import Modules.User.UserCore;
import Modules.User.UserGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SystemCore {

    private Logging m_Logging = new Logging();
    private FTP m_FTP;
    private LoginUser m_LoginUser;
    private Properties dbProperty;
    private User user;
    private Vector<IModule> modules = new Vector<IModule>();
    private Database_2 database;
    /**
     * These static fields are filled by initDatabase and setFTPProperty and read without a
     * SystemCore reference.
     */
    public static String presentation_address = null;
    public static String ftpaddress = null;
    public static String FtpServer = null;
    public static String FtpUser = null;
    public static String FtpPass = null;

    public SystemCore() {
        // Gets null when the file is missing, unreadable or lacks DBconnect, and then initDatabase
        // returns false.
        dbProperty = this.getDbProperty();
    }

    /**
     * DBtype must exactly match a DatabaseType constant name, because valueOf is case-sensitive. A
     * failed connection is logged with the DBconnect value and returns false.
     */
    public boolean initDatabase() {
        try {
            if (dbProperty == null) {
                return false;
            }
            DatabaseDriver driver = new DatabaseDriver();
            database = driver.GetDatabase(dbProperty, DatabaseDriver.DatabaseType.valueOf(dbProperty.getProperty("DBtype")));
            boolean connected = database.Connect();
            m_Logging.addLog(new LogMessage((connected ? "Připojeno k databázi " : "Nepodařilo se připojit k databázi ") + dbProperty.getProperty("DBconnect")));
            if (!connected) {
                return false;
            }
            ResultSet result = database.GetReader("SELECT presentation_address,ftpaddress,ftpstring,ftplogin,ftppass FROM system_setting");
            // Expects system_setting to hold at least one row, and reads only the first.
            result.next();
            presentation_address = result.getString(1);
            ftpaddress = result.getString(2);
            FtpServer = result.getString(3);
            FtpUser = result.getString(4);
            FtpPass = result.getString(5);
            return database.Connect();

        } catch (ClassNotFoundException ex) {
            Logger.getLogger(SystemCore.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        } catch (SQLException ex) {
            Logger.getLogger(SystemCore.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    public ResultSet GetLang() throws SQLException {
        return database.GetReader("SELECT id_lang,name,enabled FROM rs_language");
    }

    /**
     * Reads Database.properties from the working directory and returns null if the file cannot be
     * read or has no DBconnect key.
     */
    public Properties getDbProperty() {
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(System.getProperty("user.dir") + File.separatorChar + "Database.properties")) {
            p.load(in);
            if (!p.containsKey("DBconnect")) {
                return null;
            }
            return p;
        } catch (IOException ex) {
            return null;
        }
    }

    public LoginUser getM_LoginUser() {
        return m_LoginUser;
    }

    public void setM_LoginUser(LoginUser m_LoginUser) {
        this.m_LoginUser = m_LoginUser;
    }

    public Database_2 getDatabase() {
        return database;
    }

    public void setDatabase(Database_2 database) {
        this.database = database;
    }

    public FTP getM_FTP() {
        return m_FTP;
    }

    public void setM_FTP(FTP m_FTP) {
        this.m_FTP = m_FTP;
    }

    public Logging getM_Logging() {
        return m_Logging;
    }

    public void setM_Logging(Logging m_Logging) {
        this.m_Logging = m_Logging;
    }

    public void GetForm() {
    }

    /**
     * Replaces the in-memory settings and overwrites the file, logging any write failure;
     * initDatabase has to be called again for them to take effect.
     */
    public void setDBProperty(Properties prop) {
        dbProperty = prop;
        try (FileOutputStream out = new FileOutputStream(System.getProperty("user.dir") + File.separatorChar + "Database.properties")) {
            dbProperty.store(out, "");
        } catch (IOException ex) {
            Logger.getLogger(SystemCore.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Runs only if the garbage collector finalizes this object. It disconnects only when a
     * connection exists, then appends the queued log.
     */
    public void finalize() throws Throwable {
        // odpojeni db
        if (database != null && database.getConnection() != null) {
            database.Disconnect();
        }
        m_Logging.write();
    }

    public Vector<IModule> getModules() {
        return modules;
    }

    public void setModules(Vector<IModule> modules) {
        this.modules = modules;
    }

    public void addModule(IModule modul) {
        modules.add(modul);
    }

    /**
     * Matches nickname and pass with bound parameters against the stored values. A match builds
     * the User, its UserGroup and the group privileges and logs success; no match or an
     * SQLException logs a failed login and returns false.
     */
    public boolean CheckLogin(String Username, String pass) {
        // kontrola jmena a hesla uzivatele
        try (PreparedStatement login = database.Prepare("SELECT id_user,name,surname,nickname,pass,email,id_group FROM rs_user WHERE nickname=? AND pass=?", Username, pass)) {
            ResultSet result = login.executeQuery();
            if (result.next()) {
                user = new User();
                // Ids are read as strings and parsed, so a non-numeric value throws
                // NumberFormatException, which this method does not catch.
                user.setid(Integer.parseInt(result.getString(1)));
                user.setname(result.getString(2));
                user.setsurname(result.getString(3));
                user.setnickname(result.getString(4));
                user.setpassword(result.getString(5));
                user.setEmail(result.getString(6));
                user.setId_group(Integer.parseInt(result.getString(7)));

                // skupina uzivatele
                UserGroup group = new UserGroup();
                // The group id is an int, so joining it into the SQL text produces plain digits.
                result = database.GetReader("SELECT name,title FROM rs_usergroup WHERE id_group=" + user.getId_group());
                result.next();
                group.setId(user.getId_group());
                group.setname(result.getString(1));
                group.setTitle(result.getString(2));

                // opravneni skupiny
                UserCore usercore = new UserCore(database);
                group.setprivileges(usercore.GetPrivileges(user.getId_group()));
                user.setgroup(group);

                m_Logging.addLog(new LogMessage("Přihlášení uživatele " + Username));
                return true;
            }
        } catch (SQLException ex) {
            Logger.getLogger(SystemCore.class.getName()).log(Level.SEVERE, null, ex);
        }

        m_Logging.addLog(new LogMessage("Neúspěšné přihlášení uživatele " + Username));
        return false;

    }

    /**
     * The UPDATE has no WHERE, so every row of system_setting gets the values. The statics are
     * refreshed afterwards; the ftpaddress parameter hides the static field, hence the
     * class-qualified name.
     */
    public void setFTPProperty(String FTPstring, String login, String pass, String address, String ftpaddress) throws SQLException {
        database.Execute("UPDATE system_setting SET ftpstring=?,ftplogin=?,ftppass=?,presentation_address=?,ftpaddress=?", FTPstring, login, pass, address, ftpaddress);
        // moduly ctou nastaveni FTP ze statickych promennych
        FtpServer = FTPstring;
        FtpUser = login;
        FtpPass = pass;
        presentation_address = address;
        SystemCore.ftpaddress = ftpaddress;
    }

    public Properties getFTPProperty() {
        try {
            Properties p = new Properties();
            ResultSet result = database.GetReader("SELECT ftpstring,ftplogin,ftppass,presentation_address,ftpaddress FROM system_setting");
            // Later rows overwrite earlier ones, an empty table gives empty Properties, and a NULL
            // column makes setProperty throw, since Properties rejects null values.
            while (result.next()) {
                p.setProperty("ftpstring", result.getString(1));
                p.setProperty("ftplogin", result.getString(2));
                p.setProperty("ftppass", result.getString(3));
                p.setProperty("presentation_address", result.getString(4));
                p.setProperty("ftpaddress", result.getString(5));

            }
            return p;

        } catch (SQLException ex) {
            Logger.getLogger(SystemCore.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;

    }

    /**
     * Like the FTP update, this has no WHERE, so it changes every row of system_setting.
     */
    public void setEmailProperty(String address, String pop3, String smtp, String pass) throws SQLException {
        database.Execute("UPDATE system_setting SET email_address=?,pop3=?,smtp=?,email_pass=?", address, pop3, smtp, pass);
    }

    /**
     * Returns empty Properties for an empty table and null after an SQLException, and the last row
     * read wins.
     */
    public Properties getEmailProperty() {
        try {
            Properties p = new Properties();
            ResultSet result = database.GetReader("SELECT email_address,pop3,smtp,email_pass FROM system_setting");
            while (result.next()) {
                p.setProperty("email_address", result.getString(1));
                p.setProperty("pop3", result.getString(2));
                p.setProperty("smtp", result.getString(3));
                p.setProperty("email_pass", result.getString(4));

            }
            return p;

        } catch (SQLException ex) {
            Logger.getLogger(SystemCore.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;

    }
}
