/*
 * Builds a modal Swing dialog that creates or edits a single Product, filling its widgets from
 * database lookups and copying the user's input back into the Product when the dialog is
 * confirmed. The one-argument constructor builds the form and loads the shared choice lists:
 * settings combos, categories, recommended products and system parameter panels. The two-argument
 * constructor then loads an existing product into the same widgets and sets the update flag. On
 * Uložit, checkValue gates the save, then fillProduct (new product) or updateProduct (edit) writes
 * the widgets into the Product, and the dialog closes with RET_OK. Persisting is left to the
 * caller through SaveProduct or UpdateProduct, which read the same Product instance.
 */
package Eshop.GUI;

import Database.Database_2;

import Eshop.Category;
import Eshop.Product;
import Eshop.ProductParametr;
import Eshop.ShopSettingsParametr;
import Eshop.TextParametr;

import Library.TinyMce;

import Modules.Photo.GUI.AddPhotogalery;
import Modules.Photo.GUI.ShowPhotogallery;
import Modules.Photo.Photo;
import Modules.Photo.PhotoCore;

import chrriis.dj.nativeswing.swtimpl.NativeInterface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Modal dialog whose state lives in the product field and the three table models; the caller reads
 * getReturnStatus and isUpdated after setVisible returns, then saves.
 */
public class ProductFrame extends javax.swing.JDialog {

  /**
   * Return codes for getReturnStatus; returnStatus starts at RET_CANCEL, so any close other than a
   * valid Uložit reports cancel.
   */
  public static final int RET_CANCEL = 0;
  public static final int RET_OK = 1;
  private Database_2 database;
  /**
   * Set only by the editing constructor; it chooses updateProduct over fillProduct on confirm,
   * switches the photo button to edit an existing gallery, and is exposed through isUpdated.
   */
  private boolean update = false;
  /**
   * Replaced by the loaded product in the editing constructor; otherwise a fresh Product that
   * fillProduct fills.
   */
  private Product product;
  /**
   * The two TinyMce editors are created with the instance, before the constructor runs, so they
   * exist when the constructor adds them to shortPanel and detailPanel.
   */
  private TinyMce shortHtml = new TinyMce(TinyMce.TinyType.Basic);
  private TinyMce detailHTML = new TinyMce(TinyMce.TinyType.Advance);
  /**
   * Model views of the three JTables, cached in the constructor. They keep hidden ID columns that
   * the table views remove, so reads of IDs must go through these models.
   */
  private DefaultTableModel parametrsDTM;
  private DefaultTableModel recomendedDTM;
  private DefaultTableModel categoryDTM;
  /**
   * Used by ChangePosition to store the new photo positions.
   */
  private PhotoCore core;
  /**
   * Photos ordered by 1-based position; ChangePosition and SetChecked index it with position minus
   * one.
   */
  private Vector<Photo> photos = new Vector<Photo>();
  private int active_page = 1;

  /**
   * Converts a checkbox to the '1'/'0' character that the Product flag setters take.
   */
  private char isChecked(JCheckBox checkbox) {
    if (checkbox.isSelected()) {
      return '1';
    }
    return '0';
  }

  /** Creates new form ProductFrame */
  public ProductFrame(Database_2 database) {
    initComponents();
    this.setModal(true);
    this.database = database;
    NativeInterface.open();
    
    // shortPanel and detailPanel use BorderLayout, so each editor fills its whole panel.
    shortPanel.add(shortHtml, BorderLayout.CENTER);
    detailPanel.add(detailHTML, BorderLayout.CENTER);

    NativeInterface.runEventPump();
    // The last argument selects which settings list fills each combo; setProductValues and the
    // save methods read the chosen items back as ShopSettingsParametr.
    SettingsFrame.fillComboBox(this.database, dphComboBox, 1);
    SettingsFrame.fillComboBox(this.database, dodaciComboBox, 3);
    SettingsFrame.fillComboBox(this.database, zarukaComboBox, 4);
    // jPanel4 is switched from its generated GroupLayout to a vertical BoxLayout before
    // initParametrsTab adds ParametrPanels. The GroupLayout has no groups for those panels, while
    // the BoxLayout stacks them top to bottom.
    BoxLayout layout = new BoxLayout(jPanel4, BoxLayout.Y_AXIS);
    jPanel4.setLayout(layout);
    product = new Product();
    parametrsDTM = (DefaultTableModel) parametrsTable.getModel();
    recomendedDTM = (DefaultTableModel) recomendedTable.getModel();
    categoryDTM = (DefaultTableModel) categoryTable.getModel();
    // removeColumn only hides the ID column from the view. The model still holds the ID at index 2
    // (index 3 for parameters), which is where the save and load code reads it.
    recomendedTable.removeColumn(recomendedTable.getColumnModel().getColumn(2));
    parametrsTable.removeColumn(parametrsTable.getColumnModel().getColumn(3));
    core = new PhotoCore(this.database);
    initCategoriesCB();
    initParametrsTab();
    initRecomended();
    // The category ID column is hidden only after initCategoriesCB has filled the rows; like the
    // other hidden columns it stays in categoryDTM at index 2.
    categoryTable.removeColumn(categoryTable.getColumnModel().getColumn(2));

  }

  /**
   * Editing constructor: builds the full form through this(database), then replaces the blank
   * product with the stored one and copies its values into the widgets.
   */
  public ProductFrame(Database_2 database, int idProuct) {
    this(database);
    product = Product.LoadProduct(this.database, idProuct);
    setProductValues();
    photoBtn.setText("Upravit fotografie");
    // Making this the last step means okButton calls updateProduct, which clears and rebuilds the
    // product's lists instead of appending to them.
    update = true; //nastavuje update na true

    //zvolím kategorii
    for (int i = 0; i < primaryCB.getItemCount(); i++) {
      if (product.getIdCategory() == ((Category) primaryCB.getItemAt(i)).getIdPrimary()) {
        primaryCB.setSelectedIndex(i);
        break;
      }
    }
  }

  /**
   * Fills primaryCB and the category table from one Category.getCategories pass, so both list the
   * same categories in the same order.
   */
  private void initCategoriesCB() {
    // Placeholder with id 0 at index 0; checkValue treats id 0 as "no primary category chosen".
    primaryCB.addItem(new Category(0, "Vyberte primární kategorii"));
    for (Category c : Category.getCategories(database)) {
      primaryCB.addItem(c);
      // Top-level categories (parent id 0) are shown as is; child categories get a leading tab as
      // indentation. The save methods trim it off before building the Category.
      if (c.getIdParent() == 0) {
        // Row layout is name, unchecked selection flag, category id. Column 2 is what the load and
        // save code matches on.
        categoryDTM.addRow(new Object[]{c.getName(), false, c.getIdPrimary()});
      }
      else {
        categoryDTM.addRow(new Object[]{"\t" + c.getName(), false, c.getIdPrimary()});
      }
    }
  }

