/*
 * One thumbnail in the AddPhotogalery form. Its NumberL text holds the 1-based position and is the
 * only thing that ties the panel to its parent. The arrows, the checkbox and Smazat each parse
 * NumberL and call ChangePosition, SetChecked or DelPhoto on the parent with that number. NumberL,
 * id, the checkbox and the arrow buttons are public, so the owning form can renumber, fill or
 * disable them.
 */
package Modules.Photo.GUI;

import java.awt.Image;
import java.io.IOException;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.LayoutStyle;

/**
 * Náhled jedné fotografie ve formuláři fotogalerie: pořadí, posun vlevo a vpravo, výběr a smazání.
 * Skryté id je prázdné, dokud fotografie není uložena v databázi.
 */
public class ImagePanel extends javax.swing.JPanel {

    /**
     * The form that receives every action of this panel.
     */
    AddPhotogalery parent;

    public ImagePanel(Image image, AddPhotogalery parent) {
        this.parent = parent;
        initComponents();
        // The image is shown as given, with no scaling; the layout fixes FotoL at 100 pixels wide.
        FotoL.setIcon(new ImageIcon(image));
    }

    /** Pořadí fotografie, jak ho ukazuje NumberL (číslováno od 1). */
    private int getPosition() {
        // NumberL gets no text in this class, and Integer.parseInt throws NumberFormatException on
        // an empty or non-numeric label, so it must be filled before any button is used.
        return Integer.parseInt(NumberL.getText());
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        FotoL = new javax.swing.JLabel();
        NumberL = new javax.swing.JLabel();
        leftB = new javax.swing.JButton();
        RightBT = new javax.swing.JButton();
        jCheckBox1 = new javax.swing.JCheckBox();
        DelBT = new javax.swing.JButton();
        id = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));

        FotoL.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

        leftB.setIcon(new ImageIcon(getClass().getResource("/Images/left.jpg")));
        leftB.setToolTipText("Posunout vlevo");
        leftB.setPreferredSize(new java.awt.Dimension(15, 14));
        leftB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Move(-1) moves left; the right button below calls Move(1).
                Move(-1);
            }
        });

        RightBT.setIcon(new ImageIcon(getClass().getResource("/Images/right.jpg")));
        RightBT.setToolTipText("Posunout vpravo");
        RightBT.setPreferredSize(new java.awt.Dimension(15, 14));
        RightBT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Move(1);
            }
        });

        jCheckBox1.setBackground(new java.awt.Color(255, 255, 255));
        jCheckBox1.setToolTipText("Vybrat");
        jCheckBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Sends only the position, not the checkbox state, to the parent.
                ImagePanel.this.parent.SetChecked(getPosition());
            }
        });

        DelBT.setText("Smazat");
        DelBT.setMargin(new java.awt.Insets(0, 2, 0, 2));
        DelBT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DelBTActionPerformed(evt);
            }
        });

        // Hidden, but kept in the layout next to Smazat.
        id.setVisible(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(FotoL, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(leftB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(NumberL)
                .addComponent(RightBT, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCheckBox1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(DelBT)
                .addComponent(id))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(FotoL, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(leftB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(NumberL)
                    .addComponent(RightBT, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBox1)
                    .addComponent(DelBT)
                    .addComponent(id)))
        );
    }

    /** Posun o jednu pozici: -1 vlevo, 1 vpravo. */
    private void Move(int posun) {
        try {
            // The offset goes on unchanged; any range check is up to the parent, and failures are
            // only logged.
            parent.ChangePosition(getPosition(), posun);
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(ImagePanel.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(ImagePanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void DelBTActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // Deletion is asked for by position, and any IO or SQL failure is only logged.
            parent.DelPhoto(getPosition());
        } catch (IOException ex) {
            Logger.getLogger(ImagePanel.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(ImagePanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private javax.swing.JButton DelBT;
    private javax.swing.JLabel FotoL;
    public javax.swing.JLabel NumberL;
    public javax.swing.JButton RightBT;
    public javax.swing.JLabel id;
    public javax.swing.JCheckBox jCheckBox1;
    public javax.swing.JButton leftB;
}
