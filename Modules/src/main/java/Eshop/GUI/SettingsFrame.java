/*
 * A modal Swing dialog for maintaining e-shop settings in a database: VAT rates, delivery methods
 * with prices, delivery times, warranty periods, contacts, and product parameters with one level
 * of sub-parameters. The constructor builds the components, keeps a reference to each table's
 * DefaultTableModel, and then runs one fill method per table; each clears its model and reloads it
 * from a query. Each table keeps its database id in its model but removes that column from the
 * view. The add and delete handlers write through Database_2, ShopSettingsParametr or ContactForm,
 * and then call the matching fill method so the view shows the stored state. The parametr map is
 * shared by fillParametrs, findKey and fillParametrTable, so fillParametrs has to run before the
 * other two.
 */
package Eshop.GUI;

import Database.Database_2;

import Eshop.ShopSettingsParametr;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.table.DefaultTableModel;

/**
 * A JDialog whose state is held in the table models, the parameter map and the two combo boxes,
 * all of which are rebuilt from the database after each change rather than edited in place.
 */
public class SettingsFrame extends javax.swing.JDialog {
	// <editor-fold defaultstate="collapsed" desc="Deklarace proměnných"> 

	private Database_2 database;
	/**
	 * Top-level product parameters keyed by id_parametr. Each value is a four-element Vector of
	 * name, empty parent name, value and the id as a String, which is the column layout of
	 * parametrsTable. It is rebuilt by fillParametrs and read by fillParametrTable and findKey.
	 */
	private Hashtable<Integer, Vector<?>> parametr = new Hashtable<>();
	/**
	 * Model behind parametrsTable. Column 3 holds the parameter id; it stays in the model after
	 * fillParametrTable removes it from the view, and deleteParametrsActionPerformed reads it from
	 * here.
	 */
	private DefaultTableModel model;
	/**
	 * Model behind dphTable, holding the VAT name in column 0 and the hidden id_setting in column
	 * 1 as an Integer, which dphMenuActionPerformed casts directly.
	 */
	private DefaultTableModel dphModel;
	/**
	 * Model behind the zpusob table, holding name, price text and the hidden id_setting in column
	 * 2.
	 */
	private DefaultTableModel zpusobModel;
	/**
	 * Model behind dodaciTable, holding name and the hidden id_setting in column 1.
	 */
	private DefaultTableModel dodaciModel;
	/**
	 * Model behind zarucniTable, holding name and the hidden id_setting in column 1.
	 */
	private DefaultTableModel zarukaModel;
	/**
	 * Model behind kontaktTable, holding name, organization, email, type and the hidden id_contact
	 * in column 4. Because kontaktTable sorts its rows, model rows must be reached through
	 * convertRowIndexToModel.
	 */
	private DefaultTableModel kontaktDTM;
	private javax.swing.JButton addDodaciBtn;
	private javax.swing.JButton addZarucniBtn;
	private javax.swing.JButton addDphBtn;
	private javax.swing.JButton addKontakt;
	private javax.swing.JButton addParametrBtn;
	private javax.swing.JMenuItem deleteParametrs;
	private javax.swing.JMenuItem dodaciMenu;
	private javax.swing.JMenuItem zpusobMenu;
	private javax.swing.JMenuItem dphMenu;
	private javax.swing.JPopupMenu dodaciPopup;
	private javax.swing.JPanel dodaciTab;
	private javax.swing.JTable dodaciTable;
	private javax.swing.JTextField dodaciTextBox;
	private javax.swing.JButton dodaniBtn;
	private javax.swing.JTextField dopravaValuetextBox;
	private javax.swing.JTextField dopravatextBox;
	private javax.swing.JLabel dphLbl;
	private javax.swing.JPopupMenu dphPopUp;
	private javax.swing.JPanel dphTab;
	private javax.swing.JTable dphTable;
	private javax.swing.JTextField dphTextBox;
	private javax.swing.JMenuItem editContact;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel10;
	private javax.swing.JLabel jLabel11;
	private javax.swing.JLabel jLabel12;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JLabel jLabel9;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JScrollPane jScrollPane2;
	private javax.swing.JScrollPane jScrollPane3;
	private javax.swing.JScrollPane jScrollPane4;
	private javax.swing.JScrollPane jScrollPane5;
	private javax.swing.JScrollPane jScrollPane6;
	private javax.swing.JMenuItem kontaktMenu;
	private javax.swing.JTable kontaktTable;
	private javax.swing.JPopupMenu kontaktyPopUp;
	private javax.swing.JTextField nameParametrTextBox;
	private javax.swing.JTextField parametrValueTextBbox;
	private javax.swing.JPopupMenu parametrsPopup;
	private javax.swing.JTable parametrsTable;
	/**
	 * Its first item is always the empty string, which addParametrBtnActionPerformed reads as "no
	 * parent"; the other items are the names of the active top-level parameters, in the order of
	 * the query.
	 */
	private javax.swing.JComboBox parentParametrComboBox;
	private javax.swing.JTextField priceVATTB;
	/**
	 * Holds the names of the VAT settings as loaded by fillDPH; that text is later parsed as a
	 * percentage, both for the price preview and for the insert.
	 */
	private javax.swing.JComboBox vatCB;
	private javax.swing.JMenuItem zarucniMenu;
	private javax.swing.JPopupMenu zarucniPopup;
	private javax.swing.JPanel zarucniTab;
	private javax.swing.JPanel kontaktTab;
	private javax.swing.JTable zarucniTable;
	private javax.swing.JTextField zarucniTextBox;
	private javax.swing.JTable zpusob;
	private javax.swing.JPopupMenu zpusobPopUp;
	private javax.swing.JPanel zpusobTab;
	private javax.swing.JTabbedPane settingsTabPane;
	// </editor-fold> 
	// <editor-fold defaultstate="collapsed" desc="Konstruktor"> 

	/**
	 * Creates new form Settings
	 *
	 * @param database
	 */
	public SettingsFrame(Database_2 database) {

		// Must come first, because the tables whose models are cast on the following lines only
		// exist after initComponents.
		initComponents();
		this.database=database;
		// The cast succeeds because initComponents installs anonymous DefaultTableModel subclasses
		// on every table.
		model = (DefaultTableModel) parametrsTable.getModel();
		dphModel = (DefaultTableModel) dphTable.getModel();
		zpusobModel = (DefaultTableModel) zpusob.getModel();
		dodaciModel = (DefaultTableModel) dodaciTable.getModel();
		zarukaModel = (DefaultTableModel) zarucniTable.getModel();
		kontaktDTM=(DefaultTableModel)kontaktTable.getModel();
		// fillParametrs fills the parametr map that fillParametrTable reads on the last line, so
		// their order here matters; fillDPH also fills vatCB, which the price preview and the
		// parameter insert depend on.
		this.fillParametrs();
		this.fillDPH();
		this.fillZarucni();
		this.fillDodani();
		this.fillDodaci();
		this.fillKontakty();
		this.fillParametrTable(parametr);
	}
	// </editor-fold>
	// <editor-fold defaultstate="collapsed" desc="Metody"> 
	// <editor-fold defaultstate="collapsed" desc="Naplnění jednotlivých komponent"> 

