/*
 * Shows the e-shop's orders, products and customers in three read-only tables, each filled by SQL
 * queries through Database_2, and opens dialogs to add, edit, delete, cancel or complete records.
 * The three DefaultTableModel fields are the state the methods share. Every init…Tabs method
 * clears its model and refills it from a fresh query, and each handler calls one of them after a
 * dialog reports success. Saving or updating a customer also regenerates the Pohoda XML, and
 * saving or updating a product regenerates the goods XML, each with a new FTPClient. A search box
 * runs a prefix search on the table picked in the combo box, and initFrame hands out one shared
 * panel.
 */
package Eshop.GUI;

import Database.Database_2;

import Eshop.Customer;
import Eshop.EshopCore;
import Eshop.Order;
import Eshop.Product;
import Eshop.XMLPohoda;
import Eshop.XMLZbozi;

import chrriis.dj.nativeswing.swtimpl.NativeInterface;

import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.net.ftp.FTPClient;

/**
 * Třída EShopFrame představuje grafické rozhraní
 */
public class EShopFrame extends javax.swing.JPanel {

    /**
     * Connection wrapper used by every query here and passed to each dialog opened from this
     * panel. It is set in the constructor before the tables are filled.
     */
    private Database_2 database;

    /**
     * Instance kept by initFrame. It stays null until initFrame is first called.
     */
    private static EShopFrame shop = null;
    private EshopCore Core = new EshopCore();
    /**
     * Goods XML generator shared by the add-product and edit-product handlers. Both call it after
     * a product has been written and the product table reloaded.
     */
    XMLZbozi xml = new XMLZbozi();

    /**
     * konstruktor pro jinou třídu
     *
     * @param database
     */
    public EShopFrame(Database_2 database) {
        // initComponents must run first: it creates the tables and assigns productDTM, ordersDTM
        // and customersDTM, which the fill methods below write into.
        initComponents();
        this.database = database;
        //Skryje sloupec ID
        customerTab.removeColumn(customerTab.getColumnModel().getColumn(5));
        // Each fill method queries through database, so these calls must come after database is
        // assigned above.
        initCustomerTabs();
        initProductTabs();
        initOrdersTabs();
    }

    /**
     * Reloads all three tables with their unfiltered queries, so any search result currently shown
     * is replaced by the full lists.
     */
    private void revalid() {
        initCustomerTabs();
        initProductTabs();
        initOrdersTabs();
    }

    /**
     * Použe pokud není vytvořeno okno vytvoří, pokud ano obnoví tabulky
     *
     * @param database - databáze
     * @return vrací jedinou instanci EShopFrame
     */
    public static EShopFrame initFrame(Database_2 database) {
        // The first call builds the panel with the given database. Any later call ignores its
        // argument and only reloads the tables of the panel that already exists.
        if (shop == null) {
            shop = new EShopFrame(database);
        } else {
            shop.revalid();
        }
        return shop;
    }

