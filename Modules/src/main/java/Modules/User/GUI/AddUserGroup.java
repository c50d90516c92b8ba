/*
 * Creates or edits a user group: its name, description and a list of rights to modules. Each added
 * right is appended both to the prava vector and to the table model, and its module is removed
 * from the module combo, so the two lists stay in the same order and a module is offered only
 * once. Removing a right undoes all three steps. Uložit builds a UserGroup from the fields and
 * prava and calls UserCore.SaveUserGroup when id is 0 or UpdateUserGroup otherwise. The dialog
 * closes with RET_OK only if that call succeeds.
 */
package Modules.User.GUI;

import Database.Database_2;

import Modules.User.Privileges;
import Modules.User.UserCore;
import Modules.User.UserGroup;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

/**
 * Přidání a editace skupiny uživatelů s jejími právy k modulům.
 * Při id 0 se skupina uloží jako nová, jinak se upraví skupina s tímto id.
 */
public class AddUserGroup extends JDialog {

    /**
     * A return status code - returned if Cancel button has been pressed
     */
    public static final int RET_CANCEL = 0;
    /**
     * A return status code - returned if OK button has been pressed
     */
    public static final int RET_OK = 1;
    /**
     * Public so that a caller editing an existing group can fill the name and description before
     * showing the dialog.
     */
    public JTextField NameTB;
    public JTextField TitleTB;
    /**
     * 0 means the group is new and gets saved. Any other value is the id of the group to update.
     */
    public int id = 0;
    /**
     * Each row holds a Privileges object, so the single column shows its "modul - rights" text.
     * Row i always matches prava element i.
     */
    public DefaultTableModel model;
    // prava skupiny ve stejnem poradi jako radky model
    public Vector<Privileges> prava = new Vector<Privileges>();
    // moduly, ke kterym skupina jeste nema pravo
    public JComboBox<String> ModulST;
    /**
     * Hidden once no module is left to offer, and shown again when a right is removed.
     */
    public JPanel PravaPanel;
    private JComboBox<String> RightsST;
    private JButton AddPravoB;
    private JButton DelPravoB;
    private JTable PravaTable;
    private JScrollPane jScrollPane1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JButton okButton;
    private JButton cancelButton;
    private UserCore core;

    /**
     * core is created before initComponents. setLocationRelativeTo comes after the pack call
     * inside initComponents, so centring uses the final size.
     */
    public AddUserGroup(Frame parent, boolean modal, Database_2 db) {
        super(parent, modal);
        core = new UserCore(db);
        initComponents();
        setLocationRelativeTo(parent);
    }

