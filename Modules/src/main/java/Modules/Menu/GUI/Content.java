/*
 * A Swing panel that lists the content items for one parent menu and changes their links through
 * MenuCore. menu_type and type, fixed at construction, choose the mode. In "RS" mode, type 0 lists
 * GetAllContent rows and its button links them with AddNavigation. Type 1 lists GetContent rows,
 * unlinks them with DelNavigation and offers up/down reordering through ChangeNavPosition. In
 * "ESHOP" mode the panel lists GetEshopContent rows and unlinks them with DelEshopNavigation.
 * Every action reloads the whole table through SetTable, which keeps each Content object in column
 * 0 so the handlers can cast it back.
 */
package Modules.Menu.GUI;

import Database.Database_2;

import Modules.Menu.MenuCore;

import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.DefaultTableModel;

public class Content extends javax.swing.JPanel {

    /**
     * Holds the table's rows. The constructor reassigns it to the table's final model, which
     * SetTable clears and refills.
     */
    DefaultTableModel model;
    /**
     * Performs every database read and write of this panel; it is built from the constructor's db
     * argument.
     */
    MenuCore core;
    public Database_2 db;
    int type = 0;
    /*  TYP URCUJE JAKE FUNKCE DANA POLOZKA UMI NAPRIKLAD
     type 0 muze pridavat polozky
     type 1 umi odebirat polozky a menit jejich poradi */
    public int id_parrent;

    /**
     * The order matters here: initComponents creates the widgets, the model must then be taken
     * from the table, and menu_type must be set before SetTable, which reads it.
     */
    public Content(Database_2 db, int type, int id_parrent, String menu_type) throws SQLException {
        initComponents();
        this.type = type;
        this.id_parrent = id_parrent;
        core = new MenuCore(db);
        // initComponents replaced the table's model after creating the first one, so only the
        // model read here is the one shown; rows added to the earlier instance would not appear.
        model = (DefaultTableModel) contentTable.getModel();
        // The reorder buttons start hidden; contentTableMouseClicked shows them for a single
        // selected row when type is 1.
        UpBT.setVisible(false);
        DownBT.setVisible(false);
        this.menu_type = menu_type;
        // SetTable's ESHOP branch ignores the type filter, so the box and its label are hidden in
        // that mode.
        if (menu_type.equals("ESHOP")) {
            jLabel1.setVisible(false);
            TypeBox.setVisible(false);
        } else {
            jLabel1.setVisible(true);
            TypeBox.setVisible(true);
        }
        // Adding the first item to the empty box selects it, so SetTable below reads "Vše". These
        // strings must match the ones SetTable and TypeBoxItemStateChanged compare against.
        TypeBox.addItem("Vše");
        TypeBox.addItem("Text");
        TypeBox.addItem("Fotogalerie");
        TypeBox.addItem("Aktuality");
        SetTable();

    }

    /**
     * SetTable handles only "RS" and "ESHOP"; any other value leaves the table as initComponents
     * filled it.
     */
    private String menu_type;

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        model = new DefaultTableModel();
            contentTable = new javax.swing.JTable(model);
            FceBT = new javax.swing.JButton();
            TypeBox = new javax.swing.JComboBox<>();
            jLabel1 = new javax.swing.JLabel();
            DownBT = new javax.swing.JButton();
            UpBT = new javax.swing.JButton();

            setBackground(new java.awt.Color(255, 255, 255));

