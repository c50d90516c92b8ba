/*
 * Dialog that adds or edits a news item. The constructor adds one Atributes tab with an advanced
 * TinyMce editor for each enabled language. Uložit gathers every tab into language-keyed maps in
 * that same language order, builds a Newsrell, saves or updates it through NewsrellCore, and
 * refreshes ShowNewsrell. The image is chosen into image, file and image_write, and DelB removes
 * the stored one through core.DelPhoto. old_newsrell and file are not private and nothing here
 * sets old_newsrell, so the dialog creates a new item unless code outside the class fills them.
 */
package Modules.Newsrell.GUI;

import Database.Database_2;

import Library.ImageFilter;
import Library.TinyMce;
import Library.UrlLink;

import Modules.Newsrell.Newsrell;
import Modules.Newsrell.NewsrellCore;
import Modules.Photo.PhotoCore;
import Modules.Text.GUI.Atributes;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

/**
 * Přidání a editace aktuality: záložka na každý jazyk (název, viditelnost, text) a obrázek.
 * Je-li old_newsrell null, uloží se nová aktualita, jinak se upraví ta načtená.
 */
public class AddNewsrell extends javax.swing.JDialog {

    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;
    NewsrellCore core;
    Database_2 db;
    /**
     * Its SetModel is called after a successful save and after an image is deleted.
     */
    ShowNewsrell show;
    /** Editovaná aktualita, null pro novou. */
    Newsrell old_newsrell = null;
    /** Název souboru obrázku, "" bez obrázku. */
    String file = "";
    /**
     * The chosen image, handed to Newsrell.setImage on save.
     */
    BufferedImage image = null;
    /** 1, pokud byl vybrán nový obrázek, který se má nahrát. */
    int image_write = 0;

    public AddNewsrell(Frame parent, boolean modal, Database_2 db, ShowNewsrell show) throws SQLException {
        super(parent, modal);
        this.db = db;
        this.show = show;
        initComponents();
        // NewsrellCore is created after initComponents, and the tab loop then uses LangPanel,
        // which initComponents creates.
        core = new NewsrellCore(db);
        ResultSet result = core.GetLang();
        while (result.next()) {
            Atributes p = new Atributes();
            p.bodyPanel.setLayout(new BorderLayout());
            p.bodyPanel.setPreferredSize(new Dimension(200, 200));
            // The editor is the only component in bodyPanel, so the save handler can read it back
            // as component 0.
            p.bodyPanel.add(new TinyMce(TinyMce.TinyType.Advance));
            // Tabs follow the id_lang order from GetLang, each titled with the language name and
            // using /Images/<name>.gif as its icon.
            LangPanel.addTab(result.getString(2), new ImageIcon(getClass().getResource("/Images/" + result.getString(2) + ".gif")), p);
        }
        // pack comes after the tabs are added, so the dialog size includes them.
        pack();
    }

