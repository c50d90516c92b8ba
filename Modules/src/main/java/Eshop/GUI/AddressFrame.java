/*
 * Runs a modal form that creates a new Address or edits a given one in memory; nothing is written
 * to the database here. The constructor builds the widgets and, when editing, copies the address
 * into them. On save the street and city are checked, every field is copied back into the same
 * Address object and the dialog closes with RET_OK; cancelling or closing the window returns
 * RET_CANCEL. The caller then reads getReturnStatus and, on RET_OK, takes the result from
 * getAddress.
 */
package Eshop.GUI;

import Database.Database_2;

import Eshop.Address;

import javax.swing.JOptionPane;

/**
 * Nová adresa zákazníka, nebo editace adresy, kterou dialog po uložení přímo změní. Adresa se do
 * databáze ukládá až se zákazníkem.
 */
public class AddressFrame extends javax.swing.JDialog {

    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;
    private Database_2 database;
    private Address address;

    public AddressFrame(Database_2 database) {
        this(database, null);
    }

    public AddressFrame(Database_2 database, Address address) {
        // A null owner with modal true makes setVisible block the caller until the dialog is
        // closed.
        super((java.awt.Frame) null, true);
        this.database = database;
        // The widgets must exist before the edit branch below fills them.
        initComponents();
        // The edited object is the caller's own instance, so a successful save changes it
        // directly; a cancel leaves it untouched because fields are written back only on save.
        this.address = address == null ? new Address() : address;
        if (address != null) {
            setTitle("Editace adresy");
            nameTextBox.setText(address.getName());
            surnameTextBox.setText(address.getSurname());
            streetTextBox.setText(address.getStreet());
            cityTextBox.setText(address.getCity());
            zipTextBox.setText(address.getZip());
            regionTextBox.setText(address.getRegion());
            // Selecting works because the combo model holds the same enum constants that the
            // address returns.
            typeComboBox.setSelectedItem(address.getType());
        }
    }

    /** @return the return status of this dialog - one of RET_OK or RET_CANCEL */
    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * For a new address the id stays 0 until it is saved together with its customer.
     */
    public Address getAddress() {
        return address;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        nameLbl = new javax.swing.JLabel();
        nameTextBox = new javax.swing.JTextField();
        surnameLbl = new javax.swing.JLabel();
        surnameTextBox = new javax.swing.JTextField();
        streetLbl = new javax.swing.JLabel();
        streetTextBox = new javax.swing.JTextField();
        cityLbl = new javax.swing.JLabel();
        cityTextBox = new javax.swing.JTextField();
        zipLbl = new javax.swing.JLabel();
        zipTextBox = new javax.swing.JTextField();
        regionLbl = new javax.swing.JLabel();
        regionTextBox = new javax.swing.JTextField();
        typeLbl = new javax.swing.JLabel();
        typeComboBox = new javax.swing.JComboBox();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        setTitle("Nová adresa");
        // Lets the platform choose where the dialog appears, since there is no owner window to
        // place it against.
        setLocationByPlatform(true);
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        nameLbl.setText("Jméno");

        surnameLbl.setText("Příjmení");

        streetLbl.setText("Ulice");

        cityLbl.setText("Město");

        zipLbl.setText("PSČ");

        regionLbl.setText("Kraj");

        typeLbl.setText("Typ adresy");

        // The model lists the AddressType constants in declaration order, so a new address shows
        // Fakturační first, matching the Address default.
        typeComboBox.setModel(new javax.swing.DefaultComboBoxModel(Address.AddressType.values()));

        okButton.setText("Uložit");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Zrušit");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(nameLbl)
                            .addComponent(surnameLbl)
                            .addComponent(streetLbl)
                            .addComponent(cityLbl)
                            .addComponent(zipLbl)
                            .addComponent(regionLbl)
                            .addComponent(typeLbl))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(nameTextBox, javax.swing.GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                            .addComponent(surnameTextBox)
                            .addComponent(streetTextBox)
                            .addComponent(cityTextBox)
                            .addComponent(zipTextBox)
                            .addComponent(regionTextBox)
                            .addComponent(typeComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(okButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        // The vertical layout is built in a loop: each label and field pair becomes one
        // baseline-aligned row followed by a related gap, so every label lines up with its field.
        javax.swing.GroupLayout.SequentialGroup rows = layout.createSequentialGroup().addContainerGap();
        // The order of these pairs sets the top-to-bottom order and must follow the label and
        // field order of the horizontal group, or labels would sit beside the wrong fields.
        javax.swing.JComponent[][] pairs = {{nameLbl, nameTextBox}, {surnameLbl, surnameTextBox}, {streetLbl, streetTextBox},
            {cityLbl, cityTextBox}, {zipLbl, zipTextBox}, {regionLbl, regionTextBox}, {typeLbl, typeComboBox}};
        for (javax.swing.JComponent[] pair : pairs) {
            // Fields are held at their preferred height so the rows keep a fixed spacing.
            rows.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(pair[0])
                    .addComponent(pair[1], javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED);
        }
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rows
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /** Uloží hodnoty do adresy, ulice a město jsou povinné */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Only street and city are required, and only the exact empty string is rejected, so a
        // value of spaces is accepted. The dialog stays open after the warning.
        if (streetTextBox.getText().equals("") || cityTextBox.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Není zadána ulice nebo město.", "Chyba zadání", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Copying starts only after validation, so a rejected input leaves the address unchanged.
        address.setName(nameTextBox.getText());
        address.setSurname(surnameTextBox.getText());
        address.setStreet(streetTextBox.getText());
        address.setCity(cityTextBox.getText());
        address.setZip(zipTextBox.getText());
        address.setRegion(regionTextBox.getText());
        // The cast holds because the model contains only AddressType constants.
        address.setType((Address.AddressType) typeComboBox.getSelectedItem());
        doClose(RET_OK);
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        doClose(RET_CANCEL);
    }

    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {
        doClose(RET_CANCEL);
    }

    private void doClose(int retStatus) {
        // The status is set before hiding because hiding the modal dialog resumes the caller,
        // which then reads it.
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    /**
     * Defaults to cancel, so only a successful save reports RET_OK.
     */
    private int returnStatus = RET_CANCEL;
    // Variables declaration - do not modify
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel cityLbl;
    private javax.swing.JTextField cityTextBox;
    private javax.swing.JLabel nameLbl;
    private javax.swing.JTextField nameTextBox;
    private javax.swing.JButton okButton;
    private javax.swing.JLabel regionLbl;
    private javax.swing.JTextField regionTextBox;
    private javax.swing.JLabel streetLbl;
    private javax.swing.JTextField streetTextBox;
    private javax.swing.JLabel surnameLbl;
    private javax.swing.JTextField surnameTextBox;
    private javax.swing.JComboBox typeComboBox;
    private javax.swing.JLabel typeLbl;
    private javax.swing.JLabel zipLbl;
    private javax.swing.JTextField zipTextBox;
    // End of variables declaration
}
