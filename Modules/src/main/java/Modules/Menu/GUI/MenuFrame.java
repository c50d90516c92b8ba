/*
 * Shows a Swing window for editing a tree of menu items stored in a database, with per-language
 * forms and attached content. The constructor builds the widgets and then calls PrintMenu, which
 * rebuilds the whole JTree from MenuCore each time. It saves the expanded rows into the core's
 * rozbaleno vector before the rebuild and expands them again afterwards, then reselects the row
 * held in active. Selecting a node fires TreeMenuValueChanged, which sets activenode, refills the
 * add and edit tab sets with one Atributes form per language row from core.GetLang(), and prepares
 * the Content tabs through SetContent. The add, edit, move and delete handlers each call MenuCore
 * with the Menu held by activenode and then call PrintMenu so the tree reflects the database
 * again.
 */
package Modules.Menu.GUI;

import Database.Database_2;

import Modules.Menu.Menu;
import Modules.Menu.MenuCore;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Trida reprezentujici hlavni okno modulu menu
 * 
 */
public class MenuFrame extends JFrame {

    /**
     * Row index that PrintMenu reselects after each rebuild. saveActivePaths sets it to the
     * selected row plus an offset so a moved item stays selected; for example, moving the item on
     * row 4 down gives 5.
     */
    int active = 0;
    /**
     * Every database read and write of the window goes through this object, and its rozbaleno
     * vector carries the expanded row indices across a rebuild.
     */
    MenuCore core;
    /**
     * Tree node of the current selection; set to null when the synthetic root (level 0) is
     * selected. The button handlers read its user object as a Menu.
     */
    DefaultMutableTreeNode activenode=null;
    int index = 0;
    /**
     * Kept so SetContent can hand the same connection object to every Content panel it creates.
     */
    Database_2 db; //trida pro praci s DB
 