  /**
   * Collects the form into a new product: basic fields, the three chosen settings, checked
   * recommended products, checked categories, filled text-parameter rows and system parameters
   * typed into the ParametrPanels. Unlike updateProduct, only the category list is cleared first.
   */
  private void fillProduct() {
    setBasicProductparametr();
    // The settings are added in a fixed order: the dphComboBox item, then zarukaComboBox, then
    // dodaciComboBox. setProductValues later finds each one by name, not by position.
    product.getProductSettings().add((ShopSettingsParametr) dphComboBox.getSelectedItem());
    product.getProductSettings().add((ShopSettingsParametr) zarukaComboBox.getSelectedItem());
    product.getProductSettings().add((ShopSettingsParametr) dodaciComboBox.getSelectedItem());

    //nastavím recomended atributy
    for (int i = 0; i < recomendedDTM.getRowCount(); i++) {
      // Column 1 holds the checkbox Boolean, column 2 the hidden product id.
      if ((Boolean) recomendedDTM.getValueAt(i, 1)) {
        product.addRecomended((Integer) recomendedDTM.getValueAt(i, 2));
      }
    }

    //nastavím kategorie
    product.getCategory().clear();
    for (int i = 0; i < categoryTable.getRowCount(); i++) {
      if ((Boolean) categoryDTM.getValueAt(i, 1)) {
        // Rebuilds each checked category from its hidden id and its display name, trimmed to drop
        // the tab indent of child categories.
        product.addCategory(new Category((Integer) categoryDTM.getValueAt(i, 2), ((String) categoryDTM.getValueAt(i, 0)).trim()));
      }
    }

    //nastavím parametry příslušející produktu - tabulka
    for (int i = 0; i < parametrsTable.getRowCount(); i++) {
      // A row counts only when both the name and value cells are non-null and non-empty. This
      // skips the blank trailing row added for new input.
      if (parametrsTable.getValueAt(i, 0) != null && parametrsTable.getValueAt(i, 1) != null) {
        if (!parametrsTable.getValueAt(i, 0).equals("") && !parametrsTable.getValueAt(i, 1).equals("")) {
          Object column = parametrsTable.getValueAt(i, 2);
          String sloupec = "";

          // The description column is optional; a null cell becomes an empty string.
          if (column != null) {
            sloupec = column.toString();
          }
          // New text parameters get id -1, the same marker updateProduct uses for rows without a
          // stored id.
          product.getParametr().add(new TextParametr(-1, (String) parametrsTable.getValueAt(i, 0), (String) parametrsTable.getValueAt(i, 1), sloupec));
        }
      }
    }
    //nastavím parametry příslušející produktu - combobox
    Component[] parent = jPanel4.getComponents();
    for (Component c : parent) {
      if (c instanceof ParametrPanel) {
        Component[] panel = ((ParametrPanel) c).getComponents();
        String[] text = null;

        for (Component cc : panel) {
          if (cc instanceof JTextField) {
            // For example, "red, blue" splits into "red" and " blue"; each piece is trimmed before
            // comparison, so both match combo items named red and blue.
            text = ((JTextField) cc).getText().trim().split(",");

          }
          if (cc instanceof JComboBox && text != null) {
            for (int i = 0; i < ((JComboBox) cc).getItemCount(); i++) {
              String p = ((ProductParametr) ((JComboBox) cc).getItemAt(i)).toString();
              // Items with empty text are skipped, so an empty token can never select them.
              if (!p.equals("")) {
                for (String t : text) {
                  if (t.trim().equals(p)) {
                    product.getProductParametr().add(new ProductParametr(((ProductParametr) ((JComboBox) cc).getItemAt(i)).getIdPrimaryKey(),
                            ((ProductParametr) ((JComboBox) cc).getItemAt(i)).toString()));
                    // Stops after the first matching token, so a name typed twice adds its
                    // parameter only once.
                    break;
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Validates in a fixed order and stops at the first failure: it shows an error dialog, moves
   * focus to the offending input and returns false, which keeps the dialog open.
   */
  private boolean checkValue() {

    if (nameTextBox.getText().equals("")) {
      JOptionPane.showMessageDialog(this, "Není zadáno jméno produktu.", "Chybné zadání", JOptionPane.ERROR_MESSAGE);
      nameTextBox.requestFocus();
      return false;
    }
    if (shortHtml.getText().equals("")) {
      JOptionPane.showMessageDialog(this, "Není zadán krátký popis produktu.", "Chybné zadání", JOptionPane.ERROR_MESSAGE);     
      shortHtml.requestFocus();
      return false;
    }
    if (detailHTML.getText().equals("")) {
      JOptionPane.showMessageDialog(this, "Není zadán detail produktu.", "Chybné zadání", JOptionPane.ERROR_MESSAGE);
      detailHTML.requestFocus();
      return false;

    }
    if (priceTextBox.getText().equals("")) {
      JOptionPane.showMessageDialog(this, "Není zadána cena produktu.", "Chybné zadání", JOptionPane.ERROR_MESSAGE);
      priceTextBox.requestFocus();
      return false;

    }
    // "[0-9]*" also accepts an empty string; setBasicProductparametr stores an empty stock count
    // as 0.
    if (!ksTextBox.getText().matches("[0-9]*")) {
      JOptionPane.showMessageDialog(this, "Počet kusů skladem musí být celé číslo.", "Chybné zadání", JOptionPane.ERROR_MESSAGE);
      ksTextBox.requestFocus();
      return false;
    }
    // Rejects the id-0 placeholder. Index 1 of jTabbedPane2 is the Kategorie tab, so the user is
    // switched to it before focus moves to primaryCB.
    if (((Category) primaryCB.getSelectedItem()).getIdPrimary() == 0) {
      JOptionPane.showMessageDialog(this, "Není zadána primární kategorie produktu.", "Chybné zadání", JOptionPane.ERROR_MESSAGE);
      jTabbedPane2.setSelectedIndex(1);
      primaryCB.requestFocus();
      return false;
    }

    return true;
  }

  /**
   * Copies a loaded product into every widget. It must run after the constructor has filled the
   * recommended, category and parameter widgets, because it marks or fills rows that already
   * exist.
   */
  private void setProductValues() {
    kodTextBox.setText(product.getCode());
    // The price is truncated to whole units for display; 99.9 would show as 99. This int is also
    // the base for the computed price with VAT further down.
    int price = (int) (product.getPrice());
    priceTextBox.setText(String.valueOf(price));

    akceCheckBox.setSelected(product.isAkce());
    newCheckBox.setSelected(product.isNewie());
    firstPageCheckBox.setSelected(product.isFirstPage());
    topCheckBox.setSelected(product.isMostSolded());
    // Only the "CZ" language values are loaded, matching the single CZ tab in jTabbedPane1.
    nameTextBox.setText(product.getName("CZ"));
    detailHTML.setText(product.getDetail("CZ"));
    shortHtml.setText(product.getShortDetail("CZ"));
    keyWordtextBox.setText(product.getKeyWords("CZ"));
    nadpisTextBox.setText(product.getPageTitle("CZ"));
    //nastavení dopln. atributů

    for (int i = 0; i < recomendedDTM.getRowCount(); i++) {
      // Removes the product's own row so it cannot recommend itself. The index is stepped back so
      // the row that moves up into slot i is still checked.
      if ((Integer) recomendedDTM.getValueAt(i, 2) == product.getIdProduct()) {
        recomendedDTM.removeRow(i);
        i--;
      }
      else if (product.getRecomended().contains((Integer) recomendedDTM.getValueAt(i, 2))) {
        recomendedDTM.setValueAt(true, i, 1);
      }
    }
    //nastavení parametrů v tabulce
    parametrsDTM.getDataVector().clear();

    for (TextParametr t : product.getParametr()) {
      // Column 3 keeps the stored parameter id; updateProduct reuses it so existing parameters
      // keep their ids.
      parametrsDTM.addRow(new Object[]{t.getName("CZ"), t.getValue("CZ"), t.getDescription("CZ"), t.getIdPrimaryKey()});
    }
    parametrsDTM.addRow(new Object[]{"", "", "",""});

    //zatrhnutí kategorie
    for (Category c : product.getCategory()) {
      for (int i = 0; i < categoryTable.getRowCount(); i++) {
        if ((Integer) categoryDTM.getValueAt(i, 2) == c.getIdPrimary()) {
          categoryDTM.setValueAt(true, i, 1);
          break;
        }
      }
    }


    //naplnění DPH
    boolean jump = false;
    // All three settings live in one list, so each combo scans the whole list and selects the
    // first item whose CZ name equals a setting's CZ name. The jump flag ends the outer loop once
    // a match is found.
    for (ShopSettingsParametr s : product.getProductSettings()) {
      for (int i = 0; i < dphComboBox.getItemCount(); i++) {
        if (((String) ((ShopSettingsParametr) dphComboBox.getItemAt(i)).getName().get("CZ")).equals(s.getName().get("CZ"))) {
          dphComboBox.setSelectedIndex(i);
          // Same arithmetic as the price handlers: with price 1000 and an item "21 %", the spaces
          // and % are removed to get 21, and round(1000 * 0.21 + 1000) gives 1210.
          double dph = Double.valueOf(dphComboBox.getSelectedItem().toString().replaceAll(" ", "").replaceAll("%", ""));
          int priceVat = (int) Math.round((price * (dph / 100) + price));
          priceVatTextBox.setText(String.valueOf(priceVat));
          jump = true;
          break;
        }
      }
      if (jump) {
        break;
      }
    }

    //nastavení doby záruky
    jump = false;
    for (ShopSettingsParametr s : product.getProductSettings()) {
      for (int i = 0; i < zarukaComboBox.getItemCount(); i++) {
        if (((String) ((ShopSettingsParametr) zarukaComboBox.getItemAt(i)).getName().get("CZ")).equals(s.getName().get("CZ"))) {
          zarukaComboBox.setSelectedIndex(i);
          jump = true;
          break;
        }
      }
      if (jump) {
        break;
      }
    }

    //nastavení dodací lhůty
    jump = false;
    for (ShopSettingsParametr s : product.getProductSettings()) {
      for (int i = 0; i < dodaciComboBox.getItemCount(); i++) {
        if (((String) ((ShopSettingsParametr) dodaciComboBox.getItemAt(i)).getName().get("CZ")).equals(s.getName().get("CZ"))) {
          dodaciComboBox.setSelectedIndex(i);
          // The stock count is shown only when the matched delivery item is "skladem" and the
          // count is non-zero; otherwise ksTextBox keeps its empty text.
          if (((String) ((ShopSettingsParametr) dodaciComboBox.getSelectedItem()).getName().get("CZ")).equals("skladem") && product.getPocet() != 0) {
            ksTextBox.setText(String.valueOf(product.getPocet()));
          }
          jump = true;
          break;
        }
      }
      if (jump) {
        break;
      }
    }
    //naplním parametry - combobox
    Component[] parent = jPanel4.getComponents();
    for (Component c : parent) {
      if (c instanceof ParametrPanel) {
        Component[] panel = ((ParametrPanel) c).getComponents();
        JTextField field = null;
        for (Component cc : panel) {
          if (cc instanceof JTextField) {
            field = ((JTextField) cc);
            // The field is cleared before matches are appended, so the panel shows only this
            // product's values.
            field.setText("");
          }
          if (cc instanceof JComboBox && field != null) {
            for (int i = 0; i < ((JComboBox) cc).getItemCount(); i++) {
              String p = ((ProductParametr) ((JComboBox) cc).getItemAt(i)).toString();
              if (!p.equals("")) {
                for (ProductParametr pt : product.getProductParametr()) {
                  if (((String) pt.getName().get("CZ")).trim().equals(p)) {
                    // Each match is appended as "name, ", so two matches give "a, b, ".
                    field.setText(field.getText() + ((String) pt.getName().get("CZ")) + ", ");
                    break;
                  }

                }
                
              }
            }
          }
          // Strips the final separator: for "a, b, " (length 6) the trimmed text is "a, b,", and
          // substring(0, 4) leaves "a, b". Empty text is skipped, so an untouched field is never
          // cut.
          if(field!=null && !field.getText().equals(""))
               field.setText(field.getText().trim().substring(0, (field.getText().length() - 2)));
        }
      }
    }

  }

  /**
   * Lists every active product with its CZ name as a candidate recommendation. Rows are name,
   * unchecked flag and product id; the id column is hidden from the view.
   */
  private void initRecomended() {
    try {
      String query = "SELECT p.id_product,name FROM rs_eshop_products as p INNER JOIN rs_eshop_atributes as a ON p.id_product=a.id_product WHERE p.active='1' AND a.language='CZ'";
      java.sql.ResultSet set = database.GetReader(query);
      while (set.next()) {
        recomendedDTM.addRow(new Object[]{set.getString(2), false, set.getInt(1)});
      }
    } catch (SQLException ex) {
      Logger.getLogger(ProductFrame.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

  /**
   * Builds one ParametrPanel per active top-level parameter (parent id 0), each offering that
   * parameter's active children. The panels are added to jPanel4 in query order.
   */
  private void initParametrsTab() {
    //nastavení parametrů - comboboxu

    Vector<ProductParametr> parent = new Vector<ProductParametr>();
    try {
      String query = "SELECT id_parametr,name FROM rs_eshop_product_parameters WHERE active='1' AND id_parrent_parametr=0 ";
      java.sql.ResultSet set = database.GetReader(query);
      while (set.next()) {
        parent.add(new ProductParametr(set.getInt(1), set.getString(2)));
      }
      for (ProductParametr p : parent) {
        // Runs one child query per parent; the parent's id is put straight into the SQL text.
        query = "SELECT id_parametr,name FROM rs_eshop_product_parameters WHERE active='1' AND id_parrent_parametr=" + p.getIdPrimaryKey();
        set = database.GetReader(query);
        Vector<ProductParametr> child = new Vector<ProductParametr>();
        while (set.next()) {
          child.add(new ProductParametr(set.getInt(1), set.getString(2)));
        }
        ParametrPanel panel = new ParametrPanel(p.toString(), child);
        // Top alignment keeps the stacked panels aligned at their upper edge inside the BoxLayout.
        panel.setAlignmentY(Component.TOP_ALIGNMENT);
        jPanel4.add(panel);
      }
    } catch (SQLException ex) {
      Logger.getLogger(ProductFrame.class.getName()).log(Level.SEVERE, null, ex);
    }



  }

  /**
   * Shared by fillProduct and updateProduct. It copies the scalar fields into the product and
   * relies on checkValue having already rejected an empty name, empty descriptions, empty price,
   * non-numeric stock and the placeholder category.
   */
  private void setBasicProductparametr() {
    //nastavím základní daata týkající se produktu
    product.setCode(kodTextBox.getText());
    product.setName("CZ", nameTextBox.getText());
    product.setDetail("CZ", detailHTML.getText());
    product.setShortDetail("CZ", shortHtml.getText());
    product.setPageTitle("CZ", nadpisTextBox.getText());
    product.setKeyWords("CZ", keyWordtextBox.getText());
    product.setIdCategory(((Category) primaryCB.getSelectedItem()).getIdPrimary());
    // priceTextBox accepts typed digits only. priceVatTextBox is filled by the focus-lost and
    // dphComboBox handlers, or by setProductValues when a product is loaded.
    product.setPrice(Double.parseDouble(priceTextBox.getText()));
    product.setPriceVAT(Double.parseDouble(priceVatTextBox.getText()));
    product.setAkce(isChecked(akceCheckBox));
    product.setFirstPage(isChecked(firstPageCheckBox));
    product.setMostSolded(isChecked(topCheckBox));
    product.setNewie(isChecked(newCheckBox));
    // An empty stock field, for example when ksTextBox is disabled and was never filled, is stored
    // as 0.
    if (ksTextBox.getText().equals("")) {
      product.setPocet(0);
    }
    else {
      product.setPocet(Integer.valueOf(ksTextBox.getText()));
    }
  }

  /**
   * Editing counterpart of fillProduct. Each list (settings, recommended, categories, text
   * parameters and system parameters) is cleared before refilling, so the product ends up matching
   * the form exactly instead of gaining duplicates.
   */
  private void updateProduct() {
    setBasicProductparametr();
    product.getProductSettings().clear();
    // Settings are re-added in the same order fillProduct uses.
    product.getProductSettings().add((ShopSettingsParametr) dphComboBox.getSelectedItem());
    product.getProductSettings().add((ShopSettingsParametr) zarukaComboBox.getSelectedItem());
    product.getProductSettings().add((ShopSettingsParametr) dodaciComboBox.getSelectedItem());
    //nastavím recomended atributy
    product.getRecomended().clear();
    for (int i = 0; i < recomendedDTM.getRowCount(); i++) {
      if ((Boolean) recomendedDTM.getValueAt(i, 1)) {
        product.addRecomended((Integer) recomendedDTM.getValueAt(i, 2));
      }
    }
    //nastavím kategorie
    product.getCategory().clear();
    for (int i = 0; i < categoryTable.getRowCount(); i++) {
      if ((Boolean) categoryDTM.getValueAt(i, 1)) {
        product.addCategory(new Category((Integer) categoryDTM.getValueAt(i, 2), ((String) categoryDTM.getValueAt(i, 0)).trim()));
      }
    }

    // Text parameters are read from parametrsDTM, so the hidden id in model column 3 is available.
    product.getParametr().clear();
    for (int i = 0; i < parametrsDTM.getRowCount(); i++) {
      if (parametrsDTM.getValueAt(i, 0) != null && parametrsDTM.getValueAt(i, 1) != null) {
        if (!parametrsDTM.getValueAt(i, 0).equals("") && !parametrsDTM.getValueAt(i, 1).equals("")) {
          Object column = parametrsDTM.getValueAt(i, 2);
          String sloupec = "";

          if (column != null) {
            sloupec = column.toString();
          }
          // Rows with no stored id (the blank rows added by Enter or by setProductValues) become
          // id -1. Loaded rows keep their id, parsed from the cell's string form.
          if(parametrsDTM.getValueAt(i, 3) == null || parametrsDTM.getValueAt(i, 3).equals(""))
          product.getParametr().add(new TextParametr(-1,(String) parametrsDTM.getValueAt(i, 0), (String) parametrsDTM.getValueAt(i, 1), sloupec));
          else
         product.getParametr().add(new TextParametr(Integer.valueOf(String.valueOf(parametrsDTM.getValueAt(i, 3))),(String) parametrsDTM.getValueAt(i, 0), (String) parametrsDTM.getValueAt(i, 1), sloupec));
        }
      }
    }

    //nastavím parametry příslušející produktu - combobox

    product.getProductParametr().clear();


    // Same matching as in fillProduct: the comma-separated text of each ParametrPanel is matched
    // against its combo items.
    Component[] parent = jPanel4.getComponents();
    for (Component c : parent) {
      if (c instanceof ParametrPanel) {
        Component[] panel = ((ParametrPanel) c).getComponents();
        String[] text = null;
        for (Component cc : panel) {
          if (cc instanceof JTextField) {
            text = ((JTextField) cc).getText().trim().split(",");

          }
          if (cc instanceof JComboBox && text != null) {
            for (int i = 0; i < ((JComboBox) cc).getItemCount(); i++) {
              String p = ((ProductParametr) ((JComboBox) cc).getItemAt(i)).toString();
              if (!p.equals("")) {
                for (String t : text) {
                  if (t.trim().equals(p)) {
                    product.getProductParametr().add(new ProductParametr(((ProductParametr) ((JComboBox) cc).getItemAt(i)).getIdPrimaryKey(),
                            ((ProductParametr) ((JComboBox) cc).getItemAt(i)).toString()));
                    break;
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  /** @return the return status of this dialog - one of RET_OK or RET_CANCEL */
  public int getReturnStatus() {
    // Meaningful after setVisible returns: RET_OK only when Uložit passed validation, RET_CANCEL
    // otherwise.
    return returnStatus;
  }

  /**
   * Persists a new product filled by fillProduct. Nothing in this class calls it; the caller is
   * expected to do so after RET_OK.
   */
  public void SaveProduct() {
    product.SaveProduct(database);
  }

  /**
   * Persists an edited product under its loaded id. The caller is expected to use isUpdated to
   * choose between this and SaveProduct.
   */
  public void UpdateProduct() {
    product.UpdateProduct(database, product.getIdProduct());
  }

  /** This method is called from within the constructor to
   * initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is
   * always regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    // Generated form setup. The code after initComponents depends on the widget names, the table
    // column orders and the tab order created here.
    parametrPopup = new javax.swing.JPopupMenu();
    deleteMenu = new javax.swing.JMenuItem();
    cancelButton = new javax.swing.JButton();
    okButton = new javax.swing.JButton();
    jTabbedPane2 = new javax.swing.JTabbedPane();
    basicPanel = new javax.swing.JPanel();
    jPanel5 = new javax.swing.JPanel();
    priceTextBox = new javax.swing.JTextField();
    jLabel1 = new javax.swing.JLabel();
    priceLbl = new javax.swing.JLabel();
    priceVatLbl = new javax.swing.JLabel();
    priceVatTextBox = new javax.swing.JTextField();
    jLabel2 = new javax.swing.JLabel();
    vatLbl = new javax.swing.JLabel();
    dphComboBox = new javax.swing.JComboBox();
    akceCheckBox = new javax.swing.JCheckBox();
    newCheckBox = new javax.swing.JCheckBox();
    topCheckBox = new javax.swing.JCheckBox();
    zarukaLBl = new javax.swing.JLabel();
    zarukaComboBox = new javax.swing.JComboBox();
    lhutaLbl = new javax.swing.JLabel();
    dodaciComboBox = new javax.swing.JComboBox();
    ksLbl = new javax.swing.JLabel();
    ksTextBox = new javax.swing.JTextField();
    firstPageCheckBox = new javax.swing.JCheckBox();
    jLabel4 = new javax.swing.JLabel();
    photoBtn = new javax.swing.JButton();
    kodTextBox = new javax.swing.JTextField();
    jLabel10 = new javax.swing.JLabel();
    jTabbedPane1 = new javax.swing.JTabbedPane();
    jPanel1 = new javax.swing.JPanel();
    nameLbl = new javax.swing.JLabel();
    nameTextBox = new javax.swing.JTextField();
    descriptionLbl = new javax.swing.JLabel();
    jLabel3 = new javax.swing.JLabel();
    keyWordtextBox = new javax.swing.JTextField();
    jLabel5 = new javax.swing.JLabel();
    jLabel6 = new javax.swing.JLabel();
    nadpisTextBox = new javax.swing.JTextField();
    shortPanel = new javax.swing.JPanel(new BorderLayout());
    detailPanel = new javax.swing.JPanel();
    categoryTab = new javax.swing.JPanel();
    jLabel7 = new javax.swing.JLabel();
    primaryCB = new javax.swing.JComboBox();
    jScrollPane1 = new javax.swing.JScrollPane();
    categoryTable = new javax.swing.JTable();
    jLabel8 = new javax.swing.JLabel();
    parametersPanel = new javax.swing.JPanel();
    jLabel11 = new javax.swing.JLabel();
    jScrollPane5 = new javax.swing.JScrollPane();
    parametrsTable = new javax.swing.JTable();
    jScrollPane6 = new javax.swing.JScrollPane();
    jPanel4 = new javax.swing.JPanel();
    jLabel12 = new javax.swing.JLabel();
    jScrollPane7 = new javax.swing.JScrollPane();
    recomendedTable = new javax.swing.JTable();

    // The popup's single item deletes the selected text-parameter row; parametrsTableMouseClicked
    // shows it on right-click.
    deleteMenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-em-cross.png"))); // NOI18N
    deleteMenu.setText("Smazat parametr");
    deleteMenu.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        deleteMenuActionPerformed(evt);
      }
    });
    parametrPopup.add(deleteMenu);

    setTitle("Přidání produktu");
    setLocationByPlatform(true);
    setModal(true);
    setResizable(false);
    // Closing the window with its close control goes through doClose(RET_CANCEL), the same as
    // Zrušit.
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent evt) {
        closeDialog(evt);
      }
    });

    cancelButton.setText("Zrušit");
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        cancelButtonActionPerformed(evt);
      }
    });

    okButton.setText("Uložit");
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        okButtonActionPerformed(evt);
      }
    });

    // Leaving the price field recomputes priceVat; typing is limited to digits by the key listener
    // below.
    priceTextBox.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(java.awt.event.FocusEvent evt) {
        priceTextBoxFocusLost(evt);
      }
    });
    priceTextBox.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyTyped(java.awt.event.KeyEvent evt) {
        priceTextBoxKeyTyped(evt);
      }
    });

    jLabel1.setText("Kč");

    priceLbl.setText("Cena bez DPH");

    priceVatLbl.setText("Cena s DPH");

    jLabel2.setText("Kč");

    vatLbl.setText("DPH");

    // The combos start empty; the constructor fills them through SettingsFrame.fillComboBox.
    dphComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { }));
    // Changing the rate recomputes priceVat from the current price.
    dphComboBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        dphComboBoxActionPerformed(evt);
      }
    });

    akceCheckBox.setText("Akce");
    akceCheckBox.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
    akceCheckBox.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);

    newCheckBox.setText("Novinka");
    newCheckBox.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
    newCheckBox.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);

    topCheckBox.setText("Nejprodávanější");
    topCheckBox.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
    topCheckBox.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);

    zarukaLBl.setText("Záruka");

    zarukaComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { }));

    lhutaLbl.setText("Dodací lhůta");

    dodaciComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { }));
    // Enables ksTextBox only while the "skladem" item is selected.
    dodaciComboBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        dodaciComboBoxActionPerformed(evt);
      }
    });

    ksLbl.setText("Ks skladem");

    // Disabled until "skladem" is chosen in dodaciComboBox.
    ksTextBox.setEnabled(false);

    firstPageCheckBox.setText("Na první straně");
    firstPageCheckBox.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);

    photoBtn.setText("Přidat obrázky");
    photoBtn.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        photoBtnActionPerformed(evt);
      }
    });

    javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    jPanel5Layout.setHorizontalGroup(
      jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(priceVatLbl)
          .addComponent(vatLbl))
        .addGap(48, 48, 48)
        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
            .addComponent(dphComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(priceVatTextBox, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))
          .addComponent(priceTextBox, javax.swing.GroupLayout.PREFERRED_SIZE, 149, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(jLabel2)
          .addComponent(jLabel1))
        .addGap(44, 44, 44)
        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
          .addComponent(lhutaLbl)
          .addComponent(ksLbl)
          .addComponent(zarukaLBl))
        .addGap(10, 10, 10)
        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
            .addComponent(ksTextBox)
            .addComponent(dodaciComboBox, 0, 150, Short.MAX_VALUE))
          .addComponent(zarukaComboBox, 0, 150, Short.MAX_VALUE))
        .addGap(18, 18, 18)
        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
            .addGap(127, 127, 127)
            .addComponent(photoBtn))
          .addGroup(jPanel5Layout.createSequentialGroup()
            .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
              .addComponent(akceCheckBox)
              .addComponent(newCheckBox))
            .addGap(22, 22, 22)
            .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
              .addComponent(topCheckBox)
              .addComponent(firstPageCheckBox))))
        .addContainerGap())
      .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(jPanel5Layout.createSequentialGroup()
          .addContainerGap()
          .addComponent(priceLbl)
          .addGap(569, 569, 569)
          .addComponent(jLabel4)
          .addGap(150, 150, 150)))
    );

    jPanel5Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {akceCheckBox, newCheckBox, topCheckBox});

    jPanel5Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {ksLbl, lhutaLbl, zarukaLBl});

    jPanel5Layout.setVerticalGroup(
      jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel5Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(jPanel5Layout.createSequentialGroup()
            .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
              .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                  .addComponent(zarukaComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                  .addComponent(zarukaLBl)
                  .addComponent(priceTextBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                  .addComponent(jLabel1))
                .addGap(28, 28, 28))
              .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(dphComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(dodaciComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(lhutaLbl)
                .addComponent(vatLbl)))
          .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
          .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(ksLbl)
            .addComponent(ksTextBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(priceVatTextBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(priceVatLbl)
            .addComponent(jLabel2)))
        .addGroup(jPanel5Layout.createSequentialGroup()
          .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(akceCheckBox)
            .addComponent(firstPageCheckBox))
          .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
          .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE, false)
            .addComponent(newCheckBox)
            .addComponent(topCheckBox))
          .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
          .addComponent(photoBtn)))
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(jPanel5Layout.createSequentialGroup()
          .addContainerGap()
          .addComponent(priceLbl)
          .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
          .addComponent(jLabel4)
          .addContainerGap(65, Short.MAX_VALUE)))
    );

    jLabel10.setText("Kód produktu");

    jPanel1.setLayout(new java.awt.BorderLayout());

    nameLbl.setText("Název produktu");

    descriptionLbl.setText("Krátký popis");

    jLabel3.setText("Detail produktu");

    jLabel5.setText("Klíčová slova");

    jLabel6.setText("Nadpis stránky");

    shortPanel.setLayout(new java.awt.BorderLayout());

    detailPanel.setLayout(new java.awt.BorderLayout());

    javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(descriptionLbl)
          .addComponent(nameLbl)
          .addComponent(jLabel3)
          .addComponent(jLabel5)
          .addComponent(jLabel6))
        .addGap(30, 30, 30)
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(keyWordtextBox, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 663, Short.MAX_VALUE)
          .addComponent(detailPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 663, Short.MAX_VALUE)
          .addComponent(shortPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 663, Short.MAX_VALUE)
          .addComponent(nameTextBox, javax.swing.GroupLayout.DEFAULT_SIZE, 663, Short.MAX_VALUE)
          .addComponent(nadpisTextBox, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 663, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addGap(14, 14, 14)
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(nameTextBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(nameLbl))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(descriptionLbl)
          .addComponent(shortPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(jLabel3)
          .addComponent(detailPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 248, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(keyWordtextBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel5))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(nadpisTextBox, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel6))
        .addContainerGap())
    );

    // Single CZ language tab; all text fields here map to the "CZ" values of the product.
    jTabbedPane1.addTab("", new javax.swing.ImageIcon(getClass().getResource("/Images/CZ.gif")), jPanel1); // NOI18N

    javax.swing.GroupLayout basicPanelLayout = new javax.swing.GroupLayout(basicPanel);
    basicPanel.setLayout(basicPanelLayout);
    basicPanelLayout.setHorizontalGroup(
      basicPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(basicPanelLayout.createSequentialGroup()
        .addGap(28, 28, 28)
        .addComponent(jLabel10, javax.swing.GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE)
        .addGap(35, 35, 35)
        .addComponent(kodTextBox, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
        .addGap(489, 489, 489))
      .addGroup(basicPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel5, javax.swing.GroupLayout.DEFAULT_SIZE, 797, Short.MAX_VALUE)
        .addContainerGap())
      .addGroup(basicPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(basicPanelLayout.createSequentialGroup()
          .addGap(13, 13, 13)
          .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 794, Short.MAX_VALUE)
          .addContainerGap()))
    );
    basicPanelLayout.setVerticalGroup(
      basicPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(basicPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(basicPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(kodTextBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel10))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 601, Short.MAX_VALUE)
        .addComponent(jPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
      .addGroup(basicPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(basicPanelLayout.createSequentialGroup()
          .addGap(52, 52, 52)
          .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 575, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addContainerGap(117, Short.MAX_VALUE)))
    );

    // Tab order matters: index 0 is basic info and index 1 is Kategorie, which checkValue selects
    // by index.
    jTabbedPane2.addTab("Základní informace", basicPanel);

    jLabel7.setText("Primární zařazení výrobku");

    primaryCB.setModel(new javax.swing.DefaultComboBoxModel(new String[] { }));

    // Sorting is on, so view row order can differ from model order. The loops here use matching
    // row counts, and deletion converts indexes to the model.
    categoryTable.setAutoCreateRowSorter(true);
    categoryTable.setModel(new javax.swing.table.DefaultTableModel(
      new Object [][] {

      },
      new String [] {
        "Kategorie", "", "ID Kategorie"
      }
    ) {
      // Column 1 is Boolean, so it renders and edits as a checkbox; column 2 holds the category id
      // and cannot be edited.
      Class[] types = new Class [] {
        java.lang.String.class, java.lang.Boolean.class, java.lang.Integer.class
      };
      boolean[] canEdit = new boolean [] {
        true, true, false
      };

      public Class getColumnClass(int columnIndex) {
        return types [columnIndex];
      }

      public boolean isCellEditable(int rowIndex, int columnIndex) {
        return canEdit [columnIndex];
      }
    });
    categoryTable.setColumnSelectionAllowed(true);
    jScrollPane1.setViewportView(categoryTable);
    categoryTable.getColumnModel().getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    categoryTable.getColumnModel().getColumn(0).setResizable(false);
    categoryTable.getColumnModel().getColumn(1).setResizable(false);
    categoryTable.getColumnModel().getColumn(2).setResizable(false);

    jLabel8.setText("Další zařazení výrobku");

    javax.swing.GroupLayout categoryTabLayout = new javax.swing.GroupLayout(categoryTab);
    categoryTab.setLayout(categoryTabLayout);
    categoryTabLayout.setHorizontalGroup(
      categoryTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, categoryTabLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(categoryTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(jLabel7)
          .addComponent(jLabel8))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 41, Short.MAX_VALUE)
        .addGroup(categoryTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
          .addComponent(primaryCB, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 633, Short.MAX_VALUE))
        .addContainerGap())
    );
    categoryTabLayout.setVerticalGroup(
      categoryTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(categoryTabLayout.createSequentialGroup()
        .addGap(31, 31, 31)
        .addGroup(categoryTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(jLabel7)
          .addComponent(primaryCB, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGap(73, 73, 73)
        .addGroup(categoryTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(jLabel8)
          .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 579, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addContainerGap(41, Short.MAX_VALUE))
    );

    jTabbedPane2.addTab("Kategorie", categoryTab);

    jLabel11.setFont(new java.awt.Font("Tahoma", 1, 11));
    jLabel11.setText("Textové parametry");

    parametrsTable.setAutoCreateRowSorter(true);
    // Starts with a single empty row for the first parameter entry. The fourth column holds the
    // stored parameter id and is hidden by the constructor.
    parametrsTable.setModel(new javax.swing.table.DefaultTableModel(
      new Object [][] {
        null
      },
      new String [] {
        "Levý sloupec (název)", "Pravý sloupec (hodnota)", "Popis atributu (nepovinný)","ID atributu"
      }
    ));
    parametrsTable.setCellSelectionEnabled(true);
    // Right-click opens the delete popup; Enter adds a new blank row.
    parametrsTable.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        parametrsTableMouseClicked(evt);
      }
    });
    parametrsTable.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        parametrsTableKeyPressed(evt);
      }
    });

    parametrsTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    jScrollPane5.setViewportView(parametrsTable);

    javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
      jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 795, Short.MAX_VALUE)
    );
    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 517, Short.MAX_VALUE)
    );

    // jPanel4 is scrolled, so many ParametrPanels stay reachable. Its generated GroupLayout is
    // replaced in the constructor.
    jScrollPane6.setViewportView(jPanel4);

    jLabel12.setFont(new java.awt.Font("Tahoma", 1, 11));
    jLabel12.setText("Parametry zadané v systému");

    javax.swing.GroupLayout parametersPanelLayout = new javax.swing.GroupLayout(parametersPanel);
    parametersPanel.setLayout(parametersPanelLayout);
    parametersPanelLayout.setHorizontalGroup(
      parametersPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, parametersPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(parametersPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
          .addComponent(jScrollPane6, javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(jScrollPane5, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 797, Short.MAX_VALUE)
          .addComponent(jLabel11, javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(jLabel12, javax.swing.GroupLayout.Alignment.LEADING))
        .addContainerGap())
    );
    parametersPanelLayout.setVerticalGroup(
      parametersPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, parametersPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jLabel12)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(jScrollPane6, javax.swing.GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(jLabel11)
        .addGap(18, 18, 18)
        .addComponent(jScrollPane5, javax.swing.GroupLayout.PREFERRED_SIZE, 251, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    jTabbedPane2.addTab("Parametry", parametersPanel);

    recomendedTable.setModel(new javax.swing.table.DefaultTableModel(
      new Object [][] {

      },
      new String [] {
        "Název produktu", "Vybrat", "ID"
      }
    ) {
      // Only the Vybrat checkbox column can be edited; the name and hidden id columns are
      // read-only.
      Class[] types = new Class [] {
        java.lang.String.class, java.lang.Boolean.class, java.lang.Integer.class
      };
      boolean[] canEdit = new boolean [] {
        false, true, false
      };

      public Class getColumnClass(int columnIndex) {
        return types [columnIndex];
      }

      public boolean isCellEditable(int rowIndex, int columnIndex) {
        return canEdit [columnIndex];
      }
    });
    jScrollPane7.setViewportView(recomendedTable);
    recomendedTable.getColumnModel().getColumn(0).setResizable(false);
    recomendedTable.getColumnModel().getColumn(0).setPreferredWidth(500);
    recomendedTable.getColumnModel().getColumn(1).setResizable(false);
    recomendedTable.getColumnModel().getColumn(2).setResizable(false);

    jTabbedPane2.addTab("Mohlo by vás zajímat", jScrollPane7);

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(jTabbedPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 822, Short.MAX_VALUE)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap(668, Short.MAX_VALUE)
        .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(cancelButton)
        .addContainerGap())
    );

    layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {cancelButton, okButton});

    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jTabbedPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 772, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(cancelButton)
          .addComponent(okButton))
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Invalid input leaves the dialog open with the error already shown. Valid input is written into
   * the product, and then the dialog closes with RET_OK.
   */
  private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
    if (checkValue()) {
      if (!update) {
        this.fillProduct();
      }
      else {
        updateProduct();
      }
      doClose(RET_OK);
    }

  }//GEN-LAST:event_okButtonActionPerformed

  private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
    doClose(RET_CANCEL);
  }//GEN-LAST:event_cancelButtonActionPerformed

  /** Closes the dialog */
  private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
    doClose(RET_CANCEL);
  }//GEN-LAST:event_closeDialog

  /**
   * Item text "skladem" enables the stock field; any other item disables it but keeps its text.
   */
  private void dodaciComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dodaciComboBoxActionPerformed
    if (dodaciComboBox.getSelectedItem().toString().equals("skladem")) {
      ksTextBox.setEnabled(true);
    }
    else {
      ksTextBox.setEnabled(false);
    }
  }//GEN-LAST:event_dodaciComboBoxActionPerformed

  /**
   * Consumes every typed character that is not a digit, so the price stays an unsigned whole
   * number for Integer.parseInt in the VAT handlers.
   */
  private void priceTextBoxKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_priceTextBoxKeyTyped
    if (!Character.isDigit(evt.getKeyChar())) {
      evt.consume();
    }
  }//GEN-LAST:event_priceTextBoxKeyTyped

  /**
   * With price 250 and a "10 %" item, the text becomes 10 and round(250 * 0.1 + 250) gives 275. An
   * empty price leaves priceVat as it was.
   */
  private void priceTextBoxFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_priceTextBoxFocusLost
    if (!priceTextBox.getText().equals("")) {
      int price = Integer.parseInt(priceTextBox.getText());
      double dph = Double.valueOf(dphComboBox.getSelectedItem().toString().replaceAll(" ", "").replaceAll("%", ""));
      int priceVat = (int) Math.round((price * (dph / 100) + price));
      priceVatTextBox.setText(String.valueOf(priceVat));
    }
  }//GEN-LAST:event_priceTextBoxFocusLost

  /**
   * Enter on a row whose name and value cells are both non-null appends a blank row. Its id cell
   * is left null, which updateProduct saves as id -1.
   */
  private void parametrsTableKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_parametrsTableKeyPressed
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      if (parametrsTable.getValueAt(parametrsTable.getSelectedRow(), 0) != null && parametrsTable.getValueAt(parametrsTable.getSelectedRow(), 1) != null) {
        parametrsDTM.addRow(new Object[]{"", "",""});
      }
    }
  }//GEN-LAST:event_parametrsTableKeyPressed

  /**
   * The clicked row is selected first, so the popup's delete acts on the row under the pointer.
   */
  private void parametrsTableMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_parametrsTableMouseClicked
    if (SwingUtilities.isRightMouseButton(evt)) {
      EShopFrame.selectClickedRow(evt);
      parametrPopup.show(evt.getComponent(), evt.getX(), evt.getY());

    }
  }//GEN-LAST:event_parametrsTableMouseClicked

  private void deleteMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteMenuActionPerformed
    // The selected index is a view index under the row sorter; it is converted to the model index
    // before the row is removed from parametrsDTM.
    parametrsDTM.removeRow(parametrsTable.convertRowIndexToModel(parametrsTable.getSelectedRow()));
    parametrsTable.setModel(parametrsDTM);
    parametrsTable.revalidate();
  }//GEN-LAST:event_deleteMenuActionPerformed

  /**
   * Same computation as priceTextBoxFocusLost, run when the rate changes: price * (rate / 100) +
   * price, rounded to a whole number.
   */
  private void dphComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dphComboBoxActionPerformed
    if (!priceTextBox.getText().equals("")) {
      int price = Integer.parseInt(priceTextBox.getText());
      double dph = Double.valueOf(
              dphComboBox.getSelectedItem().toString().replaceAll(" ", "").replaceAll("%", ""));
      int priceVat = (int) Math.round((price * (dph / 100) + price));
      priceVatTextBox.setText(String.valueOf(priceVat));
    }
  }//GEN-LAST:event_dphComboBoxActionPerformed

  /**
   * When editing a product that already has a gallery id, that gallery is opened for editing;
   * otherwise a new ESHOP gallery dialog is created. The product's gallery id is replaced only
   * when that dialog reports RET_OK.
   */
  private void photoBtnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_photoBtnActionPerformed
    try {
      AddPhotogalery g;
      if (update && product.getIdPhotogalery()!=0) {
        ShowPhotogallery sh = new ShowPhotogallery(database);
        g = sh.EditPhotoG(product.getIdPhotogalery());
      } else {
        g = new AddPhotogalery(database, PhotoCore.gallery_type.ESHOP);
      }
      g.setFotoLbl("Hlavní obrázek produktu");
      g.setNahledLbl("Doplňkové obrázky produktu");
      g.setVisible(true);
      if (g.getReturnStatus() == AddPhotogalery.RET_OK) {
        product.setIdPhotogalery(g.getIdPhotogalery());
      }
    } catch (Exception e) {
      e.printStackTrace();
      JOptionPane.showMessageDialog(this, "Fotogalerii produktu se nepodařilo otevřít.", "Chyba fotogalerie", JOptionPane.ERROR_MESSAGE);
    }

  }//GEN-LAST:event_photoBtnActionPerformed

  /**
   * Swaps the photo at 1-based position cislo with its neighbour in direction posun (1 = down, -1
   * = up), using clones with adjusted positions, then stores both new positions through core. For
   * cislo 3 and posun 1: index 2 gets the clone of the next photo with its position lowered by
   * one, and index 3 gets the moved photo with position 4.
   */
  void ChangePosition(int cislo, int posun) throws CloneNotSupportedException, SQLException {
    int pozice_pole = cislo - 1;//pozice prvku v poli
    Photo changeItem = photos.get(pozice_pole).Clone();
    changeItem.setposition(cislo + posun);//nastavím novou pozici
    Photo soused = new Photo();
    //najdu souseda a převezmu jeho nastavení
    if (posun == 1) {
      soused = photos.get(pozice_pole + 1).Clone();
      soused.setposition(soused.getposition() - 1);
    }
    if (posun == -1) {
      soused = photos.get(pozice_pole - 1).Clone();
      soused.setposition(soused.getposition() + 1);
    }
    photos.remove(pozice_pole);
    photos.add(pozice_pole, soused);//soused je na místě požadovaného prvku
    if (posun == 1) {
      photos.remove(pozice_pole + 1);
      photos.add(pozice_pole + 1, changeItem);//a na místě souseda je požadovaný prvek
    }
    if (posun == -1) {
      photos.remove(pozice_pole - 1);
      photos.add(pozice_pole - 1, changeItem);//a na místě souseda je požadovaný prvek
    }
    //teď změna uložena v databázi
    core.ChangePosition(soused);
    core.ChangePosition(changeItem);
  }

  /**
   * Toggles the checked flag of the photo at 1-based position pozice.
   */
  public void SetChecked(Integer pozice) {
    if (photos.get(pozice - 1).isChecked()) {
      photos.get(pozice - 1).setChecked(false);
    } else {
      photos.get(pozice - 1).setChecked(true);
    }
  }

  /**
   * Records the status before hiding, so getReturnStatus gives the right value as soon as the
   * modal setVisible returns to the caller; dispose then frees the window.
   */
  private void doClose(int retStatus) {
    returnStatus = retStatus;
    setVisible(false);
    dispose();
  }

  /**
   * True only for a dialog built with the editing constructor.
   */
  public boolean isUpdated() {
    return update;
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JCheckBox akceCheckBox;
  private javax.swing.JPanel basicPanel;
  private javax.swing.JButton cancelButton;
  private javax.swing.JPanel categoryTab;
  private javax.swing.JTable categoryTable;
  private javax.swing.JMenuItem deleteMenu;
  private javax.swing.JLabel descriptionLbl;
  private javax.swing.JPanel detailPanel;
  private javax.swing.JComboBox dodaciComboBox;
  private javax.swing.JComboBox dphComboBox;
  private javax.swing.JCheckBox firstPageCheckBox;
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
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel4;
  private javax.swing.JPanel jPanel5;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JScrollPane jScrollPane5;
  private javax.swing.JScrollPane jScrollPane6;
  private javax.swing.JScrollPane jScrollPane7;
  private javax.swing.JTabbedPane jTabbedPane1;
  private javax.swing.JTabbedPane jTabbedPane2;
  private javax.swing.JTextField keyWordtextBox;
  private javax.swing.JTextField kodTextBox;
  private javax.swing.JLabel ksLbl;
  private javax.swing.JTextField ksTextBox;
  private javax.swing.JLabel lhutaLbl;
  private javax.swing.JTextField nadpisTextBox;
  private javax.swing.JLabel nameLbl;
  private javax.swing.JTextField nameTextBox;
  private javax.swing.JCheckBox newCheckBox;
  private javax.swing.JButton okButton;
  private javax.swing.JPanel parametersPanel;
  private javax.swing.JPopupMenu parametrPopup;
  private javax.swing.JTable parametrsTable;
  private javax.swing.JButton photoBtn;
  private javax.swing.JLabel priceLbl;
  private javax.swing.JTextField priceTextBox;
  private javax.swing.JLabel priceVatLbl;
  private javax.swing.JTextField priceVatTextBox;
  private javax.swing.JComboBox primaryCB;
  private javax.swing.JTable recomendedTable;
  private javax.swing.JPanel shortPanel;
  private javax.swing.JCheckBox topCheckBox;
  private javax.swing.JLabel vatLbl;
  private javax.swing.JComboBox zarukaComboBox;
  private javax.swing.JLabel zarukaLBl;
  // End of variables declaration//GEN-END:variables
  private int returnStatus = RET_CANCEL;
}
