/*
 * Modal Swing dialog for entering a new customer or editing an existing one, with a tab for that
 * customer's orders and a tab for their addresses. The constructor decides the mode: the
 * one-argument form starts an empty Customer, while the two-argument form loads the customer by
 * id, fills the form and both tables, and sets the update flag. Adding, editing and deleting
 * addresses goes through AddressFrame and the Address class, and each change rebuilds the address
 * table from the Customer's list. Save validates the form, copies the fields into the shared
 * Customer and closes with RET_OK. Nothing reaches the database until SaveToDB or UpdateToDB is
 * called afterwards.
 */
package Eshop.GUI;

import Database.Database_2;

import Eshop.Address;
import Eshop.Customer;

import Library.ProgressBar;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Holds one Customer instance for its whole life. The form, the address table and both save
 * methods all read or change that same object, so the handlers below see each other's changes
 * without passing it around.
 */
public class CustomerFrame extends javax.swing.JDialog {

    public static final int RET_CANCEL = 0;      //< Cancelled return code.
    public static final int RET_OK = 1;          //< OK return code.
    /**
     * Příznak, zda se edituje existující zákazník.
     */
    private boolean update = false;
    /**
     * Zákazník
     */
    Customer customer;
    /**
     * DefaultTable model adres
     */
    DefaultTableModel addressDTM = new DefaultTableModel();
    /**
     * DefaultTable model objednávek
     */
    DefaultTableModel ordersDTM = new DefaultTableModel();
    /**
     * Databáze eshopu.
     */
    private Database_2 database;

    /**
     * True only when the dialog was built with the editing constructor, which loads an existing
     * customer; the one-argument constructor leaves it false.
     */
    public boolean getStateUpdate() {
        return update;
    }

    /**
     * Konstruktor
     *
     * @param database Databáze eshopu.
     */
    public CustomerFrame(Database_2 database) {
        // initComponents must run first because it creates addressTab and ordersTab. Their own
        // models then replace the placeholder DefaultTableModels the fields were initialised with,
        // so every later addRow and setRowCount reaches the visible tables.
        initComponents();
        customer = new Customer();
        addressDTM = (DefaultTableModel) addressTab.getModel();
        ordersDTM = (DefaultTableModel) ordersTab.getModel();
        this.database = database;
        // A new customer has no orders yet, so the orders table is disabled and tab index 1 is
        // shown first. Tab 1 is the address tab, added second in initComponents, and checkValue
        // refuses Save until at least one address exists.
        ordersTab.setEnabled(false);
        customerPane.setSelectedIndex(1);
    }

