/*
 * Dialog that edits one text in every language returned by TextCore.GetLang. Each language row
 * becomes a tab holding an Atributes panel with a name field, an enabled checkbox and a TinyMce
 * editor for the body. Tabs are matched to languages only by position, so every loop walks a fresh
 * GetLang result with a tab counter and assumes the same rows in the same order. While old_text is
 * null, saving creates a new text; ShowText sets old_text before showing the dialog to turn it
 * into an edit. After a successful save the owning ShowText table is reloaded.
 */
package Modules.Text.GUI;

import Database.Database_2;

import Library.TinyMce;
import Library.UrlLink;

import Modules.Text.Text;
import Modules.Text.TextCore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class AddText extends javax.swing.JDialog {

    /** Return code from this dialog, determined by which button is pressed... */
    public static final int RET_CANCEL = 0;
    /**
     * RET_OK is set only after a successful save; every other close path leaves RET_CANCEL.
     */
    public static final int RET_OK = 1;
    /**
     * Built from the database passed to the constructor; used to read the languages and to save or
     * update the text.
     */
    TextCore core;
    /**
     * Owning list panel whose SetModel is called after a save, so the new or edited text shows up
     * there.
     */
    ShowText show;
    /**
     * The text being edited, or null for a new one. It is set from outside before setVisible. It
     * chooses EditText over SaveText and is the baseline for spotting unsaved changes.
     */
    Text old_text=null;

    /** Creates new form AddText */
    public AddText(Frame parent, boolean modal,Database_2 db,ShowText show) throws SQLException {
        super(parent, modal);
        this.show=show;
        // Components must exist before SetPanel adds tabs to LangPanel.
        initComponents();
        core = new TextCore(db);
        // A SQLException here leaves the constructor, so the dialog is never shown.
        SetPanel();
    }

    /** @return the return status of this dialog - one of RET_OK or RET_CANCEL */
    public int getReturnStatus() {
        // Reads RET_CANCEL until doClose(RET_OK) has run, so it is meaningful once the dialog has
        // closed.
        return returnStatus;
    }

    /**
     * Builds one tab per language row, so a tab's index equals the row's position in the result.
     * Column 2 serves as both the tab title and the icon name. For example, a code CZ gives the
     * title CZ and the icon /Images/CZ.gif.
     */
    private void SetPanel() throws SQLException
    {
        ResultSet result = core.GetLang();

        while (result.next())
        {
        Atributes p = new Atributes();
        p.bodyPanel.setLayout(new BorderLayout());

       p.bodyPanel.setPreferredSize(new Dimension(200, 100));

       p.bodyPanel.setBackground(Color.blue);
       // The editor must stay the first and only child of bodyPanel, because readers fetch it with
       // getComponent(0) and cast it to TinyMce.
       p.bodyPanel.add(new TinyMce(TinyMce.TinyType.Advance));


       LangPanel.addTab(result.getString(2).toString(), new javax.swing.ImageIcon(getClass()
               .getResource("/Images/" + result.getString(2).toString() + ".gif")), p);

        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        LangPanel = new javax.swing.JTabbedPane();

        // Closing the window does nothing by itself; closeDialog decides, and only doClose hides
        // and disposes the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // Forces modality whatever the constructor's modal argument was, so setVisible(true)
        // blocks the caller until doClose runs.
        setModal(true);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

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

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addComponent(LangPanel, GroupLayout.DEFAULT_SIZE, 551, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Gives both buttons the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(LangPanel, GroupLayout.DEFAULT_SIZE, 245, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>                        

    /**
     * Save handler. It needs a name in at least one language. For example, with two tabs, an empty
     * name in one and "Úvod" in the other passes the check. Only when every name is empty does it
     * show the error.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        boolean ok = false;
        /*pro všechny jazyky*/
        for (int i = 0; i < LangPanel.getComponentCount(); i++) {
            String name = ((Atributes) LangPanel.getComponentAt(i)).jTextField1.getText();
            if (!name.equals("")) {
                ok = true;
            }
        }
        if (!ok) {
            JOptionPane.showMessageDialog(this, "<html><b color=\"red\">Název</b> textu <b color=\"red\">není zadán</b>.<br />Text <b>nemůže být uložen</b></html>!", "Uložení textu", JOptionPane.ERROR_MESSAGE);
        } else {
            try {
                Text t = new Text();
                int pocet = 0;
                ResultSet result = core.GetLang();
                // Four maps keyed by the language code from column 2. Each gets one entry per
                // language and is handed to the Text.
                HashMap name = new HashMap();
                HashMap body = new HashMap();
                HashMap enabled = new HashMap();
                HashMap urllink = new HashMap();

                while (result.next()) {
                    // pocet moves in step with the result rows as the tab index. If GetLang
                    // returned more rows than there are tabs, getComponentAt would throw.
                    name.put(result.getString(2), ((Atributes) LangPanel.getComponentAt(pocet)).jTextField1.getText());

                    // The enabled state is stored as the strings "1" and "0"; ShowText reads these
                    // back when filling the dialog for editing.
                    if (((Atributes) LangPanel.getComponentAt(pocet)).checkbox1.getState()) {
                        enabled.put(result.getString(2).toString(), "1");
                    } else {
                        enabled.put(result.getString(2).toString(), "0");
                    }

                    // The URL link is derived from each language's name through UrlLink and is not
                    // edited directly.
                    urllink.put(result.getString(2), UrlLink.getUrlLink(((Atributes) LangPanel.getComponentAt(pocet)).jTextField1.getText()));


                    // This collects the editor body, which is passed to setbody.
                    body.put(result.getString(2), ((TinyMce) ((Atributes) LangPanel.getComponentAt(pocet)).bodyPanel.getComponent(0)).getText());

                    pocet++;
                }
                t.setname(name);

                t.setbody(body);

                t.setenabled(enabled);

                t.seturlLink(urllink);

                // Null old_text means a new record. Otherwise the loaded text's id is carried
                // over, so EditText updates that record.
                if (old_text == null) {
                    core.SaveText(t);
                } else {
                    t.setid(old_text.getid());
                    core.EditText(t);
                }

                // The dialog closes before the list is refreshed. A SQLException from SaveText or
                // EditText skips both, tells the user and leaves the dialog open.
                doClose(RET_OK);
                show.SetModel();
            } catch (SQLException ex) {
                Logger.getLogger(AddText.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this, "Text se nepodařilo uložit.", "Uložení textu", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Cancel handler. If every name is empty, the dialog closes without asking. If a name was
     * entered for a new text, the user must confirm. When editing, it closes silently only if no
     * name and no body differs from old_text, or if the languages cannot be read to compare; the
     * enabled checkbox is not compared.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        boolean ok = false;
        /*pro všechny jazyky*/
        for (int i = 0; i < LangPanel.getComponentCount(); i++) {
            String name = ((Atributes) LangPanel.getComponentAt(i)).jTextField1.getText();
            if (!name.equals("")) {
                ok = true;
            }
        }

        if (ok) {
            if (old_text == null) {
                if (JOptionPane.showConfirmDialog(this, "<html>Data <b color=\"red\">nejsou</b> uložena. <br />Opravdu zavřít?</html>", "Uzavření", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                    doClose(RET_CANCEL);
                }
            } else {
                try {
                    int pocet = 0;
                    ResultSet result = core.GetLang();
                    // Each flag becomes true as soon as any language's name, or body, differs from
                    // the stored value.
                    boolean name_changed = false;
                    boolean body_changed = false;

                    while (result.next()) {
                        /*Jméno*/
                        String name_new = ((Atributes) LangPanel.getComponentAt(pocet)).jTextField1.getText();
                        // Assumes old_text holds an entry for every language code that GetLang
                        // returns.
                        String name_old = old_text.getname().get(result.getString(2)).toString();

                        if (!name_new.equals(name_old)) {
                            name_changed = true;
                        }


                        /*Tělo*/
                        String body_new = ((TinyMce) ((Atributes) LangPanel.getComponentAt(pocet)).bodyPanel.getComponent(0)).getText();
                        String body_old = old_text.getbody().get(result.getString(2)).toString();

                        if (!body_new.equals(body_old)) {
                            body_changed = true;
                        }
                        pocet++;
                    }


                    if (!body_changed && !name_changed) {
                        doClose(RET_CANCEL);
                    } else {
                        if (JOptionPane.showConfirmDialog(this, "<html>Data byla změněna a <b color=\"red\">nejsou</b> uložena. <br />Opravdu zavřít?</html>", "Uzavření", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                            doClose(RET_CANCEL);
                        }
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(AddText.class.getName()).log(Level.SEVERE, null, ex);
                    doClose(RET_CANCEL);
                }

            }

        } else {
            doClose(RET_CANCEL);
        }
    }

    /**
     * Window-close handler that applies the same rules as cancelButtonActionPerformed, so a change
     * to one usually belongs in both.
     */
    private void closeDialog(java.awt.event.WindowEvent evt) {
        boolean ok = false;
        /*pro všechny jazyky*/
        for (int i = 0; i < LangPanel.getComponentCount(); i++) {
            String name = ((Atributes) LangPanel.getComponentAt(i)).jTextField1.getText();
            if (!name.equals("")) {
                ok = true;
            }
        }

        if (ok) {
            if (old_text == null) {
                if (JOptionPane.showConfirmDialog(this, "<html>Data <b color=\"red\">nejsou</b> uložena. <br />Opravdu zavřít?</html>", "Uzavření", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                    doClose(RET_CANCEL);
                }
            } else {
                try {
                    int pocet = 0;
                    ResultSet result = core.GetLang();

                    boolean name_changed = false;
                    boolean body_changed = false;

                    while (result.next()) {
                        /*Jméno*/
                        String name_new = ((Atributes) LangPanel.getComponentAt(pocet)).jTextField1.getText();
                        String name_old = old_text.getname().get(result.getString(2)).toString();

                        if (!name_new.equals(name_old)) {
                            name_changed = true;
                        }


                        /*Tělo*/
                        String body_new = ((TinyMce) ((Atributes) LangPanel.getComponentAt(pocet)).bodyPanel.getComponent(0)).getText();
                        String body_old = old_text.getbody().get(result.getString(2)).toString();

                        if (!body_new.equals(body_old)) {
                            body_changed = true;
                        }
                        pocet++;
                    }


                    if (!body_changed && !name_changed) {
                        doClose(RET_CANCEL);
                    } else {
                        if (JOptionPane.showConfirmDialog(this, "<html>Data byla změněna a <b color=\"red\">nejsou</b> uložena. <br />Opravdu zavřít?</html>", "Uzavření", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
                            doClose(RET_CANCEL);
                        }
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(AddText.class.getName()).log(Level.SEVERE, null, ex);
                    doClose(RET_CANCEL);
                }

            }

        } else {
            doClose(RET_CANCEL);
        }
    }

    /**
     * The status is set before hiding because setVisible(false) releases the modal caller, which
     * may read getReturnStatus at once. dispose then frees the window.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    // Variables declaration - do not modify                     
    public javax.swing.JTabbedPane LangPanel;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton okButton;
    // End of variables declaration                   
    private int returnStatus = RET_CANCEL;
}
