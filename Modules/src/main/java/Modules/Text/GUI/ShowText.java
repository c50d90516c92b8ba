/*
 * Panel that lists stored texts in a read-only table and offers add, delete, edit and an HTML
 * preview. Rows come from TextCore.GetListOfText, with the Text object itself in the first column
 * so handlers can read its id back from the selected row. Add and edit open a modal AddText dialog
 * with this panel as its owner. The dialog calls SetModel after saving, so the table is rebuilt
 * from the database rather than patched. Editing loads the full text by id, fills the dialog's
 * language tabs in GetLang order and sets its old_text before showing it.
 */
package Modules.Text.GUI;

import Database.Database_2;

import Library.TinyMce;

import Modules.Text.Text;
import Modules.Text.TextCore;

import java.awt.Color;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

public class ShowText extends javax.swing.JPanel {

    
   /**
    * Reference to the table's live model. It is valid only after the constructor reassigns it from
    * ShowTable.
    */
   DefaultTableModel model;
   TextCore core;
   /**
    * Kept to hand to each AddText dialog, which builds its own TextCore from it.
    */
   Database_2 db;

    /** Creates new form ShowText */
    public ShowText(Database_2 db) throws SQLException {
       this.db=db;
       core = new TextCore(db);
       initComponents();
       // Must follow initComponents, because the model created there is replaced by the anonymous
       // read-only one. Rows must go to the model the table actually displays.
       model = (DefaultTableModel)ShowTable.getModel();
       ShowTable.setBackground(Color.white);
       NahledPane.setEditable(false);
       SetModel();
    }

