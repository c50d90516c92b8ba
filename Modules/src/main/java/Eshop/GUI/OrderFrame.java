/*
 * Modal dialog that builds an Order in memory and hands it back through getOrder and
 * getReturnStatus. Either constructor prepares the order field and then runs fill, which loads the
 * choice lists and selects the order's current values. fillItems then rebuilds the item table and
 * recomputes price, priceVAT and shipping, the three fields that okButtonActionPerformed later
 * copies into the order. The combo boxes drive each other through their action listeners: a chosen
 * customer refills the addresses, a chosen product reloads its parametr list, and a chosen
 * shipping reruns fillItems. Database errors are logged, and the form carries on with whatever was
 * loaded.
 */
package Eshop.GUI;

import Database.Database_2;

import Eshop.Address;
import Eshop.Cart;
import Eshop.Customer;
import Eshop.Order;
import Eshop.Product;
import Eshop.ProductParametr;
import Eshop.Shipping;
import Eshop.ShopSettingsParametr;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

/**
 * Nová objednávka, nebo editace objednávky, kterou konstruktor s id hned načte (storno a vyřízení
 * dialog jen vytvoří). Ceny objednávky jsou součtem položek košíku a ceny dopravy; změna stavu se
 * zapíše do historie objednávky.
 */
public class OrderFrame extends javax.swing.JDialog {

    /**
     * Values of returnStatus; RET_OK is set only after the checks in okButtonActionPerformed pass.
     */
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;
    private Database_2 database;
    /**
     * The order being built. Cart items change in place as rows are added or removed, while
     * customer, address, shipping, note, prices and state history are copied in only on OK.
     */
    private Order order;
    /**
     * Totals recomputed by fillItems from the cart and the shipping price, rounded to two
     * decimals, and copied into the order on OK.
     */
    private double price;
    private double priceVAT;
    /**
     * Shipping loaded by fillItems for the selected option; it is null when nothing is selected or
     * loading failed, and OK then refuses the order.
     */
    private Shipping shipping;

