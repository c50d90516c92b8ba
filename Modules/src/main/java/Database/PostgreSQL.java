/*
 * Connects to a PostgreSQL server through JDBC and opens the shared Statement that the base
 * class's Execute and GetReader use. Connect has to succeed before those calls or Disconnect are
 * used.
 */
package Database;

import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * PostgreSQL je trieda pre spojenie s databázou PostgreSQL.
 * @brief Reprezentácia spojenia s databázou a práce s databazou
 * @extends Database_2
 */
public class PostgreSQL extends Database_2 {

    String urlPrefix = "jdbc:postgresql:";

    public PostgreSQL(String connectString, String user, String password) {
        super(connectString, user, password);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public boolean Connect() throws ClassNotFoundException, SQLException {
        try {
            Class.forName("org.postgresql.Driver");
            connection = DriverManager.getConnection(urlPrefix + "//" + connectString + "/" + user, user, password);
            statement = connection.createStatement();

            if (connection.isClosed()) {
                return false; // close
            } else
            {
                return true; //open
            }
        } catch (SQLException ex) {
            // Connection errors become false, while a missing driver class is thrown as
            // ClassNotFoundException.
            return false;
        }
    }

    @Override
    public boolean Disconnect() throws ClassNotFoundException, SQLException {
        try {
            // A close failure is ignored, and the result comes from isClosed().
            connection.close();
        } catch (SQLException ex) {
        }
        return connection.isClosed();
    }
}
