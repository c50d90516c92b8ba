/*
 * Swing panel that manages user groups and their users through a UserCore built on the given
 * Database_2. The left table lists every group, and selecting one row loads that group's users
 * into the right-hand UserPanel, which also holds a form for adding a user; clicking a user
 * reveals the edit and delete buttons. Adding or editing a group opens a modal AddUserGroup
 * dialog, and editing a user opens a modal EditUser dialog; because those dialogs block, each
 * handler reloads the tables from the database right after they close. The group combo box is
 * filled in the same order as the group table, so a table row index also serves as a combo index.
 * SQL errors are caught and logged, and only the add-user handler also shows a message.
 */
package Modules.User.GUI;

import Database.Database_2;

import Modules.User.Privileges;
import Modules.User.User;
import Modules.User.UserCore;
import Modules.User.UserGroup;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class UserShow extends JPanel {
    Database_2 db;
    /**
     * Model of the group table. initComponents swaps the table's model after creating this one, so
     * the constructor reassigns it from the table, which makes every row added here the one that
     * is shown.
     */
    DefaultTableModel model;
    /**
     * Model of the user table. Column 0 holds the User object itself, which the handlers cast back
     * from getValueAt(row, 0); it is reassigned the same way as the group model.
     */
    DefaultTableModel userModel;
    /**
     * Every database read and write of this panel goes through this core.
     */
    UserCore core;
  private JButton ActionB;
  private JLabel ActionLabel;
  private JButton AddUserGroupB;
  public JButton DelGroupB;
  public JButton DelUser;
  public JButton EditUser;
  private JTextField EmailTB;
  private JTextField NameTB;
  private JTextField NicknameTB;
  private JTextField Pass1TB;
  /**
   * Repeat of the password; the add handler saves only when it matches Pass1TB exactly.
   */
  private JTextField Pass1TB1;
  private JTextField SurnameTB;
  private JTable UserGroupTable;
  /**
   * Groups offered for a new user, inserted in the same order as the group table rows so that
   * their indexes line up.
   */
  private JComboBox UserGroups;
  private JLabel UserLabel;
  /**
   * Hidden until a group is clicked, so the user table and the add form are only reachable with a
   * group selected.
   */
  public JPanel UserPanel;
  private JTable UserTable;
  private JButton jButton1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JScrollPane jScrollPane1;
  private JScrollPane jScrollPane2;
  /** Creates new form UserShow */
  public UserShow(Database_2 db) {
        // initComponents must run first because the next lines read the tables' final models, and
        // core must exist before SetTable loads the groups.
        initComponents();
        model = (DefaultTableModel)UserGroupTable.getModel();
        userModel = (DefaultTableModel)UserTable.getModel();
        this.db = db;
        core = new UserCore(db);
        SetTable();
        // Group-dependent controls start hidden; UserGroupTableMouseClicked and
        // UserTableMouseClicked reveal them.
        UserPanel.setVisible(false);
        DelGroupB.setVisible(false);
        EditUser.setVisible(false);
        DelUser.setVisible(false);
    }

  /**
   * Builds all widgets and the two GroupLayouts. The models created at the top are replaced by
   * setModel further down, which is why the constructor reads them again from the tables.
   */
  private void initComponents() {
    jScrollPane1 = new JScrollPane();
    model = new DefaultTableModel();
    UserGroupTable = new JTable(model);
    AddUserGroupB = new JButton();
    jButton1 = new JButton();
    UserPanel = new JPanel();
    UserLabel = new JLabel();
    jScrollPane2 = new JScrollPane();
    userModel = new DefaultTableModel();
    UserTable = new JTable(userModel);
    ActionLabel = new JLabel();
    jLabel3 = new JLabel();
    NameTB = new JTextField();
    jLabel4 = new JLabel();
    SurnameTB = new JTextField();
    jLabel7 = new JLabel();
    EmailTB = new JTextField();
    jLabel8 = new JLabel();
    UserGroups = new JComboBox();
    jLabel5 = new JLabel();
    NicknameTB = new JTextField();
    jLabel2 = new JLabel();
    Pass1TB = new JTextField();
    jLabel6 = new JLabel();
    Pass1TB1 = new JTextField();
    ActionB = new JButton();
    DelUser = new JButton();
    EditUser = new JButton();
    DelGroupB = new JButton();

    setBackground(new Color(255, 255, 255));

    // Single read-only column. Each row holds a UserGroup object, which is displayed through its
    // string form and read back by the handlers with a cast.
    UserGroupTable.setModel(new DefaultTableModel(
      new Object [][] {

      },
      new String [] {
        "Název skupiny"
      }
    ) {
      boolean[] canEdit = new boolean [] {
        false
      };

      // canEdit has one entry, matching the one column, so index 0 is the only one ever asked for.
      public boolean isCellEditable(int rowIndex, int columnIndex) {
        return canEdit [columnIndex];
      }
    });
    UserGroupTable.getTableHeader().setReorderingAllowed(false);
    UserGroupTable.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        UserGroupTableMouseClicked(evt);
      }
    });
    jScrollPane1.setViewportView(UserGroupTable);
    // This sets the column selection mode only. Row selection keeps JTable's default, which allows
    // several rows, so the handlers check getSelectedRowCount() == 1 themselves.
    UserGroupTable.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    UserGroupTable.getColumnModel().getColumn(0).setResizable(false);

    // The image must be on the classpath under /Images, as must the other icons below; otherwise
    // getResource returns null and the icon cannot be built.
    AddUserGroupB.setIcon(new ImageIcon(getClass().getResource("/Images/24-member-add.jpg"))); // NOI18N
    AddUserGroupB.setText("Přidání skupiny");
    AddUserGroupB.setContentAreaFilled(false);
    AddUserGroupB.setDefaultCapable(false);
    AddUserGroupB.setMargin(new Insets(0, 0, 0, 0));
    AddUserGroupB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        AddUserGroupBActionPerformed(evt);
      }
    });

    jButton1.setIcon(new ImageIcon(getClass().getResource("/Images/24-member-edit.jpg"))); // NOI18N
    jButton1.setText("Editovat skupinu");
    jButton1.setContentAreaFilled(false);
    jButton1.setMargin(new Insets(0, 0, 0, 0));
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButton1ActionPerformed(evt);
      }
    });

    UserPanel.setBackground(new Color(255, 255, 255));

    UserLabel.setFont(new Font("Tahoma", 1, 11)); // NOI18N
    UserLabel.setText("Uživatelé:");

    // Three read-only columns: the User object, then the surname and nickname strings. Every
    // refresh in this class fills rows in that layout.
    UserTable.setModel(new DefaultTableModel(
      new Object [][] {

      },
      new String [] {
        "Jméno", "Příjmení", "Nickname"
      }
    ) {
      public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
      }
    });
    UserTable.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        UserTableMouseClicked(evt);
      }
    });
    jScrollPane2.setViewportView(UserTable);

    ActionLabel.setFont(new Font("Tahoma", 1, 11)); // NOI18N
    ActionLabel.setText("Přidání uživatele:");

    jLabel3.setText("Jméno:");

    jLabel4.setText("Přijmení:");

    jLabel7.setText("Email:");

    // The email field starts as "@", which the add handler's empty-text check accepts. After a
    // successful save the field is cleared to an empty string rather than reset to "@".
    EmailTB.setText("@");

    jLabel8.setText("Skupina:");

    jLabel5.setText("Nickname:");

    jLabel2.setText("Heslo:");

    jLabel6.setText("Heslo znovu:");

    ActionB.setIcon(new ImageIcon(getClass().getResource("/Images/16-em-plus.jpg"))); // NOI18N
    ActionB.setText("Přidat uživatele");
    ActionB.setContentAreaFilled(false);
    ActionB.setMargin(new Insets(0, 0, 0, 0));
    ActionB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        ActionBActionPerformed(evt);
      }
    });

    DelUser.setIcon(new ImageIcon(getClass().getResource("/Images/16-em-cross2.jpg"))); // NOI18N
    DelUser.setText("Smazat uživatele");
    DelUser.setContentAreaFilled(false);
    DelUser.setMargin(new Insets(0, 0, 0, 0));
    DelUser.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        DelUserActionPerformed(evt);
      }
    });

    EditUser.setIcon(new ImageIcon(getClass().getResource("/Images/16-em-check.jpg"))); // NOI18N
    EditUser.setText("Editovat uživatele");
    EditUser.setContentAreaFilled(false);
    EditUser.setMargin(new Insets(0, 0, 0, 0));
    EditUser.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        EditUserActionPerformed(evt);
      }
    });

    // UserPanel layout: the user table is at the top with the edit and delete buttons below it.
    // Under them is the add form, laid out as label and field pairs in two columns, with the group
    // combo and add button on the last row.
    GroupLayout UserPanelLayout = new GroupLayout(UserPanel);
    UserPanel.setLayout(UserPanelLayout);
    UserPanelLayout.setHorizontalGroup(
      UserPanelLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(UserPanelLayout.createSequentialGroup()
          .addGroup(UserPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(UserLabel)
            .addComponent(ActionLabel)
            .addGroup(UserPanelLayout.createSequentialGroup()
              .addGroup(UserPanelLayout.createParallelGroup(Alignment.TRAILING)
                .addComponent(jScrollPane2, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 492, Short.MAX_VALUE)
                .addGroup(Alignment.LEADING, UserPanelLayout.createSequentialGroup()
                  .addContainerGap()
                  .addGroup(UserPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(jLabel3)
                    .addComponent(jLabel7)
                    .addComponent(jLabel8))
                  .addGap(18, 18, 18)
                  .addGroup(UserPanelLayout.createParallelGroup(Alignment.LEADING, false)
                    .addGroup(UserPanelLayout.createSequentialGroup()
                      .addComponent(UserGroups, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                      .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                      .addComponent(ActionB))
                    .addGroup(UserPanelLayout.createSequentialGroup()
                      .addGroup(UserPanelLayout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(EmailTB)
                        .addComponent(SurnameTB)
                        .addComponent(NameTB, GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE))
                      .addPreferredGap(ComponentPlacement.UNRELATED)
                      .addGroup(UserPanelLayout.createParallelGroup(Alignment.LEADING, false)
                        .addGroup(UserPanelLayout.createSequentialGroup()
                          .addGroup(UserPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel5))
                          .addGap(17, 17, 17)
                          .addGroup(UserPanelLayout.createParallelGroup(Alignment.LEADING, false)
                            .addComponent(NicknameTB)
                            .addComponent(Pass1TB, GroupLayout.DEFAULT_SIZE, 176, Short.MAX_VALUE)))
                        .addGroup(UserPanelLayout.createSequentialGroup()
                          .addComponent(jLabel6)
                          .addPreferredGap(ComponentPlacement.RELATED)
                          .addComponent(Pass1TB1))))))
                .addGroup(UserPanelLayout.createSequentialGroup()
                  .addContainerGap()
                  .addComponent(EditUser)
                  .addPreferredGap(ComponentPlacement.UNRELATED)
                  .addComponent(DelUser)))
              .addGap(44, 44, 44)))
          .addContainerGap())
    );
    UserPanelLayout.setVerticalGroup(
      UserPanelLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(UserPanelLayout.createSequentialGroup()
          .addComponent(UserLabel)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 215, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(UserPanelLayout.createParallelGroup(Alignment.BASELINE)
            .addComponent(DelUser)
            .addComponent(EditUser))
          .addGap(8, 8, 8)
          .addComponent(ActionLabel)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(UserPanelLayout.createParallelGroup(Alignment.BASELINE)
            .addComponent(NameTB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(NicknameTB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel3)
            .addComponent(jLabel5))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(UserPanelLayout.createParallelGroup(Alignment.BASELINE)
            .addComponent(jLabel4)
            .addComponent(SurnameTB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(Pass1TB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel2))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(UserPanelLayout.createParallelGroup(Alignment.BASELINE)
            .addComponent(EmailTB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel6)
            .addComponent(Pass1TB1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel7))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(UserPanelLayout.createParallelGroup(Alignment.BASELINE)
            .addComponent(UserGroups, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel8)
            .addComponent(ActionB))
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    DelGroupB.setIcon(new ImageIcon(getClass().getResource("/Images/16-em-cross2.jpg"))); // NOI18N
    DelGroupB.setText("Smazat skupinu");
    DelGroupB.setContentAreaFilled(false);
    DelGroupB.setMargin(new Insets(0, 0, 0, 0));
    DelGroupB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        DelGroupBActionPerformed(evt);
      }
    });

    // Panel layout: the group buttons sit above the group table with the delete-group button under
    // it, and UserPanel is to their right at a preferred width of 505.
    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
          .addContainerGap()
          .addGroup(layout.createParallelGroup(Alignment.TRAILING)
            .addGroup(layout.createParallelGroup(Alignment.LEADING)
              .addGroup(layout.createSequentialGroup()
                .addComponent(AddUserGroupB)
                .addGap(18, 18, 18)
                .addComponent(jButton1))
              .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 253, GroupLayout.PREFERRED_SIZE))
            .addComponent(DelGroupB))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(UserPanel, GroupLayout.PREFERRED_SIZE, 505, GroupLayout.PREFERRED_SIZE))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
          .addGroup(layout.createParallelGroup(Alignment.TRAILING)
            .addGroup(Alignment.LEADING, layout.createSequentialGroup()
              .addContainerGap()
              .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(AddUserGroupB)
                .addComponent(jButton1))
              .addPreferredGap(ComponentPlacement.RELATED)
              .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 367, GroupLayout.PREFERRED_SIZE)
              .addPreferredGap(ComponentPlacement.RELATED)
              .addComponent(DelGroupB))
            .addGroup(Alignment.LEADING, layout.createSequentialGroup()
              .addGap(26, 26, 26)
              .addComponent(UserPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
  }

    private void AddUserGroupBActionPerformed(ActionEvent evt) {
            // The owner is null and modal is true, so setVisible blocks until the dialog closes;
            // SetTable then picks up the new group.
            AddUserGroup dialog = new AddUserGroup(null, true, db);
            dialog.setTitle("Přidání skupiny uživatelů");
            dialog.setVisible(true);
            SetTable();
    }

    /**
     * Reloads the group table and the group combo from the database while keeping the selected row
     * by index. The index is read before clearing because removing the rows drops the selection.
     * Example: row 2 is selected and the reload returns 4 groups, so row 2 is selected again,
     * which may be a different group if the order changed. If the reload returns only 2 groups,
     * index 2 is out of range, nothing is selected, and the combo gets index -1.
     */
    public void SetTable() {
        try {
            int selected = UserGroupTable.getSelectedRow();
            // Rows are removed from the front, one at a time, until the model is empty.
            while(model.getRowCount()!=0)
                model.removeRow(0);
            int pocet = 0;
            //pro combox
            UserGroups.removeAllItems();
            for (UserGroup item: core.ListOfUserGroup()) {
                model.addRow(new Object[] {item});
                // pocet counts the inserted items, so each group is appended at the end and combo
                // index i matches table row i.
                this.UserGroups.insertItemAt(item, pocet);
                pocet++;
            }
            if (selected != -1 && selected < model.getRowCount())
                UserGroupTable.setRowSelectionInterval(selected, selected);
            // Runs even when no row is selected; getSelectedRow then gives -1, which clears the
            // combo selection.
            UserGroups.setSelectedIndex(UserGroupTable.getSelectedRow());
        } catch (SQLException ex) {
            // On failure the table may already be cleared and only partly refilled.
            Logger.getLogger(UserShow.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Acts only when exactly one row is selected. It reads that row's UserGroup id, shows the user
     * panel and the delete-group button, replaces the user table with the group's users, and
     * points the combo at the same group by index.
     */
    private void UserGroupTableMouseClicked(MouseEvent evt) {//GEN-FIRST:event_UserGroupTableMouseClicked
        if (UserGroupTable.getSelectedRowCount()==1) {
            try {
                int group = ((UserGroup)UserGroupTable.getValueAt(UserGroupTable.getSelectedRow(), 0)).getId();
                this.UserPanel.setVisible(true);
                this.DelGroupB.setVisible(true);
                while(userModel.getRowCount()!=0)
                    userModel.removeRow(0);

                Vector<User> users = new Vector<User>();
                 // core returns the users belonging to the group with this id.
                 users = core.ListOfUser(group);
                 for (User item: users)
                     userModel.addRow(new Object[] {item, item.getsurname(), item.getnickname()});
                 UserGroups.setSelectedIndex(UserGroupTable.getSelectedRow());
            } catch (SQLException ex) {
                Logger.getLogger(UserShow.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_UserGroupTableMouseClicked

    /**
     * Reveals the user buttons whenever a group is selected, even if the click hit no user row;
     * the edit and delete handlers check the user selection themselves.
     */
    private void UserTableMouseClicked(MouseEvent evt) {//GEN-FIRST:event_UserTableMouseClicked
        if (UserGroupTable.getSelectedRowCount()!=0) {//pokud je nejaka skupina vybrana
            this.EditUser.setVisible(true);
            this.DelUser.setVisible(true);
        }
    }//GEN-LAST:event_UserTableMouseClicked

    /**
     * Validates the form in a fixed order and reports only the first failing field. For example,
     * an empty name is reported even if the passwords also differ. The passwords pass only when
     * both are non-empty and equal, so "abc" with "abd" is rejected. On success the user is saved
     * with the combo's group, the user table is reloaded, and the form is emptied.
     */
    private void ActionBActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ActionBActionPerformed
        User add = new User();
                //kontrola formuláře
                if (this.NameTB.getText().equals(""))
                    JOptionPane.showMessageDialog(this, "<html>Jméno<b color=\"red\">není</b>  zadáno.<br />Uživatel <b>nemůže být uložen</b></html>!", "Přidání uživatele",JOptionPane.ERROR_MESSAGE);
                else if (this.SurnameTB.getText().equals(""))
                    JOptionPane.showMessageDialog(this, "<html>Příjmení<b color=\"red\">není</b>  zadáno.<br />Uživatel <b>nemůže být uložen</b></html>!", "Přidání uživatele",JOptionPane.ERROR_MESSAGE);
                else if (this.EmailTB.getText().equals(""))
                    JOptionPane.showMessageDialog(this, "<html>Email<b color=\"red\">není</b>  zadán.<br />Uživatel <b>nemůže být uložen</b></html>!", "Přidání uživatele",JOptionPane.ERROR_MESSAGE);
                else if (this.NicknameTB.getText().equals(""))
                    JOptionPane.showMessageDialog(this, "<html>Nickname<b color=\"red\">není</b>  zadáno.<br />Uživatel <b>nemůže být uložen</b></html>!", "Přidání uživatele",JOptionPane.ERROR_MESSAGE);
                else if (this.Pass1TB.getText().equals("") || this.Pass1TB1.getText().equals("") || !this.Pass1TB.getText().equals(this.Pass1TB1.getText()))
                    JOptionPane.showMessageDialog(this, "<html>Hesla<b color=\"red\">nejsou</b>  zadána nebo se neschodují.<br />Uživatel <b>nemůže být uložen</b></html>!", "Přidání uživatele",JOptionPane.ERROR_MESSAGE);
                else {//jinak
                    // The try wraps both the save and the reload. An SQLException from either
                    // shows the save error and keeps the typed values, because the form is cleared
                    // only at the end of the block.
                    try {
                        //vytvoreni objektu
                        add.setname(this.NameTB.getText());
                        add.setsurname(this.SurnameTB.getText());
                        add.setEmail(this.EmailTB.getText());
                        add.setnickname(this.NicknameTB.getText());
                        add.setpassword(this.Pass1TB.getText());
                        // The user's group comes from the combo, which may differ from the group
                        // selected in the table.
                        add.setgroup((UserGroup)this.UserGroups.getSelectedItem());
                        // The reload below uses the table's selected group, so a user added to
                        // another group through the combo is saved but does not appear in the
                        // list. This expects a selected group row; UserPanel, which holds this
                        // button, only appears after a group row is clicked.
                        int group = ((UserGroup)this.UserGroupTable.getValueAt(this.UserGroupTable.getSelectedRow(), 0)).getId();
                        add.setId_group(((UserGroup)this.UserGroups.getSelectedItem()).getId());

                        //ulozeni
                        core.AddUser(add);
                        while(userModel.getRowCount()!=0)
                            userModel.removeRow(0);

                        Vector<User> users = new Vector<User>();
                        users = core.ListOfUser(group);
                         for (User item: users)
                             userModel.addRow(new Object[] {item, item.getsurname(), item.getnickname()});

                        this.NameTB.setText("");
                        this.SurnameTB.setText("");
                        this.EmailTB.setText("");
                        this.NicknameTB.setText("");
                        this.Pass1TB.setText("");
                        this.Pass1TB1.setText("");

                    } catch (SQLException ex) {
                        Logger.getLogger(UserShow.class.getName()).log(Level.SEVERE, null, ex);
                        JOptionPane.showMessageDialog(this, "Uživatele se nepodařilo uložit.", "Přidání uživatele", JOptionPane.ERROR_MESSAGE);
                    }
                }
            
    }//GEN-LAST:event_ActionBActionPerformed

    /**
     * Needs a selected user; when several rows are selected, getSelectedRow gives the first one.
     * It opens a modal EditUser for that user's id, prefilled with name, surname, email and
     * nickname but no password, and with a freshly loaded group combo. After the dialog closes,
     * the user table is reloaded for the group selected in the table.
     */
    private void EditUserActionPerformed(ActionEvent evt) {//GEN-FIRST:event_EditUserActionPerformed
        if (this.UserTable.getSelectedRowCount() != 0) {//jestlize je někdo oznaem'
            try {
                User edit = (User)this.UserTable.getValueAt(this.UserTable.getSelectedRow(), 0);
                EditUser dialog = new EditUser(null, true, db, edit.getid());
                dialog.NameTB.setText(edit.getname());
                dialog.SurnameTB.setText(edit.getsurname());
                dialog.EmailTB.setText(edit.getEmail());
                dialog.NicknameTB.setText(edit.getnickname());
                int pocet = 0;
                // Filled in the same order as the group table. Because the user list only shows
                // members of the selected group, that table row index picks the user's current
                // group.
                for (UserGroup item: core.ListOfUserGroup()) {
                    dialog.UserGroups.insertItemAt(item, pocet);
                    pocet++;
                }
                dialog.UserGroups.setSelectedIndex(UserGroupTable.getSelectedRow());
                dialog.setTitle("Editace uživatele");
                dialog.setVisible(true);

                Vector<User> users = new Vector<User>();
                // The reload runs after the modal dialog returns and uses the group still selected
                // in the table.
                int group = ((UserGroup)this.UserGroupTable.getValueAt(this.UserGroupTable.getSelectedRow(), 0)).getId();
                users = core.ListOfUser(group);
                while(userModel.getRowCount()!=0)
                    userModel.removeRow(0);
                for (User item: users)
                    userModel.addRow(new Object[] {item, item.getsurname(), item.getnickname()});
            } catch (SQLException ex) {
                Logger.getLogger(UserShow.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
    }//GEN-LAST:event_EditUserActionPerformed

    private void DelGroupBActionPerformed(ActionEvent evt) {//GEN-FIRST:event_DelGroupBActionPerformed
        // The && skips the confirm dialog unless exactly one group is selected. The dialog's text
        // warns that the users of the group are deleted as well.
        if (this.UserGroupTable.getSelectedRowCount() == 1 && JOptionPane.showConfirmDialog(this, "<html>Opravdu chcete tuto skupinu <b color=\"red\">smazat</b>?<br />Budou smazání i uživatelé spadající do této skupiny!</html>", "Smazání", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
            try {
                // Deletes by the group's id. SetTable then reloads the groups and keeps the old
                // row index if it is still in range.
                core.DelUserGroup(((UserGroup)this.UserGroupTable.getValueAt(this.UserGroupTable.getSelectedRow(), 0)).getId());
                SetTable();
                //aj user tabulku zobrazit ;)
                Vector<User> users = new Vector<User>();
                // with no group left the user table just stays empty
                if (this.UserGroupTable.getRowCount() > 0) {
                    // Row 0 is then selected explicitly and its users are loaded, so after a
                    // delete the first group is the one shown.
                    this.UserGroupTable.setRowSelectionInterval(0, 0);
                    users = core.ListOfUser(((UserGroup)this.UserGroupTable.getValueAt(this.UserGroupTable.getSelectedRow(), 0)).getId());
                }
                while(userModel.getRowCount()!=0)
                    userModel.removeRow(0);
                for (User item: users)
                    userModel.addRow(new Object[] {item, item.getsurname(), item.getnickname()});
            } catch (SQLException ex) {
                Logger.getLogger(UserShow.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_DelGroupBActionPerformed

    private void DelUserActionPerformed(ActionEvent evt) {//GEN-FIRST:event_DelUserActionPerformed
        // Same pattern as group deletion: the confirm dialog appears only when a user row is
        // selected. getSelectedRow gives the lowest selected index, so with several rows selected
        // only that one user is deleted.
        if (this.UserTable.getSelectedRowCount() != 0 && JOptionPane.showConfirmDialog(this, "<html>Opravdu chcete tohoto uživatele <b color=\"red\">smazat</b>?</html>", "Smazání", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
            try {
                core.DelUser(((User)this.UserTable.getValueAt(this.UserTable.getSelectedRow(), 0)).getid());
                Vector<User> users = new Vector<User>();
                // Reloads the users of the group still selected in the table, so the deleted user
                // drops out of the list.
                users = core.ListOfUser(((UserGroup)this.UserGroupTable.getValueAt(this.UserGroupTable.getSelectedRow(), 0)).getId());
                while(userModel.getRowCount()!=0) 
                    userModel.removeRow(0);
                for (User item : users) 
                    userModel.addRow(new Object[] {item, item.getsurname(), item.getnickname()});
            } catch (SQLException ex) {
                Logger.getLogger(UserShow.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_DelUserActionPerformed

    /**
     * Reuses the AddUserGroup dialog for an existing group, prefilled with the selected group's
     * name, title and id and with the privileges core loads for it. Each privilege goes into the
     * dialog's prava list and its table. Its module is also removed from ModulST so a module
     * already granted is not offered again, and when no module is left PravaPanel is hidden. After
     * the modal dialog closes, SetTable reloads the groups.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        if (this.UserGroupTable.getSelectedRowCount() == 1) {//test na vyber
            UserGroup select = (UserGroup) this.UserGroupTable.getValueAt(this.UserGroupTable.getSelectedRow(), 0);
            // Privileges are loaded here on demand and stored on the table's UserGroup object
            // before that object fills the dialog.
            select.setprivileges(core.GetPrivileges(select.getId()));
            AddUserGroup dialog = new AddUserGroup(null, true, db);
            dialog.setTitle("Editace uživatelské skupiny");
            dialog.NameTB.setText(select.getname());
            dialog.TitleTB.setText(select.getTitle());
            dialog.id = select.getId();
            // Clears any rows the dialog's model already has, so its table shows only this group's
            // privileges.
            while(dialog.model.getRowCount()!=0)
                dialog.model.removeRow(0);

            for (Privileges item: select.getprivileges()) {
                dialog.prava.add(item);
                dialog.model.addRow(new Object[] {item});
                // Compares each combo item with the privilege's module using equals.
                for (int i=0; i < dialog.ModulST.getItemCount(); i++)
                    if (dialog.ModulST.getItemAt(i).equals(item.getModul())) {
                       dialog.ModulST.removeItemAt(i);
                    }
                    // Despite its indentation, this check is outside the inner loop and runs once
                    // per privilege, after the removal.
                    if (dialog.ModulST.getItemCount() == 0)
                       dialog.PravaPanel.setVisible(false);
            }
            dialog.setVisible(true);
            // Refreshes the group list so a changed name shows, keeping the selection by index.
            SetTable();
    }
    }//GEN-LAST:event_jButton1ActionPerformed

}
