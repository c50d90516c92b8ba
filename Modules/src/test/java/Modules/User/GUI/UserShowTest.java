/*
 * Tests the user administration panel: groups with their privileges, the users of the selected
 * group, and adding, editing and deleting both, including the messages for an empty name or
 * unequal passwords and a login with the new account. Private fields of UserShow are reached by
 * reflection through field(), and table rows are selected with a direct mouse event so the panel's
 * click handler runs. The seeded database holds one group, Administrátoři, with id_group 1 and its
 * user Admin, which the inserts below rely on.
 */
package Modules.User.GUI;

import static Core.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import Core.SystemCore;

import Database.Database_2;

import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class UserShowTest {

    /**
     * Finds only fields declared on the object's own class, not inherited ones, bypassing private
     * access; any reflection failure becomes an IllegalStateException so callers need no checked
     * handling.
     */
    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Declared here, it is used in place of any clickRow from the static import; the selection is
     * set first, then one MOUSE_CLICKED at (1,1) is dispatched so click listeners read the new
     * selection.
     */
    private static void clickRow(JTable table, int row) {
        table.setRowSelectionInterval(row, row);
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
    }

    /**
     * Joins column 0 of every row with commas, e.g. Administrátoři,Redaktoři; an empty table gives
     * an empty string.
     */
    private static String rows(JTable table) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < table.getRowCount(); i++) {
            rows.add(String.valueOf(table.getValueAt(i, 0)));
        }
        return String.join(",", rows);
    }

    /**
     * Joins the first column of all result rows with commas; count queries thus come back as
     * strings such as 1.
     */
    private static String query(Database_2 db, String sql) throws Exception {
        ResultSet result = db.GetReader(sql);
        List<String> rows = new ArrayList<String>();
        while (result.next()) {
            rows.add(result.getString(1));
        }
        return String.join(",", rows);
    }

    /**
     * Adds exactly one privilege with Přidat právo before saving; RightsST is private and reached
     * by reflection.
     */
    private static Consumer<JDialog> group(String name, String title, String modul, String rights) {
        return d -> {
            AddUserGroup g = (AddUserGroup) d;
            g.NameTB.setText(name);
            g.TitleTB.setText(title);
            g.ModulST.setSelectedItem(modul);
            ((JComboBox<?>) field(g, "RightsST")).setSelectedItem(rights);
            button(g, "Přidat právo").doClick();
            button(g, "Uložit").doClick();
        };
    }

    @Test
    void listsAddsAndEditsGroupsWithPrivileges() throws Exception {
        Database_2 db = database();
        UserShow show = new UserShow(db);
        JTable groups = (JTable) field(show, "UserGroupTable");
        JTable users = (JTable) field(show, "UserTable");
        assertEquals("Administrátoři", rows(groups));
        // The user table follows the selected group, so selecting row 0 lists that group's user.
        clickRow(groups, 0);
        assertEquals("Admin", rows(users));

        onNextDialogs(group("Redaktoři", "Psaní textů", "Text", "Čtení"));
        button(show, "Přidání skupiny").doClick();
        assertEquals("Administrátoři,Redaktoři", rows(groups));
        // || is SQL string concatenation, so each privilege reads module:rights.
        assertEquals("Text:Čtení", query(db, "SELECT modul||':'||rights FROM rs_privileges p JOIN rs_usergroup g ON p.id_group=g.id_group WHERE name='Redaktoři'"));

        // editing shows the stored privilege, offers only the other modules, and replaces the rights
        List<String> shown = new ArrayList<String>();
        onNextDialogs(d -> {
            AddUserGroup g = (AddUserGroup) d;
            // Records the name, the first privilege row rendered as module - rights, and ModulST's
            // item count, expected as Redaktoři|Text - Čtení|5.
            shown.add(g.NameTB.getText() + "|" + g.model.getValueAt(0, 0) + "|" + g.ModulST.getItemCount());
            JTable prava = find(g, JTable.class, null);
            prava.setRowSelectionInterval(0, 0);
            // The stored privilege is removed before group() sets name, title and Menu, so the
            // saved group holds only Menu:Plná práva.
            button(g, "Odebrat právo").doClick();
            group("Editoři", "Správa obsahu", "Menu", "Plná práva").accept(d);
        });
        clickRow(groups, 1);
        button(show, "Editovat skupinu").doClick();
        assertEquals("[Redaktoři|Text - Čtení|5]", shown.toString());
        assertEquals("Administrátoři,Editoři", rows(groups));
        assertEquals("Správa obsahu", query(db, "SELECT title FROM rs_usergroup WHERE name='Editoři'"));
        assertEquals("Menu:Plná práva", query(db, "SELECT modul||':'||rights FROM rs_privileges p JOIN rs_usergroup g ON p.id_group=g.id_group WHERE name='Editoři'"));
        assertTrue(dialogsDone());
    }

    @Test
    void deletesGroupWithItsUsers() throws Exception {
        Database_2 db = database();
        db.Execute("INSERT INTO rs_usergroup (name,title) VALUES ('Hosté','')");
        // currval of rs_usergroup_seq is the id just given to Hosté, so the privilege and the user
        // belong to that group.
        db.Execute("INSERT INTO rs_privileges VALUES (currval('rs_usergroup_seq'),'Text','Čtení')");
        db.Execute("INSERT INTO rs_user (name,nickname,pass,id_group) VALUES ('Host','host','x',currval('rs_usergroup_seq'))");
        UserShow show = new UserShow(db);
        JTable groups = (JTable) field(show, "UserGroupTable");
        // Row 1 is Hosté, listed after the seeded group.
        clickRow(groups, 1);
        assertEquals("Host", rows((JTable) field(show, "UserTable")));
        onNextDialogs(click("Yes"));
        // Deleting the group removes its user and privilege rows, leaving only group 1's
        // privileges and the seeded user in the list.
        button(show, "Smazat skupinu").doClick();
        assertEquals("Administrátoři", rows(groups));
        assertEquals("Admin", rows((JTable) field(show, "UserTable")));
        assertEquals("1", query(db, "SELECT count(*) FROM rs_usergroup"));
        assertEquals("admin", query(db, "SELECT nickname FROM rs_user"));
        assertEquals("1", query(db, "SELECT DISTINCT id_group FROM rs_privileges"));
    }

    @Test
    void addsUserWhoCanLogInAndRefusesEmptyNameOrOtherPassword() throws Exception {
        SystemCore core = connectedCore();
        Database_2 db = core.getDatabase();
        db.Execute("INSERT INTO rs_usergroup (name,title) VALUES ('Hosté','')");
        UserShow show = new UserShow(db);
        clickRow((JTable) field(show, "UserGroupTable"), 0);
        // An empty name and two different passwords: the first add is refused for the name, the
        // second, after a name is set, for the passwords.
        String[][] form = {{"NameTB", ""}, {"SurnameTB", "Novák"}, {"EmailTB", "jan@example.cz"},
            {"NicknameTB", "jnovak"}, {"Pass1TB", "tajné"}, {"Pass1TB1", "jiné"}};
        for (String[] f : form) {
            ((JTextField) field(show, f[0])).setText(f[1]);
        }
        List<Object> messages = new ArrayList<Object>();
        Consumer<JDialog> refuse = d -> {
            messages.add(find(d, JOptionPane.class, null).getMessage());
            click("OK").accept(d);
        };
        // refuse is queued twice, once per refused add; each records the shown message and closes
        // it with OK.
        onNextDialogs(refuse, refuse);
        button(show, "Přidat uživatele").doClick();
        ((JTextField) field(show, "NameTB")).setText("Jan");
        button(show, "Přidat uživatele").doClick();
        assertEquals(2, messages.size());
        assertTrue(messages.get(0).toString().startsWith("<html>Jméno"));
        assertTrue(messages.get(1).toString().startsWith("<html>Hesla"));
        // Neither refused attempt wrote a user.
        assertEquals("admin", query(db, "SELECT nickname FROM rs_user"));

        // stored in the group chosen in the combo, also after a group was added meanwhile; the
        // list keeps showing the table's group
        onNextDialogs(group("Redaktoři", "Psaní textů", "Text", "Čtení"));
        button(show, "Přidání skupiny").doClick();
        ((JTextField) field(show, "Pass1TB1")).setText("tajné");
        ((JComboBox<?>) field(show, "UserGroups")).setSelectedIndex(1);
        button(show, "Přidat uživatele").doClick();
        assertEquals("Admin", rows((JTable) field(show, "UserTable")));
        assertEquals("Hosté", query(db, "SELECT g.name FROM rs_user u JOIN rs_usergroup g ON u.id_group=g.id_group WHERE nickname='jnovak'"));
        // The plain password logs in through SystemCore, so the new account works at once.
        assertTrue(core.CheckLogin("jnovak", "tajné"));
    }

    @Test
    void editsAndDeletesUser() throws Exception {
        Database_2 db = database();
        db.Execute("INSERT INTO rs_usergroup (name,title) VALUES ('Hosté','')");
        // Host goes into group 1, so both users are listed under the seeded group.
        db.Execute("INSERT INTO rs_user (name,nickname,pass,id_group) VALUES ('Host','host','x',1)");
        UserShow show = new UserShow(db);
        clickRow((JTable) field(show, "UserGroupTable"), 0);
        JTable users = (JTable) field(show, "UserTable");
        // Cells of the user table cannot be edited.
        assertFalse(users.editCellAt(1, 0));

        List<String> shown = new ArrayList<String>();
        onNextDialogs(d -> {
            EditUser e = (EditUser) d;
            shown.add(e.NicknameTB.getText() + "|" + e.UserGroups.getSelectedItem());
            e.NameTB.setText("Hostitel");
            e.EmailTB.setText("host@example.cz");
            // Index 1 is Hosté, so the stored id_group becomes 2, the id Hosté received.
            e.UserGroups.setSelectedIndex(1);
            button(e, "Uložit").doClick();
        });
        clickRow(users, 1);
        button(show, "Editovat uživatele").doClick();
        assertEquals("[host|Administrátoři]", shown.toString());
        assertEquals("Hostitel,host@example.cz,2", query(db, "SELECT name||','||email||','||id_group FROM rs_user WHERE nickname='host'"));

        // Row 0 is Admin; deleting it leaves only host.
        clickRow(users, 0);
        onNextDialogs(click("Yes"));
        button(show, "Smazat uživatele").doClick();
        assertEquals("host", query(db, "SELECT nickname FROM rs_user"));
    }
}