    /** @return the return status of this dialog - one of RET_OK or RET_CANCEL */
    public int getReturnStatus() {
        return returnStatus;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        LangPanel = new javax.swing.JTabbedPane();
        Foto = new javax.swing.JPanel();
        VybratBT = new javax.swing.JButton();
        DelB = new javax.swing.JButton();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        // With closing left to the listener, the window close button goes through the cancel
        // handler and its unsaved-data prompt.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setModal(true);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                cancelButtonActionPerformed(null);
            }
        });

        Foto.setBackground(new java.awt.Color(255, 255, 255));
        Foto.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        Foto.setLayout(new BorderLayout());

        VybratBT.setText("Vybrat obrázek");
        VybratBT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                VybratBTActionPerformed(evt);
            }
        });

        DelB.setText("Smazat obrázek");
        // Hidden at first; nothing in this class shows it, but the field is public.
        DelB.setVisible(false);
        DelB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DelBActionPerformed(evt);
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
                    .addComponent(LangPanel, GroupLayout.DEFAULT_SIZE, 551, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(Foto, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(VybratBT)
                            .addComponent(DelB)))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(okButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(LangPanel, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(Foto, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(VybratBT)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(DelB)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );
    }

    /** Uloží novou aktualitu nebo upraví editovanou; potřebuje název aspoň v jednom jazyce. */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        boolean ok = false;
        // Passes if any tab has a non-empty name; a name made only of spaces still counts.
        for (int i = 0; i < LangPanel.getComponentCount(); i++) {
            if (!((Atributes) LangPanel.getComponentAt(i)).jTextField1.getText().equals("")) {
                ok = true;
            }
        }
        if (!ok) {
            JOptionPane.showMessageDialog(this, "<html><b color=\"red\">Název</b> aktuality <b color=\"red\">není zadán</b>.<br />Aktualita <b>nemůže být uložena</b>!</html>", "Uložení aktuality", JOptionPane.ERROR_MESSAGE);
            return;
        }
        try {
            HashMap name = new HashMap();
            HashMap body = new HashMap();
            HashMap enabled = new HashMap();
            HashMap urllink = new HashMap();
            // Languages are read again and paired with tabs by index, so the i-th row must be the
            // language of the i-th tab, as when the dialog was built.
            ResultSet result = core.GetLang();
            int pocet = 0;
            while (result.next()) {
                Atributes p = (Atributes) LangPanel.getComponentAt(pocet);
                name.put(result.getString(2), p.jTextField1.getText());
                // Visibility is stored as "1" or "0".
                enabled.put(result.getString(2), p.checkbox1.getState() ? "1" : "0");
                urllink.put(result.getString(2), UrlLink.getUrlLink(p.jTextField1.getText()));
                body.put(result.getString(2), ((TinyMce) p.bodyPanel.getComponent(0)).getText());
                pocet++;
            }
            Newsrell n = new Newsrell();
            n.setname(name);
            n.setbody(body);
            n.setenabled(enabled);
            n.seturlLink(urllink);
            // file stays "" when no image was chosen or the image was deleted.
            n.setpicture(file);
            n.setImage(image);
            boolean saved = true;
            // Null means a new item. An update takes the old id and the image_write flag, which is
            // 1 only when a new image was picked in this dialog.
            if (old_newsrell == null) {
                saved = core.SaveNewsrell(n);
            } else {
                n.setid(old_newsrell.getid());
                saved = core.UpdateNewsrell(n, image_write);
            }
            if (saved) {
                // The dialog closes before the list is refreshed; if saving fails it stays open
                // with an error.
                doClose(RET_OK);
                show.SetModel();
            } else {
                JOptionPane.showMessageDialog(this, "Aktualitu se nepodařilo uložit.", "Uložení aktuality", JOptionPane.ERROR_MESSAGE);
            }
        } catch (IOException ex) {
            Logger.getLogger(AddNewsrell.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(AddNewsrell.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Only a typed name counts as unsaved data; text in the editors alone lets the dialog
        // close without asking.
        boolean ok = false;
        for (int i = 0; i < LangPanel.getComponentCount(); i++) {
            if (!((Atributes) LangPanel.getComponentAt(i)).jTextField1.getText().equals("")) {
                ok = true;
            }
        }
        if (!ok || JOptionPane.showConfirmDialog(this, "<html>Data <b color=\"red\">nejsou</b> uložena. <br />Opravdu zavřít?</html>", "Uzavření", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
            doClose(RET_CANCEL);
        }
    }

    /** Výběr obrázku aktuality ze souboru a jeho náhled. */
    private void VybratBTActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new ImageFilter());
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            try {
                image = ImageIO.read(chooser.getSelectedFile());
                // Only the file name is kept, not the path.
                file = chooser.getSelectedFile().getName();
                // Marks the image for upload on the next update.
                image_write = 1;
                // The old preview is removed before the new label is added; revalidate and repaint
                // then show it.
                Foto.removeAll();
                // Scaled by PhotoCore.GetImageAtSize to a 100×100 preview, matching the 104-pixel
                // Foto panel in the layout.
                Foto.add(new JLabel(new ImageIcon(new PhotoCore(db).GetImageAtSize(image, 100, 100))));
                Foto.revalidate();
                Foto.repaint();
            } catch (IOException ex) {
                Logger.getLogger(AddNewsrell.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /** Smaže uložený obrázek aktuality z FTP i z databáze. */
    private void DelBActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // Reads the id of old_newsrell, so it needs an item being edited; the list is
            // refreshed at once because the picture is removed right away, not on save.
            core.DelPhoto(file, old_newsrell.getid());
            // Resetting these means a later save stores no picture and uploads nothing.
            file = "";
            image = null;
            image_write = 0;
            Foto.removeAll();
            Foto.repaint();
            DelB.setVisible(false);
            show.SetModel();
        } catch (IOException ex) {
            Logger.getLogger(AddNewsrell.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(AddNewsrell.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void doClose(int retStatus) {
        // The status is set before the dialog is hidden, so getReturnStatus is right once a modal
        // setVisible returns.
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    public javax.swing.JButton DelB;
    public javax.swing.JPanel Foto;
    public javax.swing.JTabbedPane LangPanel;
    private javax.swing.JButton VybratBT;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton okButton;
    private int returnStatus = RET_CANCEL;
}
