package Database;

import XML.XMLConverter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Database_2 je abstraktná trieda pre spojenie s rôznymi typmi databáz.
 * @brief Reprezentácia spojenia s databázou a práce s databazou
 * @extends java.lang.Object
 */
public abstract class Database_2 {

    protected XMLConverter m_XMLConverter;
    protected Connection connection;
    protected Statement statement;
    protected String connectString;
    protected String user;
    protected String password;

    /**
     * Konštruktor pre prácu s databázou
     */
    public Database_2() {
    }

    /**
     * Konštruktor pre inicializáciu správ pre prácu s databázou
     * @param connectString spojovací reťazec
     * @param user meno užívateľa
     * @param password heslo užívateľa 
     * @see Database_2.Database_2()
     */
    public Database_2(String connectString, String user, String password) {
        this.connectString = connectString;
        this.user = user;
        this.password = password;
    }

    public void finalize() throws Throwable {
    }

    /**
     * Metoda Connect() inicializuje spojenie z databázou, vrati ak sa podarilo pripojiť
     * zistu či je spojenie aktivne
     * @throws ClassNotFoundException je výnimka vzniknutá kvoli nemoznosti nájsť ovladač databazy
     * @throws SQLException je výnimka pre error v komunikácii s databazou
     */
    public boolean Connect() throws ClassNotFoundException, SQLException {
        return (!statement.isClosed());
    }

    /**
     * Metoda Disconnect() zatvara spojenie z databázou, vrati ak sa podarilo odpojiť
     * zistu či sa zatvaralo
     * @throws ClassNotFoundException je výnimka vzniknutá kvoli nemoznosti nájsť ovladač databazy
     * @throws SQLException je výnimka pre error v komunikácii s databazou
     */
    public boolean Disconnect() throws ClassNotFoundException, SQLException {
        return (statement.isClosed());
    }

    public Connection getConnection() {
        return connection;
    }

    /**
     * Metoda Execute() realizuje príkaz do databázy
     * @param sql príkaz do databázy
     * @throws SQLException je výnimka pre error v komunikácii s databazou
     * @see Statement#execute(java.lang.String) 
     */
    public void Execute(String sql) throws SQLException {
        statement.execute(sql);
    }

    /**
     * Metoda Execute() realizuje príkaz s parametrami (? v poradí hodnôt)
     * @param sql príkaz do databázy
     * @param values hodnoty parametrov
     * @throws SQLException je výnimka pre error v komunikácii s databazou
     */
    public void Execute(String sql, Object... values) throws SQLException {
        try (PreparedStatement prepared = Prepare(sql, values)) {
            prepared.executeUpdate();
        }
    }

    /**
     * Metoda Prepare() pripraví príkaz s parametrami na vlastnom PreparedStatement, takže
     * nezatvorí výsledok zdieľaného Statementu
     * @param sql príkaz do databázy
     * @param values hodnoty parametrov (? v poradí)
     * @throws SQLException je výnimka pre error v komunikácii s databazou
     */
    public PreparedStatement Prepare(String sql, Object... values) throws SQLException {
        PreparedStatement prepared = connection.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            prepared.setObject(i + 1, values[i]);
        }
        return prepared;
    }

    /**
     * Metoda definuje správu pre vykoná sql príkaz ako ResultSet
     * @param sql príkaz do databázy
     * @return vracia "jednorozmerne pole" výsledkov z SQL requestu
     * @throws SQLException je výnimka pre error v komunikácii s databazou
     * @see Statement#executeQuery(java.lang.String) 
     */
    public ResultSet GetReader(String sql) throws SQLException {
        return statement.executeQuery(sql);
    }
}