    /**
     * Creates the popup menus, the three tables with their models, the toolbar buttons and the
     * search controls, wires each to its handler and lays them out. The DTM fields are assigned
     * here, so no fill method can run before this.
     */
    private void initComponents() {

        customerPopup = new javax.swing.JPopupMenu();
        editCustomer = new javax.swing.JMenuItem();
        delCustomer = new javax.swing.JMenuItem();
        produktyPopup = new javax.swing.JPopupMenu();
        editProdukt = new javax.swing.JMenuItem();
        delProdukt = new javax.swing.JMenuItem();
        orderPopup = new javax.swing.JPopupMenu();
        editOrder = new javax.swing.JMenuItem();
        stortnoOrder = new javax.swing.JMenuItem();
        vyrizenaOrder = new javax.swing.JMenuItem();
        mainTabPane = new javax.swing.JTabbedPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        ordersTab = new javax.swing.JTable();
        jScrollPane3 = new javax.swing.JScrollPane();
        productTab = new javax.swing.JTable();
        jScrollPane2 = new javax.swing.JScrollPane();
        customerTab = new javax.swing.JTable();
        searchTextBox = new javax.swing.JTextField();
        searchLbl = new javax.swing.JLabel();
        jToolBar = new javax.swing.JToolBar();
        addCustomerBtn = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JToolBar.Separator();
        ordersAddBtn = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        addProductBtn = new javax.swing.JButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        settingsBtn = new javax.swing.JButton();
        searchBox = new javax.swing.JComboBox<>();

        // Each popup item forwards to a handler that acts on the currently selected row of its
        // table. The customer popup holds edit and delete.
        editCustomer.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-member.png"))); // NOI18N
        editCustomer.setText("Editovat zákazníka");
        editCustomer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editCustomerActionPerformed(evt);
            }
        });
        customerPopup.add(editCustomer);

        delCustomer.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-member-remove.png"))); // NOI18N
        delCustomer.setText("Smazat zákazníka");
        delCustomer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delCustomerActionPerformed(evt);
            }
        });
        customerPopup.add(delCustomer);

        editProdukt.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-tag-pencil.png"))); // NOI18N
        editProdukt.setText("Editovat produkt");
        editProdukt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editProduktActionPerformed(evt);
            }
        });
        produktyPopup.add(editProdukt);

        delProdukt.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-tag-remove.png"))); // NOI18N
        delProdukt.setText("Smazat produkt");
        delProdukt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delProduktActionPerformed(evt);
            }
        });
        produktyPopup.add(delProdukt);

        // The order popup has three actions: edit, cancel (storno) and complete. The last two only
        // change orders whose current state is Nevyřízena.
        editOrder.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-settings-blue.jpg"))); // NOI18N
        editOrder.setText("Editovat objednávku");
        editOrder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editOrderActionPerformed(evt);
            }
        });
        orderPopup.add(editOrder);

        stortnoOrder.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-settings-silver.jpg"))); // NOI18N
        stortnoOrder.setText("Stornovat objednávku");
        stortnoOrder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stortnoOrderActionPerformed(evt);
            }
        });
        orderPopup.add(stortnoOrder);

        vyrizenaOrder.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-settings.jpg"))); // NOI18N
        vyrizenaOrder.setText("Vyřídit objednávku");
        vyrizenaOrder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vyrizenaOrderActionPerformed(evt);
            }
        });
        orderPopup.add(vyrizenaOrder);

        mainTabPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                mainTabPaneStateChanged(evt);
            }
        });

        // The auto row sorter lets the user reorder rows by clicking a header, so view row indices
        // can differ from model row indices.
        ordersTab.setAutoCreateRowSorter(true);
        ordersTab.setModel(new javax.swing.table.DefaultTableModel(
            new Object[][] {

            },
            new String [] {
                "Č. objednávky", "Objednatel", "Organizace", "Datum", "Stav", "Cena bez DPH", "Cena s DPH"
            }
        ) {
            // Every cell is read-only, so data changes only through the dialogs opened by the
            // handlers.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        // The model is read after setModel so the field refers to this anonymous model and not to
        // the default one JTable creates.
        this.ordersDTM=(DefaultTableModel)this.ordersTab.getModel();
        ordersTab.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        ordersTab.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                ordersTabMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(ordersTab);
        ordersTab.getColumnModel().getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        mainTabPane.addTab("Objednávky", jScrollPane1);

        productTab.setAutoCreateRowSorter(true);
        productTab.setModel(new javax.swing.table.DefaultTableModel(
            new Object[][] {

            },
            new String [] {
                "Název produktu", "Cena bez DPH", "Množství skladem", "Akce", "Novinka", "Nejprodávanější", "ID"
            }
        ) {
            // Declared column classes make the sorter compare the stock and ID columns as
            // integers, and make JTable draw the three Boolean flag columns as check boxes. Array
            // positions match the header order.
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.Integer.class, java.lang.Boolean.class, java.lang.Boolean.class, java.lang.Boolean.class, java.lang.Integer.class
            };
            // All seven columns are marked non-editable, matching the read-only rule of the other
            // two tables.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        this.productDTM =(DefaultTableModel) productTab.getModel();

        productTab.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                productTabMouseClicked(evt);
            }
        });
        productTab.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane3.setViewportView(productTab);
        productTab.getColumnModel().getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Fixes the width of all seven product columns so the user cannot drag them.
        productTab.getColumnModel().getColumn(0).setResizable(false);
        productTab.getColumnModel().getColumn(1).setResizable(false);
        productTab.getColumnModel().getColumn(2).setResizable(false);
        productTab.getColumnModel().getColumn(3).setResizable(false);
        productTab.getColumnModel().getColumn(4).setResizable(false);
        productTab.getColumnModel().getColumn(5).setResizable(false);
        productTab.getColumnModel().getColumn(6).setResizable(false);

        mainTabPane.addTab("Produkty", jScrollPane3);

        customerTab.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        customerTab.setAutoCreateRowSorter(true);
        // The customer model has six columns with the ID at index 5. The constructor removes that
        // column from the view only, so the ID is still read from the model.
        customerTab.setModel(new javax.swing.table.DefaultTableModel(
            new Object[][] {

            },
            new String [] {
                "Příjmení", "Jméno", "Organizace", "IČO", "DIČ", "ID"
            }
        ) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        this.customersDTM =(DefaultTableModel) customerTab.getModel();

        customerTab.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                customerTabMouseClicked(evt);
            }
        });
        customerTab.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane2.setViewportView(customerTab);

        mainTabPane.addTab("Zákazníci", jScrollPane2);

        // Each key release re-runs the search, so every keystroke issues a new query.
        searchTextBox.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                searchTextBoxKeyReleased(evt);
            }
        });

        searchLbl.setText("Vyhledávání");

        jToolBar.setFloatable(false);
        jToolBar.setRollover(true);

        addCustomerBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-member-add.png"))); // NOI18N
        addCustomerBtn.setText("Zákazník");
        addCustomerBtn.setFocusable(false);
        addCustomerBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addCustomerBtn.setMaximumSize(new java.awt.Dimension(65, 49));
        addCustomerBtn.setMinimumSize(new java.awt.Dimension(65, 49));
        addCustomerBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        addCustomerBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addCustomerBtnActionPerformed(evt);
            }
        });
        jToolBar.add(addCustomerBtn);
        jToolBar.add(jSeparator3);

        ordersAddBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-columns.png"))); // NOI18N
        ordersAddBtn.setText("Objednávka");
        ordersAddBtn.setFocusable(false);
        ordersAddBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        ordersAddBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        ordersAddBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ordersAddBtnActionPerformed(evt);
            }
        });
        jToolBar.add(ordersAddBtn);
        jToolBar.add(jSeparator2);

        addProductBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-tag-add.png"))); // NOI18N
        addProductBtn.setText("Produkt");
        addProductBtn.setFocusable(false);
        addProductBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addProductBtn.setMaximumSize(new java.awt.Dimension(65, 49));
        addProductBtn.setMinimumSize(new java.awt.Dimension(65, 49));
        addProductBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        addProductBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addProductBtnActionPerformed(evt);
            }
        });
        jToolBar.add(addProductBtn);
        jToolBar.add(jSeparator4);

        settingsBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-tools.png"))); // NOI18N
        settingsBtn.setText("Nastavení");
        settingsBtn.setFocusable(false);
        settingsBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        settingsBtn.setMaximumSize(new java.awt.Dimension(65, 49));
        settingsBtn.setMinimumSize(new java.awt.Dimension(65, 49));
        settingsBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        settingsBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                settingsBtnActionPerformed(evt);
            }
        });
        jToolBar.add(settingsBtn);

        // Item order matches the tab order (orders, products, customers). This lets
        // searchBoxActionPerformed and searchTextBoxKeyReleased use the combo index directly as a
        // tab index.
        searchBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Objednávky", "Produkty", "Zákazníci" }));
        searchBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchBoxActionPerformed(evt);
            }
        });

        // The toolbar sits top left and the search label, combo and text field sit top right, with
        // a flexible gap of at least 80 between them. The tab pane fills the remaining space.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jToolBar, javax.swing.GroupLayout.PREFERRED_SIZE, 349, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 80, Short.MAX_VALUE)
                        .addComponent(searchLbl)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(searchBox, javax.swing.GroupLayout.PREFERRED_SIZE, 122, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(searchTextBox, javax.swing.GroupLayout.PREFERRED_SIZE, 290, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(mainTabPane, javax.swing.GroupLayout.DEFAULT_SIZE, 915, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(33, 33, 33)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(searchLbl)
                            .addComponent(searchTextBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(searchBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jToolBar, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mainTabPane, javax.swing.GroupLayout.DEFAULT_SIZE, 576, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    /*Vyplní tabulku se zákazníky*/
    private void initCustomerTabs() {
        try {
            // Clearing first keeps a reload from appending a second copy of the rows.
            // setRowCount(0) drops every row.
            if (customersDTM.getRowCount() > 0) {
                customersDTM.setRowCount(0);
            }
            // The join condition keeps only customers with active='1', sorted by surname. Columns
            // are read by name, so their order in the SELECT does not matter.
            String query = "SELECT id_customer,name,surname,ico,dic,organization FROM rs_eshop_customers AS c INNER JOIN rs_eshop_customers_name as r ON c.id_customer_name=r.id_customer_name AND c.active='1'  ORDER BY surname";
            ResultSet set = database.GetReader(query);
            while (set.next()) {
                // Values follow the header order. id_customer lands in model column 5, which is
                // hidden from the view.
                customersDTM.addRow(new Object[]{
                    set.getString("surname"),
                    set.getString("name"),
                    set.getString("organization"),
                    set.getString("ico"),
                    set.getString("dic"),
                    set.getInt("id_customer")
                });
            }
            customerTab.revalidate();
        } catch (SQLException ex) {
            // On an SQL error the exception is logged. The table keeps whatever rows were added
            // before the failure, since it was already cleared.
            Logger.getLogger(EShopFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    } 
    /**
     * Vyhledává zákazníka do tabulky
     * @param surname - vyhledaný řetězec
     */
    private void initCustomerTabs(String surname) {
        try {
            if (customersDTM.getRowCount() > 0) {
                customersDTM.setRowCount(0);
            }
            // Zadaný text se vkládá do SQL, proto se escapují lomítka a apostrofy
            surname = surname.replace("\\", "\\\\").replace("'", "''");
            // Case conversion uses the Czech locale explicitly rather than the JVM default.
            Locale l = new Locale("cs", "CZ");
            String surMal = surname.toLowerCase(l);
            String velke = surname.toUpperCase(l);
            // Builds the capitalised form, upper-case first letter and lower-case rest, e.g. typed
            // "nOV" gives surMal "nov", velke "NOV" and first "Nov". substring needs at least one
            // character; the only caller passes non-empty text.
            String first = velke.substring(0, 1) + surMal.substring(1);
            // Matches surnames starting with the text as typed, or in lower, capitalised or upper
            // case. For example, "nov" still finds "Novák" through the pattern 'Nov%'. Only active
            // customers are listed, sorted by surname.
            String query = "SELECT id_customer,name,surname,ico,dic,organization FROM rs_eshop_customers AS c INNER JOIN rs_eshop_customers_name as r ON c.id_customer_name=r.id_customer_name AND c.active='1' AND (surname like '" + surname + "%' OR " + "surname like '" + surMal + "%' OR surname like '" + first + "%' OR surname like '" + velke + "%') ORDER BY surname";
            ResultSet set = database.GetReader(query);
            while (set.next()) {
                customersDTM.addRow(new Object[]{
                    set.getString("surname"),
                    set.getString("name"),
                    set.getString("organization"),
                    set.getString("ico"),
                    set.getString("dic"),
                    set.getInt("id_customer")
                });
            }
            customerTab.revalidate();
        } catch (SQLException ex) {
            Logger.getLogger(EShopFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Vyplní tabulku s objednávkami
     */
    private void initOrdersTabs() {
        try {
            if (ordersDTM.getRowCount() > 0) {
                ordersDTM.setRowCount(0);
            }
            // Lists every order regardless of state, highest id_order first. The customer name is
            // built from name, a space and surname.
            String query = "SELECT id_order,price,pricevat,o.date as date,organization,name,surname,state  FROM rs_eshop_orders AS o JOIN rs_eshop_customers AS c ON o.id_customer=c.id_customer JOIN rs_eshop_customers_name as r ON c.id_customer_name=r.id_customer_name ORDER BY id_order DESC";
            ResultSet set = database.GetReader(query);
            while (set.next()) {
                // java.sql.Date.toString gives the date as yyyy-mm-dd. Prices are shown as the
                // strings the query returns.
                ordersDTM.addRow(new Object[]{
                    set.getString("id_order"),
                    set.getString("name") + " " + set.getString("surname"),
                    set.getString("organization"),
                    set.getDate("date").toString(),
                    set.getString("state"),
                    set.getString("price"),
                    set.getString("pricevat")
                });
            }
            ordersTab.revalidate();
        } catch (SQLException ex) {
            Logger.getLogger(EShopFrame.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
    /**
     * Vyhledává objednávky podle začátku čísla objednávky
     * @param idOrder - hledané číslo objednávky
     */
    private void initOrdersTabs(int idOrder) {
        try {
            if (ordersDTM.getRowCount() > 0) {
                ordersDTM.setRowCount(0);
            }
            // Prefix match on the order number. For example, 12 becomes '12%' and finds orders 12,
            // 120 and 1205. Typed "012" parses to 12, so it gives the same result.
            String query = "SELECT id_order,price,pricevat,o.date as date,organization,name,surname,state  FROM rs_eshop_orders AS o JOIN rs_eshop_customers AS c ON o.id_customer=c.id_customer JOIN rs_eshop_customers_name as r ON c.id_customer_name=r.id_customer_name WHERE id_order LIKE '" + idOrder + "%' ORDER BY id_order DESC";
            ResultSet set = database.GetReader(query);
            while (set.next()) {
                ordersDTM.addRow(new Object[]{
                    set.getString("id_order"),
                    set.getString("name") + " " + set.getString("surname"),
                    set.getString("organization"),
                    set.getDate("date").toString(),
                    set.getString("state"),
                    set.getString("price"),
                    set.getString("pricevat")
                });
            }
            ordersTab.revalidate();
        } catch (SQLException ex) {
            Logger.getLogger(EShopFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    


   /**
    * Turns a stored flag into the Boolean the check-box columns need. Only the exact string "1"
    * yields true, so "0", "true" or " 1" all give false.
    */
   private boolean isChecked(String str){
       if(str.equals("1")){
           return true;
       }else{
           return false;
       }
   }

    /*Vyplní tabulku s produkty*/
    private void initProductTabs() {
        try {
            if (productDTM.getRowCount() > 0) {
                productDTM.setRowCount(0);
            }
            // Lists active products with language 'CZ'. The seventh column is p.id_product and is
            // read by position with getInt(7) in the loop below.
            String query = "SELECT name,cena,mnozstvi,akce,novinka,most_solded,p.id_product FROM rs_eshop_products as p LEFT JOIN rs_eshop_atributes as a ON p.id_product=a.id_product WHERE active='1' AND language='CZ'";
            ResultSet set = database.GetReader(query);
            while (set.next()) {
                // The three flag columns are converted to Boolean to match the declared column
                // classes, so they show as check boxes.
                productDTM.addRow(new Object[]{
                    set.getString("name"),
                    set.getString("cena"),
                    set.getInt("mnozstvi"),
                    isChecked(set.getString("akce")),
                    isChecked(set.getString("novinka")),
                    isChecked(set.getString("most_solded")),
                    set.getInt(7)
                });
            }
            productTab.revalidate();
        } catch (SQLException ex) {
            Logger.getLogger(EShopFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Vyhledává produkty podle začátku ID produktu
     * @param idProduct - ID produktu
     */
    private void initProductTabs(int idProduct) {
        try {
            if (productDTM.getRowCount() > 0) {
                productDTM.setRowCount(0);
            }
            // Same query as the unfiltered product fill plus a prefix match on the ID. For
            // example, 5 becomes '5%' and matches IDs 5, 50 and 512.
            String query = "SELECT name,cena,mnozstvi,akce,novinka,most_solded,p.id_product FROM rs_eshop_products as p LEFT JOIN rs_eshop_atributes as a ON p.id_product=a.id_product WHERE active='1' AND language='CZ' AND p.id_product LIKE '" + idProduct + "%'";
            ResultSet set = database.GetReader(query);
            while (set.next()) {
                productDTM.addRow(new Object[]{
                    set.getString("name"),
                    set.getString("cena"),
                    set.getInt("mnozstvi"),
                    isChecked(set.getString("akce")),
                    isChecked(set.getString("novinka")),
                    isChecked(set.getString("most_solded")),
                    set.getInt(7)
                });
            }
            productTab.revalidate();
        } catch (SQLException ex) {
            Logger.getLogger(EShopFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }


    /**
     * Při přejíždění do jiné taby se vymaže textBox
     * @param evt 
     */
    private void mainTabPaneStateChanged(javax.swing.event.ChangeEvent evt) {                                         
        // Clears the search text whenever the tab changes, whether the user clicked the tab or
        // searchBoxActionPerformed switched it. The tables keep their current contents.
        searchTextBox.setText("");
    }                                        
    /**
     * Zobrazí okno pro vkládání zákazníka
     * @param evt 
     */
    private void addCustomerBtnActionPerformed(ActionEvent evt) {
        // The dialog's result is read as soon as setVisible returns.
        CustomerFrame f = new CustomerFrame(database);
        f.setVisible(true);
        if (f.getStatus() == CustomerFrame.RET_OK) {
            // When getStateUpdate is false, the new customer is saved and the Pohoda XML is
            // regenerated with a fresh FTPClient. The table is reloaded on any OK result.
            if (f.getStateUpdate() != true) {
                f.SaveToDB();
                new XMLPohoda().generateXML(database, new FTPClient());
            }
            initCustomerTabs();
        }
    }
    
    /**
     * Označí řádek tabulky pod myší, aby nabídka pravého tlačítka pracovala s ním
     * @param evt kliknutí do tabulky
     */
    static void selectClickedRow(java.awt.event.MouseEvent evt) {
        // The cast holds because this method is only attached as a mouse handler on the three
        // tables.
        javax.swing.JTable table = (javax.swing.JTable) evt.getComponent();
        int row = table.rowAtPoint(evt.getPoint());
        // rowAtPoint returns -1 for a click below the last row, and then the current selection is
        // left unchanged.
        if (row >= 0) {
            // Selecting the clicked row before the popup opens makes the popup handlers, which
            // read getSelectedRow, act on that row.
            table.setRowSelectionInterval(row, row);
        }
    }

    /*Dvojklik otevře editaci zákazníka, pravé tlačítko zobrazí menu*/
    private void customerTabMouseClicked(java.awt.event.MouseEvent evt) {                                           
        // A click that is not a right click opens the edit dialog, but only on a double click. A
        // right click selects the row and shows the popup.
        if (SwingUtilities.isRightMouseButton(evt) != true) {
            if (evt.getClickCount() == 2) {
                // The selected view row is converted to a model row because of sorting. The
                // customer ID is then read from model column 5, the column hidden from the view.
                int idZakaznika = Integer.valueOf(String.valueOf(customersDTM.getValueAt(customerTab.convertRowIndexToModel(customerTab.getSelectedRow()), 5)));
                CustomerFrame f = new CustomerFrame(database, idZakaznika);
                f.setVisible(true);
                if (f.getStatus() == CustomerFrame.RET_OK) {
                    // The update and the XML regeneration run only when the dialog reports update
                    // state. The table is reloaded on any OK result.
                    if (f.getStateUpdate() == true) {
                        f.UpdateToDB();
                        new XMLPohoda().generateXML(database, new FTPClient());
                    }
                    initCustomerTabs();
                }
            }
        } else {
            selectClickedRow(evt);
            customerPopup.show(evt.getComponent(), evt.getX(), evt.getY());
        }

    }     
    
    /*Přepne záložku podle vybraného typu vyhledávání*/
    private void searchBoxActionPerformed(ActionEvent evt) {                                          
        // Selecting a search target switches to the tab with the same index, which also clears the
        // search text through the tab change listener.
        this.mainTabPane.setSelectedIndex(this.searchBox.getSelectedIndex());
    }                                         
    /**
     * Editace zákazníka
     * @param evt 
     */
    private void editCustomerActionPerformed(ActionEvent evt) {                                             
        // Same ID lookup as the double click. This popup path calls UpdateToDB on any OK result
        // without checking getStateUpdate.
        int idZakaznika = Integer.valueOf(String.valueOf(customersDTM.getValueAt(customerTab.convertRowIndexToModel(customerTab.getSelectedRow()), 5)));
        CustomerFrame f = new CustomerFrame(database, idZakaznika);
        f.setVisible(true);
        if (f.getStatus() == CustomerFrame.RET_OK) {
            f.UpdateToDB();
            new XMLPohoda().generateXML(database, new FTPClient());
            initCustomerTabs();
        }
    }                                            
    /**
     * Zobrazí okno pro přidání zboží
     * @param evt 
     */
    private void addProductBtnActionPerformed(ActionEvent evt) {                                              
        // NativeInterface is opened before the dialog is created, and the dialog itself is built
        // in a later invokeLater task. runEventPump is called after that task has been queued.
        NativeInterface.open();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ProductFrame f = new ProductFrame(database);
                f.setVisible(true);
                // On OK the product is saved, the table reloaded and the goods XML regenerated, in
                // that order.
                if (f.getReturnStatus() == ProductFrame.RET_OK) {
                    f.SaveProduct();
                    initProductTabs();
                    xml.generateXML(database, new FTPClient());
                }

            }
        });
        NativeInterface.runEventPump();
    }                                             
    
    private void settingsBtnActionPerformed(ActionEvent evt) {                                            
        new SettingsFrame(database).setVisible(true);
    }                 
    /**
     * Zobrazí a vykoná okno pro editaci produktu
     * @param evt 
     */
    private void editProduktActionPerformed(ActionEvent evt) {                                            
        // The product table keeps its ID column visible, so the ID is read from model column 6
        // after converting the sorted view row.
        int idProduktu = Integer.valueOf(String.valueOf(productDTM.getValueAt(productTab.convertRowIndexToModel(productTab.getSelectedRow()), 6)));
        ProductFrame f = new ProductFrame(database, idProduktu);
        f.setVisible(true);
        if (f.getReturnStatus() == ProductFrame.RET_OK) {
            f.UpdateProduct();
            initProductTabs();
            xml.generateXML(database, new FTPClient());
        }
    }                                           
    /**
     * Zavolá metodu pro smazání
     * @param evt 
     */
    private void delProduktActionPerformed(ActionEvent evt) {                                           
        int idProduktu = Integer.valueOf(String.valueOf(productDTM.getValueAt(productTab.convertRowIndexToModel(productTab.getSelectedRow()), 6)));
        // The product is deleted and the table reloaded. The goods XML is not regenerated here.
        Product.DeleteProduct(database, idProduktu);
        initProductTabs();
    }                                          

    private void productTabMouseClicked(java.awt.event.MouseEvent evt) {                                        
        // Only right clicks are handled on the product table. Editing is reached through the
        // popup.
        if (SwingUtilities.isRightMouseButton(evt)) {
            selectClickedRow(evt);
            produktyPopup.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }                                       
    /**
     * Zavolá metodu pro smazání zákazníka
     * @param evt 
     */
    private void delCustomerActionPerformed(ActionEvent evt) {                                            
        // The ID is looked up as in the edit handlers. The reload then lists only customers that
        // still have active='1'.
        int idZakaznika = Integer.valueOf(String.valueOf(customersDTM.getValueAt(customerTab.convertRowIndexToModel(customerTab.getSelectedRow()), 5)));
        Customer.DeleteCustomer(database, idZakaznika);
        initCustomerTabs();
    }
    /**
     * Zobrazí a vykoná okno pro vložení nové objednávky
     * @param evt 
     */
    private void ordersAddBtnActionPerformed(ActionEvent evt) {                                             
        // When the dialog returns OK, the order it built is saved. If SaveOrder returns false an
        // error is shown, and the orders table is reloaded in either case.
        OrderFrame o = new OrderFrame(database);
        o.setVisible(true);
        if (o.getReturnStatus() == OrderFrame.RET_OK) {
            if (!o.getOrder().SaveOrder()) {
                JOptionPane.showMessageDialog(this, "Objednávku se nepodařilo uložit.", "Chyba", JOptionPane.ERROR_MESSAGE);
            }
            initOrdersTabs();
        }

    }                                            

    private void editOrderActionPerformed(ActionEvent evt) {                                          
        // JTable.getValueAt takes view indices for both row and column, so no model conversion is
        // needed. The order number string from the query is parsed to an int.
        int idOrder = Integer.valueOf(String.valueOf(ordersTab.getValueAt(ordersTab.getSelectedRow(), 0)));
        OrderFrame f = new OrderFrame(database, idOrder);
        f.setVisible(true);
        if (f.getReturnStatus() == OrderFrame.RET_OK) {
            // UpdateOrder writes the edited order under its original number. A false return shows
            // the same error message as a failed insert.
            if (!f.getOrder().UpdateOrder(idOrder)) {
                JOptionPane.showMessageDialog(this, "Objednávku se nepodařilo uložit.", "Chyba", JOptionPane.ERROR_MESSAGE);
            }
            initOrdersTabs();
        }
    }                                         

    private void stortnoOrderActionPerformed(ActionEvent evt) {                                             
        // "Ano" is option 0, which equals YES_OPTION. Choosing "Ne" returns 1, and closing the
        // dialog returns CLOSED_OPTION (-1); both leave the order untouched.
        Object[] options = {"Ano", "Ne"};
        int n = JOptionPane.showOptionDialog(this,
                "Opravdu chcete objednávku stornovat?",
                "Potvrdit stornování objednávky",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null, //do not use a custom Icon
                options, //the titles of buttons
                options[0]); //default button title
        if (n == JOptionPane.YES_OPTION) {  
            int idOrder = Integer.valueOf(String.valueOf(ordersTab.getValueAt(ordersTab.getSelectedRow(), 0)));
            // The order dialog is only constructed, never shown, to load the order for the state
            // check and update.
            OrderFrame f = new OrderFrame(database, idOrder);
            // Only an order in state Nevyřízena can be cancelled. In any other state nothing
            // changes and no message is shown.
            if (f.getOrder().getAktualState() == Order.OrderState.Nevyřízena) {
                // Appends a Storno history entry stamped with the current time, then UpdateOrder
                // persists it.
                f.getOrder().addOrderHistory(new java.util.Date(), Order.OrderState.Storno);
                if (!f.getOrder().UpdateOrder(idOrder)) {
                    JOptionPane.showMessageDialog(this, "Objednávku se nepodařilo uložit.", "Chyba", JOptionPane.ERROR_MESSAGE);
                }
                initOrdersTabs();
            }
        } 
    }                                            

    private void ordersTabMouseClicked(java.awt.event.MouseEvent evt) {                                       

        // As with products, only right clicks are handled here, and all order actions go through
        // the popup.
        if (SwingUtilities.isRightMouseButton(evt)) {
            selectClickedRow(evt);
            orderPopup.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }                                      

    private void vyrizenaOrderActionPerformed(ActionEvent evt) {                                              
        Object[] options = {"Ano", "Ne"};
        int n = JOptionPane.showOptionDialog(this,
                "Opravdu chcete objednávku vyřídit?",
                "Potvrdit vyřízení objednávky",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null, //do not use a custom Icon
                options, //the titles of buttons
                options[0]); //default button title
        // Same option handling as the cancel handler: only "Ano" (index 0) proceeds.
        if (n == JOptionPane.YES_OPTION) {  
            int idOrder = Integer.valueOf(String.valueOf(ordersTab.getValueAt(ordersTab.getSelectedRow(), 0)));
            OrderFrame f = new OrderFrame(database, idOrder);
            // Only an order in state Nevyřízena can be completed. Other states are skipped without
            // a message.
            if (f.getOrder().getAktualState() == Order.OrderState.Nevyřízena) {
                // Appends a Vyřízena history entry with the current time, then persists it through
                // UpdateOrder.
                f.getOrder().addOrderHistory(new java.util.Date(), Order.OrderState.Vyřízena);
                if (!f.getOrder().UpdateOrder(idOrder)) {
                    JOptionPane.showMessageDialog(this, "Objednávku se nepodařilo uložit.", "Chyba", JOptionPane.ERROR_MESSAGE);
                }
                initOrdersTabs();
            }
        } 
    }                                             

    private void searchTextBoxKeyReleased(java.awt.event.KeyEvent evt) {                                          
        // The target comes from the combo index, not from the selected tab: 0 orders, 1 products,
        // 2 customers.
        switch (this.searchBox.getSelectedIndex()) {
            case 1:
                try {
                    // Text that is not a whole number, including empty text or "abc", throws
                    // NumberFormatException and restores the full product list.
                    int id = Integer.parseInt(this.searchTextBox.getText());
                    initProductTabs(id);
                } catch (NumberFormatException ex) {
                    initProductTabs();
                }
                break;
            case 2:
                // Empty text restores every active customer. Any other text runs the surname
                // prefix search.
                if (this.searchTextBox.getText().equals("") == true) {
                    this.initCustomerTabs();
                } else {

                    this.initCustomerTabs(this.searchTextBox.getText());
                }
                break;
            case 3:
                for (int row = 0; row < this.categoryDTM.getRowCount(); row++) {
                    if(((String)categoryDTM.getValueAt(row, 0)).equals(this.searchTextBox.toString())){
                        
                    }
                }
                break;
            // Index 0 (orders) lands here. Parsing works as in the product case, so non-numeric
            // text shows all orders.
            default:
                try {
                    int id = Integer.parseInt(this.searchTextBox.getText());
                    initOrdersTabs(id);
                } catch (NumberFormatException ex) {
                    initOrdersTabs();
                }
                break;

        }
    }                                         

    // Variables declaration - do not modify                     
    private javax.swing.JButton addCustomerBtn;
    private javax.swing.JButton addProductBtn;
    private javax.swing.JPopupMenu customerPopup;
    private javax.swing.JTable customerTab;
    private javax.swing.JMenuItem delCustomer;
    private javax.swing.JMenuItem delProdukt;
    private javax.swing.JMenuItem editCustomer;
    private javax.swing.JMenuItem editOrder;
    private javax.swing.JMenuItem editProdukt;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JToolBar jToolBar;
    private javax.swing.JTabbedPane mainTabPane;
    private javax.swing.JPopupMenu orderPopup;
    private javax.swing.JButton ordersAddBtn;
    private javax.swing.JTable ordersTab;
    private javax.swing.JTable productTab;
    private javax.swing.JPopupMenu produktyPopup;
    /**
     * Its selected index decides which table the search text filters.
     */
    private javax.swing.JComboBox searchBox;
    private javax.swing.JLabel searchLbl;
    private javax.swing.JTextField searchTextBox;
    private javax.swing.JButton settingsBtn;
    private javax.swing.JMenuItem stortnoOrder;
    private javax.swing.JMenuItem vyrizenaOrder;
    /**
     * Models for the three visible tables, assigned in initComponents right after each setModel
     * call. Every fill method clears and refills one of them.
     */
    private DefaultTableModel productDTM;
    private DefaultTableModel ordersDTM;
    private DefaultTableModel customersDTM;
    private DefaultTableModel invoiceDTM;
    private DefaultTableModel categoryDTM;
    // End of variables declaration                   
}
