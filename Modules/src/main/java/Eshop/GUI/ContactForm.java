/*
 * Modal dialog that collects four text values for a shop contact row and leaves every database
 * write to whoever holds it. Showing it blocks until OK, Cancel or closing the window stores a
 * status through doClose, readable afterwards with getReturnStatus. SaveContact inserts a new row
 * and UpdateContact overwrites the row with a given id. Both read the fields as they stand when
 * called, independent of the return status. DeleteContact is static and needs no dialog instance.
 */
package Eshop.GUI;

import Database.Database_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Kontaktní údaje obchodu (rs_eshop_contact): nový kontakt, nebo editace kontaktu, jehož id
 * předá SettingsFrame až do UpdateContact; při editaci prázdné pole ponechá uloženou hodnotu.
 */
public class ContactForm extends JDialog {

    /**
     * Values of returnStatus; RET_CANCEL is also the starting value, so any close other than OK
     * reports cancel.
     */
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;
    /**
     * Connection handle used by SaveContact and UpdateContact; DeleteContact takes its own handle
     * as a parameter.
     */
    private Database_2 database;
    /**
     * Inputs for the name, organization, email and type columns, passed to both SQL statements in
     * this order, matching their placeholders.
     */
    private JTextField nameTB;
    private JTextField organizationTB;
    private JTextField emailTB;
    private JTextField typeTB;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Set only by doClose; stays RET_CANCEL until the OK button is pressed.
     */
    private int returnStatus = RET_CANCEL;

    public ContactForm(Database_2 database) {
        // A null owner with modal set to true makes setVisible(true) block the caller until
        // doClose hides the dialog.
        super((java.awt.Frame) null, true);
        this.database = database;
        initComponents();
    }

    /**
     * The edit flag changes only the title; which row is touched depends solely on whether
     * SaveContact or UpdateContact is called afterwards.
     */
    public ContactForm(Database_2 database, boolean edit) {
        this(database);
        if (edit) {
            setTitle("Editace kontaktu");
        }
    }

    /** @return the return status of this dialog - one of RET_OK or RET_CANCEL */
    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * Inserts the four field texts as given, so empty fields are stored as empty strings; no
     * id_contact value is passed.
     */
    public void SaveContact() throws SQLException {
        database.Execute("INSERT INTO rs_eshop_contact (name,organization,email,type) VALUES (?,?,?,?)",
                nameTB.getText(), organizationTB.getText(), emailTB.getText(), typeTB.getText());
    }

    /**
     * NULLIF turns an empty field into NULL and COALESCE then falls back to the stored column:
     * email "" gives COALESCE(NULL,email), the old email, while type "B2B" replaces the stored
     * type. A field therefore cannot be set to an empty string through this method. The id goes
     * last, matching the WHERE placeholder.
     */
    public void UpdateContact(int id) throws SQLException {
        database.Execute("UPDATE rs_eshop_contact SET name=COALESCE(NULLIF(?,''),name),organization=COALESCE(NULLIF(?,''),organization),"
                + "email=COALESCE(NULLIF(?,''),email),type=COALESCE(NULLIF(?,''),type) WHERE id_contact=?",
                nameTB.getText(), organizationTB.getText(), emailTB.getText(), typeTB.getText(), id);
    }

    /**
     * Static so a row can be removed by id without building the dialog; an id that matches no row
     * deletes nothing.
     */
    public static void DeleteContact(Database_2 database, int id) throws SQLException {
        database.Execute("DELETE FROM rs_eshop_contact WHERE id_contact=?", id);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new JLabel();
        nameTB = new JTextField();
        jLabel2 = new JLabel();
        organizationTB = new JTextField();
        jLabel3 = new JLabel();
        emailTB = new JTextField();
        jLabel4 = new JLabel();
        typeTB = new JTextField();
        okButton = new JButton();
        cancelButton = new JButton();

        // Title for adding a contact; the edit constructor replaces it after initComponents
        // returns.
        setTitle("Přidání kontaktu");
        setLocationByPlatform(true);
        setResizable(false);
        // Closing the window counts as cancel and goes through the same doClose path as the Cancel
        // button.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        jLabel1.setText("Jméno a příjmení");

        jLabel2.setText("Organizace");

        jLabel3.setText("E-mail");

        jLabel4.setText("Typ adresy");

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

        // Labels are right-aligned in one column and fields left-aligned in the next, with
        // nameTB's preferred width of 240 setting the field column; the button row sits below,
        // aligned to the right edge.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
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
                            .addComponent(jLabel4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(nameTB, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                            .addComponent(organizationTB)
                            .addComponent(emailTB)
                            .addComponent(typeTB)))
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
                    .addComponent(nameTB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(organizationTB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(emailTB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(typeTB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the layout's preferred size, which setResizable(false) then keeps
        // fixed.
        pack();
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        doClose(RET_OK);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        doClose(RET_CANCEL);
    }

    /** Closes the dialog */
    private void closeDialog(WindowEvent evt) {
        doClose(RET_CANCEL);
    }

    /**
     * The status is stored before hiding, so it is already set when the caller's blocked
     * setVisible(true) returns; dispose frees the window, but the text fields can still be read.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }
}