    /** Tvorba noveho formulare. */
    public MenuFrame(Database_2 db) {
        // An SQLException from the first PrintMenu is only logged, so the window still opens with
        // whatever model the tree got in initComponents.
        try {
            // Must run first, because the setVisible calls below and PrintMenu use the fields that
            // initComponents creates.
            initComponents();
            
            
            //skryje panel parametru a obsahu, budou zobrazeny az pri vyberu polozky menu
            AtrPanel.setVisible(false);
            // Both panels stay hidden until TreeMenuValueChanged sees a selection deep enough to
            // need them.
            ContPanel.setVisible(false);
            
            // db is stored before core is built from it, and core must exist before PrintMenu
            // calls it.
            this.db = db;
            core = new MenuCore(db);
            PrintMenu();
        } catch (SQLException ex) {
            Logger.getLogger(MenuFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Vytisknuti polozek menu
     * @throws SQLException
     */
    public void PrintMenu() throws SQLException{
        // A fresh vector is installed first so it holds only the rows expanded right now, not
        // entries left over from earlier rebuilds.
        core.setRozbaleno(new Vector());
        // Has to read the rows before the model is replaced below, because replacing the model
        // loses TreeMenu's expansion state.
        savePaths();
        
        //vezme si cele menu
        Menu menu = new Menu();
        // Asks the core to fill an empty Menu, passing 0, and then reads the loaded top-level
        // items back from it; each item carries its own child vector.
        core.GetMenuItem(menu, 0);
        Vector<Menu> items = menu.getMenuItem();
        
        // Synthetic root shown as "MENU", with only a "CZ" name entry. It sits at level 0, which
        // the selection handler treats as not editable, and nothing here saves it.
        Menu root = new Menu();
        HashMap root_name = new HashMap();
        root_name.put("CZ", "MENU");
        root.setName(root_name);

        MutableTreeNode node = new DefaultMutableTreeNode(root);
        // A throwaway JTree gives GetMenu a DefaultTreeModel to compute paths with; only its model
        // is kept and handed to TreeMenu.
        JTree m = new JTree(node);
        
        GetMenu(m, items, node);

        // The new model replaces the old tree structure, and reload notifies listeners of the
        // change, so any node references taken from the old model no longer belong to this tree.
        TreeMenu.setModel(m.getModel());
        ((DefaultTreeModel)TreeMenu.getModel()).reload();
        
        // Rows were recorded in ascending order, and expanding them in that order reproduces the
        // earlier layout. Each expansion shifts only the rows below it, so every later index still
        // points at the same node, provided the tree kept its shape. After an add or delete, an
        // index can land on a different node.
        loadPaths(TreeMenu, core.getRozbaleno());
        // Selecting the row fires TreeMenuValueChanged, which rebuilds the form tabs for whatever
        // node now occupies that row.
        TreeMenu.setSelectionRow(active);



    }

    /*
     * Vlozi polozky menu do stromu a rozbali menu podle nastaveni
     */
    public void GetMenu(JTree tree, Vector<Menu> menu_item, MutableTreeNode node) throws SQLException{
        // Running insert index, so the children keep the order of the vector.
        int pocet = 0;

        for (Menu item:menu_item){
            // The Menu object itself becomes the user object, so the tree shows its toString and
            // the handlers cast it back to Menu.
            MutableTreeNode node_item = new DefaultMutableTreeNode(item);
            node.insert(node_item, pocet);

            pocet++;
            // Recursion builds the subtree to any depth from each item's own item vector.
            if (item.getMenuItem().capacity() != 0){
                GetMenu(tree, item.getMenuItem(), node_item);
            }
        }
        
        // Runs after all children of node are inserted, and expands the path from the root to node
        // in the tree that was passed in.
        tree.expandPath(new TreePath(((DefaultTreeModel)tree.getModel()).getPathToRoot(node)));
        
        
    }

    /*
     * Ulozi rozbalene polozky menu
     */
    public void savePaths(){
        // Only visible rows are counted, so expanded nodes under a collapsed parent are not
        // recorded. The indices are added in ascending order, which loadPaths relies on.
        for (int i = 0; i< TreeMenu.getRowCount();i++){
            if (TreeMenu.isExpanded(i)){
                core.getRozbaleno().add(i);
            }
        }
    }

    /*
     * Ulozi pozici aktivni polozky
     * pozice = paramatr, ktery rika o kolik se ma polozka posunout (pri posunu polozky menu)
     */
    public void saveActivePaths(int pozice){
        // The loop keeps the last selected row. With nothing selected, active keeps its previous
        // value before the offset is added.
        for (int i = 0; i< TreeMenu.getRowCount();i++){
            if (TreeMenu.isRowSelected(i)){
               active = i;
            }
        }
        // The offset is +1 after a move down and -1 after a move up; for example, a selected row 3
        // moved up gives active = 2.
        active = active+pozice;
    }

    /*
     * Nacte ulozene rozbalene polozky menu
     */
    public void loadPaths(JTree menu, Vector v){
        // Each entry must be an Integer row index, as savePaths adds them; any other type fails on
        // the cast.
        for (int i = 0; i<v.size();i++){
            menu.expandRow((Integer)v.get(i));
        }
    }

    
    
    
    /**
     * Creates every widget and layout and wires the listeners: tree expansion and selection go to
     * the TreeMenu handlers, buttons go to their ActionPerformed methods, and tab changes go to
     * ContentPaneStateChanged. AtrPanel holds the add tabs, the add button and EditItemPanel,
     * which holds the edit tabs and the save button.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        TreeMenu = new JTree();
        AtrPanel = new JPanel();
        jLabel2 = new JLabel();
        AddPanel = new JTabbedPane();
        AddButtonSave = new JButton();
        EditItemPanel = new JPanel();
        jLabel1 = new JLabel();
        EditPanel = new JTabbedPane();
        EditButtonSave = new JButton();
        UpBT = new JButton();
        DownBT = new JButton();
        jButton1 = new JButton();
        ContPanel = new JPanel();
        ContentPane = new JTabbedPane();

        // Closing this window ends the whole JVM, not just the frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setResizable(false);

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setMaximumSize(new Dimension(600, 400));
        jPanel1.setMinimumSize(new Dimension(600, 400));
        jPanel1.setPreferredSize(new Dimension(600, 400));

        TreeMenu.setMaximumSize(new Dimension(100, 490));
        TreeMenu.setMinimumSize(new Dimension(100, 490));
        TreeMenu.setPreferredSize(new Dimension(100, 300));
        // The expansion handler only acts on collapse; the expand callback is empty.
        TreeMenu.addTreeExpansionListener(new TreeExpansionListener() {
            public void treeCollapsed(TreeExpansionEvent evt) {
                TreeMenuTreeCollapsed(evt);
            }
            public void treeExpanded(TreeExpansionEvent evt) {
                TreeMenuTreeExpanded(evt);
            }
        });
        TreeMenu.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent evt) {
                TreeMenuValueChanged(evt);
            }
        });
        // The tree sits in a scroll pane, so deep or long menus scroll rather than grow the
        // fixed-size panel.
        jScrollPane1.setViewportView(TreeMenu);

        AtrPanel.setBackground(new Color(255, 255, 255));
        AtrPanel.setBorder(BorderFactory.createTitledBorder("Atributy"));
        AtrPanel.setPreferredSize(new Dimension(430, 500));

        jLabel2.setText("Přidání podmenu:");

        // Icons are loaded from the classpath under /Images, and the language icons later use the
        // same folder. If a resource is missing, getResource returns null and the ImageIcon
        // constructor fails.
        AddButtonSave.setIcon(new ImageIcon(getClass().getResource("/Images/16-em-plus.jpg"))); // NOI18N
        AddButtonSave.setText("Přidat menu");
        AddButtonSave.setContentAreaFilled(false);
        AddButtonSave.setDefaultCapable(false);
        AddButtonSave.setMargin(new Insets(0, 0, 0, 0));
        AddButtonSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                AddButtonSaveActionPerformed(evt);
            }
        });

        EditItemPanel.setBackground(new Color(255, 255, 255));

        jLabel1.setText("Nastavení položky menu:");

        EditPanel.setPreferredSize(new Dimension(100, 100));

        EditButtonSave.setIcon(new ImageIcon(getClass().getResource("/Images/16-em-check.jpg"))); // NOI18N
        EditButtonSave.setText("Uložit změny");
        EditButtonSave.setContentAreaFilled(false);
        EditButtonSave.setMargin(new Insets(0, 0, 0, 0));
        EditButtonSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                EditButtonSaveActionPerformed(evt);
            }
        });

        // Edit area: label, a 70-pixel-high tab strip of language forms, and the save button
        // aligned to the right.
        GroupLayout EditItemPanelLayout = new GroupLayout(EditItemPanel);
        EditItemPanel.setLayout(EditItemPanelLayout);
        EditItemPanelLayout.setHorizontalGroup(
            EditItemPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(EditItemPanelLayout.createSequentialGroup()
                .addComponent(jLabel1)
                .addGap(20, 20, 20))
            .addComponent(EditPanel, GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, EditItemPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(EditButtonSave))
        );
        EditItemPanelLayout.setVerticalGroup(
            EditItemPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(EditItemPanelLayout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(EditPanel, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(EditButtonSave))
        );

        GroupLayout AtrPanelLayout = new GroupLayout(AtrPanel);
        AtrPanel.setLayout(AtrPanelLayout);
        AtrPanelLayout.setHorizontalGroup(
            AtrPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(AtrPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(AtrPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(AddPanel, GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE)
                    .addComponent(jLabel2)
                    .addComponent(AddButtonSave, GroupLayout.Alignment.TRAILING)
                    .addComponent(EditItemPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertical order in the attributes panel: label, 70-pixel add tabs, add button, then the
        // edit area, with a fixed 317-pixel gap at the bottom.
        AtrPanelLayout.setVerticalGroup(
            AtrPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(AtrPanelLayout.createSequentialGroup()
                .addComponent(jLabel2)
                .addGap(1, 1, 1)
                .addComponent(AddPanel, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(AddButtonSave)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(EditItemPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(317, 317, 317))
        );

        // The up, down and delete buttons are icon-only 16x16 buttons, so their tooltips are the
        // only text describing them.
        UpBT.setIcon(new ImageIcon(getClass().getResource("/Images/16-em-open.jpg"))); // NOI18N
        UpBT.setToolTipText("Posun položky o jednu pozici nahoru");
        UpBT.setPreferredSize(new Dimension(16, 16));
        UpBT.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                UpBTActionPerformed(evt);
            }
        });

        DownBT.setIcon(new ImageIcon(getClass().getResource("/Images/16-em-down.jpg"))); // NOI18N
        DownBT.setToolTipText("Posun položky o jednu pozici dolů");
        DownBT.setPreferredSize(new Dimension(16, 16));
        DownBT.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                DownBTActionPerformed(evt);
            }
        });

        jButton1.setIcon(new ImageIcon(getClass().getResource("/Images/16-em-cross2.jpg"))); // NOI18N
        jButton1.setToolTipText("Smazání položky");
        jButton1.setPreferredSize(new Dimension(16, 16));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        ContPanel.setBackground(new Color(255, 255, 255));
        ContPanel.setBorder(BorderFactory.createTitledBorder("Obsah"));

        ContentPane.setDoubleBuffered(true);
        // Switching tabs reloads the table of the newly shown Content panel.
        ContentPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                ContentPaneStateChanged(evt);
            }
        });

        GroupLayout ContPanelLayout = new GroupLayout(ContPanel);
        ContPanel.setLayout(ContPanelLayout);
        ContPanelLayout.setHorizontalGroup(
            ContPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, ContPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(ContentPane, GroupLayout.DEFAULT_SIZE, 369, Short.MAX_VALUE)
                .addContainerGap())
        );
        ContPanelLayout.setVerticalGroup(
            ContPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(ContPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(ContentPane, GroupLayout.DEFAULT_SIZE, 530, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Left column: the 168-wide tree above a row of up, down and delete buttons. Then come the
        // attributes panel at 399 wide and the content panel at its preferred width.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                        .addComponent(UpBT, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(DownBT, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 168, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(AtrPanel, GroupLayout.PREFERRED_SIZE, 399, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ContPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(13, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(ContPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(AtrPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 579, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 579, Short.MAX_VALUE))
                .addGap(8, 8, 8)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(DownBT, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(UpBT, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The outer panel is laid out at a fixed 1003 pixels wide, matching a frame that cannot be
        // resized.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 1003, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 625, Short.MAX_VALUE)
        );

        // pack sizes the frame from the preferred sizes above, and setResizable(false) keeps it at
        // that size.
        pack();
    }

    
    /**
     * Provede operace pri vyberu menu z menu.
     * Pri vyberu se nastavi enalbed komponent a naplni se komponenty daty vybrane
     * polozky menu
     * @param evt
     */
    private void TreeMenuValueChanged(TreeSelectionEvent evt) {  
        //skryti zobrazeni komponent
        if (ContentPane.getComponentCount()!=0){
            ((Content)ContentPane.getComponentAt(0)).UpBT.setVisible(false);
            ((Content)ContentPane.getComponentAt(0)).DownBT.setVisible(false);
        }

        //pokud je vybrana zaloha neni zobrazeny obsah
        if (((DefaultMutableTreeNode)evt.getPath().getLastPathComponent()).getLevel()>1){
            // Depth decides the form. Level 0 is the synthetic root, level 1 only accepts new
            // children, and deeper nodes get edit forms plus content tabs. The up and down buttons
            // of the first Content tab are hidden at the start of every selection, whatever the
            // level.
            AtrPanel.setVisible(true);
            EditItemPanel.setVisible(true);
            ContPanel.setVisible(true);
            // Tabs are removed so each selection starts from empty tab sets; otherwise a new set
            // of language forms would pile up on every click.
            if (EditPanel.getComponentCount()!=0){
                EditPanel.removeAll();
            }
            if (AddPanel.getComponentCount()!=0){
                AddPanel.removeAll();
            }

            //zpracovani polozek menu vcetne ikony jazyka
            activenode = (DefaultMutableTreeNode)evt.getPath().getLastPathComponent();
            Atributes p = new Atributes();
            try {
                // One row per language. Column 2 is the language key used as the map key, the tab
                // title and the icon name; for example, "CZ" loads "/Images/CZ.gif".
                ResultSet result = core.GetLang();
                while (result.next()){
                    //formulare pro editaci menu
                    p = new Atributes();
                    p.jLabel1.setText("Název menu:");
                    Menu item = (Menu)(((DefaultMutableTreeNode)evt.getPath().getLastPathComponent()).getUserObject());
                    // A missing name for a language gives null, which leaves the text field empty.
                    p.jTextField1.setText((String)item.getName().get(result.getString(2).toString()));
                    // Every edit tab stores the item's id, which EditButtonSaveActionPerformed
                    // parses back.
                    p.id.setText(String.valueOf(item.getId()));
                    EditPanel.addTab(result.getString(2).toString(),
                            new ImageIcon(getClass().getResource("/Images/"+result.getString(2).toString()+".gif")), p);
                    // The checkbox is on only when the enabled value for that language equals "1".
                    // A missing entry throws, which the catch below reports.
                    p.enabled.setState(item.getEnabled().get(result.getString(2).toString()).equals("1"));

                    //formulare pro pridani menu
                    p = new Atributes();
                    p.jLabel1.setText("Název menu:");
                    AddPanel.addTab(result.getString(2).toString(),
                            new ImageIcon(getClass().getResource("/Images/"+result.getString(2).toString()+".gif")), p);
                    // Add forms start with an empty name and enabled checked for each language.
                    p.enabled.setState(true);
                }
                //naplneni komponent obsahu (tridy content)
                SetContent();
            }
            catch (Exception e){
                // Any exception, including a missing icon resource, is logged and shown as a load
                // error. Tabs added before the failure remain.
                Logger.getLogger(MenuFrame.class.getName()).log(Level.SEVERE, null, e);
                JOptionPane.showMessageDialog(this, "Položku menu se nepodařilo načíst.", "Menu", JOptionPane.ERROR_MESSAGE);
            }

        }else if (((DefaultMutableTreeNode)evt.getPath().getLastPathComponent()).getLevel()==1){
            //polzoka neni menu ale zaloha menu
            activenode = (DefaultMutableTreeNode)evt.getPath().getLastPathComponent();
           
            // Level-1 node: only the add forms are built, and the edit area and content panel are
            // hidden afterwards, even though SetContent still points the content tabs at this
            // node.
            AtrPanel.setVisible(true);
            Atributes p = new Atributes();
            if (AddPanel.getComponentCount()!=0){
                AddPanel.removeAll();
            }
            try {
                //formulare pro pridani menu
                ResultSet result = core.GetLang();
                while (result.next()){
                    p=new Atributes();
                    p.jLabel1.setText("Název menu:");
                    AddPanel.addTab(result.getString(2).toString(),
                            new ImageIcon(getClass().getResource("/Images/"+result.getString(2).toString()+".gif")), p);
                    p.enabled.setState(true);
                }
                SetContent();
            }
            catch (Exception e){
                Logger.getLogger(MenuFrame.class.getName()).log(Level.SEVERE, null, e);
                JOptionPane.showMessageDialog(this, "Položku menu se nepodařilo načíst.", "Menu", JOptionPane.ERROR_MESSAGE);
            }
            EditItemPanel.setVisible(false);
            ContPanel.setVisible(false);
        }else{
            // For the root, clearing activenode makes the delete button refuse the selection.
            activenode = null;
            AtrPanel.setVisible(false);
            ContPanel.setVisible(false);
        }
    }

    /**
     * Nahodi komponenty obsahu
     */
    private void SetContent() throws SQLException{
        // Tab 0 (content constructed with 1, attached) and tab 1 (constructed with 0, unattached)
        // are created on the first call and reused afterwards. Later calls only retarget them to
        // activenode's id and type and reload them. activenode must hold a Menu when this runs.
        if (ContentPane.getComponentCount()!=0){
            //nahozeni existujiciho formulare prirazeneho obsahu
            ((Content)ContentPane.getComponentAt(0)).id_parrent = ((Menu)activenode.getUserObject()).getId();
            ((Content)ContentPane.getComponentAt(0)).setMenu_type(((Menu)activenode.getUserObject()).getType());
            ((Content)ContentPane.getComponentAt(0)).SetTable();
            //skryijeme definici typu pro obsah eshopu
            if (((Menu)activenode.getUserObject()).getType().equals("ESHOP")){
                
                ((Content)ContentPane.getComponentAt(0)).TypeBox.setVisible(false);
                ((Content)ContentPane.getComponentAt(0)).jLabel1.setVisible(false);
            }else{
                ((Content)ContentPane.getComponentAt(0)).TypeBox.setVisible(true);
                ((Content)ContentPane.getComponentAt(0)).jLabel1.setVisible(true);
            }
             //jestli je menu typu RS umoznime obsah ne/prirazeny
            if (((Menu)activenode.getUserObject()).getType().equals("RS")){
                
                // The unattached tab is usable only for type "RS"; for other types it stays
                // disabled and is not reloaded.
                ContentPane.setEnabledAt(1, true);
                ((Content)ContentPane.getComponentAt(1)).id_parrent = ((Menu)activenode.getUserObject()).getId();
                ((Content)ContentPane.getComponentAt(1)).setMenu_type(((Menu)activenode.getUserObject()).getType());
                ((Content)ContentPane.getComponentAt(1)).SetTable();
            }else{
                ContentPane.setEnabledAt(1, false);
            }
            // Revalidates the content tabs after they were retargeted and reloaded.
            ContentPane.revalidate();
        }else{
            //vytovreni noveho formulare prirazeneho obsahu
            Content panel = new Content(db,1,((Menu)activenode.getUserObject()).getId(),((Menu)activenode.getUserObject()).getType());
            // The attached-content panel's action button detaches, and its table has no row
            // sorter.
            panel.FceBT.setText("Odpojit obsah");
            panel.contentTable.setAutoCreateRowSorter(false);
            ContentPane.insertTab("Připojený", null,panel , "připojený obsah", 0);
             //jestli je menu typu RS umoznime obsah ne/prirazeny
                panel = new Content(db,0,((Menu)activenode.getUserObject()).getId(),((Menu)activenode.getUserObject()).getType());
                // The unattached-content panel gets a sortable table and a button that attaches
                // content.
                panel.contentTable.setAutoCreateRowSorter(true);
                panel.FceBT.setText("Připojit obsah");
                panel.FceBT.setIcon(new ImageIcon(getClass().getResource("/Images/16-em-plus.jpg")));
                ContentPane.insertTab("Neřipojený", null,panel , "nepřipojený obsah", 1);
            // Applies the same "RS"-only rule for tab 1 when the tabs are first created.
            ContentPane.setEnabledAt(1, ((Menu)activenode.getUserObject()).getType().equals("RS"));

        }
        
    }

    /**
     * Posune vybranou polozku menu o jednu pozici dolu
     * @param evt
     */
    private void DownBTActionPerformed(ActionEvent evt) {
        // Acts only when exactly one row is selected, and reads the node that the selection
        // handler stored in activenode.
        if (TreeMenu.getSelectionCount()==1){
            if (activenode.getLevel()>1){
                // Positions appear to be 1-based, so a position equal to the sibling count marks
                // the last child; with 3 siblings, position 3 does nothing.
                if (activenode.getParent().getChildCount()!=((Menu)activenode.getUserObject()).getPosition()){
                    try {
                        // Direction 1 moves down, 0 moves up. The selection is read before
                        // PrintMenu replaces the model, so active follows the item to its new row.
                        core.ChangePosition(((Menu)activenode.getUserObject()), 1);
                        saveActivePaths(1);
                        PrintMenu();
                    } catch (SQLException ex) {
                        Logger.getLogger(MenuFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }else{
                JOptionPane.showMessageDialog(this, "<html>na této úrovni <b color=\"red\">nelze</b> měnit pozici položky menu!</html>", "Změna pozice",
                        JOptionPane.ERROR_MESSAGE);

            }
        }
        
    }

    /**
     * Posune vybranou polozku menu o jednu pozici nahoru
     * @param evt
     */
    private void UpBTActionPerformed(ActionEvent evt) {
        if (TreeMenu.getSelectionCount()==1){
            if (activenode.getLevel()>1){
                // Position 1 is treated as the first child, so such an item is not moved up.
                if (((Menu)activenode.getUserObject()).getPosition()!=1){
                    try {
                        // The same order as the down move: database change, then record the
                        // selection with offset -1, then rebuild.
                        core.ChangePosition(((Menu)activenode.getUserObject()), 0);
                        saveActivePaths(-1);
                        PrintMenu();
                    } catch (SQLException ex) {
                        Logger.getLogger(MenuFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }else{
                JOptionPane.showMessageDialog(this, "<html>na této úrovni <b color=\"red\">nelze</b> měnit pozici položky menu!</html>", "Změna pozice",
                        JOptionPane.ERROR_MESSAGE);

            }
        }

    }

    /**
     * Provede ulozeni modifikace polozky
     * @param evt
     */
    private void EditButtonSaveActionPerformed(ActionEvent evt) {

        try {
            // Only the first language tab's name is required; other languages may be left empty.
            if ( !((Atributes)EditPanel.getComponent(0)).jTextField1.getText().equals("")){
                try {
                    ResultSet result = core.GetLang();
                    // Tab index and language row advance together, which assumes GetLang returns
                    // the same rows in the same order as when the tabs were built.
                    int pocet=0;

                    int id=0;
                    HashMap names = new HashMap();
                    HashMap enabled = new HashMap();
                    while (result.next()){
                        Atributes panel = (Atributes)EditPanel.getComponent(pocet);
                        names.put(result.getString(2).toString(), panel.jTextField1.getText());
                        // Each tab carries the same id, so the value from the last row is the one
                        // kept.
                        id = Integer.parseInt(panel.id.getText());
                        if (panel.enabled.getState()){
                            enabled.put(result.getString(2).toString(), "1");
                        }else{
                            enabled.put(result.getString(2).toString(), "0");
                        }
                        pocet++;
                    }
                    // The tree node's own Menu is changed in place before saving, so the new
                    // values sit in that object even if EditMenu fails.
                    Menu menu = (Menu)activenode.getUserObject();
                    menu.setName(names);
                    menu.setEnabled(enabled);
                    menu.setId(id);
                    core.EditMenu(menu);
                    // Shown only when EditMenu returned without throwing.
                    JOptionPane.showMessageDialog(this, "Uloženo", "Menu", JOptionPane.INFORMATION_MESSAGE);

                } catch (MalformedURLException ex) {
                    Logger.getLogger(MenuFrame.class.getName()).log(Level.SEVERE, null, ex);
                } catch (UnsupportedEncodingException ex) {
                    Logger.getLogger(MenuFrame.class.getName()).log(Level.SEVERE, null, ex);
                } catch (SQLException ex) {
                    Logger.getLogger(MenuFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
                // The tree is rebuilt even after a logged save failure; its own SQLException is
                // caught by the outer handler.
                PrintMenu();
            }else{
                JOptionPane.showMessageDialog(this, "<html><b color=\"red\">Název</b> položky menu <b color=\"red\">není zadán</b>.<br />Položka menu <b>nemůže být uložena<b/>!</html>", "Uložení menu",
                        JOptionPane.ERROR_MESSAGE);
            }
        } catch (SQLException ex) {
            Logger.getLogger(MenuFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Provede pridani polozky menu
     * @param evt
     */
    private void AddButtonSaveActionPerformed(ActionEvent evt) {
        try {
            // Same rule as editing: only the first language tab's name must be filled in.
            if ( !((Atributes)AddPanel.getComponent(0)).jTextField1.getText().equals("")){
                try {
                    ResultSet result = core.GetLang();
                    int pocet=0;
                    HashMap names = new HashMap();
                    HashMap enabled = new HashMap();
                    while (result.next()){
                        // Tabs are read in language order, pairing each form with the language key
                        // of the same row.
                        Atributes panel = (Atributes)AddPanel.getComponent(pocet);
                        names.put(result.getString(2).toString(), panel.jTextField1.getText());
                        if (panel.enabled.getState()){
                            enabled.put(result.getString(2).toString(), "1");
                        }else{
                            enabled.put(result.getString(2).toString(), "0");
                        }
                        pocet++;
                    }
                    Menu menu = new Menu();
                    menu.setName(names);
                    menu.setEnabled(enabled);
                    // The new item becomes a child of the selected node and inherits its type.
                    menu.setParrent(((Menu)activenode.getUserObject()).getId());
                    menu.setType(((Menu)activenode.getUserObject()).getType());
                    try {
                        // The node appended here belongs to the current model, which PrintMenu
                        // replaces right after with a fresh tree loaded from the core.
                        activenode.add(new DefaultMutableTreeNode(core.AddMenu(menu)));
                    } catch (UnsupportedEncodingException ex) {
                        Logger.getLogger(MenuFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(MenuFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
                PrintMenu();
            }else{
                JOptionPane.showMessageDialog(this, "<html><b color=\"red\">Název</b> položky menu <b color=\"red\">není zadán</b>.<br />Položka menu <b>nemůže být uložena<b/>!</html>", "Uložení menu",
                        JOptionPane.ERROR_MESSAGE);
            }
        } catch (SQLException ex) {
            Logger.getLogger(MenuFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void TreeMenuTreeExpanded(TreeExpansionEvent evt) {
        
    }

    /**
     * Zpracovani ulozeni aktualnich nastaveni rozbaleni menu
     * @param evt
     */    
    private void TreeMenuTreeCollapsed(TreeExpansionEvent evt) {

        TreePath t = evt.getPath();
        DefaultMutableTreeNode n = (DefaultMutableTreeNode)t.getLastPathComponent();
        Menu m = (Menu) n.getUserObject();

        if (core.getRozbaleno().equals(m.getId())){
            core.getRozbaleno().remove(m.getId());
        }
    }



    private void jButton1ActionPerformed(ActionEvent evt) {
        // Requires a selection. activenode is null only for the root, which is refused below.
        if (TreeMenu.getSelectionCount()!=0){
            
        
            if (activenode!=null){
                // Deletion happens only after the user answers Yes; the node's text is shown in
                // the question.
                if (JOptionPane.showConfirmDialog(this, "Chcete smazat menu \""+activenode.toString()+"\" ?", "Smazání menu",
                     JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE)== JOptionPane.YES_OPTION){
                    try {
                        // Deletes by the item's id, then rebuilds. active still holds the old row
                        // index, so the selection falls on whatever node now has that row.
                        core.DelMenu(((Menu)activenode.getUserObject()).getId());
                        ((Menu)activenode.getUserObject()).toString();
                         TreePath path = TreeMenu.getSelectionPath();
                         MutableTreeNode mNode = (MutableTreeNode)path.getLastPathComponent();
                         DefaultTreeModel model = (DefaultTreeModel)TreeMenu.getModel();
                        PrintMenu();
                    } catch (SQLException ex) {
                        Logger.getLogger(MenuFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }else{
                JOptionPane.showMessageDialog(this, "Tuto položka nelze smazat!", "Menu",
                    JOptionPane.ERROR_MESSAGE);
            }
        }else{
            JOptionPane.showMessageDialog(this, "Není vybrána žádná položka!", "Menu",
                    JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Also runs when SetContent inserts the first tab, because that selects it. Each run reloads
     * the table of the newly shown panel.
     */
    private void ContentPaneStateChanged(ChangeEvent evt) {
        try {
            ((Content)ContentPane.getSelectedComponent()).SetTable();
        } catch (SQLException ex) {
            Logger.getLogger(MenuFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }



    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
            }
        });
    }

    private JButton AddButtonSave;
    /**
     * AddPanel and EditPanel each hold one Atributes form per language, in the order of the rows
     * from GetLang.
     */
    private JTabbedPane AddPanel;
    private JPanel AtrPanel;
    private JPanel ContPanel;
    /**
     * Holds two Content tabs once a node has been selected: index 0 for attached content and index
     * 1 for unattached content.
     */
    public JTabbedPane ContentPane;
    private JButton DownBT;
    private JButton EditButtonSave;
    private JPanel EditItemPanel;
    private JTabbedPane EditPanel;
    private JTree TreeMenu;
    private JButton UpBT;
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    public JPanel jPanel1;
    private JScrollPane jScrollPane1;
    // End of variables declaration
}
