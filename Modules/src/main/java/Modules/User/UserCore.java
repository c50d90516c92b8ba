/*
 * Reads and writes users, user groups and group privileges in the rs_user, rs_usergroup and
 * rs_privileges tables through the shared Database_2 connection. Write operations go through the
 * private update helper, which closes its statement even when the statement fails. A group and its
 * privileges are saved together: the group row is written first, its id is read back, and
 * SavePrivileges then inserts one privilege row per entry under that id. Updating a group replaces
 * its privileges by deleting every row for the group and inserting the current list again.
 */
package Modules.User;

import Database.Database_2;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * UserCore
 * Prace s uzivateli, skupinami uzivatelu a jejich opravnenimi.
 */
public class UserCore {

    /**
     * Every query in this class goes through this connection; it is set once in the constructor.
     */
    private Database_2 db;

    public UserCore(Database_2 db) {
        this.db = db;
    }

    /**
     * Passes the values to db.Prepare in the order of the placeholders, and the finally block
     * closes the statement whether executeUpdate succeeds or throws.
     */
    private void update(String sql, Object... values) throws SQLException {
        PreparedStatement st = db.Prepare(sql, values);
        try {
            st.executeUpdate();
        } finally {
            st.close();
        }
    }

    public Vector<UserGroup> ListOfUserGroup() throws SQLException {
        Vector<UserGroup> items = new Vector<UserGroup>();
        // Rows come back ordered by id_group, so the Vector keeps that order.
        PreparedStatement st = db.Prepare("SELECT id_group,name,title FROM rs_usergroup ORDER BY id_group");
        ResultSet result = st.executeQuery();
        while (result.next()) {
            UserGroup group = new UserGroup();
            group.setId(result.getInt(1));
            group.setname(result.getString(2));
            group.setTitle(result.getString(3));
            items.add(group);
        }
        st.close();
        return items;
    }

    public Vector<User> ListOfUser(int id_group) throws SQLException {
        Vector<User> items = new Vector<User>();
        // Only users of the given group are listed, ordered by id_user; a group with no users
        // gives an empty Vector.
        PreparedStatement st = db.Prepare("SELECT id_user,name,surname,nickname,pass,email,id_group FROM rs_user WHERE id_group=? ORDER BY id_user", id_group);
        ResultSet result = st.executeQuery();
        while (result.next()) {
            User user = new User();
            user.setid(result.getInt(1));
            user.setname(result.getString(2));
            user.setsurname(result.getString(3));
            user.setnickname(result.getString(4));
            user.setpassword(result.getString(5));
            user.setEmail(result.getString(6));
            user.setId_group(result.getInt(7));
            items.add(user);
        }
        st.close();
        return items;
    }

    // heslo se uklada tak, jak bylo zadano (SystemCore.CheckLogin ho porovnava primo)
    public void AddUser(User user) throws SQLException {
        update("INSERT INTO rs_user (name,surname,nickname,pass,email,id_group)values(?,?,?,?,?,?)",
                user.getname(), user.getsurname(), user.getnickname(), user.getpassword(), user.getEmail(), user.getId_group());
    }

    public void UpdateUser(User user) throws SQLException {
        // pass is not in the SET list, so this leaves the stored password as it is; AddUser is the
        // only method here that writes it.
        update("UPDATE rs_user SET name=?,surname=?,nickname=?,email=?,id_group=? WHERE id_user=?",
                user.getname(), user.getsurname(), user.getnickname(), user.getEmail(), user.getId_group(), user.getid());
    }

    public void DelUser(int id) throws SQLException {
        update("DELETE FROM rs_user WHERE id_user=?", id);
    }

    // smaze uzivatele skupiny, jeji opravneni a nakonec skupinu
    public void DelUserGroup(int id) throws SQLException {
        // The users and privilege rows go before the group row, so none of them is left pointing
        // at the removed id_group.
        update("DELETE FROM rs_user WHERE id_group=?", id);
        update("DELETE FROM rs_privileges WHERE id_group=?", id);
        update("DELETE FROM rs_usergroup WHERE id_group=?", id);
    }

    // ulozi novou skupinu s opravnenimi a vrati jeji id
    public int SaveUserGroup(UserGroup group) throws SQLException {
        update("INSERT INTO rs_usergroup (name,title)values(?,?)", group.getname(), group.getTitle());
        // currval gives the value this PostgreSQL session last took from rs_usergroup_seq, which
        // is read here as the id of the row just inserted.
        PreparedStatement st = db.Prepare("SELECT currval('rs_usergroup_seq')AS id");
        ResultSet result = st.executeQuery();
        result.next();
        // The id must be on the group before SavePrivileges runs, because every privilege row is
        // inserted with group.getId().
        group.setId(result.getInt(1));
        st.close();
        SavePrivileges(group);
        return group.getId();
    }

    public void UpdateUserGroup(UserGroup group) throws SQLException {
        update("UPDATE rs_usergroup SET name=?,title=? WHERE id_group=?", group.getname(), group.getTitle(), group.getId());
        // All old privilege rows are removed first, so a module missing from the new list loses
        // its rights and none is stored twice.
        update("DELETE FROM rs_privileges WHERE id_group=?", group.getId());
        SavePrivileges(group);
    }

    private void SavePrivileges(UserGroup group) throws SQLException {
        // An empty privilege list inserts nothing and leaves the group with no privilege rows.
        for (Privileges item : group.getprivileges()) {
            update("INSERT INTO rs_privileges (id_group,modul,rights)values(?,?,?)", group.getId(), item.getModul(), item.getRights());
        }
    }

    public Vector<Privileges> GetPrivileges(int id_group) {
        Vector<Privileges> items = new Vector<Privileges>();
        try {
            // The rows are ordered by modul, so the index of an entry follows module name order;
            // SystemCoreTest relies on this when it expects index 1 of group 1 to be Fotogalerie.
            PreparedStatement st = db.Prepare("SELECT modul,rights FROM rs_privileges WHERE id_group=? ORDER BY modul", id_group);
            ResultSet result = st.executeQuery();
            while (result.next()) {
                items.add(new Privileges(result.getString(1), result.getString(2)));
            }
            st.close();
        } catch (SQLException ex) {
            Logger.getLogger(UserCore.class.getName()).log(Level.SEVERE, null, ex);
        }
        return items;
    }
}