    public OrderFrame(Database_2 database) {
        // A null owner with modal set to true makes setVisible(true) block the caller until
        // doClose hides the dialog.
        super((java.awt.Frame) null, true);
        this.database = database;
        initComponents();
        // A new order gets an empty cart plus the next cart and order numbers; if that lookup
        // throws, the error is only logged and neither number is set.
        order = new Order(database);
        order.setCart(new Cart());
        try {
            order.getCart().setCartNumber(Cart.getNextID(database));
            order.setOrderNumber(Order.getNextID(database));
        } catch (SQLException ex) {
            Logger.getLogger(OrderFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        // fill must run after initComponents, because it fills the components created there.
        fill();
    }

    public OrderFrame(Database_2 database, int idOrder) {
        super((java.awt.Frame) null, true);
        this.database = database;
        initComponents();
        setTitle("Editace objednávky");
        order = Order.LoadOrder(database, idOrder);
        // The order number shown in the form is the id passed in.
        order.setOrderNumber(idOrder);
        fill();
    }

    /** @return the return status of this dialog - one of RET_OK or RET_CANCEL */
    public int getReturnStatus() {
        return returnStatus;
    }

    /** Objednávka se vším, co potřebují SaveOrder a UpdateOrder */
    public Order getOrder() {
        return order;
    }

    /** Naplní formulář: zákazníci a produkty k výběru, způsoby dopravy a hodnoty objednávky */
    private void fill() {
        numberValueLbl.setText(String.valueOf(order.getOrderNumber()));
        Customer customer = null;
        try {
            // Customer ids are read into a list before any customer is loaded, so LoadCustomer's
            // own queries start only after this result set has been fully read. Only active
            // customers are included, sorted by surname, then name.
            Vector<Integer> ids = new Vector<Integer>();
            ResultSet set = database.GetReader("SELECT id_customer FROM rs_eshop_customers AS c INNER JOIN rs_eshop_customers_name as r"
                    + " ON c.id_customer_name=r.id_customer_name AND c.active='1' ORDER BY surname,name");
            while (set.next()) {
                ids.add(set.getInt(1));
            }
            // Active products with their CZ name, sorted by name. Adding the first one to the
            // empty combo selects it and fires productComboBoxActionPerformed, which loads that
            // product's parametrs.
            set = database.GetReader("SELECT p.id_product,name FROM rs_eshop_products as p INNER JOIN rs_eshop_atributes as a"
                    + " ON p.id_product=a.id_product WHERE p.active='1' AND a.language='CZ' ORDER BY name");
            while (set.next()) {
                // Cart.Item serves here only as a product id and name pair;
                // addItemBtnActionPerformed builds the real cart item from it.
                productComboBox.addItem(new Cart.Item(set.getInt(1), set.getString(2)));
            }
            for (int id : ids) {
                Customer c = new Customer(id);
                c.LoadCustomer(database, id);
                customerComboBox.addItem(c);
                // Keeps the combo's own instance for the order's customer, so setSelectedItem
                // below matches an item already in the list.
                customer = id == order.getCustomer().getIdCustomer() ? c : customer;
            }
        } catch (SQLException ex) {
            Logger.getLogger(OrderFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        // smazaný zákazník a zrušená doprava zůstávají u své objednávky
        if (customer == null && order.getCustomer().getIdCustomer() != 0) {
            customerComboBox.addItem(customer = order.getCustomer());
        }
        // Selecting a customer fires customerComboBoxActionPerformed, which refills
        // addressComboBox; the address loop below depends on this having run first.
        if (customer != null) {
            customerComboBox.setSelectedItem(customer);
        }
        // Selects the address whose id equals the order's delivery address id. With no match, the
        // first address, selected when the list was filled, stays selected; with several matches,
        // the last one wins.
        for (int i = 0; i < addressComboBox.getItemCount(); i++) {
            if (((Address) addressComboBox.getItemAt(i)).getIdAddress() == order.getIdDodaci()) {
                addressComboBox.setSelectedIndex(i);
            }
        }
        // Adding items here can fire shippingComboBoxActionPerformed and so fillItems; the
        // fillItems call at the end of fill recomputes from the final selection.
        SettingsFrame.fillComboBox(database, shippingComboBox, ShopSettingsParametr.SettingsType.TypDopravy.ordinal() + 1);
        if (order.getShipping() != null) {
            // A list item with the order's setting id is preferred. If none matches, selected is
            // still the order's own object, tested by identity, and that object is added so a
            // shipping missing from the list can still be selected.
            Object selected = order.getShipping();
            for (int i = 0; i < shippingComboBox.getItemCount(); i++) {
                if (((ShopSettingsParametr) shippingComboBox.getItemAt(i)).getIdSetting() == order.getShipping().getIdSetting()) {
                    selected = shippingComboBox.getItemAt(i);
                }
            }
            if (selected == order.getShipping()) {
                shippingComboBox.addItem(selected);
            }
            shippingComboBox.setSelectedItem(selected);
        }
        if (order.getAktualState() != null) {
            // stateComboBox holds the OrderState constants, so the stored state selects directly;
            // a null state leaves the first constant selected.
            stateComboBox.setSelectedItem(order.getAktualState());
        }
        noteTextArea.setText(order.getNote());
        fillItems();
    }

    /** Vypíše položky košíku a spočítá ceny objednávky */
    private void fillItems() {
        // The table is rebuilt from the cart in cart order, so a row index is also the item's
        // index in the cart list, which removeItemBtnActionPerformed relies on.
        DefaultTableModel model = (DefaultTableModel) itemsTable.getModel();
        model.setRowCount(0);
        price = 0;
        priceVAT = 0;
        for (Cart.Item item : order.getCart().getItems()) {
            // Drops the first and last character of the parametr list's text, e.g. "[red, XL]"
            // becomes "red, XL".
            String parametr = item.getParametr().toString();
            model.addRow(new Object[]{item.toString(), parametr.substring(1, parametr.length() - 1), item.getQuantity(),
                round(item.getPrice() * item.getQuantity()), round(item.getPriceVAT() * item.getQuantity())});
            // Totals add the unrounded line prices and are rounded once at the end, so they can
            // differ by a cent from the sum of the rounded row values.
            price += item.getPrice() * item.getQuantity();
            priceVAT += item.getPriceVAT() * item.getQuantity();
        }
        // Reset first, so an empty selection or a failed load leaves shipping null rather than the
        // previous choice.
        shipping = null;
        if (shippingComboBox.getSelectedItem() != null) {
            try {
                shipping = Shipping.LoadShipping(database, ((ShopSettingsParametr) shippingComboBox.getSelectedItem()).getIdSetting());
                // The same shipping price is added to both totals.
                price += shipping.getPrice();
                priceVAT += shipping.getPrice();
            } catch (SQLException ex) {
                Logger.getLogger(OrderFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        price = round(price);
        priceVAT = round(priceVAT);
        // The text comes from a double, so a total of 20 shows as "20.0 Kč".
        priceValueLbl.setText(price + " Kč");
        priceVATValueLbl.setText(priceVAT + " Kč");
    }

    private static double round(double value) {
        // Rounds to two decimals, halves going up: 19.999 becomes 1999.9, then 2000, then 20.0.
        return Math.round(value * 100) / 100.0;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        numberLbl = new javax.swing.JLabel();
        numberValueLbl = new javax.swing.JLabel();
        customerLbl = new javax.swing.JLabel();
        customerComboBox = new javax.swing.JComboBox();
        addressLbl = new javax.swing.JLabel();
        addressComboBox = new javax.swing.JComboBox();
        shippingLbl = new javax.swing.JLabel();
        shippingComboBox = new javax.swing.JComboBox();
        stateLbl = new javax.swing.JLabel();
        stateComboBox = new javax.swing.JComboBox();
        productLbl = new javax.swing.JLabel();
        productComboBox = new javax.swing.JComboBox();
        parametrScrollPane = new javax.swing.JScrollPane();
        parametrList = new javax.swing.JList();
        quantityLbl = new javax.swing.JLabel();
        quantitySpinner = new javax.swing.JSpinner();
        addItemBtn = new javax.swing.JButton();
        removeItemBtn = new javax.swing.JButton();
        itemsScrollPane = new javax.swing.JScrollPane();
        itemsTable = new javax.swing.JTable();
        noteLbl = new javax.swing.JLabel();
        noteScrollPane = new javax.swing.JScrollPane();
        noteTextArea = new javax.swing.JTextArea();
        priceLbl = new javax.swing.JLabel();
        priceValueLbl = new javax.swing.JLabel();
        priceVATLbl = new javax.swing.JLabel();
        priceVATValueLbl = new javax.swing.JLabel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        // Title for a new order; the edit constructor replaces it.
        setTitle("Nová objednávka");
        setLocationByPlatform(true);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        numberLbl.setText("Číslo objednávky");

        customerLbl.setText("Zákazník");

        customerComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                customerComboBoxActionPerformed(evt);
            }
        });

        addressLbl.setText("Dodací adresa");

        shippingLbl.setText("Doprava");

        shippingComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                shippingComboBoxActionPerformed(evt);
            }
        });

        stateLbl.setText("Stav");

        // The state choices are exactly the OrderState constants, in declaration order.
        stateComboBox.setModel(new javax.swing.DefaultComboBoxModel(Order.OrderState.values()));

        productLbl.setText("Produkt");

        productComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                productComboBoxActionPerformed(evt);
            }
        });

        parametrList.setVisibleRowCount(3);
        parametrScrollPane.setViewportView(parametrList);

        quantityLbl.setText("Počet");

        // Starts at 1 with a minimum of 1, no maximum and a step of 1, so the value stays an
        // Integer of at least 1, which addItemBtnActionPerformed casts.
        quantitySpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, null, 1));

        addItemBtn.setText("Přidat");
        addItemBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addItemBtnActionPerformed(evt);
            }
        });

        removeItemBtn.setText("Odebrat");
        removeItemBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeItemBtnActionPerformed(evt);
            }
        });

        itemsTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Produkt", "Parametry", "Počet", "Cena bez DPH", "Cena s DPH"
            }
        ) {
            // Cells are read-only, so the table only shows the cart and never changes it.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        // Single selection, so each remove takes out exactly one item.
        itemsTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        itemsScrollPane.setViewportView(itemsTable);

        noteLbl.setText("Poznámka");

        noteTextArea.setColumns(20);
        noteTextArea.setRows(3);
        noteScrollPane.setViewportView(noteTextArea);

        priceLbl.setText("Cena bez DPH:");

        priceVATLbl.setText("Cena s DPH:");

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
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(numberLbl)
                            .addComponent(customerLbl)
                            .addComponent(addressLbl)
                            .addComponent(shippingLbl)
                            .addComponent(stateLbl)
                            .addComponent(productLbl)
                            .addComponent(noteLbl))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(numberValueLbl)
                            .addComponent(customerComboBox, 0, 420, Short.MAX_VALUE)
                            .addComponent(addressComboBox, 0, 420, Short.MAX_VALUE)
                            .addComponent(shippingComboBox, 0, 420, Short.MAX_VALUE)
                            .addComponent(stateComboBox, 0, 420, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(productComboBox, 0, 180, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(parametrScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(quantityLbl)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(quantitySpinner, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(addItemBtn)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(removeItemBtn))
                            .addComponent(noteScrollPane)))
                    .addComponent(itemsScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(priceLbl)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(priceValueLbl)
                        .addGap(18, 18, 18)
                        .addComponent(priceVATLbl)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(priceVATValueLbl))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(okButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(numberLbl)
                    .addComponent(numberValueLbl))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(customerLbl)
                    .addComponent(customerComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addressLbl)
                    .addComponent(addressComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(shippingLbl)
                    .addComponent(shippingComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(stateLbl)
                    .addComponent(stateComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(productLbl)
                    .addComponent(productComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(parametrScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(quantityLbl)
                    .addComponent(quantitySpinner, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(addItemBtn)
                    .addComponent(removeItemBtn))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemsScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(noteLbl)
                    .addComponent(noteScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(priceLbl)
                    .addComponent(priceValueLbl)
                    .addComponent(priceVATLbl)
                    .addComponent(priceVATValueLbl))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );

        pack();
    }

    /** Nabídne adresy vybraného zákazníka */
    private void customerComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // Cleared even when no customer is selected, so the list never keeps a previous customer's
        // addresses.
        addressComboBox.removeAllItems();
        if (customerComboBox.getSelectedItem() != null) {
            for (Address a : ((Customer) customerComboBox.getSelectedItem()).getAddress()) {
                addressComboBox.addItem(a);
            }
        }
    }

    private void shippingComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // Every change of shipping reloads its price and recomputes both totals.
        fillItems();
    }

    /** Nabídne hodnoty parametrů vybraného produktu */
    private void productComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // Loads the product from the database on every selection; a null selection clears the
        // parametr list with an empty vector.
        Cart.Item item = (Cart.Item) productComboBox.getSelectedItem();
        parametrList.setListData(item == null ? new Vector<ProductParametr>() : Product.LoadProduct(database, item.getIdProduct()).getProductParametr());
    }

    /** Přidá vybraný produkt s počtem a zvolenými hodnotami parametrů do košíku */
    private void addItemBtnActionPerformed(java.awt.event.ActionEvent evt) {
        Cart.Item selected = (Cart.Item) productComboBox.getSelectedItem();
        // With no product selected there is nothing to add.
        if (selected == null) {
            return;
        }
        // A new item is built from the selected one, so cart items never share the instance held
        // by productComboBox.
        Cart.Item item = new Cart.Item(selected.getIdProduct(), selected.toString());
        item.setQuantity((Integer) quantitySpinner.getValue());
        // Only the parametr values highlighted in the list are attached; with none highlighted,
        // the item has no parametrs.
        item.getParametr().addAll(parametrList.getSelectedValuesList());
        try {
            // The price is loaded before the item goes into the cart; if loading throws, the item
            // is left out and the error is only logged.
            item.LoadPrice(database);
            order.getCart().getItems().add(item);
        } catch (SQLException ex) {
            Logger.getLogger(OrderFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Runs whether or not the item was added, refreshing the table and totals.
        fillItems();
    }

    private void removeItemBtnActionPerformed(java.awt.event.ActionEvent evt) {
        // -1 means no row is selected; otherwise the row index equals the cart index, because
        // fillItems writes rows in cart order.
        if (itemsTable.getSelectedRow() != -1) {
            order.getCart().getItems().remove(itemsTable.getSelectedRow());
            fillItems();
        }
    }

    /** Zkontroluje zadání a předá hodnoty formuláře objednávce */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The loaded shipping field is checked instead of the combo, so a shipping whose price
        // failed to load also blocks saving.
        if (customerComboBox.getSelectedItem() == null || shipping == null || order.getCart().getItems().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Objednávka musí mít zákazníka, dopravu a alespoň jeden produkt.", "Chyba zadání", JOptionPane.ERROR_MESSAGE);
            return;
        }
        order.setCustomer((Customer) customerComboBox.getSelectedItem());
        // A delivery address is optional; 0 is stored when the customer has none.
        order.setIdDodaci(addressComboBox.getSelectedItem() == null ? 0 : ((Address) addressComboBox.getSelectedItem()).getIdAddress());
        order.setShipping(shipping);
        order.setNote(noteTextArea.getText());
        // The prices come from the most recent fillItems, which every cart or shipping change
        // reruns.
        order.setPrice(price);
        order.setPriceVAT(priceVAT);
        // Compared by identity, which is exact for enum constants. A history entry with the
        // current time is added only when the selected state differs from the current one, and
        // also when no current state was set.
        if (stateComboBox.getSelectedItem() != order.getAktualState()) {
            order.addOrderHistory(new Date(), (Order.OrderState) stateComboBox.getSelectedItem());
        }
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
        // The status is stored before hiding, so it is set by the time the caller's blocked
        // setVisible(true) returns.
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    /**
     * Stays RET_CANCEL unless okButtonActionPerformed gets past its checks.
     */
    private int returnStatus = RET_CANCEL;
    // Variables declaration - do not modify
    private javax.swing.JButton addItemBtn;
    private javax.swing.JComboBox addressComboBox;
    private javax.swing.JLabel addressLbl;
    private javax.swing.JButton cancelButton;
    private javax.swing.JComboBox customerComboBox;
    private javax.swing.JLabel customerLbl;
    private javax.swing.JScrollPane itemsScrollPane;
    private javax.swing.JTable itemsTable;
    private javax.swing.JLabel noteLbl;
    private javax.swing.JScrollPane noteScrollPane;
    private javax.swing.JTextArea noteTextArea;
    private javax.swing.JLabel numberLbl;
    private javax.swing.JLabel numberValueLbl;
    private javax.swing.JButton okButton;
    private javax.swing.JList parametrList;
    private javax.swing.JScrollPane parametrScrollPane;
    private javax.swing.JLabel priceLbl;
    private javax.swing.JLabel priceVATLbl;
    private javax.swing.JLabel priceVATValueLbl;
    private javax.swing.JLabel priceValueLbl;
    private javax.swing.JComboBox productComboBox;
    private javax.swing.JLabel productLbl;
    private javax.swing.JLabel quantityLbl;
    private javax.swing.JSpinner quantitySpinner;
    private javax.swing.JButton removeItemBtn;
    private javax.swing.JComboBox shippingComboBox;
    private javax.swing.JLabel shippingLbl;
    private javax.swing.JComboBox stateComboBox;
    private javax.swing.JLabel stateLbl;
    // End of variables declaration
}
