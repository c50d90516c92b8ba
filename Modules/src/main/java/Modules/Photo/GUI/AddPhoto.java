/*
 * Modal dialog with no owner that collects one photo and its text in each language. The
 * constructor adds a tab per enabled language, with the visibility checkbox hidden and a basic
 * TinyMce editor. Choosing a file reads the image, shows a 100×100 preview and enables Uložit.
 * Both buttons and the window close only set the status and dispose, so the dialog writes nothing
 * itself. Its result stays in returnStatus, image, photo and the LangPanel tabs, none of which are
 * private.
 */
package Modules.Photo.GUI;

import Database.Database_2;

import Library.ImageFilter;
import Library.TinyMce;

import Modules.Photo.PhotoCore;
import Modules.Text.GUI.Atributes;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.LayoutStyle;

/**
 * Formulář jedné fotografie galerie: soubor obrázku a název s popisem v každém jazyce.
 */
public class AddPhoto extends javax.swing.JDialog {

    /**
     * Values returned by getReturnStatus.
     */
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;
    PhotoCore core;
    /** Název souboru vybrané fotografie. */
    String photo;
    /** Vybraná fotografie; Uložit je povoleno, až když je zadána. */
    BufferedImage image = null;

    public AddPhoto(Database_2 db) throws IOException, SQLException {
        // Modal with a null owner, so showing it blocks the caller until doClose runs.
        super((java.awt.Frame) null, true);
        initComponents();
        core = new PhotoCore(db);
        ResultSet result = core.GetLang();
        while (result.next()) {
            Atributes p = new Atributes();
            // Only the name field and the editor stay visible for each language.
            p.checkbox1.setVisible(false);
            p.bodyPanel.setLayout(new BorderLayout());
            // A basic editor with a 150-pixel-high body, smaller than the news dialog's 200.
            p.bodyPanel.setPreferredSize(new Dimension(200, 150));
            p.bodyPanel.add(new TinyMce(TinyMce.TinyType.Basic));
            // Tabs are added in GetLang's id_lang order, so the tab index matches the language
            // order.
            LangPanel.addTab(result.getString(2), new ImageIcon(getClass().getResource("/Images/" + result.getString(2) + ".gif")), p);
        }
        pack();
    }

    /** @return the return status of this dialog - one of RET_OK or RET_CANCEL */
    public int getReturnStatus() {
        return returnStatus;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        LangPanel = new javax.swing.JTabbedPane();
        FotoL = new javax.swing.JLabel();
        VybratBT = new javax.swing.JButton();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        setTitle("Přidání fotografie");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                // Closing the window counts as cancel, with no prompt.
                doClose(RET_CANCEL);
            }
        });

        FotoL.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        FotoL.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

        VybratBT.setText("Vybrat fotografii");
        VybratBT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                VybratBTActionPerformed(evt);
            }
        });

        okButton.setText("Uložit");
        // Stays disabled until a file is read without IOException, so RET_OK always follows such a
        // selection.
        okButton.setEnabled(false);
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Only closes with RET_OK; names are not checked here.
                doClose(RET_OK);
            }
        });

        cancelButton.setText("Zrušit");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doClose(RET_CANCEL);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(FotoL, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(VybratBT))
                    .addComponent(LangPanel, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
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
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(FotoL, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addComponent(VybratBT))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(LangPanel, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );
    }

    private void VybratBTActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new ImageFilter());
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            try {
                image = ImageIO.read(chooser.getSelectedFile());
                // Only the file name is kept, not the path.
                photo = chooser.getSelectedFile().getName();
                // The preview is scaled by PhotoCore to fit 100×100, the label's size in the
                // layout.
                FotoL.setIcon(new ImageIcon(core.GetImageAtSize(image, 100, 100)));
                okButton.setEnabled(true);
            } catch (IOException ex) {
                Logger.getLogger(AddPhoto.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private void doClose(int retStatus) {
        // The status is set before hiding, so it is ready when the modal setVisible returns.
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    private javax.swing.JLabel FotoL;
    public javax.swing.JTabbedPane LangPanel;
    private javax.swing.JButton VybratBT;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton okButton;
    private int returnStatus = RET_CANCEL;
}