	/**
	 * Naplní celkový seznam parametrů produktů
	 */
	private void fillParametrs() {

		try {
			String query;
			// Clearing both the map and the combo first keeps a reload from duplicating entries,
			// since this method runs again after every insert and delete of a parameter.
			parametr.clear();
			parentParametrComboBox.removeAllItems();
			// The empty first entry stands for a top-level parameter when the add button is
			// pressed.
			parentParametrComboBox.addItem("");
			// Only active rows with parent 0 count as top level. The combo follows the ORDER BY
			// name order, but the Hashtable does not keep that order.
			query = "SELECT id_parametr,name,value FROM rs_eshop_product_parameters WHERE active='1' AND id_parrent_parametr=0 ORDER BY name";
			ResultSet set = database.GetReader(query);
			while (set.next()) {
				// The vector matches the parametrsTable columns. For example, a row (7, "Size",
				// "100") becomes ["Size", "", "100", "7"] under key 7.
				Vector<String> v = new Vector<>();
				v.add(set.getString(2));
				v.add("");
				v.add(set.getString(3));
				v.add(String.valueOf(set.getInt(1)));
				parametr.put(set.getInt(1), v);
				// The combo shows only the name. If two parameters share a name, both appear, and
				// findKey returns whichever entry it reaches first.
				parentParametrComboBox.addItem(set.getString(2));
			}
		} catch (SQLException ex) {
			// On an SQL error the map and the combo keep whatever rows were added before the
			// failure.
			Logger.getLogger(SettingsFrame.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Naplní tabulku parametrů produktů a jejich podparametrů
	 *
	 * @param parent Hashtable objektů
	 */
	private void fillParametrTable(Hashtable<Integer, Vector<?>> parent) {

		// The id column is removed from the view only while the view still has as many columns as
		// the model. After the first removal the counts are 3 and 4, so repeated calls do not
		// remove another column. The other fill methods use the same check.
		if (parametrsTable.getColumnCount() == this.model.getColumnCount()) {
			parametrsTable.removeColumn(parametrsTable.getColumnModel().getColumn(3));
		}
		this.model.setRowCount(0);
		String query = null;
		// Parents come out in Hashtable iteration order, not by name. Each parent row is followed
		// directly by its own children, which is how the table shows the hierarchy.
		for (Map.Entry<Integer, Vector<?>> e : parent.entrySet()) {
			try {
				model.addRow(e.getValue());
				// Loads the active children of this parent. The scalar subquery repeats the
				// parent's name in every child row, so that it fills the "parent" column.
				query = "SELECT name,value,(SELECT name FROM rs_eshop_product_parameters WHERE id_parametr="
						+ e.getKey() + "),id_parametr FROM rs_eshop_product_parameters WHERE active='1' AND id_parrent_parametr=" + e.getKey();
				ResultSet set = database.GetReader(query);
				while (set.next()) {
					Vector v = new Vector<>();
					// The three leading spaces indent child names under their parent in the first
					// column.
					v.add("   " + set.getString(1));
					v.add(set.getString(3));
					v.add(set.getString(2));
					// Child rows store the id as an Integer, while parent rows from fillParametrs
					// hold it as a String. Both work in the delete handler because it only
					// concatenates the value into SQL text.
					v.add(set.getInt(4));
					this.model.addRow(v);
				}
			} catch (SQLException ex) {
				Logger.getLogger(SettingsFrame.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		// Revalidation lets the view pick up the removed column and the new rows.
		parametrsTable.revalidate();
	}

	/**
	 * Vrátí klíč položky, jejíž první hodnota odpovídá zadanému textu
	 *
	 * @param value hledaný text
	 * @param table prohledávaná tabulka
	 * @return nalezený klíč, jinak 0
	 */
	private int findKey(String value, Hashtable<Integer, Vector<?>> table) {

		// A linear scan comparing the first vector element (the name) with the given text. Cost
		// grows with the number of top-level parameters.
		for (Map.Entry<Integer, Vector<?>> e : table.entrySet()) {
			if (e.getValue().firstElement().equals(value)) {
				return e.getKey();
			}
		}
		// Zero is also the parent id stored for top-level parameters, so a name that matches no
		// entry leads to a top-level insert in addParametrBtnActionPerformed.
		return 0;
	}

	/**
	 * Položka kombo boxu pro výpis sazeb DPH
	 */
	private void fillDPH() {

		try {
			this.dphModel.setRowCount(0);
			// Settings rows whose parent is 1 feed both the VAT table and vatCB, with the same
			// rows in the same order.
			String query = "SELECT name,id_setting,value FROM rs_eshop_settings WHERE id_parrent_settings=1 AND active='1' ORDER BY name";
			ResultSet set = database.GetReader(query);
			// The combo is emptied only after the query returned, so an SQL error from GetReader
			// leaves the previous items in place.
			this.vatCB.removeAllItems();
			while (set.next()) {
				// The id is stored as an Integer from getInt, which the delete handler relies on
				// when it casts.
				this.dphModel.addRow(new Object[]{set.getString(1), set.getInt(2)});
				this.vatCB.addItem(set.getString(1));
			}
			// The id column is removed after filling, with the same guard as in fillParametrTable,
			// so only the first call changes the view.
			if (dphTable.getColumnCount() == dphModel.getColumnCount()) {
				dphTable.removeColumn(dphTable.getColumnModel().getColumn(1));
			}
			dphTable.revalidate();
		} catch (SQLException ex) {
			Logger.getLogger(SettingsFrame.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Naplní tabulku kontaktních údajů
	 */
	private void fillKontakty() {

		try {
			this.kontaktDTM.setRowCount(0);
			// There is no active filter and no ORDER BY here, so every contact row is shown in
			// whatever order the database returns. The table's row sorter can reorder them in the
			// view.
			String query = "SELECT name,organization,type,email,id_contact FROM rs_eshop_contact";
			ResultSet set = database.GetReader(query);
			while (set.next()) {
				// Email (column 4 of the result) is placed before type (column 3) so that the row
				// matches the header order "E-mail", "Typ adresy".
				this.kontaktDTM.addRow(new Object[]{set.getString(1), set.getString(2), set.getString(4), set.getString(3), set.getInt(5)});
			}
			if (kontaktTable.getColumnCount() == this.kontaktDTM.getColumnCount()) {
				// Column 4 holds id_contact. It is hidden from the view, and the contact handlers
				// read it through the model.
				kontaktTable.removeColumn(kontaktTable.getColumnModel().getColumn(4));
			}
			kontaktTable.revalidate();
		} catch (SQLException ex) {
			Logger.getLogger(SettingsFrame.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Napní tabulku pro výpis způsobů dodání a jejich cen
	 */
	private void fillDodani() {

		try {

			this.zpusobModel.setRowCount(0);
			// Settings with parent 2 carry a price text in value, which becomes the second visible
			// column.
			String query = "SELECT name,value,id_setting FROM rs_eshop_settings WHERE id_parrent_settings=2 AND active='1' ORDER BY name";
			ResultSet set = database.GetReader(query);
			while (set.next()) {
				// Row layout is name, price text, id. The id at index 2 is what
				// zpusobMenuActionPerformed reads.
				this.zpusobModel.addRow(new Object[]{set.getString(1), set.getString(2), set.getInt(3)});
			}
			if (zpusob.getColumnCount() == zpusobModel.getColumnCount()) {
				zpusob.removeColumn(zpusob.getColumnModel().getColumn(2));
			}
			// Revalidates the whole tab pane, unlike the other fill methods, which revalidate only
			// their table.
			settingsTabPane.revalidate();
		} catch (SQLException ex) {
			Logger.getLogger(SettingsFrame.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Naplní tabulky s výpisem dodacích lhůt
	 */
	private void fillDodaci() {
		try {
			this.dodaciModel.setRowCount(0);
			// Settings with parent 3; only name and id are needed because these rows have no value
			// column.
			String query = "SELECT name,id_setting FROM rs_eshop_settings WHERE id_parrent_settings=3 AND active='1' ORDER BY name";
			ResultSet set = database.GetReader(query);
			while (set.next()) {
				this.dodaciModel.addRow(new Object[]{set.getString(1), set.getInt(2)});
			}
			// Same one-time hiding of the id column, with the two operands swapped in the
			// comparison.
			if (this.dodaciModel.getColumnCount() == dodaciTable.getColumnCount()) {
				dodaciTable.removeColumn(dodaciTable.getColumnModel().getColumn(1));
			}
			dodaciTable.revalidate();
		} catch (SQLException ex) {
			Logger.getLogger(SettingsFrame.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Naplní combo box daty dle předaného DB, kombo boxu a pozice, která je ve
	 * struktuře v tabulce
	 *
	 * @param database DB
	 * @param combo Combo box na který se má napsat
	 * @param pozice Pozice ve stromové struktuře v tabulce
	 */
	public static void fillComboBox(Database_2 database, JComboBox combo, int pozice) {

		// A static helper that needs no dialog instance. It fills any combo with
		// ShopSettingsParametr objects built from id and name, so the caller can get the id back
		// from the selected item. For example, pozice 3 loads the same rows as fillDodaci.
		try {
			// Items are removed before querying, so on an SQL error the combo is left empty or
			// partly filled.
			combo.removeAllItems();
			// The position is placed into the SQL text as a quoted literal, and only active rows
			// are returned, sorted by name.
			String query = "SELECT id_setting,name FROM rs_eshop_settings WHERE id_parrent_settings='" + pozice + "' AND active='1' ORDER BY name";
			ResultSet set = database.GetReader(query);
			while (set.next()) {
				combo.addItem(new ShopSettingsParametr(set.getInt(1), set.getString(2)));
			}
		} catch (SQLException ex) {
			Logger.getLogger(SettingsFrame.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Naplní tabulku s výpisem záručních lhůt
	 */
	private void fillZarucni() {

		try {
			// Settings with parent 4. Unlike the other fill methods, this one does not revalidate
			// its table after loading.
			this.zarukaModel.setRowCount(0);
			String query = "SELECT name,id_setting FROM rs_eshop_settings WHERE id_parrent_settings=4 AND active='1' ORDER BY name";
			ResultSet set = database.GetReader(query);
			while (set.next()) {
				this.zarukaModel.addRow(new Object[]{set.getString(1), set.getInt(2)});
			}
			// Hides the id column at model index 1 only on the first load, after which the view
			// has one column fewer than the model.
			if (zarukaModel.getColumnCount() == zarucniTable.getColumnCount()) {
				zarucniTable.removeColumn(zarucniTable.getColumnModel().getColumn(1));
			}
		} catch (SQLException ex) {
			Logger.getLogger(SettingsFrame.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	// </editor-fold> 
	// <editor-fold defaultstate="collapsed" desc="Generované metody NetBeansem"> 
	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">                          
	private void initComponents() {

        // The five tables with one delete action each get one popup menu apiece, while the contact
        // table's popup carries both an edit and a delete item.
        parametrsPopup = new javax.swing.JPopupMenu();
        deleteParametrs = new javax.swing.JMenuItem();
        zarucniPopup = new javax.swing.JPopupMenu();
        zarucniMenu = new javax.swing.JMenuItem();
        dodaciPopup = new javax.swing.JPopupMenu();
        dodaciMenu = new javax.swing.JMenuItem();
        zpusobPopUp = new javax.swing.JPopupMenu();
        zpusobMenu = new javax.swing.JMenuItem();
        dphPopUp = new javax.swing.JPopupMenu();
        dphMenu = new javax.swing.JMenuItem();
        kontaktyPopUp = new javax.swing.JPopupMenu();
        editContact = new javax.swing.JMenuItem();
        kontaktMenu = new javax.swing.JMenuItem();
        jPanel1 = new javax.swing.JPanel();
        settingsTabPane = new javax.swing.JTabbedPane();
        dphTab = new javax.swing.JPanel();
        dphTextBox = new javax.swing.JTextField();
        addDphBtn = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        dphTable = new javax.swing.JTable();
        zpusobTab = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        dopravatextBox = new javax.swing.JTextField();
        dopravaValuetextBox = new javax.swing.JTextField();
        dodaniBtn = new javax.swing.JButton();
        jScrollPane3 = new javax.swing.JScrollPane();
        zpusob = new javax.swing.JTable();
        dodaciTab = new javax.swing.JPanel();
        dodaciTextBox = new javax.swing.JTextField();
        addDodaciBtn = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        jScrollPane4 = new javax.swing.JScrollPane();
        dodaciTable = new javax.swing.JTable();
        zarucniTab = new javax.swing.JPanel();
        zarucniTextBox = new javax.swing.JTextField();
        addZarucniBtn = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        jScrollPane5 = new javax.swing.JScrollPane();
        zarucniTable = new javax.swing.JTable();
        kontaktTab = new javax.swing.JPanel();
        addKontakt = new javax.swing.JButton();
        jLabel11 = new javax.swing.JLabel();
        jScrollPane6 = new javax.swing.JScrollPane();
        kontaktTable = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        nameParametrTextBox = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        parentParametrComboBox = new javax.swing.JComboBox();
        parametrValueTextBbox = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        addParametrBtn = new javax.swing.JButton();
        dphLbl = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        priceVATTB = new javax.swing.JTextField();
        vatCB = new javax.swing.JComboBox();
        jScrollPane1 = new javax.swing.JScrollPane();
        parametrsTable = new javax.swing.JTable();
        jLabel10 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();

        // Every delete item loads its icon with getResource, which needs the image on the
        // classpath under /Images; a missing file makes getResource return null, and ImageIcon
        // then throws while the dialog is being built.
        deleteParametrs.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-em-cross.png"))); // NOI18N
        deleteParametrs.setText("Smazat parametr");
        deleteParametrs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteParametrsActionPerformed(evt);
            }
        });
        parametrsPopup.add(deleteParametrs);

        zarucniMenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-em-cross.png"))); // NOI18N
        zarucniMenu.setText("Smazat parametr");
        zarucniMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zarucniMenuActionPerformed(evt);
            }
        });
        zarucniPopup.add(zarucniMenu);

        dodaciMenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-em-cross.png"))); // NOI18N
        dodaciMenu.setText("Smazat parametr");
        dodaciMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dodaciMenuActionPerformed(evt);
            }
        });
        dodaciPopup.add(dodaciMenu);

        zpusobMenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-em-cross.png"))); // NOI18N
        zpusobMenu.setText("Smazat parametr");
        zpusobMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zpusobMenuActionPerformed(evt);
            }
        });
        zpusobPopUp.add(zpusobMenu);

        dphMenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-em-cross.png"))); // NOI18N
        dphMenu.setText("Smazat parametr");
        dphMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dphMenuActionPerformed(evt);
            }
        });
        dphPopUp.add(dphMenu);

        editContact.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-member.png"))); // NOI18N
        editContact.setText("Editovat kontakt");
        editContact.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editContactActionPerformed(evt);
            }
        });
        kontaktyPopUp.add(editContact);

        kontaktMenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-member-remove.png"))); // NOI18N
        kontaktMenu.setText("Smazat kontakt");
        kontaktMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                kontaktMenuActionPerformed(evt);
            }
        });
        kontaktyPopUp.add(kontaktMenu);

        // The dialog is modal, so the code that calls setVisible(true) on it waits until it is
        // closed. Closing disposes it rather than hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Nastavení systému");
        setLocationByPlatform(true);
        setModal(true);
        setResizable(false);

        // The placeholder text is also the value that addDphBtnActionPerformed rejects, and it is
        // cleared when the field gains focus.
        dphTextBox.setText("Hodnota DPH");
        dphTextBox.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                dphTextBoxFocusGained(evt);
            }
        });

        addDphBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-em-plus.png"))); // NOI18N
        addDphBtn.setBorder(null);
        addDphBtn.setBorderPainted(false);
        addDphBtn.setPreferredSize(new java.awt.Dimension(20, 20));
        addDphBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addDphBtnActionPerformed(evt);
            }
        });

        jLabel1.setText("Přidání hodnoty DPH");

        // Every table model overrides isCellEditable to return false, so edits are made only
        // through the add fields and the popup actions, never in the cells.
        dphTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Hodnota DPH", "ID"
            }
        ) {
            @Override
            public boolean isCellEditable(int row, int cell){
                return false;
            }
        }
    );
    // Single selection keeps getSelectedRow down to the one row that the popup action applies to.
    dphTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    dphTable.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseClicked(java.awt.event.MouseEvent evt) {
            dphTableMouseClicked(evt);
        }
    });
    jScrollPane2.setViewportView(dphTable);

    javax.swing.GroupLayout dphTabLayout = new javax.swing.GroupLayout(dphTab);
    dphTab.setLayout(dphTabLayout);
    dphTabLayout.setHorizontalGroup(
        dphTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(dphTabLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(dphTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(dphTabLayout.createSequentialGroup()
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE)
                    .addContainerGap())
                .addGroup(dphTabLayout.createSequentialGroup()
                    .addComponent(jLabel1)
                    .addGap(56, 56, 56)
                    .addComponent(dphTextBox, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(addDphBtn, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGap(358, 358, 358)))
        )
    );
    dphTabLayout.setVerticalGroup(
        dphTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(dphTabLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(dphTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(dphTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(dphTextBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addComponent(addDphBtn, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE)
            .addContainerGap())
    );

    // Tabs are added in this order, and each tab's content panel is built just before its addTab
    // call.
    settingsTabPane.addTab("Nastavení DPH", dphTab);

    jLabel2.setText("Přidání způsobu dodání");

    // This placeholder and the one on dopravaValuetextBox are the literal strings that
    // dodaniBtnActionPerformed rejects.
    dopravatextBox.setText("Název dopravy");
    dopravatextBox.addFocusListener(new java.awt.event.FocusAdapter() {
        public void focusGained(java.awt.event.FocusEvent evt) {
            dopravatextBoxFocusGained(evt);
        }
    });

    dopravaValuetextBox.setText("Hodnota dopravy");
    dopravaValuetextBox.addFocusListener(new java.awt.event.FocusAdapter() {
        public void focusGained(java.awt.event.FocusEvent evt) {
            dopravaValuetextBoxFocusGained(evt);
        }
    });

    dodaniBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-em-plus.png"))); // NOI18N
    dodaniBtn.setPreferredSize(new java.awt.Dimension(20, 20));
    dodaniBtn.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            dodaniBtnActionPerformed(evt);
        }
    });

    // Three columns: the third (ID) is hidden later by fillDodani.
    zpusob.setModel(new javax.swing.table.DefaultTableModel(
        new Object [][] {

        },
        new String [] {
            "Název dopravy", "Cena za dopravu Kč", "ID"
        }
    ) {
        @Override
        public boolean isCellEditable(int row, int cell){

            return false;
        }
    }
);
zpusob.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
// The mouse listener is passed to rightMouseClicked, so only right clicks open the popup; left
// clicks just select as usual.
zpusob.addMouseListener(new java.awt.event.MouseAdapter() {
    public void mouseClicked(java.awt.event.MouseEvent evt) {
        zpusobMouseClicked(evt);
    }
});
jScrollPane3.setViewportView(zpusob);

javax.swing.GroupLayout zpusobTabLayout = new javax.swing.GroupLayout(zpusobTab);
zpusobTab.setLayout(zpusobTabLayout);
zpusobTabLayout.setHorizontalGroup(
    zpusobTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addGroup(zpusobTabLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(zpusobTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(zpusobTabLayout.createSequentialGroup()
                .addComponent(jLabel2)
                .addGap(45, 45, 45)
                .addComponent(dopravatextBox, javax.swing.GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(dopravaValuetextBox, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(dodaniBtn, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(204, 204, 204))
            .addGroup(zpusobTabLayout.createSequentialGroup()
                .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE)
                .addContainerGap()))
    )
);
zpusobTabLayout.setVerticalGroup(
    zpusobTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addGroup(zpusobTabLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(zpusobTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(zpusobTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(dopravatextBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2))
            .addComponent(dopravaValuetextBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(dodaniBtn, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE)
        .addContainerGap())
);

settingsTabPane.addTab("Způsob dodání", zpusobTab);

// This button and the warranty button have no placeholder text in their fields; their handlers
// only reject an empty field.
addDodaciBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-em-plus.png"))); // NOI18N
addDodaciBtn.setPreferredSize(new java.awt.Dimension(20, 20));
addDodaciBtn.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        addDodaciBtnActionPerformed(evt);
    }
});

jLabel3.setText("Přidání dodací lhůty");

dodaciTable.setModel(new javax.swing.table.DefaultTableModel(
    new Object [][] {

    },
    new String [] {
        "Délka dodací doby", "ID"
    }
) {
    @Override
    public boolean isCellEditable(int row, int cell){
        return false;
    }
}
);
dodaciTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
dodaciTable.addMouseListener(new java.awt.event.MouseAdapter() {
    public void mouseClicked(java.awt.event.MouseEvent evt) {
        dodaciTableMouseClicked(evt);
    }
});
jScrollPane4.setViewportView(dodaciTable);

javax.swing.GroupLayout dodaciTabLayout = new javax.swing.GroupLayout(dodaciTab);
dodaciTab.setLayout(dodaciTabLayout);
dodaciTabLayout.setHorizontalGroup(
    dodaciTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addGroup(dodaciTabLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(dodaciTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(dodaciTabLayout.createSequentialGroup()
                .addComponent(jLabel3)
                .addGap(58, 58, 58)
                .addComponent(dodaciTextBox, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(addDodaciBtn, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(jScrollPane4, javax.swing.GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE))
        .addContainerGap())
);
dodaciTabLayout.setVerticalGroup(
    dodaciTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addGroup(dodaciTabLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(dodaciTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(dodaciTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(dodaciTextBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel3))
            .addComponent(addDodaciBtn, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jScrollPane4, javax.swing.GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE)
        .addContainerGap())
);

settingsTabPane.addTab("Dodací lhůty", dodaciTab);

addZarucniBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-em-plus.png"))); // NOI18N
addZarucniBtn.setPreferredSize(new java.awt.Dimension(20, 20));
addZarucniBtn.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        addZarucniBtnActionPerformed(evt);
    }
});

jLabel4.setText("Pridání záruční doby");

zarucniTable.setModel(new javax.swing.table.DefaultTableModel(
    new Object [][] {

    },
    new String [] {
        "Délka záruky", "ID"
    }
) {
    @Override
    public boolean isCellEditable(int row, int cell){
        return false;
    }
}
);
zarucniTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
zarucniTable.addMouseListener(new java.awt.event.MouseAdapter() {
    public void mouseClicked(java.awt.event.MouseEvent evt) {
        zarucniTableMouseClicked(evt);
    }
});
jScrollPane5.setViewportView(zarucniTable);

javax.swing.GroupLayout zarucniTabLayout = new javax.swing.GroupLayout(zarucniTab);
zarucniTab.setLayout(zarucniTabLayout);
zarucniTabLayout.setHorizontalGroup(
    zarucniTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addGroup(zarucniTabLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(zarucniTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(zarucniTabLayout.createSequentialGroup()
                .addComponent(jLabel4)
                .addGap(55, 55, 55)
                .addComponent(zarucniTextBox, javax.swing.GroupLayout.DEFAULT_SIZE, 170, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(addZarucniBtn, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(361, 361, 361))
            .addGroup(zarucniTabLayout.createSequentialGroup()
                .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE)
                .addContainerGap()))
    )
);
zarucniTabLayout.setVerticalGroup(
    zarucniTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addGroup(zarucniTabLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(zarucniTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(zarucniTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel4)
                .addComponent(zarucniTextBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(addZarucniBtn, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE)
        .addContainerGap())
);

settingsTabPane.addTab("Záruční lhůty", zarucniTab);

addKontakt.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-em-plus.png"))); // NOI18N
addKontakt.setPreferredSize(new java.awt.Dimension(20, 20));
addKontakt.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        addKontaktActionPerformed(evt);
    }
});

jLabel11.setText("Přidání kontaktu");

// Only the contact table gets a row sorter, so only its handlers convert view rows to model rows.
kontaktTable.setAutoCreateRowSorter(true);
kontaktTable.setModel(new javax.swing.table.DefaultTableModel(
    new Object [][] {

    },
    new String [] {
        "Jméno a příjmení", "Organizace", "E-mail", "Typ adresy", "ID"
    }
) {
    @Override
    public boolean isCellEditable(int row, int cell){
        return false;
    }
}
);
kontaktTable.addMouseListener(new java.awt.event.MouseAdapter() {
    public void mouseClicked(java.awt.event.MouseEvent evt) {
        kontaktTableMouseClicked(evt);
    }
});
jScrollPane6.setViewportView(kontaktTable);
// Selection mode is set after the viewport call here, but the effect is the same as in the other
// tables: one row at a time.
kontaktTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

javax.swing.GroupLayout kontaktTabLayout = new javax.swing.GroupLayout(kontaktTab);
kontaktTab.setLayout(kontaktTabLayout);
kontaktTabLayout.setHorizontalGroup(
    kontaktTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addGroup(kontaktTabLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jLabel11)
        .addGap(18, 18, 18)
        .addComponent(addKontakt, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addContainerGap(597, Short.MAX_VALUE))
    .addGroup(kontaktTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(kontaktTabLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jScrollPane6, javax.swing.GroupLayout.PREFERRED_SIZE, 702, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    )
);
kontaktTabLayout.setVerticalGroup(
    kontaktTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addGroup(kontaktTabLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(kontaktTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
            .addComponent(addKontakt, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel11))
        .addContainerGap(199, Short.MAX_VALUE))
    .addGroup(kontaktTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, kontaktTabLayout.createSequentialGroup()
            .addContainerGap(39, Short.MAX_VALUE)
            .addComponent(jScrollPane6, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addContainerGap())
    )
);

settingsTabPane.addTab("Kontaktní údaje", kontaktTab);

jLabel6.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
jLabel6.setText("Parametry produktů");

jLabel7.setText("Název parametru");

jLabel8.setText("Nadřazený parametr");

// The initial model holds only the empty "no parent" entry until fillParametrs rebuilds it in the
// constructor.
parentParametrComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "" }));

// On focus loss the price with VAT is computed from the price without VAT and the selected rate.
parametrValueTextBbox.addFocusListener(new java.awt.event.FocusAdapter() {
    public void focusLost(java.awt.event.FocusEvent evt) {
        parametrValueTextBboxFocusLost(evt);
    }
});
// Typed characters are filtered so that the field normally holds only digits, which the focus-lost
// parser relies on.
parametrValueTextBbox.addKeyListener(new java.awt.event.KeyAdapter() {
    public void keyTyped(java.awt.event.KeyEvent evt) {
        parametrValueTextBboxKeyTyped(evt);
    }
});

jLabel9.setText("Příplatková cena bez DPH");

addParametrBtn.setText("Přidat parametr");
addParametrBtn.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        addParametrBtnActionPerformed(evt);
    }
});

