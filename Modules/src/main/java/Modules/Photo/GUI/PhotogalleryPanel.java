/*
 * Displays one photo gallery as a white panel with an image and two buttons. Both buttons read the
 * gallery id from the hidden id label and hand it to the parent ShowPhotogallery, which does the
 * editing or deleting. The id label is empty after construction, so whoever creates the panel must
 * write a decimal integer into it before either button is used.
 */
package Modules.Photo.GUI;

import java.awt.Image;
import java.io.IOException;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

/**
 * Jedna fotogalerie v seznamu: náhled, editace a smazání. Skryté id nese id galerie.
 */
public class PhotogalleryPanel extends javax.swing.JPanel {

    /**
     * Receives every edit and delete request from this panel; it is stored before initComponents
     * runs.
     */
    ShowPhotogallery parent;

    public PhotogalleryPanel(Image image, ShowPhotogallery parent) {
        this.parent = parent;
        initComponents();
        // FotoL exists only after initComponents, so the icon is set afterwards. The image is
        // wrapped as given, while the layout fixes the label at 110 by 100 pixels.
        FotoL.setIcon(new ImageIcon(image));
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        FotoL = new javax.swing.JLabel();
        EditBT = new javax.swing.JButton();
        DelBT = new javax.swing.JButton();
        id = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));

        FotoL.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

        EditBT.setText("Upravit");
        EditBT.setMargin(new java.awt.Insets(0, 2, 0, 2));
        EditBT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                EditBTActionPerformed(evt);
            }
        });

        DelBT.setText("Smazat");
        DelBT.setMargin(new java.awt.Insets(0, 2, 0, 2));
        DelBT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DelBTActionPerformed(evt);
            }
        });

        // The label only carries the gallery id, so it is hidden, but it still takes part in the
        // layout.
        id.setVisible(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(FotoL, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(EditBT)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(DelBT)
                .addComponent(id))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(FotoL, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(EditBT)
                    .addComponent(DelBT)
                    .addComponent(id)))
        );
    }

    private void EditBTActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // parseInt needs the id label to hold a decimal integer. Empty or non-numeric text
            // throws NumberFormatException, which is unchecked and not caught here.
            parent.EditPhoto(Integer.parseInt(id.getText()));
        } catch (IOException ex) {
            // IOException and SQLException from the parent are only logged, so the panel stays as
            // it was.
            Logger.getLogger(PhotogalleryPanel.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(PhotogalleryPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void DelBTActionPerformed(java.awt.event.ActionEvent evt) {
        // Only YES_OPTION goes ahead; a No answer or closing the dialog leaves the gallery
        // untouched.
        if (JOptionPane.showConfirmDialog(this, "<html>Opravdu chcete fotogalerii <b color=\"red\">smazat</b>?</html>", "Smazání", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
            try {
                parent.DelPhoto(Integer.parseInt(id.getText()));
            } catch (IOException ex) {
                Logger.getLogger(PhotogalleryPanel.class.getName()).log(Level.SEVERE, null, ex);
            } catch (SQLException ex) {
                Logger.getLogger(PhotogalleryPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private javax.swing.JButton DelBT;
    private javax.swing.JButton EditBT;
    private javax.swing.JLabel FotoL;
    /**
     * Public so the panel's creator can write the gallery id that both handlers parse.
     */
    public javax.swing.JLabel id;
}