            // This model supersedes the one given at creation; its four empty placeholder rows
            // stay until SetTable clears the model.
            contentTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {
                    {null, null},
                    {null, null},
                    {null, null},
                    {null, null}
                },
                new String [] {
                    "Název", "Typ"
                }
            ) {
                boolean[] canEdit = new boolean [] {
                    false, false
                };

                // Every cell is read-only; rows change only through SetTable.
                public boolean isCellEditable(int rowIndex, int columnIndex) {
                    return canEdit [columnIndex];
                }
            });
            contentTable.setGridColor(new java.awt.Color(204, 204, 204));
            contentTable.setShowVerticalLines(false);
            contentTable.getTableHeader().setReorderingAllowed(false);
            contentTable.setUpdateSelectionOnSort(false);
            // Only this mouse listener shows the Up and Down buttons, so their visibility follows
            // mouse clicks.
            contentTable.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(java.awt.event.MouseEvent evt) {
                    contentTableMouseClicked(evt);
                }
            });
            jScrollPane1.setViewportView(contentTable);
            // These column settings come after setModel because setting a model rebuilds the
            // table's columns, which would discard earlier settings.
            contentTable.getColumnModel().getColumn(0).setResizable(false);
            contentTable.getColumnModel().getColumn(0).setPreferredWidth(200);
            contentTable.getColumnModel().getColumn(1).setResizable(false);

            // The icon images must be on the classpath; otherwise getResource returns null and the
            // ImageIcon constructor fails.
            FceBT.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/16-em-cross2.jpg")));
            FceBT.setText("Odpojit obsah");
            FceBT.setContentAreaFilled(false);
            FceBT.setMargin(new java.awt.Insets(0, 0, 0, 0));
            FceBT.setMaximumSize(new java.awt.Dimension(16, 16));
            FceBT.setMinimumSize(new java.awt.Dimension(16, 16));
            FceBT.setPreferredSize(new java.awt.Dimension(100, 16));
            FceBT.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    FceBTActionPerformed(evt);
                }
            });

            TypeBox.addItemListener(new java.awt.event.ItemListener() {
                public void itemStateChanged(java.awt.event.ItemEvent evt) {
                    TypeBoxItemStateChanged(evt);
                }
            });

            jLabel1.setText("Typ obsahu:");

            DownBT.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/16-em-down.jpg")));
            DownBT.setContentAreaFilled(false);
            DownBT.setMargin(new java.awt.Insets(0, 0, 0, 0));
            DownBT.setPreferredSize(new java.awt.Dimension(16, 16));
            DownBT.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    DownBTActionPerformed(evt);
                }
            });

            UpBT.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/16-em-open.jpg")));
            UpBT.setContentAreaFilled(false);
            UpBT.setMargin(new java.awt.Insets(0, 0, 0, 0));
            UpBT.setPreferredSize(new java.awt.Dimension(16, 16));
            UpBT.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    UpBTActionPerformed(evt);
                }
            });

            // The filter label and box sit at the top right, the table fills the middle, and the
            // Up, Down and action buttons are right-aligned below it.
            javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
            this.setLayout(layout);
            layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 383, Short.MAX_VALUE))
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                            .addGap(295, 295, 295)
                            .addComponent(jLabel1)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(TypeBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                            .addContainerGap(249, Short.MAX_VALUE)
                            .addComponent(UpBT, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(DownBT, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(FceBT, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap())
            );
            layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(TypeBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 244, Short.MAX_VALUE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(DownBT, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(UpBT, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(FceBT, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGap(11, 11, 11))
            );
        }

    /**
     * Acts on every selected row. In "RS" mode, type 0 links each item with AddNavigation and type
     * 1 unlinks it with DelNavigation; in any other mode DelEshopNavigation unlinks it. Each row
     * has its own try, so a failing row is logged and the rest still run.
     */
    private void FceBTActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            if (menu_type.equals("RS")) {
                switch (type) {
                    case 0:
                        // The selected indices are read once, and the table is not reloaded until
                        // the loop ends, so the indices keep pointing at the same rows.
                        for (int pozice : contentTable.getSelectedRows()) {
                            try {
                                // Column 0 holds the Content object itself rather than its name,
                                // which is what makes this cast valid.
                                core.AddNavigation((Modules.Menu.Content) (contentTable.getValueAt(pozice, 0)), this.id_parrent);
                            } catch (SQLException ex) {
                                Logger.getLogger(Content.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                        break;
                    case 1:
                        for (int pozice : contentTable.getSelectedRows()) {
                            try {
                                core.DelNavigation((Modules.Menu.Content) (contentTable.getValueAt(pozice, 0)), this.id_parrent);
                            } catch (SQLException ex) {
                                Logger.getLogger(Content.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                        break;
                }
            
            } else {
                for (int pozice : contentTable.getSelectedRows()) {
                    try {
                        core.DelEshopNavigation((Modules.Menu.Content) (contentTable.getValueAt(pozice, 0)), this.id_parrent);
                    } catch (SQLException ex) {
                        Logger.getLogger(Content.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
            // The table is reloaded even when some rows failed, so it shows the state after the
            // rows that succeeded.
            SetTable();
        } catch (SQLException ex) {
            Logger.getLogger(Content.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Both the deselect and the select event of one change arrive here, so the table reloads
     * twice; each reload reads the newly selected item.
     */
    private void TypeBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        try {
            // A filtered view hides the reorder buttons; with "Vše" they keep their current state.
            if (!((String) TypeBox.getSelectedItem()).equals("Vše")) {
                UpBT.setVisible(false);
                DownBT.setVisible(false);
            }
            SetTable();
        } catch (SQLException ex) {
            Logger.getLogger(Content.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Moves the single selected item one place down (direction 1 for ChangeNavPosition), reloads,
     * and reselects the item at its new row. Positions are checked 1-based: with 3 rows and row 1
     * selected, new_pozice is 2, 3 > 1 shows Up, and 3 == 3 hides Down. The equality checks come
     * last so they override the earlier shows at either end.
     */
    private void DownBTActionPerformed(java.awt.event.ActionEvent evt) {
        if (contentTable.getSelectedRowCount() == 1) {
            int new_pozice = contentTable.getSelectedRow() + 1;
            try {
                core.ChangeNavPosition((Modules.Menu.Content) contentTable.getValueAt(contentTable.getSelectedRow(), 0), 1, this.id_parrent);
                // Reloading empties and refills the model, which drops the selection; that is why
                // the row is reselected explicitly next.
                this.SetTable();
                contentTable.getSelectionModel().setSelectionInterval(new_pozice, new_pozice);
                if (new_pozice + 1 > 1) {
                    this.UpBT.setVisible(true);
                }
                if (new_pozice + 1 < contentTable.getRowCount()) {
                    this.DownBT.setVisible(true);
                }
                if (new_pozice + 1 == 1) {
                    this.UpBT.setVisible(false);
                }
                if (new_pozice + 1 == contentTable.getRowCount()) {
                    this.DownBT.setVisible(false);
                }
            } catch (SQLException ex) {
                Logger.getLogger(Content.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Mirrors DownBTActionPerformed with direction 0: with 4 rows and row 1 selected, new_pozice
     * is 0, 1 < 4 shows Down, and 1 == 1 hides Up.
     */
    private void UpBTActionPerformed(java.awt.event.ActionEvent evt) {
        if (contentTable.getSelectedRowCount() == 1) {
            int new_pozice = contentTable.getSelectedRow() - 1;
            try {
                core.ChangeNavPosition((Modules.Menu.Content) contentTable.getValueAt(contentTable.getSelectedRow(), 0), 0, this.id_parrent);
                this.SetTable();
                contentTable.getSelectionModel().setSelectionInterval(new_pozice, new_pozice);
                if (new_pozice + 1 > 1) {
                    this.UpBT.setVisible(true);
                }
                if (new_pozice + 1 < contentTable.getRowCount()) {
                    this.DownBT.setVisible(true);
                }
                if (new_pozice + 1 == 1) {
                    this.UpBT.setVisible(false);
                }
                if (new_pozice + 1 == contentTable.getRowCount()) {
                    this.DownBT.setVisible(false);
                }
            } catch (SQLException ex) {
                Logger.getLogger(Content.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    /**
     * Shows Up only when the single selected row is not the first, and Down only when it is not
     * the last; for example, row 0 of 4 shows Down only. With zero or several rows selected, both
     * are hidden. In type 0 nothing happens, so the buttons stay hidden.
     */
    private void contentTableMouseClicked(java.awt.event.MouseEvent evt) {
        if (this.type == 1) {
            if (contentTable.getSelectedRowCount() == 1) {
                if (contentTable.getSelectedRow() + 1 > 1) {
                    this.UpBT.setVisible(true);
                }
                if (contentTable.getSelectedRow() + 1 < contentTable.getRowCount()) {
                    this.DownBT.setVisible(true);
                }
                if (contentTable.getSelectedRow() + 1 == 1) {
                    this.UpBT.setVisible(false);
                }
                if (contentTable.getSelectedRow() + 1 == contentTable.getRowCount()) {
                    this.DownBT.setVisible(false);
                }
            } else {
                this.UpBT.setVisible(false);
                this.DownBT.setVisible(false);
            }
        }
    }

    /**
     * Rebuilds the table for the current mode from scratch. Each branch first removes all rows,
     * then adds one row per Content with a display label in column 1. The type codes "text",
     * "photo" and "newsrell" map to the labels "text", "fotogalerie" and "aktualita".
     */
    public void SetTable() throws SQLException {
        if (this.getMenu_type().equals("RS")) {
            if (this.type == 0) {
                while (model.getRowCount() != 0) {
                    model.removeRow(0);
                }

                // The cast relies on the box holding Strings, as filled in the constructor.
                String select = (String) TypeBox.getSelectedItem();
                if (select.equals("Text")) {
                    Vector<Modules.Menu.Content> content = core.GetAllContent("text", this.id_parrent);
                    for (Modules.Menu.Content cont : content) {
                        model.addRow(new Object[]{cont, "text"});
                    }

                }

                if (select.equals("Fotogalerie")) {
                    Vector<Modules.Menu.Content> content = core.GetAllContent("photo", this.id_parrent);
                    for (Modules.Menu.Content cont : content) {
                        model.addRow(new Object[]{cont, "fotogalerie"});
                    }
                }

                if (select.equals("Aktuality")) {
                    Vector<Modules.Menu.Content> content = core.GetAllContent("newsrell", this.id_parrent);
                    for (Modules.Menu.Content cont : content) {
                        model.addRow(new Object[]{cont, "aktualita"});
                    }
                }

                // Three separate queries are run, so the rows come grouped: text first, then photo
                // galleries, then news.
                if (select.equals("Vše")) {
                    Vector<Modules.Menu.Content> content = core.GetAllContent("text", this.id_parrent);
                    for (Modules.Menu.Content cont : content) {
                        model.addRow(new Object[]{cont, "text"});
                    }
                    content = core.GetAllContent("photo", this.id_parrent);
                    for (Modules.Menu.Content cont : content) {
                        model.addRow(new Object[]{cont, "fotogalerie"});
                    }
                    content = core.GetAllContent("newsrell", this.id_parrent);
                    for (Modules.Menu.Content cont : content) {
                        model.addRow(new Object[]{cont, "aktualita"});
                    }
                }
            }
            // Type 1 reads through GetContent instead of GetAllContent.
            if (this.type == 1) {
                while (model.getRowCount() != 0) {
                    model.removeRow(0);
                }

                String select = (String) TypeBox.getSelectedItem();
                if (select.equals("Text")) {
                    Vector<Modules.Menu.Content> content = core.GetContent("text", this.id_parrent);
                    for (Modules.Menu.Content cont : content) {
                        model.addRow(new Object[]{cont, "text"});
                    }

                }

                if (select.equals("Fotogalerie")) {
                    Vector<Modules.Menu.Content> content = core.GetContent("photo", this.id_parrent);
                    for (Modules.Menu.Content cont : content) {
                        model.addRow(new Object[]{cont, "fotogalerie"});
                    }
                }

                if (select.equals("Aktuality")) {
                    Vector<Modules.Menu.Content> content = core.GetContent("newsrell", this.id_parrent);
                    for (Modules.Menu.Content cont : content) {
                        model.addRow(new Object[]{cont, "aktualita"});
                    }
                }

                // A single "all" query keeps the order it returns across the three types; an item
                // whose type is not one of the three codes gets no row.
                if (select.equals("Vše")) {
                    Vector<Modules.Menu.Content> content = core.GetContent("all", this.id_parrent);
                    for (Modules.Menu.Content cont : content) {
                        if (cont.getType().equals("text")) {
                            model.addRow(new Object[]{cont, "text"});
                        }
                        if (cont.getType().equals("photo")) {
                            model.addRow(new Object[]{cont, "fotogalerie"});
                        }
                        if (cont.getType().equals("newsrell")) {
                            model.addRow(new Object[]{cont, "aktualita"});
                        }
                    }
                }
            }
        }
        // ESHOP mode ignores type and the filter box, and labels every row "produkt".
        if (this.getMenu_type().equals("ESHOP")) {
            while (model.getRowCount() != 0) {
                model.removeRow(0);
            }
            Vector<Modules.Menu.Content> content = core.GetEshopContent(this.id_parrent);
            for (Modules.Menu.Content cont : content) {
                model.addRow(new Object[]{cont, "produkt"});
            }
        }
    }

    public String getMenu_type() {
        return menu_type;
    }

    /**
     * Changing the mode neither reloads the table nor toggles the filter box; call SetTable
     * afterwards.
     */
    public void setMenu_type(String menu_type) {
        this.menu_type = menu_type;
    }
    public javax.swing.JButton DownBT;
    public javax.swing.JButton FceBT;
    /**
     * A raw combo box; the handlers cast its selected item to String.
     */
    public javax.swing.JComboBox TypeBox;
    public javax.swing.JButton UpBT;
    public javax.swing.JTable contentTable;
    public javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
}