dphLbl.setText("DPH");

jLabel12.setText("Příplatková cena vč. DPH");

// Starts empty; fillDPH adds the rate names.
vatCB.setModel(new javax.swing.DefaultComboBoxModel());

javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
jPanel2.setLayout(jPanel2Layout);
jPanel2Layout.setHorizontalGroup(
    jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addGroup(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
            .addComponent(jLabel6)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel7)
                        .addGap(18, 18, 18)
                        .addComponent(nameParametrTextBox, javax.swing.GroupLayout.DEFAULT_SIZE, 181, Short.MAX_VALUE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel8, javax.swing.GroupLayout.DEFAULT_SIZE, 127, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(parentParametrComboBox, 0, 181, Short.MAX_VALUE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel9)
                        .addGap(18, 18, 18)
                        .addComponent(parametrValueTextBbox, javax.swing.GroupLayout.PREFERRED_SIZE, 181, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(18, 18, 18)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel12)
                    .addComponent(dphLbl))
                .addGap(46, 46, 46)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(vatCB, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(priceVATTB)
                    .addComponent(addParametrBtn, javax.swing.GroupLayout.DEFAULT_SIZE, 181, Short.MAX_VALUE))))
        .addGap(26, 26, 26))
);

// Links the three labels, and on the next call the three inputs, to equal widths so that the form
// columns line up.
jPanel2Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jLabel7, jLabel8, jLabel9});

