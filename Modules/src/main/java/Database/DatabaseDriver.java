package Database;

import java.util.Properties;

/**
 * DatabaseDriver vracia správny druh databázy Database_2
 * @brief Vracia správny druh databázy Database_2
 * @extends java.lang.Object
 */
public class DatabaseDriver {

    public Database_2 m_Database;

    public void finalize() throws Throwable {
    }

    /**
     * Definuje druh databázy
     */
    public enum DatabaseType {

        MySQL, PostgreSQL,
    }

    /**
     * Vracia správny druh databázy podľa premennej database_type
     * @param setting předané nastavení ako param file.Properties
     * @param database_type je druh databázy
     */
    public Database_2 GetDatabase(Properties setting, DatabaseType database_type) {
        switch (database_type) {
            case MySQL:
                m_Database = new MySQL(setting.getProperty("DBconnect"), setting.getProperty("DBuser"), setting.getProperty("DBpassword"));
                break;
            case PostgreSQL:
                m_Database = new PostgreSQL(setting.getProperty("DBconnect"), setting.getProperty("DBuser"), setting.getProperty("DBpassword"));
                break;

            default:
                break;
        }
        return m_Database;
    }
}