    /**
     * Inicializuje tabulku objednávek zákazníka
     */
    private void initOrdersTabs(int idCustomer) {
        // Fills the orders tab for one customer id; the editing constructor calls it once the
        // customer is loaded.
        try {
            // Clearing first makes a repeated call replace the rows instead of appending a second
            // copy of them.
            if (ordersDTM.getRowCount() > 0) {
                ordersDTM.setRowCount(0);
            }
            // Joins each order to its customer and the customer's name record, so each row can
            // carry the orderer's name and organization; state is aliased stav and read back under
            // that alias.
            String query = "SELECT id_order,price,pricevat,o.date as date,organization,name,surname,state as stav "
                    + "  FROM rs_eshop_orders AS o JOIN rs_eshop_customers AS c"
                    + " ON o.id_customer=c.id_customer JOIN rs_eshop_customers_name as r"
                    + " ON c.id_customer_name=r.id_customer_name WHERE o.id_customer=" + idCustomer;
            ResultSet set = database.GetReader(query);
            while (set.next()) {
                // Values go in the header order set in initComponents: order number, orderer (name
                // and surname joined by a space), organization, date, state, then price without
                // and with VAT. java.sql.Date.toString gives the date in yyyy-mm-dd form.
                ordersDTM.addRow(new Object[]{set.getString("id_order"),
                    set.getString("name") + " " + set.getString("surname"),
                    set.getString("organization"),
                    set.getDate("date").toString(),
                    set.getString("stav"),
                    set.getString("price"),
                    set.getString("pricevat")
                });
            }
            ordersTab.revalidate();
        } catch (SQLException ex) {
            // On SQLException the error is only logged, under EShopFrame's logger name, and any
            // rows read before the failure stay in the table.
            Logger.getLogger(EShopFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Konstruktor
     *
     * @param database Databáze eshopu.
     * @param idCustomer ID zákazníka
     */
    public CustomerFrame(Database_2 database, int idCustomer) {
        // Same table wiring as the other constructor. Here the customer is loaded before
        // loadCustomerTextBox reads its getters, the orders table stays enabled, and the first tab
        // (orders) is the one shown.
        initComponents();
        addressDTM = (DefaultTableModel) addressTab.getModel();
        ordersDTM = (DefaultTableModel) ordersTab.getModel();
        this.database = database;
        customer = new Customer(idCustomer);
        // Marks edit mode, which getStateUpdate reports to whoever opened the dialog.
        update = true;
        customer.LoadCustomer(database, idCustomer);
        loadCustomerTextBox();
        initOrdersTabs(idCustomer);
    }

    /**
     * Načte údaje zákazníka do editované formuláře.
     */
    private void loadCustomerTextBox() {
        // Copies the loaded customer's values into the form; setCustomerProperty later reads most
        // of these boxes back.
        nameTextBox.setText(customer.getName());
        surNameTextBox.setText(customer.getSurName());
        phoneTextBox.setText(customer.getPhone());
        emailTextBox.setText(customer.getEmail());
        nickNametextBox.setText(customer.getNickname());
        // In edit mode the password box is disabled and left empty, so the stored password is
        // never shown.
        passwdTextBox.setEnabled(false);
        organizaceTextBox.setText(customer.getOrganization());
        icoTextBox.setText(customer.getIco());
        dicTextBox.setText(customer.getDic());
        // The registration date box is disabled in initComponents, so this value is display-only
        // and setCustomerProperty never reads it back.
        regDateTextBox.setText(customer.getDate());
        // Fills the address tab from the addresses that LoadCustomer put on the customer.
        loadAddress(customer);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Builds every widget and wires each listener to a handler method in this class.
        // GroupLayout places the personal-data panel and the company panel side by side on top,
        // the tabbed orders/addresses panel below, and the buttons along the bottom.
        addressPopup = new javax.swing.JPopupMenu();
        editRowMenu = new javax.swing.JMenuItem();
        deleteRowMenu = new javax.swing.JMenuItem();
        topPanel = new javax.swing.JPanel();
        nameLbl = new javax.swing.JLabel();
        surNameLbl = new javax.swing.JLabel();
        phoneLbl = new javax.swing.JLabel();
        emailLbl = new javax.swing.JLabel();
        nameTextBox = new javax.swing.JTextField();
        emailTextBox = new javax.swing.JTextField();
        phoneTextBox = new javax.swing.JTextField();
        surNameTextBox = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        passwdTextBox = new javax.swing.JPasswordField();
        nickNametextBox = new javax.swing.JTextField();
        tabbedPanel = new javax.swing.JPanel();
        customerPane = new javax.swing.JTabbedPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        ordersTab = new javax.swing.JTable();
        jScrollPane3 = new javax.swing.JScrollPane();
        addressTab = new javax.swing.JTable();
        closeBtn = new javax.swing.JButton();
        addAddressBtn = new javax.swing.JButton();
        topPanel1 = new javax.swing.JPanel();
        organizaceLbl = new javax.swing.JLabel();
        icoLbl = new javax.swing.JLabel();
        dicLbl = new javax.swing.JLabel();
        regDateLbl = new javax.swing.JLabel();
        organizaceTextBox = new javax.swing.JTextField();
        regDateTextBox = new javax.swing.JTextField();
        dicTextBox = new javax.swing.JTextField();
        icoTextBox = new javax.swing.JTextField();
        SaveBtn = new javax.swing.JButton();

        // The popup holds an edit entry and a delete entry. A right click in addressTab opens it,
        // and both entries act on the selected row.
        editRowMenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-imageset-open.png"))); // NOI18N
        editRowMenu.setText("Editovat adresu");
        editRowMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editRowMenuActionPerformed(evt);
            }
        });
        addressPopup.add(editRowMenu);

        deleteRowMenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-em-cross.png"))); // NOI18N
        deleteRowMenu.setText("Smazat adresu");
        deleteRowMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteRowMenuActionPerformed(evt);
            }
        });
        addressPopup.add(deleteRowMenu);

        setTitle("Karta zákazníka");
        setLocationByPlatform(true);
        // Being modal, showing the dialog blocks its caller until doClose hides it.
        setModal(true);
        // Closing the window from its frame counts as cancel, the same as the Close button.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        nameLbl.setText("Jméno");

        surNameLbl.setText("Příjmení");

        phoneLbl.setText("Telefon");

        emailLbl.setText("E-mail");

        // Tab order runs name, surname, phone, email, nickname, password, organization, IČO, DIČ,
        // then the add-address button, set up one link per field below.
        nameTextBox.setNextFocusableComponent(surNameTextBox);
        nameTextBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nameTextBoxActionPerformed(evt);
            }
        });

        emailTextBox.setNextFocusableComponent(nickNametextBox);

        // The phone box starts with a four-character prefix. phoneTextBoxFocusGained relies on
        // that length to put the caret after it.
        phoneTextBox.setText("+420");
        phoneTextBox.setNextFocusableComponent(emailTextBox);
        phoneTextBox.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                phoneTextBoxFocusGained(evt);
            }
        });
        phoneTextBox.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                phoneTextBoxKeyTyped(evt);
            }
        });

        surNameTextBox.setNextFocusableComponent(phoneTextBox);

        jLabel1.setText("Nickname");

        jLabel2.setText("Heslo");

        passwdTextBox.setNextFocusableComponent(organizaceTextBox);

        nickNametextBox.setNextFocusableComponent(passwdTextBox);

        // Personal panel: the labels sit in one column with the name, surname, phone and email
        // boxes beside them. Nickname and password form a second label/box pair to the right of
        // the name rows.
        javax.swing.GroupLayout topPanelLayout = new javax.swing.GroupLayout(topPanel);
        topPanel.setLayout(topPanelLayout);
        topPanelLayout.setHorizontalGroup(
            topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(topPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addGroup(topPanelLayout.createSequentialGroup()
                            .addComponent(emailLbl, javax.swing.GroupLayout.PREFERRED_SIZE, 63, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGap(14, 14, 14))
                        .addComponent(surNameLbl)
                        .addComponent(nameLbl, javax.swing.GroupLayout.PREFERRED_SIZE, 77, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(phoneLbl))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(phoneTextBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(emailTextBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(topPanelLayout.createSequentialGroup()
                        .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(surNameTextBox, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(nameTextBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(52, 52, 52)
                        .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel1))
                        .addGap(28, 28, 28)
                        .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(passwdTextBox)
                            .addComponent(nickNametextBox))))
                .addContainerGap())
        );

        // The five personal text boxes share one width, and three of the labels share another, so
        // the columns line up.
        topPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {emailTextBox, nameTextBox, nickNametextBox, phoneTextBox, surNameTextBox});

        topPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {nameLbl, phoneLbl, surNameLbl});

        topPanelLayout.setVerticalGroup(
            topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(topPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(topPanelLayout.createSequentialGroup()
                        .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(nameLbl)
                            .addComponent(nameTextBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(surNameLbl)
                            .addComponent(surNameTextBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(phoneLbl)
                            .addComponent(phoneTextBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(7, 7, 7)
                        .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(emailLbl)
                            .addComponent(emailTextBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(topPanelLayout.createSequentialGroup()
                        .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel1)
                            .addComponent(nickNametextBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(topPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel2)
                            .addComponent(passwdTextBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(33, Short.MAX_VALUE))
        );

        // Every column is read-only through canEdit, which has one entry per column and is indexed
        // by columnIndex. The header order here is the order in which initOrdersTabs adds its
        // values.
        ordersTab.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Č. objednávky", "Objednatel", "Organizace", "Datum", "Stav", "Cena bez DPH", "Cena s DPH"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jScrollPane1.setViewportView(ordersTab);

        customerPane.addTab("Objednávky", jScrollPane1);

        // Six columns, the last holding the address id. loadAddress hides that column from view,
        // but it stays in the model, where the handlers read it at index 5.
        addressTab.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Město", "Ulice", "Kraj", "Typ adresy", "Zákazník", "IDAdresy"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // One listener serves both the right-click popup and double-click editing.
        addressTab.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                addressTabMouseClicked(evt);
            }
        });
        jScrollPane3.setViewportView(addressTab);

        customerPane.addTab("Adresy", jScrollPane3);

        javax.swing.GroupLayout tabbedPanelLayout = new javax.swing.GroupLayout(tabbedPanel);
        tabbedPanel.setLayout(tabbedPanelLayout);
        tabbedPanelLayout.setHorizontalGroup(
            tabbedPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tabbedPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(customerPane, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
        );
        tabbedPanelLayout.setVerticalGroup(
            tabbedPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tabbedPanelLayout.createSequentialGroup()
                .addComponent(customerPane, javax.swing.GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE)
                .addContainerGap())
        );

        closeBtn.setText("Zavřít");
        closeBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeBtnActionPerformed(evt);
            }
        });

        addAddressBtn.setText("Vytvoř adresu");
        addAddressBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addAddressBtnActionPerformed(evt);
            }
        });

        organizaceLbl.setText("Organizace");

        icoLbl.setText("IČO");

        dicLbl.setText("DIČ");

        regDateLbl.setText("Datum registrace");

        organizaceTextBox.setNextFocusableComponent(icoTextBox);
        organizaceTextBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                organizaceTextBoxActionPerformed(evt);
            }
        });

        // Read-only; only loadCustomerTextBox puts text in it.
        regDateTextBox.setEnabled(false);

        // Focusing DIČ may prefill it from IČO (see dicTextBoxFocusGained); the add-address button
        // comes next in tab order.
        dicTextBox.setNextFocusableComponent(addAddressBtn);
        dicTextBox.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                dicTextBoxFocusGained(evt);
            }
        });

        icoTextBox.setNextFocusableComponent(dicTextBox);

        javax.swing.GroupLayout topPanel1Layout = new javax.swing.GroupLayout(topPanel1);
        topPanel1.setLayout(topPanel1Layout);
        // Company panel: four labels in one column and their boxes in a second column. The boxes
        // share the IČO box's width, which may stretch.
        topPanel1Layout.setHorizontalGroup(
            topPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(topPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(topPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(icoLbl)
                    .addComponent(dicLbl)
                    .addComponent(organizaceLbl, javax.swing.GroupLayout.PREFERRED_SIZE, 77, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(regDateLbl, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(topPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(regDateTextBox, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(dicTextBox, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(organizaceTextBox, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(icoTextBox, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 170, Short.MAX_VALUE))
                .addContainerGap())
        );
        topPanel1Layout.setVerticalGroup(
            topPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(topPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(topPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(organizaceTextBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(organizaceLbl))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(topPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(icoTextBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(icoLbl))
                .addGap(6, 6, 6)
                .addGroup(topPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(dicTextBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(dicLbl))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(topPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(regDateTextBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(regDateLbl))
                .addContainerGap(39, Short.MAX_VALUE))
        );

        SaveBtn.setText("Uložit");
        SaveBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SaveBtnActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The bottom row has add-address on the left and Save and Close on the right, with a gap
        // between them that grows with the dialog. Above it sits the pair of top panels, and above
        // that the tabbed panel fills the width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(19, 19, 19)
                .addComponent(addAddressBtn)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 623, Short.MAX_VALUE)
                .addComponent(SaveBtn)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(closeBtn)
                .addContainerGap())
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(tabbedPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(topPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(topPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(topPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(topPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tabbedPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addAddressBtn)
                    .addComponent(closeBtn)
                    .addComponent(SaveBtn))
                .addContainerGap())
        );

        // pack sizes the dialog to the preferred sizes produced by the layout above.
        pack();
    }// </editor-fold>                        

    private void nameTextBoxActionPerformed(java.awt.event.ActionEvent evt) {                                            
    }                                           

    /**
     * Načte adresy zákazníka
     *
     * @param customer Zákazník
     */
    private void loadAddress(Customer customer) {
        // the selected address stays selected once the table is filled anew
        int selected = addressTab.getSelectedRow();
        // Rows are rebuilt from scratch on each call, so the table mirrors the customer's current
        // address list.
        addressDTM.setRowCount(0);
        if (!customer.getAddress().isEmpty()) {
            for (Address item : this.customer.getAddress()) {
                // Columns follow the header order: city, street, region, address type as text,
                // recipient name and surname joined by a space, and the id last.
                addressDTM.addRow(new Object[]{item.getCity(),
                    item.getStreet(),
                    item.getRegion(),
                    item.getType().toString(),
                    item.getName() + " " + item.getSurname(),
                    item.getIdAddress()
                });
            }
        }
        // removeColumn drops the id column only from the view, and the model keeps it at index 5.
        // After the first removal the view has five columns, so later calls skip this step.
        if (addressTab.getColumnCount() > 5) {
            addressTab.removeColumn(addressTab.getColumnModel().getColumn(5));
        }
        // Example: row 2 was selected and a deletion leaves two rows (0 and 1). Since 2 < 2 fails,
        // no row is reselected.
        if (selected < addressDTM.getRowCount()) {
            addressTab.getSelectionModel().setSelectionInterval(selected, selected);
        }
        addressTab.revalidate();
    }

    /**
     * Close the dialog
     */
    private void doClose(int retStatus) {
        // The status is stored before hiding, because hiding a modal dialog lets the waiting
        // caller continue and read getStatus.
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    /**
     * Return status (closed, canceled, ok)
     */
    public int getStatus() {
        // Stays RET_CANCEL unless Save reached doClose(RET_OK).
        return returnStatus;
    }   
    private void organizaceTextBoxActionPerformed(java.awt.event.ActionEvent evt) {                                                  
    }                                                 

    public boolean checkValue() {
        // Checks run in form order and stop at the first empty field, which gets the error message
        // and the focus. Only emptiness is tested, so a phone box still holding its preset prefix
        // passes.
        if (nameTextBox.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Není zadáno jméno.", "Chyba zadání", JOptionPane.ERROR_MESSAGE);
            nameTextBox.requestFocus();
            return false;

        }
        if (surNameTextBox.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Není zadáno příjmení.", "Chyba zadání", JOptionPane.ERROR_MESSAGE);
            surNameTextBox.requestFocus();
            return false;

        }
        if (phoneTextBox.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Není zadán telefon.", "Chyba zadání", JOptionPane.ERROR_MESSAGE);
            phoneTextBox.requestFocus();
            return false;

        }
        if (emailTextBox.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Není zadán e-mail.", "Chyba zadání", JOptionPane.ERROR_MESSAGE);
            emailTextBox.requestFocus();
            return false;

        }
        // This check moves no focus, since addresses are entered through AddressFrame rather than
        // a field on this form.
        if (customer.getAddress().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Není zadáno adresa.", "Chyba zadání", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }                                                                      

    /**
     * Nahraje do instance zákazníka hodnoty z formuláře.
     */
    private void setCustomerProperty() {
        // Copies seven fields into the customer. Nickname and password are set separately in
        // SaveBtnActionPerformed, and the registration date is never copied back.
        customer.setName(nameTextBox.getText());
        customer.setSurName(surNameTextBox.getText());
        customer.setPhone(phoneTextBox.getText());
        customer.setEmail(emailTextBox.getText());
        customer.setDic(dicTextBox.getText());
        customer.setIco(icoTextBox.getText());
        customer.setOrganization(organizaceTextBox.getText());
    }
   
    private void SaveBtnActionPerformed(java.awt.event.ActionEvent evt) {                                        
        // Nothing is copied into the customer unless validation passes, so a failed Save leaves
        // the dialog open and the Customer unchanged.
        if (checkValue()) {
            setCustomerProperty();
            customer.setNickname(nickNametextBox.getText());
            customer.setPasswd(new String(passwdTextBox.getPassword()));
            // Closes without touching the database; persisting is left to a later SaveToDB or
            // UpdateToDB call.
            doClose(RET_OK);
        } 
    }                                       

    /**
     * Aktualizuje data v databázi
     */
    public void UpdateToDB() {
        // Writes the customer's current values under its stored id, which the editing constructor
        // passed to Customer when loading.
        customer.UpdateCustomer(database, customer.getIdCustomer());
    }

    /**
     * Uloží zákazníka do databáze
     */
    public void SaveToDB() {
        // Stores the customer through Customer.SaveCustomer, the path for a customer started by
        // the one-argument constructor.
        customer.SaveCustomer(database);
    }

    private void closeBtnActionPerformed(java.awt.event.ActionEvent evt) {                                         
        doClose(RET_CANCEL);
    }                                        

    private void formWindowClosing(java.awt.event.WindowEvent evt) {                                   
        
        // Gives the same result as Close, so the caller sees RET_CANCEL whenever the dialog is
        // dismissed without a successful Save.
        doClose(RET_CANCEL);
    }                                  

    private void dicTextBoxFocusGained(java.awt.event.FocusEvent evt) {                                       
        // Only an empty box is filled, so a DIČ already typed is never overwritten. Example: IČO
        // 12345678 gives DIČ CZ12345678; with IČO empty the box gets just CZ.
        if (dicTextBox.getText().equals("")) {
            dicTextBox.setText("CZ" + icoTextBox.getText());
        }
    }                                      

    /**
     * Pravým tlačítkem zobrazí menu adresy, dvojklikem otevře editaci adresy.
     */
    private void addressTabMouseClicked(java.awt.event.MouseEvent evt) {                                        
        Address a = null;
        // On a right click the event goes to EShopFrame.selectClickedRow before the popup opens at
        // the click point inside the table.
        if (SwingUtilities.isRightMouseButton(evt)) {
            EShopFrame.selectClickedRow(evt);
            addressPopup.show(evt.getComponent(), evt.getX(), evt.getY());
        } else {
            // A double click with any other button looks up the customer's Address whose id
            // matches hidden column 5 of the selected row, and opens AddressFrame on that same
            // object.
            if (evt.getClickCount() == 2) {
                for (Address item : customer.getAddress()) {
                    // The cell value is turned into text and then parsed, so the comparison works
                    // whatever boxed type the id was stored as.
                    if (item.getIdAddress() == Integer.valueOf(String.valueOf(addressDTM.getValueAt(addressTab.getSelectedRow(), 5)))) {
                        a = item;
                        break;
                    }
                }               
                AddressFrame f = new AddressFrame(database, a);
                f.setVisible(true);
                if (f.getReturnStatus() == AddressFrame.RET_OK) {
                    for (Address item : customer.getAddress()) {
                        if (item.getIdAddress() == a.getIdAddress()) {
                            item = a;
                        }
                    }
                }
                // The table is rebuilt in every case from the customer's current list, whatever
                // AddressFrame returned.
                loadAddress(customer);                
            }
        }
    }                                       

    /**
     * Smaže adresu z databáze
     */
    private void deleteRowMenuActionPerformed(java.awt.event.ActionEvent evt) {                                              
        // Runs only on Yes. The row's id from hidden column 5 is deleted in the database first.
        // The customer's address list is then reloaded from the database, so the table shows the
        // stored state, not just an in-memory removal.
        if (JOptionPane.showConfirmDialog(this, "Opravdu chcete označenou adresu smazat?", "Smazání adresy", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            Address.DeleteFromDB(database, Integer.valueOf(String.valueOf(addressDTM.getValueAt(addressTab.getSelectedRow(), 5))));
            customer.setAddress(Address.LoadFromDB(database, customer));
            loadAddress(customer);
        }
    }                                             

    /**
     * Editace adresy
     */
    private void editRowMenuActionPerformed(java.awt.event.ActionEvent evt) {                                            
        // Uses the same lookup and AddressFrame call as a double click, reached from the popup's
        // edit entry.
        Address a = null;
        for (Address item : customer.getAddress()) {
            if (item.getIdAddress() == Integer.valueOf(String.valueOf(addressDTM.getValueAt(addressTab.getSelectedRow(), 5)))) {
                a = item;
                break;
            }
        }
        AddressFrame f = new AddressFrame(database, a);
        f.setVisible(true);
        if (f.getReturnStatus() == AddressFrame.RET_OK) {
            for (Address item : customer.getAddress()) {
                if (item.getIdAddress() == a.getIdAddress()) {
                    item = a;
                }
            }
        }
        loadAddress(customer);        
    }

    /**
     * Přidání adresy
     */
    private void addAddressBtnActionPerformed(java.awt.event.ActionEvent evt) {                                              
        // The work runs on a new thread, so the click handler returns at once and the progress bar
        // can be painted while AddressFrame is being built.
        final ProgressBar progres = new ProgressBar();
        Runnable Bar = new Runnable() {

            public void run() {
                progres.setLocation();
                progres.setVisible(true);
            }
        };
        Thread appThread = new Thread() {

            public void run() {
                try {
                    // invokeAndWait shows the bar on the event thread and blocks this thread until
                    // that is done. The bar is hidden once AddressFrame's constructor has
                    // returned.
                    SwingUtilities.invokeAndWait(Bar);
                    AddressFrame f = new AddressFrame(database);
                    progres.setVisible(false);
                    f.setVisible(true);
                    // On OK the new address is added only to the in-memory customer and the table
                    // is refreshed. With at least one address, the customer then passes
                    // checkValue's address check.
                    if (f.getReturnStatus() == AddressFrame.RET_OK) {
                        customer.addAddress(f.getAddress());
                        loadAddress(customer);
                    }
                } catch (Exception e) {
                    // Any failure, including interruption or an exception inside invokeAndWait, is
                    // only printed.
                    e.printStackTrace();
                }
            }
        };
        appThread.start();

    }                                             

    /**
     * Aby se dala zadávat do kolonky čísla.
     */
    private void phoneTextBoxKeyTyped(java.awt.event.KeyEvent evt) {                                      
        // Any typed non-digit, including '+' and a space, is consumed and never reaches the box,
        // so only digits can be added after the preset prefix.
        if (!Character.isDigit(evt.getKeyChar())) {
            evt.consume();
        }

    }                                     

    private void phoneTextBoxFocusGained(java.awt.event.FocusEvent evt) {                                         
        // A length of 4 means the box holds only the preset prefix, and caret position 4 lets
        // typing continue right after it. Example: an untouched prefix puts the caret at 4; a box
        // already holding more digits keeps the caret where Swing placed it.
        if (phoneTextBox.getText().length() == 4) {
            phoneTextBox.setCaretPosition(4);
        }
    }                                        

    /**
     * Defaults to RET_CANCEL; only doClose changes it.
     */
    private int returnStatus = RET_CANCEL;
    // Variables declaration - do not modify                     
    private javax.swing.JButton SaveBtn;
    private javax.swing.JButton addAddressBtn;
    private javax.swing.JPopupMenu addressPopup;
    /**
     * Its model has six columns, but after loadAddress hides the id the view has only five.
     */
    private javax.swing.JTable addressTab;
    private javax.swing.JButton closeBtn;
    private javax.swing.JTabbedPane customerPane;
    private javax.swing.JMenuItem deleteRowMenu;
    private javax.swing.JLabel dicLbl;
    private javax.swing.JTextField dicTextBox;
    private javax.swing.JMenuItem editRowMenu;
    private javax.swing.JLabel emailLbl;
    private javax.swing.JLabel regDateLbl;
    private javax.swing.JTextField emailTextBox;
    private javax.swing.JLabel icoLbl;
    private javax.swing.JTextField icoTextBox;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JLabel nameLbl;
    private javax.swing.JTextField nameTextBox;
    private javax.swing.JTextField nickNametextBox;
    /**
     * Read-only list of the customer's orders, disabled for a new customer.
     */
    private javax.swing.JTable ordersTab;
    private javax.swing.JLabel organizaceLbl;
    private javax.swing.JTextField organizaceTextBox;
    /**
     * Disabled and empty in edit mode; SaveBtnActionPerformed reads it through getPassword.
     */
    private javax.swing.JPasswordField passwdTextBox;
    private javax.swing.JLabel phoneLbl;
    /**
     * Preset with a prefix and restricted to digit keystrokes by phoneTextBoxKeyTyped.
     */
    private javax.swing.JTextField phoneTextBox;
    private javax.swing.JTextField regDateTextBox;
    private javax.swing.JLabel surNameLbl;
    private javax.swing.JTextField surNameTextBox;
    private javax.swing.JPanel tabbedPanel;
    private javax.swing.JPanel topPanel;
    private javax.swing.JPanel topPanel1;
    // End of variables declaration                   

}