    /**
     * @return the return status of this dialog - one of RET_OK or RET_CANCEL
     */
    public int getReturnStatus() {
        // Stays RET_CANCEL unless Uložit succeeded; the caller reads it after the dialog has
        // closed.
        return returnStatus;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new JLabel();
        NameTB = new JTextField();
        jLabel2 = new JLabel();
        TitleTB = new JTextField();
        jScrollPane1 = new JScrollPane();
        PravaTable = new JTable();
        DelPravoB = new JButton();
        PravaPanel = new JPanel();
        jLabel3 = new JLabel();
        ModulST = new JComboBox<String>();
        jLabel4 = new JLabel();
        RightsST = new JComboBox<String>();
        AddPravoB = new JButton();
        okButton = new JButton();
        cancelButton = new JButton();

        // Closing the window counts as a cancel, with the same effect as Zrušit.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        jLabel1.setText("Název:");

        jLabel2.setText("Popis:");

        model = new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Oprávnění"
            }
        ) {
            // Cells are read-only, so rows change only through the add and remove handlers, which
            // keep the model in step with prava.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        };
        PravaTable.setModel(model);
        PravaTable.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(PravaTable);

        DelPravoB.setText("Odebrat právo");
        DelPravoB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                DelPravoBActionPerformed(evt);
            }
        });

        jLabel3.setText("Modul:");

        // This starting list is fixed here. Only the two handlers below remove and restore items,
        // so modules already in prava when editing stay offered unless the caller removes them.
        ModulST.setModel(new DefaultComboBoxModel<String>(new String[] { "Menu", "Text", "Fotogalerie", "Aktuality", "Uživatelé", "Internetový obchod" }));

        jLabel4.setText("Práva:");

        // The selected rights text is stored verbatim in the Privileges object.
        RightsST.setModel(new DefaultComboBoxModel<String>(new String[] { "Čtení", "Plná práva" }));

        AddPravoB.setText("Přidat právo");
        AddPravoB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                AddPravoBActionPerformed(evt);
            }
        });

        GroupLayout PravaPanelLayout = new GroupLayout(PravaPanel);
        PravaPanel.setLayout(PravaPanelLayout);
        PravaPanelLayout.setHorizontalGroup(
            PravaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(PravaPanelLayout.createSequentialGroup()
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ModulST, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(RightsST, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(AddPravoB))
        );
        PravaPanelLayout.setVerticalGroup(
            PravaPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(jLabel3)
            .addComponent(ModulST, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel4)
            .addComponent(RightsST, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(AddPravoB)
        );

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
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1)
                            .addComponent(jLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(NameTB, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(TitleTB)))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(DelPravoB)
                    .addComponent(PravaPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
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
                    .addComponent(TitleTB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(DelPravoB)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(PravaPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    // pravo k vybranemu modulu; modul zmizi z nabidky
    private void AddPravoBActionPerformed(ActionEvent evt) {
        // The module and rights are taken as their display strings. The panel is hidden when the
        // module combo is empty, so the button cannot be pressed with nothing selected.
        Privileges item = new Privileges((String) ModulST.getSelectedItem(), (String) RightsST.getSelectedItem());
        // Appending to prava and to the model in the same step keeps row indices equal, and the
        // remove handler relies on that.
        prava.add(item);
        model.addRow(new Object[] {item});
        // Removes the module just used. For example, after adding "Text" to a fresh dialog, 5 of
        // the 6 modules remain.
        ModulST.removeItemAt(ModulST.getSelectedIndex());
        if (ModulST.getItemCount() == 0)
            PravaPanel.setVisible(false);
    }

    // odebrane pravo vrati modul do nabidky
    private void DelPravoBActionPerformed(ActionEvent evt) {
        // -1 means no row is selected, and then nothing changes. No row sorter is set, so the view
        // row equals the model row and the prava index.
        int row = PravaTable.getSelectedRow();
        if (row != -1) {
            // The removed right's module goes back to the end of the combo, not to its original
            // position.
            ModulST.addItem(prava.remove(row).getModul());
            model.removeRow(row);
            // At least one module is now available again, so the add controls reappear.
            PravaPanel.setVisible(true);
        }
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        UserGroup group = new UserGroup();
        group.setId(id);
        group.setname(NameTB.getText());
        group.setTitle(TitleTB.getText());
        // The dialog's own prava vector is passed to the group.
        group.setprivileges(prava);
        try {
            // id chooses between inserting a new group and updating the existing one.
            if (id == 0)
                core.SaveUserGroup(group);
            else
                core.UpdateUserGroup(group);
            // Reached only if the database call returned normally. On SQLException the error is
            // logged, the dialog stays open with its entries intact and the status stays
            // RET_CANCEL.
            doClose(RET_OK);
        } catch (SQLException ex) {
            Logger.getLogger(AddUserGroup.class.getName()).log(Level.SEVERE, null, ex);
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
     * The status is set before hiding, so a modal caller whose setVisible(true) returns will see
     * it. dispose then releases the window.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }
    /**
     * Starts as cancel, so any close path other than a successful save reports RET_CANCEL.
     */
    private int returnStatus = RET_CANCEL;
}
