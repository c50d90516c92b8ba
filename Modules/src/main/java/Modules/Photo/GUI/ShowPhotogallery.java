/*
 * Shows every photo gallery as a titled 100×100 thumbnail in a scrollable grid and opens the
 * add/edit dialog (AddPhotogalery) for galleries. The constructor fills the grid on a background
 * thread while a progress bar is shown. SetTable rebuilds the whole grid from PhotoCore and is
 * called again after each add, edit or delete. EditPhoto and EditPhotoG both load a gallery by id
 * and fill a new dialog with its per-language names and titles, main image and ordered photos.
 * EditPhoto then shows the dialog and refreshes the grid, while EditPhotoG only returns the filled
 * dialog, or null on failure.
 */
package Modules.Photo.GUI;

import Database.Database_2;

import Library.ProgressBar;
import Library.TinyMce;

import Modules.Photo.Photo;
import Modules.Photo.PhotoCore;
import Modules.Text.GUI.Atributes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.SocketException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class ShowPhotogallery extends javax.swing.JPanel {

    DefaultTableModel model;
    /**
     * Created in the constructor from db; every gallery read and delete in this panel goes through
     * it, while db itself is handed to each new AddPhotogalery.
     */
    PhotoCore core;
    Database_2 db;

    /**
     * Fixed-width image holder used as the gallery's main-image preview in the edit dialog; it
     * assumes a 100-pixel-wide panel.
     */
    class Obr extends JPanel {

        Image image;

        public Obr(Image image) {
            this.image = image;
            this.setBackground(Color.white);
        }
        /**
         * With a 60-pixel-wide image the x offset is (100-60)/2 = 20, and the image is drawn at
         * the top edge on a white background.
         */
        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);

            //Draw the image horizontally centered in the panel
            g.drawImage(image,(100-image.getWidth(null))/2, 0, Color.white, this);

        }
    }

    public ShowPhotogallery(Database_2 db) throws SQLException, SocketException, IOException {
        this.db=db;
        core=new PhotoCore(db);
        initComponents();

        // Declared final so the anonymous Runnable and Thread below can use it.
        final ProgressBar progres=new ProgressBar();

        Runnable Bar=new Runnable() {
            public void run() {
                progres.setLocation();
                progres.setVisible(true);
            }
        };
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    // invokeAndWait makes the bar visible on the event thread before the slow
                    // database load starts, so it is already on screen while SetTable runs.
                    SwingUtilities.invokeAndWait(Bar);
                    SetTable();
                    progres.setVisible(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    progres.setVisible(false);
                    JOptionPane.showMessageDialog(null, "Fotogalerie se nepodařilo načíst.", "Chyba", JOptionPane.ERROR_MESSAGE);
                }
            }
        };
        t.start();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jCheckBox1 = new javax.swing.JCheckBox();
        jButton1 = new javax.swing.JButton();
        Photos = new javax.swing.JScrollPane();

        jCheckBox1.setText("jCheckBox1");

        setBackground(new java.awt.Color(255, 255, 255));

        jButton1.setBackground(new java.awt.Color(255, 255, 255));
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/24-imageset-add.jpg"))); // NOI18N
        jButton1.setText("Přidání fotogalerie");
        jButton1.setActionCommand("<html>\n<body>\n <center>\n<img src=\"Images/24-image-add/jpg\">\n\tPřidání<br>\n\tfotogalerie\n</center>\n</body>\n</html>");
        jButton1.setContentAreaFilled(false);
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton1.setMaximumSize(new java.awt.Dimension(113, 37));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        Photos.setBackground(new java.awt.Color(255, 255, 255));
        Photos.setBorder(null);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(Photos, javax.swing.GroupLayout.DEFAULT_SIZE, 563, Short.MAX_VALUE)
                    .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(Photos, javax.swing.GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens an empty gallery dialog and, once setVisible returns, rebuilds the grid so the list
     * reflects the current database contents.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        try {
            AddPhotogalery a = new AddPhotogalery(db,PhotoCore.gallery_type.RS);
            a.setTitle("Přidání fotogalerie");
            a.setVisible(true);
            SetTable();
        } catch (IOException ex) {
            Logger.getLogger(ShowPhotogallery.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(ShowPhotogallery.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton1ActionPerformed
    /**
     * Draws a cell's value as an icon with no text; the value must be an Image, or the cast throws
     * ClassCastException.
     */
    public class MyRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object val,
                boolean isSelected, boolean hasFocus, int row, int col) {

            Image img = (Image) val;
            ImageIcon icon = new ImageIcon(img);
            this.setText("");
            this.setIcon(icon);
            return this;
        }
    }

    /**
     * Builds a fresh panel on each call and puts it in the scroll pane, so earlier thumbnails are
     * discarded rather than updated.
     */
    public void SetTable() throws SQLException, SocketException, IOException {

        JPanel fotky=new JPanel();
        fotky.setBackground(Color.white);

        FlowLayout experimentLayout = new FlowLayout();
        experimentLayout.setAlignment(FlowLayout.LEFT);

        // The starting height is the scroll pane's current height, which is kept when there are no
        // galleries.
        fotky.setPreferredSize(new Dimension(600, Photos.getHeight()));
        fotky.setLayout(experimentLayout); // set the layout

        Photos.setViewportView(fotky);
        Image im;
        for(Photo photo:core.GetListOfPhoto()){
            // Each gallery's own image is scaled to fit 100×100 for its thumbnail.
            im=core.GetImageAtSize(photo.getImage(), 100, 100);
            PhotogalleryPanel panel=new PhotogalleryPanel(im,this);
            String title=photo.getName().get("CZ").toString();
            // Titles longer than 15 characters are cut, so a 20-character name shows as its first
            // 15 characters plus "..." (18 characters).
            if(title.length() > 15){title=title.substring(0, 15)+"...";}
            panel.setBorder(BorderFactory.createTitledBorder(title));
            // The hidden id label lets PhotogalleryPanel tell this panel which gallery to edit or
            // delete.
            panel.id.setText(String.valueOf(photo.getId()));
            fotky.add(panel);
            // FlowLayout wraps the galleries into rows but asks for the height of one row, so the height follows the rows
            int perRow = Math.max(1, (600 - experimentLayout.getHgap()) / (panel.getPreferredSize().width + experimentLayout.getHgap()));
            // Rounds the row count up. With 9 panels and 4 per row that is (9+3)/4 = 3 rows,
            // giving a height of 3×(panel height+5)+5, so the scroll pane can scroll to the last
            // row.
            fotky.setPreferredSize(new Dimension(600, (fotky.getComponentCount() + perRow - 1) / perRow * (panel.getPreferredSize().height + experimentLayout.getVgap()) + experimentLayout.getVgap()));
            panel.revalidate();
            fotky.revalidate();
            Photos.revalidate();
        }
              }

    /**
     * Deletes the gallery through PhotoCore, then rebuilds the grid so its thumbnail disappears.
     */
    public void DelPhoto(int id) throws SQLException, SocketException, IOException{
        core.DelPhotogallery(id);
        SetTable();
    }

    void EditPhoto(int id) throws IOException, SQLException {
        Photo photo=core.GetPhoto(id);
        Image im;
        AddPhotogalery a = new AddPhotogalery(db,PhotoCore.gallery_type.RS);
        a.setTitle("Editace fotogalerie");

        // Component index pocet pairs the n-th enabled language with the n-th Atributes panel.
        // LangPanel must therefore hold one Atributes per language in the same order as this
        // result set. The second column is used as the key into the gallery's name and title maps.
        ResultSet result=core.GetLang();
        int pocet=0;
        while (result.next()) {
            ((Atributes)a.LangPanel.getComponent(pocet)).jTextField1.setText(photo.getName().get(result.getString(2)).toString());
            ((TinyMce)((Atributes)a.LangPanel.getComponent(pocet)).bodyPanel.getComponent(0)).setText(photo.getTitle().get(result.getString(2)).toString());
            pocet++;
        }

        im = core.GetImageAtSize(photo.getImage(), 100, 100);

        Obr m=new Obr(im);
        m.setSize(100,100);
        m.setPreferredSize(new Dimension(100,100));
        // Shows the gallery's main image, scaled to 100×100, inside the dialog's main-photo area.
        a.MainFoto.add(m);m.repaint();
        a.MainFoto.revalidate();
        // Pre-loading the original image, file, gallery object and photo list puts the dialog into
        // edit mode for this gallery.
        a.image=photo.getImage();
        a.file=photo.getfile();
        a.gallery=photo;
        a.photos=photo.getPhotos();

        // Positions are 1-based. With 3 photos, photo 1 hides its move-left button, photo 3 hides
        // its move-right button, and photo 2 keeps both.
        for(Photo galery_photo:photo.getPhotos()){
            im=core.GetImageAtSize(galery_photo.getImage(),100, 100);
            ImagePanel picture=new ImagePanel(im,a);
            picture.setBorder(BorderFactory.createTitledBorder(String.valueOf(galery_photo.getposition())));
            picture.NumberL.setText(String.valueOf(galery_photo.getposition()));
            if(galery_photo.getposition()==1){picture.leftB.setVisible(false);}
            if(galery_photo.getposition()==a.photos.size()){picture.RightBT.setVisible(false);}
            picture.revalidate();
            picture.id.setText(String.valueOf(galery_photo.getId()));
            a.fotky.add(picture);
            a.fotky.revalidate();
        }

        a.setVisible(true);
        // Runs after setVisible returns, so the grid picks up whatever the dialog has saved by
        // then.
        SetTable();
    }
    /**
     * Fills the same edit dialog as EditPhoto but neither shows it nor refreshes the grid, leaving
     * both to the caller. It returns null after logging a database, socket or I/O failure.
     */
    public AddPhotogalery EditPhotoG(int id) {
        try {
            Photo photo = core.GetPhoto(id);
            Image im;
            AddPhotogalery a = new AddPhotogalery(db,PhotoCore.gallery_type.RS);
            a.setTitle("Editace fotogalerie");
            ResultSet result = core.GetLang();
            int pocet = 0;
            while (result.next()) {
                ((Atributes) a.LangPanel.getComponent(pocet)).jTextField1.setText(photo.getName().get(result.getString(2)).toString());
                ((TinyMce) ((Atributes) a.LangPanel.getComponent(pocet)).bodyPanel.getComponent(0)).setText(photo.getTitle().get(result.getString(2)).toString());
                pocet++;
            }
            im = core.GetImageAtSize(photo.getImage(), 100, 100);
            Obr m = new Obr(im);
            m.setSize(100, 100);
            m.setPreferredSize(new Dimension(100, 100));
            a.MainFoto.add(m);
            m.repaint();
            a.MainFoto.revalidate();
            a.image = photo.getImage();
            a.file = photo.getfile();
            a.gallery = photo;
            a.photos = photo.getPhotos();
            for (Photo galery_photo : photo.getPhotos()) {
                im = core.GetImageAtSize(galery_photo.getImage(), 100, 100);
                ImagePanel picture = new ImagePanel(im, a);
                picture.setBorder(BorderFactory.createTitledBorder(String.valueOf(galery_photo.getposition())));
                picture.NumberL.setText(String.valueOf(galery_photo.getposition()));
                if (galery_photo.getposition() == 1) {
                    picture.leftB.setVisible(false);
                }
                if (galery_photo.getposition() == a.photos.size()) {
                    picture.RightBT.setVisible(false);
                }
                picture.revalidate();
                picture.id.setText(String.valueOf(galery_photo.getId()));
                a.fotky.add(picture);
                a.fotky.revalidate();
            }
            return a;
        } catch (SQLException ex) {
            Logger.getLogger(ShowPhotogallery.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SocketException ex) {
            Logger.getLogger(ShowPhotogallery.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ShowPhotogallery.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }        // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JScrollPane Photos;
    private javax.swing.JButton jButton1;
    private javax.swing.JCheckBox jCheckBox1;
    // End of variables declaration//GEN-END:variables
}