jPanel2Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {nameParametrTextBox, parametrValueTextBbox, parentParametrComboBox});

jPanel2Layout.setVerticalGroup(
    jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addGroup(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jLabel6)
        .addGap(18, 18, 18)
        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(jLabel7)
            .addComponent(nameParametrTextBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(dphLbl)
            .addComponent(vatCB, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGap(8, 8, 8)
        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(jLabel8)
            .addComponent(parentParametrComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel12)
            .addComponent(priceVATTB, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGap(8, 8, 8)
        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(parametrValueTextBbox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel9)
            .addComponent(addParametrBtn))
        .addContainerGap(54, Short.MAX_VALUE))
);

javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
jPanel1.setLayout(jPanel1Layout);
jPanel1Layout.setHorizontalGroup(
    jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
            .addComponent(jPanel2, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 727, Short.MAX_VALUE)
            .addComponent(settingsTabPane, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 707, Short.MAX_VALUE))
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
);
jPanel1Layout.setVerticalGroup(
    jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(settingsTabPane, javax.swing.GroupLayout.DEFAULT_SIZE, 258, Short.MAX_VALUE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
);

// Four columns matching the vectors built in fillParametrs and fillParametrTable. The "ID
// settings" column is hidden from the view on the first fill.
parametrsTable.setModel(new javax.swing.table.DefaultTableModel(
    new Object [][] {

    },
    new String [] {
        "Název parametru", "Nadřazený parametr", "Příplatková cena", "ID settings"
    }
) {
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}
);
// No row sorter is installed here, so view row indexes equal model row indexes; the delete handler
// depends on that when it reads the model with getSelectedRow.
parametrsTable.addMouseListener(new java.awt.event.MouseAdapter() {
    public void mouseClicked(java.awt.event.MouseEvent evt) {
        parametrsTableMouseClicked(evt);
    }
});
parametrsTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
jScrollPane1.setViewportView(parametrsTable);

jLabel10.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
jLabel10.setText("Existující parametry");

jLabel5.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
jLabel5.setText("Nastavení systému");

// The content pane stacks the title, the panel with tabs and parameter form, the "existing
// parameters" label, and the parameter table.
javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
getContentPane().setLayout(layout);
layout.setHorizontalGroup(
    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addGroup(layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addGap(19, 19, 19)
                .addComponent(jLabel5))
            .addGroup(layout.createSequentialGroup()
                .addGap(28, 28, 28)
                .addComponent(jLabel10))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 727, Short.MAX_VALUE)
                .addGap(12, 12, 12)))
        .addContainerGap())
);
layout.setVerticalGroup(
    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
    .addGroup(layout.createSequentialGroup()
        .addGap(8, 8, 8)
        .addComponent(jLabel5)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jLabel10)
        .addGap(18, 18, 18)
        .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 368, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
);

