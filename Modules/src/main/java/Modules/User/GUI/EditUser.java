/*
 * Edits an existing user's first name, surname, email, nickname and group; the password is never
 * touched here. The caller fills the public text fields and the UserGroups combo before showing
 * the dialog. Uložit builds a User with the id given to the constructor and the current field
 * values, then calls UserCore.UpdateUser. The dialog closes with RET_OK only if that call does not
 * throw.
 */
package Modules.User.GUI;

import Database.Database_2;

import Modules.User.User;
import Modules.User.UserCore;
import Modules.User.UserGroup;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Editace uživatele (bez hesla); pole a skupiny plní UserShow.
 */
public class EditUser extends JDialog {

    /**
     * A return status code - returned if Cancel button has been pressed
     */
    public static final int RET_CANCEL = 0;
    /**
     * A return status code - returned if OK button has been pressed
     */
    public static final int RET_OK = 1;
    public JTextField NameTB;
    public JTextField SurnameTB;
    public JTextField EmailTB;
    public JTextField NicknameTB;
    /**
     * This combo is raw-typed, but the save handler casts its selection to UserGroup. Every item
     * must therefore be a UserGroup, and an item must be selected; otherwise the handler throws
     * ClassCastException or NullPointerException.
     */
    public JComboBox UserGroups;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JButton okButton;
    private JButton cancelButton;
    private UserCore core;
    /**
     * Fixed at construction; it names the user row that UpdateUser changes.
     */
    private int idUser;

    /**
     * core and idUser are set before initComponents, and centring happens after pack so it uses
     * the final size.
     */
    public EditUser(Frame parent, boolean modal, Database_2 db, int idUser) {
        super(parent, modal);
        core = new UserCore(db);
        this.idUser = idUser;
        initComponents();
        setLocationRelativeTo(parent);
    }

    /**
     * @return the return status of this dialog - one of RET_OK or RET_CANCEL
     */
    public int getReturnStatus() {
        // Stays RET_CANCEL unless a save succeeded; read it after the dialog has closed.
        return returnStatus;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new JLabel();
        NameTB = new JTextField();
        jLabel2 = new JLabel();
        SurnameTB = new JTextField();
        jLabel3 = new JLabel();
        EmailTB = new JTextField();
        jLabel4 = new JLabel();
        NicknameTB = new JTextField();
        jLabel5 = new JLabel();
        UserGroups = new JComboBox();
        okButton = new JButton();
        cancelButton = new JButton();

        // Closing the window counts as a cancel.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        jLabel1.setText("Jméno:");

        jLabel2.setText("Přijmení:");

        jLabel3.setText("Email:");

        jLabel4.setText("Nickname:");

        jLabel5.setText("Skupina:");

        okButton.setText("Uložit");
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Zrušit");
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The labels are right-aligned in one column. The fields share the next column, where
        // NameTB's preferred width of 220 sets its width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4)
                            .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(NameTB, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                            .addComponent(SurnameTB)
                            .addComponent(EmailTB)
                            .addComponent(NicknameTB)
                            .addComponent(UserGroups, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(okButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(NameTB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(SurnameTB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(EmailTB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(NicknameTB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(UserGroups, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        // setpassword is never called, so the User passed on carries a null password.
        User user = new User();
        user.setid(idUser);
        user.setname(NameTB.getText());
        user.setsurname(SurnameTB.getText());
        user.setEmail(EmailTB.getText());
        user.setnickname(NicknameTB.getText());
        // The selected item must be a UserGroup. For example, a String item would fail here and a
        // missing selection would fail on getId below.
        UserGroup group = (UserGroup) UserGroups.getSelectedItem();
        user.setgroup(group);
        // Both the group object and its id are set, because User stores them separately and
        // setgroup alone does not change id_group.
        user.setId_group(group.getId());
        try {
            // The dialog closes with RET_OK only after UpdateUser returns. On SQLException the
            // error is logged and the dialog stays open with the typed values.
            core.UpdateUser(user);
            doClose(RET_OK);
        } catch (SQLException ex) {
            Logger.getLogger(EditUser.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        doClose(RET_CANCEL);
    }

    /**
     * Closes the dialog
     */
    private void closeDialog(WindowEvent evt) {
        doClose(RET_CANCEL);
    }

    /**
     * The status is stored before hiding so a modal caller sees it, then dispose releases the
     * window.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }
    /**
     * Starts as cancel, so any close without a successful save reports RET_CANCEL.
     */
    private int returnStatus = RET_CANCEL;
}