    /**
     * Rebuilds the table: it removes every row, then adds one per text. Column 0 holds the Text
     * object, so the table displays its toString and the handlers cast it back. The author column
     * always gets an empty string. It is public because AddText calls it after saving.
     */
    public void SetModel() throws SQLException
    {
        // Removing row 0 repeatedly empties the model whatever its size; on an empty model the
        // loop body never runs.
        while(model.getRowCount()!=0)
       {
           model.removeRow(0);
       }


        for(Text text:core.GetListOfText())
        {
            model.addRow(new Object[]{text,"",text.getDate()});
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        model = new DefaultTableModel();
        ShowTable = new javax.swing.JTable(model);
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        NahledPane = new javax.swing.JEditorPane();

        setBackground(new java.awt.Color(255, 255, 255));

        // With the sorter on, selected indices are view positions. JTable.getValueAt also takes
        // view positions, so the handlers still read the clicked row after sorting.
        ShowTable.setAutoCreateRowSorter(true);
        ShowTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Název", "Autor", "Čas vytvoření"
            }
        ) {
            // All three columns return false, so no cell can be edited in place.
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        ShowTable.setGridColor(new java.awt.Color(204, 204, 204));
        ShowTable.setShowVerticalLines(false);
        ShowTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                ShowTableMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(ShowTable);
        // This selection model belongs to the column model, so it limits only column selection.
        // Row selection keeps the table's own mode, which is why the click handler checks for
        // exactly one selected row.
        ShowTable.getColumnModel().getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        ShowTable.getColumnModel().getColumn(0).setResizable(false);
        ShowTable.getColumnModel().getColumn(0).setPreferredWidth(300);
        ShowTable.getColumnModel().getColumn(1).setResizable(false);
        ShowTable.getColumnModel().getColumn(1).setPreferredWidth(200);
        ShowTable.getColumnModel().getColumn(2).setResizable(false);
        ShowTable.getColumnModel().getColumn(2).setPreferredWidth(100);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-tag-add.jpg"))); // NOI18N
        jButton1.setText("Přidání textu");
        jButton1.setContentAreaFilled(false);
        jButton1.setDefaultCapable(false);
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-tag-remove.jpg"))); // NOI18N
        jButton2.setText("Smazání textu");
        jButton2.setContentAreaFilled(false);
        jButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-tag-check.jpg"))); // NOI18N
        jButton3.setText("Editace textu");
        jButton3.setContentAreaFilled(false);
        jButton3.setDefaultCapable(false);
        jButton3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jLabel1.setText("Náhled:");

        // The HTML content type lets the preview render the stored body markup.
        NahledPane.setContentType("text/html");
        jScrollPane2.setViewportView(NahledPane);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButton1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton3))
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 485, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jButton1)
                            .addComponent(jButton2)
                            .addComponent(jButton3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 491, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(26, 26, 26)
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 491, Short.MAX_VALUE)))
                .addContainerGap())
        );
    }// </editor-fold>                        

    /**
     * Opens an empty dialog with no owner frame. setVisible blocks because the dialog is modal,
     * and the dialog refreshes this panel itself after saving.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        try {

            AddText add = new AddText(null, true, db, this);
            add.setTitle("Přidání textu");
            add.setVisible(true);

        } catch (SQLException ex) {
            Logger.getLogger(ShowText.class.getName()).log(Level.SEVERE, null, ex);
        }
    }                                        

    /**
     * After confirmation, deletes the selected text by the id of the Text stored in column 0, then
     * reloads the table. With no selection, only an error message appears.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        if (ShowTable.getSelectedRow() != -1) {
            if (JOptionPane.showConfirmDialog(this, "<html>Opravdu chcete text <b color=\"red\">smazat</b>?</html>", "Smazání", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                try {
                    core.DeleteText(((Text) ShowTable.getValueAt(ShowTable.getSelectedRow(), 0)).getid());
                    SetModel();
                } catch (SQLException ex) {
                    Logger.getLogger(ShowText.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(this, "Text se nepodařilo smazat.", "Smazání textu", JOptionPane.ERROR_MESSAGE);
                }
            }
        } else {
            JOptionPane.showMessageDialog(this, "<html>Není vybrán <b>žádný</b> text!</html>!", "Smazání textu", JOptionPane.ERROR_MESSAGE);
        }
    }                                        

    /**
     * The preview updates only when exactly one row is selected. It shows just the body stored
     * under the key CZ; other languages are never previewed.
     */
    private void ShowTableMouseClicked(java.awt.event.MouseEvent evt) 
    {                                      
        if(ShowTable.getSelectedRowCount()==1)
        {
            NahledPane.setText(((Text) ShowTable.getValueAt(ShowTable.getSelectedRow(), 0)).getbody().get("CZ").toString());
        }
    }                                     

    /**
     * Edit handler. It creates the dialog first so its tabs exist, then reloads the full text by
     * the selected row's id instead of using the row's object.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        if (ShowTable.getSelectedRow() != -1) {

            try {

                AddText a = new AddText(null, true, db, this);
                a.setTitle("Editace textu");
                Text text = core.getText(((Text) ShowTable.getValueAt(ShowTable.getSelectedRow(), 0)).getid());

                int pocet = 0;
                ResultSet result = core.GetLang();
                // Walks the languages in the same order AddText used to build its tabs, so tab
                // pocet belongs to this row's code. The name, checkbox and editor are filled from
                // the maps keyed by column 2.
                while (result.next()) {
                    ((Atributes) a.LangPanel.getComponentAt(pocet)).jTextField1.setText(text.getname().get(result.getString(2)).toString());

                    // "1" turns the checkbox on; any other stored value turns it off.
                    if (text.getenabled().get(result.getString(2)).toString().equals("1")) {
                        ((Atributes) a.LangPanel.getComponentAt(pocet)).checkbox1.setState(true);
                    } else {
                        ((Atributes) a.LangPanel.getComponentAt(pocet)).checkbox1.setState(false);
                    }

                    // The editor is the single child of the tab's bodyPanel, where AddText placed
                    // it.
                    TinyMce e = ((TinyMce) ((Atributes) a.LangPanel.getComponentAt(pocet)).bodyPanel.getComponent(0));
                    e.setText(text.getbody().get(result.getString(2)).toString());

                    pocet++;
                }

                // Must be set before setVisible, which blocks on the modal dialog. It makes saving
                // update this text and lets cancel detect changes.
                a.old_text = text;
                a.setVisible(true);


            } catch (SQLException ex) {
                Logger.getLogger(ShowText.class.getName()).log(Level.SEVERE, null, ex);
            }



        } else {
            JOptionPane.showMessageDialog(this, "<html>Není vybrán <b>žádný</b> text!</html>!", "Editace textu", JOptionPane.ERROR_MESSAGE);
        }
    }                          
    // Variables declaration - do not modify                     
    private javax.swing.JEditorPane NahledPane;
    public javax.swing.JTable ShowTable;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    // End of variables declaration                   

}