// pack sizes the dialog from the preferred sizes above; the dialog is not resizable, so this size
// stays.
pack();
	}// </editor-fold>                        
// </editor-fold> 

	// </editor-fold>
	// <editor-fold defaultstate="collapsed" desc="Reference na form"> 
	/**
	 * Odstraní autofocus a nápovědu k políčku
	 *
	 * @param evt Iniciační událost
	 */
	private void dphTextBoxFocusGained(java.awt.event.FocusEvent evt) {

		// Clears the field on every focus gain, not only while it shows the placeholder, so
		// leaving and re-entering the field empties whatever was typed.
		dphTextBox.setText("");
	}

	/**
	 * Odstraní autofocus a nápovědu z textového políčka
	 *
	 * @param evt Iniciační událost
	 */
	private void dopravatextBoxFocusGained(java.awt.event.FocusEvent evt) {

		// Same behavior as the VAT field: any text, typed or placeholder, is removed each time the
		// field gains focus.
		dopravatextBox.setText("");
	}

	/**
	 * Odstraní autofocus a nápovědu z textového políčka, do kterého se zadává
	 * cena dopravy
	 *
	 * @param evt Iniciační událost
	 */
	private void dopravaValuetextBoxFocusGained(java.awt.event.FocusEvent evt) {

		// Empties the price field on each focus gain, which again removes both the placeholder and
		// earlier input.
		dopravaValuetextBox.setText("");
	}

	/**
	 * Přidá parametr k již existujícím
	 *
	 * @param evt Iniciační událost
	 */
	private void addParametrBtnActionPerformed(java.awt.event.ActionEvent evt) {

		// checkParametr shows its own error dialog when the name is empty, so this method shows
		// nothing in that case.
		if (checkParametr()) {
			String query = null;
			Object[] values = null;
			// The empty first combo entry means no parent; any other entry is a top-level
			// parameter name that must be turned back into an id.
			if (!parentParametrComboBox.getSelectedItem().equals("")) {
				query = "INSERT INTO rs_eshop_product_parameters(id_parrent_parametr,name,value,vat,valuevat) VALUES(?,?,?,?,?)";
				// The parent id comes from findKey. The VAT text is trimmed and every "%" is
				// removed before it is stored, so a rate named "21%" is saved as "21". valuevat is
				// the text in priceVATTB, which may still be empty if the focus-lost handler never
				// ran.
				values = new Object[]{findKey(parentParametrComboBox.getSelectedItem().toString(), parametr), nameParametrTextBox.getText(),
						parametrValueTextBbox.getText(), String.valueOf(vatCB.getSelectedItem()).trim().replaceAll("%", ""), priceVATTB.getText()};

			} else {
				// A top-level parameter gets the literal parent 0, so only four placeholders are
				// bound.
				query = "INSERT INTO rs_eshop_product_parameters(id_parrent_parametr,name,value,vat,valuevat) VALUES(0,?,?,?,?)";
				values = new Object[]{nameParametrTextBox.getText(), parametrValueTextBbox.getText(),
						String.valueOf(vatCB.getSelectedItem()).trim().replaceAll("%", ""), priceVATTB.getText()};
			}
			try {
				// Values are bound as parameters of the insert rather than placed into the SQL
				// text.
				database.Execute(query, values);
			} catch (SQLException ex) {
				javax.swing.JOptionPane.showMessageDialog(this, "Změnu se nepodařilo uložit do databáze.", "Chyba databáze", javax.swing.JOptionPane.ERROR_MESSAGE);
				// Returning here skips the clearing below, so the user's input stays in the fields
				// for another try.
				return;
			}
		}
		// Reached both after a successful insert and when checkParametr rejected the input, so in
		// both cases the fields are cleared and the lists reloaded.
		nameParametrTextBox.setText("");
		parametrValueTextBbox.setText("");
		priceVATTB.setText("");
		// Reload order matters: the map and combo first, then the table built from that map.
		this.fillParametrs();
		this.fillParametrTable(parametr);
	}

	/**
	 * Přidá DPH k již existujícím záznamům
	 *
	 * @param evt Iniciační událost
	 */
	private void addDphBtnActionPerformed(java.awt.event.ActionEvent evt) {

		// Both the placeholder and an empty field are rejected; any other text is saved as the
		// rate name, with an empty value.
		if (!dphTextBox.getText().equals("Hodnota DPH") && !dphTextBox.getText().equals("")) {
			try {
				ShopSettingsParametr.SaveSettings(database, ShopSettingsParametr.SettingsType.DPH, dphTextBox.getText(), "");
			} catch (SQLException ex) {
				javax.swing.JOptionPane.showMessageDialog(this, "Změnu se nepodařilo uložit do databáze.", "Chyba databáze", javax.swing.JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Restoring the placeholder matches the field's initial state; fillDPH then refreshes
			// both dphTable and vatCB, so the new rate can be chosen for parameters at once.
			dphTextBox.setText("Hodnota DPH");
			fillDPH();
		} else {
			javax.swing.JOptionPane.showMessageDialog(this, "Nesprávná hodnota při zadání DPH", "Chyba při zadávání DPH", javax.swing.JOptionPane.ERROR_MESSAGE);
		}

	}

	/**
	 * Přidá další způsob dodání k již existujícím záznamům
	 *
	 * @param evt Iniciační událost
	 */
	private void dodaniBtnActionPerformed(java.awt.event.ActionEvent evt) {

		// The name must be neither the placeholder nor empty before the price is checked.
		if (!dopravatextBox.getText().equals("Název dopravy") && !dopravatextBox.getText().equals("")) {
			// The price field is checked separately for its placeholder and for being empty. Both
			// cases show the same message, and any other text is accepted as the price.
			if (dopravaValuetextBox.getText().equals("Hodnota dopravy")) {
				javax.swing.JOptionPane.showMessageDialog(this, "Nesprávná hodnota při zadání ceny dopravy", "Chyba při zadávání dopravy", javax.swing.JOptionPane.ERROR_MESSAGE);
			} else if (dopravaValuetextBox.getText().equals("")) {
				javax.swing.JOptionPane.showMessageDialog(this, "Nesprávná hodnota při zadání ceny dopravy", "Chyba při zadávání dopravy", javax.swing.JOptionPane.ERROR_MESSAGE);

			} else {
				try {
					// Saves a delivery-method setting, with the name and the price text as its
					// value.
					ShopSettingsParametr.SaveSettings(database, ShopSettingsParametr.SettingsType.TypDopravy, dopravatextBox.getText(), dopravaValuetextBox.getText());
				} catch (SQLException ex) {
					javax.swing.JOptionPane.showMessageDialog(this, "Změnu se nepodařilo uložit do databáze.", "Chyba databáze", javax.swing.JOptionPane.ERROR_MESSAGE);
					return;
				}
				// Both fields go back to their placeholders only after a successful save; on an
				// error the return above keeps the input.
				dopravatextBox.setText("Název dopravy");
				dopravaValuetextBox.setText("Hodnota dopravy");
				fillDodani();
			}
		} else {
			javax.swing.JOptionPane.showMessageDialog(this, "Nesprávná hodnota při zadání názvu dopravy", "Chyba při zadávání dopravy", javax.swing.JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Přidá další dodací lhůtu k již existujícím záznamům
	 *
	 * @param evt Iniciační událost
	 */
	private void addDodaciBtnActionPerformed(java.awt.event.ActionEvent evt) {

		// Only an empty field is rejected. This field has no placeholder text to guard against.
		if (dodaciTextBox.getText().equals("")) {
			javax.swing.JOptionPane.showMessageDialog(this, "Není zadána hodnota dodacích podmínek", "Chyba při zadávání dodacích podmínek", javax.swing.JOptionPane.ERROR_MESSAGE);
		} else {
			try {
				// Saved with an empty value because delivery-time settings only use their name.
				ShopSettingsParametr.SaveSettings(database, ShopSettingsParametr.SettingsType.DodaciPodminky, dodaciTextBox.getText(), "");
			} catch (SQLException ex) {
				javax.swing.JOptionPane.showMessageDialog(this, "Změnu se nepodařilo uložit do databáze.", "Chyba databáze", javax.swing.JOptionPane.ERROR_MESSAGE);
				return;
			}
			dodaciTextBox.setText("");
			fillDodaci();
		}
	}

	/**
	 * Přidá další záruční lhůtu k již existujícím záznamům
	 *
	 * @param evt Iniciační událost
	 */
	private void addZarucniBtnActionPerformed(java.awt.event.ActionEvent evt) {

		// Same empty-field check as for delivery times.
		if (zarucniTextBox.getText().equals("")) {
			javax.swing.JOptionPane.showMessageDialog(this, "Není zadána hodnota záručních podmínek", "Chyba při zadávání záručních podmínek", javax.swing.JOptionPane.ERROR_MESSAGE);
		} else {
			try {
				// Saved with an empty value; only the name is shown in the warranty table.
				ShopSettingsParametr.SaveSettings(database, ShopSettingsParametr.SettingsType.ZarucniPodminky, zarucniTextBox.getText(), "");
			} catch (SQLException ex) {
				javax.swing.JOptionPane.showMessageDialog(this, "Změnu se nepodařilo uložit do databáze.", "Chyba databáze", javax.swing.JOptionPane.ERROR_MESSAGE);
				return;
			}
			zarucniTextBox.setText("");
			fillZarucni();
		}
	}

	/**
	 * Pro pravý click vyvolá popup menu
	 *
	 * @param evt iniciační událost
	 * @param menu popup menu
	 */
	private void rightMouseClicked(java.awt.event.MouseEvent evt, JPopupMenu menu) {

		// Only the right button opens the menu. EShopFrame.selectClickedRow is called with the
		// event first, and the menu handlers then act on getSelectedRow of the clicked table.
		if (javax.swing.SwingUtilities.isRightMouseButton(evt)) {
			EShopFrame.selectClickedRow(evt);
			// The menu is placed at the click position, relative to the component that received
			// the event.
			menu.show(evt.getComponent(), evt.getX(), evt.getY());
		}
	}

	/**
	 * Zobrazí pro pravé tlačítko kontextovou nabídku
	 *
	 * @param evt Iniciační událost
	 */
	private void parametrsTableMouseClicked(java.awt.event.MouseEvent evt) {

		// Delegates to the shared right-click helper with this table's popup.
		rightMouseClicked(evt, parametrsPopup);
	}

	/**
	 * Smazání daného parametru z tabulky parametru
	 *
	 * @param evt Iniciační událost
	 */
	private void deleteParametrsActionPerformed(java.awt.event.ActionEvent evt) {
		String query = null;

		// View column 1 is the parent name; it is still model column 1 because only column 3 was
		// removed from the view. A child row has a parent name, so only that row is deactivated.
		if (!parametrsTable.getValueAt(parametrsTable.getSelectedRow(), 1).equals("")) {
			// Deleting here only sets active to '0'. Every fill query filters on active='1', so
			// the row disappears from the lists but stays in the table.
			query = "UPDATE rs_eshop_product_parameters SET active='0' WHERE id_parametr=" + model.getValueAt(parametrsTable.getSelectedRow(), 3);
		} else {
			// A top-level row has an empty parent name, so the parameter and all its children are
			// deactivated together. For id 7 the condition is "id_parrent_parametr=7 OR
			// id_parametr=7".
			query = "UPDATE rs_eshop_product_parameters SET active='0' WHERE id_parrent_parametr=" + model.getValueAt(parametrsTable.getSelectedRow(), 3) + " OR id_parametr=" + model.getValueAt(parametrsTable.getSelectedRow(), 3);
		}
		try {
			database.Execute(query);
		} catch (SQLException ex) {
			javax.swing.JOptionPane.showMessageDialog(this, "Změnu se nepodařilo uložit do databáze.", "Chyba databáze", javax.swing.JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The map must be rebuilt before the table, because fillParametrTable iterates over it.
		fillParametrs();
		fillParametrTable(parametr);

	}

	/**
	 * Smazání položky ze zarucni doby
	 *
	 * @param evt Iniciační událost
	 */
	private void zarucniMenuActionPerformed(java.awt.event.ActionEvent evt) {

		try {
			// No sorter on this table, so the selected view row indexes the model directly. Column
			// 1 holds the Integer from getInt, which makes the cast valid.
			ShopSettingsParametr.DeleteSettings(database, (Integer) zarukaModel.getValueAt(zarucniTable.getSelectedRow(), 1));
		} catch (SQLException ex) {
			javax.swing.JOptionPane.showMessageDialog(this, "Změnu se nepodařilo uložit do databáze.", "Chyba databáze", javax.swing.JOptionPane.ERROR_MESSAGE);
			return;
		}
		// After the delete, the table is reloaded from the database rather than having its row
		// removed locally.
		fillZarucni();
	}

	/**
	 * Pro pravé tlačítko zobrazí kontextovou nabídku
	 *
	 * @param evt Iniciační událost
	 */
	private void zarucniTableMouseClicked(java.awt.event.MouseEvent evt) {

		// Right clicks open the warranty popup through the shared helper.
		rightMouseClicked(evt, zarucniPopup);
	}

	/**
	 * Smazání položky z dodací lhůty
	 *
	 * @param evt Iniciační událost
	 */
	private void dodaciMenuActionPerformed(java.awt.event.ActionEvent evt) {

		try {
			// Same pattern as the warranty delete: the model id in column 1 identifies the setting
			// to remove.
			ShopSettingsParametr.DeleteSettings(database, (Integer) dodaciModel.getValueAt(dodaciTable.getSelectedRow(), 1));
		} catch (SQLException ex) {
			javax.swing.JOptionPane.showMessageDialog(this, "Změnu se nepodařilo uložit do databáze.", "Chyba databáze", javax.swing.JOptionPane.ERROR_MESSAGE);
			return;
		}
		fillDodaci();
	}

	/**
	 * Smazání položky ze způsobů dodání
	 *
	 * @param evt Iniciační událost
	 */
	private void zpusobMenuActionPerformed(java.awt.event.ActionEvent evt) {

		try {
			// The id is in model column 2 for delivery methods, because column 1 holds the price.
			ShopSettingsParametr.DeleteSettings(database, (Integer) zpusobModel.getValueAt(zpusob.getSelectedRow(), 2));
		} catch (SQLException ex) {
			javax.swing.JOptionPane.showMessageDialog(this, "Změnu se nepodařilo uložit do databáze.", "Chyba databáze", javax.swing.JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Reloading refreshes only this table; combos filled elsewhere by fillComboBox are not
		// updated here.
		fillDodani();
	}

	/**
	 * Pro pravé tlačítko zobrazí kontextovou nabídku
	 *
	 * @param evt Iniciační událost
	 */
	private void zpusobMouseClicked(java.awt.event.MouseEvent evt) {

		// Right clicks open the delivery-method popup.
		rightMouseClicked(evt, zpusobPopUp);
	}

	/**
	 * Pro pravé tlačítko zobrazí kontextovou nabídku
	 *
	 * @param evt Iniciační událost
	 */
	private void dodaciTableMouseClicked(java.awt.event.MouseEvent evt) {

		// Right clicks open the delivery-time popup.
		rightMouseClicked(evt, dodaciPopup);
	}

	/**
	 * Smazání položky ze sazeb DPH
	 *
	 * @param evt Iniciační událost
	 */
	private void dphMenuActionPerformed(java.awt.event.ActionEvent evt) {

		try {
			// The hidden id in model column 1 selects the VAT setting.
			ShopSettingsParametr.DeleteSettings(database, (Integer) dphModel.getValueAt(dphTable.getSelectedRow(), 1));
		} catch (SQLException ex) {
			javax.swing.JOptionPane.showMessageDialog(this, "Změnu se nepodařilo uložit do databáze.", "Chyba databáze", javax.swing.JOptionPane.ERROR_MESSAGE);
			return;
		}
		// fillDPH also rebuilds vatCB, so a deleted rate can no longer be chosen for new
		// parameters.
		fillDPH();
	}

	/**
	 * Pro pravé tlačítko zobrazí kontextovou nabídku
	 *
	 * @param evt Iniciační událost
	 */
	private void dphTableMouseClicked(java.awt.event.MouseEvent evt) {

		// Right clicks open the VAT popup.
		rightMouseClicked(evt, dphPopUp);
	}

	/**
	 * Zobrazí formulář pro přidání kontaktních údajů
	 *
	 * @param evt Iniciační událost
	 */
	private void addKontaktActionPerformed(java.awt.event.ActionEvent evt) {

		// The form gets the database handle. Saving happens here only when getReturnStatus equals
		// RET_OK after setVisible returns.
		ContactForm f = new ContactForm(database);
		f.setVisible(true);
		if (f.getReturnStatus() == ContactForm.RET_OK) {
			try {
				f.SaveContact();
			} catch (SQLException ex) {
				javax.swing.JOptionPane.showMessageDialog(this, "Změnu se nepodařilo uložit do databáze.", "Chyba databáze", javax.swing.JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Reloaded only after a successful save; a cancelled form leaves the table as it was.
			fillKontakty();
		}
	}

	/**
	 * Smazání kontaktních údajů
	 *
	 * @param evt Iniciační událost
	 */
	private void kontaktMenuActionPerformed(java.awt.event.ActionEvent evt) {

		try {
			// The contact table has a row sorter, so the selected view row is converted to a model
			// row before the hidden id in column 4 is read.
			ContactForm.DeleteContact(database, (Integer) kontaktDTM.getValueAt(kontaktTable.convertRowIndexToModel(kontaktTable.getSelectedRow()), 4));
		} catch (SQLException ex) {
			javax.swing.JOptionPane.showMessageDialog(this, "Změnu se nepodařilo uložit do databáze.", "Chyba databáze", javax.swing.JOptionPane.ERROR_MESSAGE);
			return;
		}
		fillKontakty();
	}

	/**
	 * Editace kontaktních údajů, zobrazí kontaktní údaje pro daný záznam v
	 * tabulce
	 *
	 * @param evt Iniciační událost
	 */
	private void editContactActionPerformed(java.awt.event.ActionEvent evt) {

		// The form is created with a second argument of true. The row is read only after the form
		// closes, so the id comes from the row that is selected at that moment.
		ContactForm form = new ContactForm(database, true);
		form.setVisible(true);
		if (form.getReturnStatus() == ContactForm.RET_OK) {
			try {
				// Uses the same view-to-model conversion and id column as the delete handler.
				form.UpdateContact((Integer) kontaktDTM.getValueAt(kontaktTable.convertRowIndexToModel(kontaktTable.getSelectedRow()), 4));
			} catch (SQLException ex) {
				javax.swing.JOptionPane.showMessageDialog(this, "Změnu se nepodařilo uložit do databáze.", "Chyba databáze", javax.swing.JOptionPane.ERROR_MESSAGE);
				return;
			}
			fillKontakty();
		}
	}

	/**
	 * Zobrazí menu pro pravý klik
	 *
	 * @param evt Iniciační událost
	 */
	private void kontaktTableMouseClicked(java.awt.event.MouseEvent evt) {

		// Same logic as rightMouseClicked, written out inline for the contact popup.
		if (javax.swing.SwingUtilities.isRightMouseButton(evt)) {
			EShopFrame.selectClickedRow(evt);
			kontaktyPopUp.show(evt.getComponent(), evt.getX(), evt.getY());
		}
	}

	/**
	 * Doplní hotnotu ceny s DPH po ukončení zadávání hodnoty ceny bez DPH a po
	 * kliknutí mimo tento formulář
	 *
	 * @param evt Iniciační událost
	 */
	private void parametrValueTextBboxFocusLost(java.awt.event.FocusEvent evt) {

		// Runs only with a non-empty base price and a selected rate. Each " %" is removed from the
		// rate text and the result is parsed as a double. The price is round(base * rate / 100 +
		// base): for example, base 200 and rate "21 %" give 200 * 21 / 100 = 42, plus 200, for
		// 242.
		if (!parametrValueTextBbox.getText().equals("") && vatCB.getSelectedItem() != null) {
			// Integer.valueOf throws NumberFormatException for text that is not a whole number or
			// is above 2147483647, for example pasted text. Double.parseDouble throws the same way
			// for a rate name that is not numeric once " %" is removed.
			long price = Math.round(Integer.valueOf(parametrValueTextBbox.getText()) * Double.parseDouble(vatCB.getSelectedItem().toString().trim().replaceAll(" %", "")) / 100.0 + Integer.valueOf(parametrValueTextBbox.getText()));
			// priceVATTB is not recomputed when the rate in vatCB changes; it changes only when
			// this field loses focus.
			priceVATTB.setText(String.valueOf(price));
		}
	}

	/**
	 * Kontroluje, jestli je stikaná klávesa číslice a nebo ne.
	 *
	 * @param evt iniciační událost
	 */
	private void parametrValueTextBboxKeyTyped(java.awt.event.KeyEvent evt) {

		// Consuming the event stops any typed character that is not a digit, including "-" and
		// ".", so typing yields only non-negative whole numbers; text set programmatically or
		// pasted is not filtered.
		if (!Character.isDigit(evt.getKeyChar())) {
			evt.consume();
		}
	}

	/**
	 * Provede kontrolu, zda je zadáno jméno parametru
	 *
	 * @return Vrátí true/false dle toho, jestli je kontrola pro data v
	 * pořádku/špatně
	 */
	private boolean checkParametr() {

		// Only the name is required; an empty price without VAT is accepted and stored as empty
		// text.
		if (nameParametrTextBox.getText().equals("")) {
			// The error dialog is shown here, so callers only need to check the returned boolean.
			javax.swing.JOptionPane.showMessageDialog(this, "Není zadáno jméno parametru", "Chyba při zadávání paramtru", javax.swing.JOptionPane.ERROR_MESSAGE);
			return false;
		} else {
			return true;
		}
	}
	// </editor-fold>

}
