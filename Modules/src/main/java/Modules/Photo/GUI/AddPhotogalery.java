/*
 * Lets the user assemble a photo gallery in a modal dialog and hands it to PhotoCore to be stored.
 * The constructor builds one tab per row of core.GetLang(), each holding a name field and a
 * TinyMce editor. The tab at index pocet is always paired with the pocet-th language row, so tab
 * order must match the row order GetLang returns. Photos come from AddPhoto dialogs into the
 * photos vector, whose 1-based positions track vector index + 1. They are shown six per page by
 * ChangePage and can be deleted, reordered and checked. The save handler builds a Photo from the
 * tabs, the cover image, the photo list and the size fields, calls SavePhotogallery or
 * EditPhotogallery, and closes with RET_OK so the opener can read getIdPhotogalery.
 */
package Modules.Photo.GUI;

import Database.Database_2;

import Library.ImageFilter;
import Library.TinyMce;
import Library.UrlLink;

import Modules.Photo.Photo;
import Modules.Photo.PhotoCore;
import Modules.Text.GUI.Atributes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.SocketException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Formulář pro přidávání nové fotogalerie.
 */
public class AddPhotogalery extends javax.swing.JDialog {

    /**
     * Návratová hodnota 0.
     */
    public static final int RET_CANCEL = 0;
    /**
     * Návratová hodnota 1.
     */
    public static final int RET_OK = 1;
    /**
     * Instance jádra modulu Fotogalerie.
     */
    PhotoCore core;
    /**
     * Vektor fotografií, které budou do galerie uloženy.
     */
    Vector<Photo> photos;
    /**
     * Shared with PhotoCore and with each AddPhoto dialog opened from AddBTActionPerformed.
     */
    Database_2 db;
    /**
     * 1-based page of the thumbnail grid; page n shows positions (n-1)*6+1 to n*6, so page 2 shows
     * positions 7 through 12.
     */
    int active_page = 1;
    /**
     * Cover image of the gallery. It stays null until a file is picked in AddBT1ActionPerformed or
     * the save handler copies it from the first checked photo; once set, it is not cleared by
     * unchecking or by a failed save.
     */
    BufferedImage image = null;
    /**
     * When non-null with a non-zero id, saving edits this gallery and reuses its photo directory;
     * DelPhoto also reads its directory when removing photos that already have an id.
     */
    Photo gallery = null;
    /**
     * Only the file name of the cover (getName), with no directory; comes either from the chosen
     * file or from the first checked Photo.
     */
    String file;
    ShowPhotogallery show;
    /**
     * Filled from the saved Photo's id after a successful core call; remains 0 if the dialog is
     * cancelled.
     */
    private int idPhotogalery = 0;
    /**
     * String form of the gallery_type passed to the constructor, handed on to SavePhotogallery
     * when a new gallery is created.
     */
    private String type = "";

    /**
     * Meaningful only after the dialog has closed with RET_OK; otherwise it is still 0.
     */
    public int getIdPhotogalery() {
        return idPhotogalery;
    }

    /**
     * Panel obrázku.
     * Panel, který vykresluje zadaný obrázek.
     */
    class Obr extends JPanel {

        /**
         * Drawn by paintComponent, which calls getWidth on it, so it must be non-null when the
         * panel is painted.
         */
        Image image;

        /**
         * Construktor s definovaným obrázkem.
         * @param image objekt typu imahe - obrázek.
         */
        public Obr(Image image) {
            this.image = image;
            setBackground(Color.white);
        }

        /**
         * Metoda pro kreslení komponent.
         * @param g objekt třídy Grapics.
         */
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            // Centres the image horizontally inside a 100 px wide box and aligns it to the top: x
            // = (100 - width) / 2, so a 100x75 thumbnail is drawn at x = 0 and a 75x100 one at x =
            // 12, over a white background.
            g.drawImage(image, (100 - image.getWidth(null)) / 2, 0, Color.white, this);
        }
    }

    /**
     * Construtor pro přidávaní nové fotogalerie s objektem databáze.
     * @param db objekt {@link Database_2 Database_2}.
     * @param type typ fotogalerie
     * @throws java.io.IOException vyhazuje při chybě práce se soubory
     * @throws java.sql.SQLException vyhazuje při chybě databáze.
     */
    public AddPhotogalery(Database_2 db, PhotoCore.gallery_type type) throws IOException, SQLException {

        // initComponents must run before fotky, LangPanel and the size fields are touched below,
        // since it creates them.
        setBackground(Color.white);
        this.type = type.toString();
        initComponents();
        getContentPane().setBackground(Color.WHITE);
        repaint();
        photos = new Vector<Photo>();
        this.db = db;

        // Replaces the GroupLayout that initComponents gave fotky, so ImagePanels added later flow
        // left to right and wrap inside the fixed-size grid area.
        FlowLayout experimentLayout = new FlowLayout();
        experimentLayout.setAlignment(FlowLayout.LEFT);
        fotky.setLayout(experimentLayout);

        // The core uses the same database object as the dialog; it supplies the language rows,
        // image scaling and all persistence calls.
        core = new PhotoCore(db);

        // Each language row produces one tab. Column 2 is used as the tab title, as the key of
        // every per-language map, and as the icon file name /Images/<code>.gif.
        ResultSet result = core.GetLang();

        while (result.next()) {

            // Configures an Atributes panel for gallery use: the checkbox is hidden and bodyPanel
            // receives a single TinyMce editor. The save handler reads bodyPanel.getComponent(0)
            // as TinyMce, so the editor must stay the first child.
            Atributes p = new Atributes();

            p.checkbox1.setVisible(false);
            p.bodyPanel.setLayout(new BorderLayout());
            p.bodyPanel.setPreferredSize(new Dimension(200, 300));
            p.bodyPanel.setBackground(Color.blue);
            p.bodyPanel.add(new TinyMce(TinyMce.TinyType.Advance));

            // ImageIcon(URL) throws NullPointerException when getResource finds no file, so a
            // language code without a matching gif stops the constructor.
            LangPanel.addTab(result.getString(2).toString(), new ImageIcon(getClass().getResource("/Images/" + result.getString(2).toString() + ".gif")), p);
        }
        // Default sizes of 120x90 for thumbnails and 800x600 for images. They are parsed with
        // Integer.parseInt on save, where non-numeric text ends in the save handler's generic
        // error.
        NahledWidthTB.setText("120");
        NahledHeightTB.setText("90");
        ObrWidthTB.setText("800");
        ObrHeightTB.setText("600");
    }

    /**
     * Metoda pro získaní návratového kódu okna.
     * @return návratová hodnota RET_OK nebo RET_CANCEL
     */
    public int getReturnStatus() {
        // Stays RET_CANCEL unless doClose(RET_OK) ran after a successful save.
        return returnStatus;
    }

    /**
     * Inicializace GUI.
     */
    // <editor-fold defaultstate="collapsed" desc=" Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Builds every component and places it with fixed pixel coordinates; the constructor then
        // finishes the setup that depends on the database.
        jScrollPane1 = new JScrollPane();
        LangPanel = new JTabbedPane();
        jLabel1 = new JLabel();
        SettingPanel = new JPanel();
        jLabel3 = new JLabel();
        jPanel2 = new JPanel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        NahledWidthTB = new JTextField();
        NahledHeightTB = new JTextField();
        jLabel4 = new JLabel();
        jLabel7 = new JLabel();
        jPanel3 = new JPanel();
        jLabel9 = new JLabel();
        ObrWidthTB = new JTextField();
        jLabel10 = new JLabel();
        ObrHeightTB = new JTextField();
        jLabel8 = new JLabel();
        jLabel11 = new JLabel();
        FotogaleriePanel = new JPanel();
        jLabel2 = new JLabel();
        LeftBT = new JButton();
        rightBT = new JButton();
        AddBT = new JButton();
        fotky = new JPanel();
        jButton1 = new JButton();
        jPanel1 = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        FotoPanel = new JPanel();
        MainFoto = new JPanel();
        jLabel12 = new JLabel();
        AddBT1 = new JButton();

        // Closing via the window frame does nothing by itself; the listener below routes it to
        // closeDialog, which may ask for confirmation before disposing.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Přidání fotogalerie");
        setBackground(java.awt.Color.green);
        setBounds(new java.awt.Rectangle(0, 0, 0, 0));
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setForeground(new java.awt.Color(255, 255, 255));
        setIconImage(null);
        setLocationByPlatform(true);
        setMinimumSize(new java.awt.Dimension(869, 620));
        // Being modal, setVisible(true) in the opener blocks until doClose hides the dialog, so
        // getReturnStatus and getIdPhotogalery can be read right after.
        setModal(true);
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });
        // AbsoluteLayout positions children by the pixel constraints given with each add; together
        // with setResizable(false) the layout never reflows.
        getContentPane().setLayout(new AbsoluteLayout());

        // Tabs are appended in the constructor in language-row order, which the save, close and
        // cancel handlers rely on when indexing by pocet.
        getContentPane().add(LangPanel, new AbsoluteConstraints(10, 30, 450, 470));

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel1.setText("Atributy:");
        getContentPane().add(jLabel1, new AbsoluteConstraints(10, 10, -1, -1));

        SettingPanel.setBackground(new java.awt.Color(255, 255, 255));

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel3.setText("Nastavení:");

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Velikost náhledů"));

        jLabel5.setText("šířka:");

        jLabel6.setText("výška:");

        NahledWidthTB.setMinimumSize(new java.awt.Dimension(40, 20));
        NahledWidthTB.setPreferredSize(new java.awt.Dimension(40, 20));

        NahledHeightTB.setMinimumSize(new java.awt.Dimension(40, 20));
        NahledHeightTB.setPreferredSize(new java.awt.Dimension(40, 20));

        jLabel4.setText("px");

        jLabel7.setText("px");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(NahledHeightTB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel7))
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(NahledWidthTB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)))
                .addContainerGap(8, Short.MAX_VALUE))
                );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel5)
                .addComponent(NahledWidthTB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel4))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel6)
                .addComponent(NahledHeightTB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel7))
                .addContainerGap(-1, Short.MAX_VALUE))
                );

        jPanel3.setBackground(new java.awt.Color(255, 255, 255));
        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder("Velikost obrázků"));

        // The rows pair jLabel8 ("šířka") with ObrWidthTB and jLabel9 ("výška") with ObrHeightTB
        // through the group layout below, not through declaration order.
        jLabel9.setText("výška:");

        ObrWidthTB.setMinimumSize(new java.awt.Dimension(40, 20));
        ObrWidthTB.setPreferredSize(new java.awt.Dimension(40, 20));

        jLabel10.setText("px");

        ObrHeightTB.setMinimumSize(new java.awt.Dimension(40, 20));
        ObrHeightTB.setPreferredSize(new java.awt.Dimension(40, 20));

        jLabel8.setText("šířka:");

        jLabel11.setText("px");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jLabel9)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(ObrHeightTB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel11))
                .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jLabel8)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ObrWidthTB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel10)))
                .addContainerGap(-1, Short.MAX_VALUE))
                );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel8)
                .addComponent(ObrWidthTB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel10))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel9)
                .addComponent(ObrHeightTB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel11))
                .addContainerGap(12, Short.MAX_VALUE))
                );

        GroupLayout SettingPanelLayout = new GroupLayout(SettingPanel);
        SettingPanel.setLayout(SettingPanelLayout);
        SettingPanelLayout.setHorizontalGroup(
                SettingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(SettingPanelLayout.createSequentialGroup()
                .addGroup(SettingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel3)
                .addGroup(SettingPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(156, Short.MAX_VALUE))
                );
        SettingPanelLayout.setVerticalGroup(
                SettingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(SettingPanelLayout.createSequentialGroup()
                .addComponent(jLabel3)
                .addGap(8, 8, 8)
                .addGroup(SettingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(SettingPanelLayout.createSequentialGroup()
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                .addGroup(SettingPanelLayout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(85, 85, 85))))
                );

        // Fixed height of 110 px with the preferred width.
        getContentPane().add(SettingPanel, new AbsoluteConstraints(10, 510, -1, 110));

        FotogaleriePanel.setBackground(new java.awt.Color(255, 255, 255));
        FotogaleriePanel.setPreferredSize(new java.awt.Dimension(367, 316));

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel2.setText("Fotografie:");

        // LeftBT and rightBT only move active_page and redraw; they never change the photos
        // vector.
        LeftBT.setIcon(new ImageIcon(getClass().getResource("/Images/left.jpg")));
        LeftBT.setPreferredSize(new java.awt.Dimension(15, 14));
        LeftBT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                LeftBTActionPerformed(evt);
            }
        });

        rightBT.setIcon(new ImageIcon(getClass().getResource("/Images/right.jpg")));
        rightBT.setPreferredSize(new java.awt.Dimension(15, 14));
        rightBT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rightBTActionPerformed(evt);
            }
        });

        // Opens an AddPhoto dialog and appends the result to the photo list.
        AddBT.setText("Přidat fotografii");
        AddBT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AddBTActionPerformed(evt);
            }
        });

        // Holds the ImagePanel thumbnails of the current page; ChangePage clears and refills it.
        fotky.setBackground(new java.awt.Color(255, 255, 255));
        fotky.setMaximumSize(new java.awt.Dimension(390, 219));
        fotky.setMinimumSize(new java.awt.Dimension(390, 219));
        fotky.setPreferredSize(new java.awt.Dimension(390, 300));

        GroupLayout fotkyLayout = new GroupLayout(fotky);
        fotky.setLayout(fotkyLayout);
        fotkyLayout.setHorizontalGroup(
                fotkyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 379, Short.MAX_VALUE)
                );
        fotkyLayout.setVerticalGroup(
                fotkyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 320, Short.MAX_VALUE)
                );

        // Deletes every checked photo after a confirmation that shows how many will go.
        jButton1.setText("Smaž vybrané");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout FotogaleriePanelLayout = new GroupLayout(FotogaleriePanel);
        FotogaleriePanel.setLayout(FotogaleriePanelLayout);
        FotogaleriePanelLayout.setHorizontalGroup(
                FotogaleriePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, FotogaleriePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(FotogaleriePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, FotogaleriePanelLayout.createSequentialGroup()
                .addGroup(FotogaleriePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel2)
                .addComponent(fotky, GroupLayout.PREFERRED_SIZE, 379, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(11, Short.MAX_VALUE))
                .addGroup(FotogaleriePanelLayout.createSequentialGroup()
                .addComponent(LeftBT, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rightBT, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 118, Short.MAX_VALUE)
                .addComponent(jButton1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(AddBT, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
                .addGap(22, 22, 22))))
                );
        FotogaleriePanelLayout.setVerticalGroup(
                FotogaleriePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, FotogaleriePanelLayout.createSequentialGroup()
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(fotky, GroupLayout.PREFERRED_SIZE, 320, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(FotogaleriePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(FotogaleriePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(LeftBT, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(rightBT, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(FotogaleriePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(AddBT, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton1)))
                .addGap(30, 30, 30))
                );

        getContentPane().add(FotogaleriePanel, new AbsoluteConstraints(460, 160, 400, 390));

        jPanel1.setLayout(new AbsoluteLayout());
        getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, -1, -1));

        // Runs validation and persistence; the dialog stays open if either fails.
        okButton.setText("Uložit");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        getContentPane().add(okButton, new AbsoluteConstraints(720, 580, -1, -1));

        cancelButton.setText("Zrušit");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        getContentPane().add(cancelButton, new AbsoluteConstraints(780, 580, -1, -1));

        FotoPanel.setBackground(new java.awt.Color(255, 255, 255));
        FotoPanel.setLayout(new AbsoluteLayout());

        MainFoto.setBackground(new java.awt.Color(255, 255, 255));
        MainFoto.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        GroupLayout MainFotoLayout = new GroupLayout(MainFoto);
        MainFoto.setLayout(MainFotoLayout);
        MainFotoLayout.setHorizontalGroup(
                MainFotoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 96, Short.MAX_VALUE)
                );
        MainFotoLayout.setVerticalGroup(
                MainFotoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 96, Short.MAX_VALUE)
                );

        FotoPanel.add(MainFoto, new AbsoluteConstraints(10, 40, -1, -1));

        jLabel12.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel12.setText("Náhledové foto fotogalerie:");
        FotoPanel.add(jLabel12, new AbsoluteConstraints(10, 0, -1, -1));

        // Picks the cover image from disk; it takes precedence over checked photos when saving.
        AddBT1.setText("Vybrat fotografii");
        AddBT1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AddBT1ActionPerformed(evt);
            }
        });
        FotoPanel.add(AddBT1, new AbsoluteConstraints(120, 40, -1, -1));

        getContentPane().add(FotoPanel, new AbsoluteConstraints(460, 10, -1, -1));

        // pack sizes the dialog to its content, bounded below by the 869x620 minimum set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents
    

    /**
     * Metoda, volaná při ukládání dat. Hlavní metoda.
     * @param evt událost
     */
    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // Every exception inside, including NumberFormatException from the size fields, is caught
        // at the end, reported generically, and leaves the dialog open.
        try {

            // Without a cover chosen from disk, the first checked photo in vector order becomes
            // the cover. Its image and file name are copied here, so the choice persists even if
            // this save is rejected later.
            if (image == null) {
                // prvni zatrhnuta fotografie v poradi
                for (Photo item : photos)
                    if (item.isChecked()) {
                        image = item.getImage();
                        file = item.getfile();
                        break;
                    }             
            }            
            
            // Raw maps keyed by language code: name holds the typed name, url_link its UrlLink
            // form, and title the editor text.
            HashMap name = new HashMap();
            HashMap title = new HashMap();
            HashMap url_link = new HashMap();
            // ukladani dat vsech jazykovyck verzi
            ResultSet result = core.GetLang();
            // A fresh result set is requested on each save; pocet walks the tabs in step with its
            // rows.
            int pocet = 0;
            boolean name_exist = false;
            String photoDir = "";
            while (result.next()) {
                // Any non-empty name is enough to save. photoDir comes from the last non-empty
                // name in row order, so names "", "Léto", "Summer" give a directory derived from
                // "Summer".
                if (!((Atributes) LangPanel.getComponent(pocet)).jTextField1.getText().equals("")) {
                    name_exist = true;
                    photoDir = UrlLink.getUrlLink(((Atributes) LangPanel.getComponent(pocet)).jTextField1.getText());
                }
                // Empty names are stored as well, so every language gets an entry in each map.
                name.put(result.getString(2), ((Atributes) LangPanel.getComponent(pocet)).jTextField1.getText());
                url_link.put(result.getString(2), UrlLink.getUrlLink(((Atributes) LangPanel.getComponent(pocet)).jTextField1.getText()));
                // Relies on the TinyMce editor being the first child of bodyPanel, as set up in
                // the constructor.
                TinyMce text = (TinyMce) ((Atributes) LangPanel.getComponent(pocet)).bodyPanel.getComponent(0);
                title.put(result.getString(2), text.getText());
                pocet++;
            }
            // kontrola vyplneni nazvu fotogalerie
            if (!name_exist) {
                // The name is checked before the image, so a missing name is reported even when
                // the cover is also missing.
                JOptionPane.showMessageDialog(null, "<html><b color=\"red\">Název</b> fotogalerie není zadán.<br />Fotogalerie <b>nemůže být uložena</b>!</html>", "Uložení fotogalerie", JOptionPane.ERROR_MESSAGE);
            } else // kontrola, zda je nastavena fotografie
            {
                if (image == null) {
                    JOptionPane.showMessageDialog(null, "<html>Fotografie fotogalerie <b color=\"red\">není zadána</b>.<br />Fotogalerie <b>nemůže být uložena</b>!<br />Vložte fotografii nebo <b>zatrhněte</b> jednu z fotografií fotogalerie.<br /><br /><font size=2>(v případě vybraných více fotografií bude vybrána první v pořadí)</font></html>", "Uložení fotogalerie", JOptionPane.ERROR_MESSAGE);
                } else
                {
                    // The gallery itself is a Photo with parent 0 and position 0; the photos
                    // vector is attached directly.
                    Photo photo = new Photo();
                    photo.setImage(image);
                    photo.setName(name);
                    photo.setPhotos(photos);
                    photo.setTitle(title);
                    photo.setfile(file);
                    photo.setparrent(0);
                    photo.setposition(0);
                    photo.setUrl_link(url_link);                

                    // An edited gallery keeps its existing directory, and the photoDir computed
                    // from the names is ignored.
                    if (gallery != null)
                        photo.setPhotoDir(gallery.getPhotoDir());
                    else
                        photo.setPhotoDir(photoDir);

                    // Width goes into x and height into y, so the defaults give thumb = (120, 90)
                    // and orig = (800, 600).
                    Point thumb = new Point(Integer.parseInt(NahledWidthTB.getText()), Integer.parseInt(NahledHeightTB.getText()));
                    Point orig = new Point(Integer.parseInt(ObrWidthTB.getText()), Integer.parseInt(ObrHeightTB.getText()));
                    
                    // A gallery with a non-zero id is edited under that id; otherwise a new one is
                    // created with the stored type.
                    if (gallery != null && gallery.getId() != 0) {
                        photo.setId(gallery.getId());
                        // A false result shows a connection error and leaves the dialog open so
                        // the user can retry.
                        if (core.EditPhotogallery(photo, thumb, orig, gallery)) {
                            // The id is read back from the Photo after the core call and closing
                            // reports RET_OK.
                            idPhotogalery = photo.getId();
                            doClose(RET_OK);
                        } else {
                            JOptionPane.showMessageDialog(null, "Chyba spojení", "Chyba.", JOptionPane.ERROR_MESSAGE);
                        }
                    } else {
                        if (core.SavePhotogallery(photo, thumb, orig, type)) {
                            idPhotogalery = photo.getId();
                            doClose(RET_OK);
                        } else {
                            JOptionPane.showMessageDialog(null, "Chyba spojení", "Chyba.", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                    idPhotogalery = photo.getId();
                }
            }
        } catch (Exception e) {
            // The stack trace goes to standard error and the user sees only a generic failure
            // message.
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Fotogalerii se nepodařilo uložit.", "Uložení fotogalerie", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_okButtonActionPerformed

    /**
     * Uzavření okna.
     * @param evt událost uzavření okna
     */
    private void closeDialog(WindowEvent evt) {//GEN-FIRST:event_closeDialog
        // Shared with cancelButtonActionPerformed: a confirmation is asked only when some language
        // has a name or at least one photo was added. A cover image alone does not trigger it.
        try {
            // kontrola vyplneni nazvu ve vsech jazykovych verzich
            ResultSet result = core.GetLang();
            int pocet = 0;
            boolean name_exist = false;
            while (result.next()) {
                if (!((Atributes) LangPanel.getComponent(pocet)).jTextField1.getText().equals("")) {
                    name_exist = true;
                } 
                pocet++;
            }
            // With nothing entered the dialog closes at once with RET_CANCEL.
            if (name_exist || photos.size() > 0) {
                if (JOptionPane.showConfirmDialog(this,"Data nejsou uložena. Opravdu zavřít?" , "Uzavření", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
             
                    doClose(RET_CANCEL);
                }
            } else {
                doClose(RET_CANCEL);
            }
        } catch (SQLException ex) {
            // On a database error it is only logged and the dialog stays open.
            Logger.getLogger(AddPhotogalery.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_closeDialog

    /**
     * Nastavení textu labelu (pro různé čáasti modulu)
     * @param value text v labelu komponenty
     */
    public void setFotoLbl(String value) {
        // Changes the heading above the cover preview so other parts of the module can reuse the
        // dialog.
        jLabel12.setText(value);
    }

    /**
     * Nastavení textu labelu (pro různé čáasti modulu)
     * @param value text v labelu komponenty
     */
    public void setNahledLbl(String value) {
        // Changes the heading above the thumbnail grid.
        jLabel2.setText(value);
    }
    
    /**
     * Metoda definovaná událostí - přidání fotografie.
     * Zobrazení okna {@link AddPhoto AddPhoto}.
     * @param evt 
     */
    private void AddBTActionPerformed(ActionEvent evt) {//GEN-FIRST:event_AddBTActionPerformed
        try {

            // getReturnStatus is read directly after setVisible(true), and the entered values are
            // used only when it reports RET_OK.
            AddPhoto nova_fotka = new AddPhoto(db);
            nova_fotka.setVisible(true);

            if (nova_fotka.getReturnStatus() == AddPhoto.RET_OK) {
           
                HashMap name = new HashMap();
                HashMap title = new HashMap();
                // ukladani dat vsech jazykovyck verzi
                ResultSet result = core.GetLang();
                // Reads the new photo's per-language names and texts from AddPhoto's tabs, pairing
                // tab index with language row exactly as the save handler does.
                int pocet = 0;
                while (result.next()) {
                    name.put(result.getString(2), ((Atributes) nova_fotka.LangPanel.getComponent(pocet)).jTextField1.getText());
                    TinyMce text = (TinyMce) ((Atributes) nova_fotka.LangPanel.getComponent(pocet)).bodyPanel.getComponent(0);
                    title.put(result.getString(2), text.getText());
                    pocet++;
                }
                Photo photo = new Photo();                
                photo.setName(name);
                photo.setTitle(title);
                photo.setfile(nova_fotka.photo);
                photo.setImage(nova_fotka.image);
                // The position is size + 1 taken before the add, so afterwards it equals
                // photos.size() and positions keep matching vector index + 1.
                photo.setposition(photos.size() + 1);
                photos.add(photo);

                // Scales the image to fit 100x100 for the grid.
                Image im = core.GetImageAtSize(nova_fotka.image, 100, 100);
                ImagePanel picture = new ImagePanel(im, this);
                picture.setBorder(BorderFactory.createTitledBorder(String.valueOf(photo.getposition())));
                picture.NumberL.setText(String.valueOf(photo.getposition()));
             
                if (photo.getposition() == 1) {
                    picture.leftB.setVisible(false);
                }
                if (photo.getposition() == photos.size()) {
                    picture.RightBT.setVisible(false);
                }

                // ChangePage below clears fotky and rebuilds the current page, so this panel is
                // replaced. A photo beyond the current page, such as the 7th while on page 1, is
                // stored but appears only after paging.
                fotky.add(picture);
                picture.revalidate();
                fotky.revalidate();
                
                ChangePage();                
            }
        } catch (IOException ex) {
            Logger.getLogger(AddPhotogalery.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(AddPhotogalery.class.getName()).log(Level.SEVERE, null, ex);
        }
}//GEN-LAST:event_AddBTActionPerformed
    
    /**
     * Výběr náhledové fotografie fotogalerie ze souboru.
     * @param evt událost
     */
    private void AddBT1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_AddBT1ActionPerformed
        
        // ImageFilter restricts which files the chooser offers.
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new ImageFilter());
        chooser.setDialogType(JFileChooser.OPEN_DIALOG);
        
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            try {
                // GET IMAGE
                java.io.File obr = chooser.getSelectedFile();
                // Only the name is kept; the image itself is loaded below and stored in the image
                // field.
                file = obr.getName();
                image = ImageIO.read(obr);
           

                // Shows a 100x100 preview in an Obr panel, which centres it horizontally.
                Image im = core.GetImageAtSize(image, 100, 100);
                    Obr m = new Obr(im);

                m.setSize(100, 100);
                m.setPreferredSize(new Dimension(100, 100));

                // Removes the previous preview so only the latest chosen cover is shown.
                MainFoto.removeAll();
                MainFoto.add(m);   
                m.repaint();
                MainFoto.revalidate();
             
            } catch (IOException ex) {
                Logger.getLogger(AddPhotogalery.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
 
   }//GEN-LAST:event_AddBT1ActionPerformed
    
    /**
     * @param evt metoda je volaná událostí z tlačítka.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Same check as closeDialog: confirm only when a name was typed or photos were added,
        // otherwise close with RET_CANCEL.
        try {
            // kontrola vyplneni nazvu ve vsech jazykovych verzich
            ResultSet result = core.GetLang();
            int pocet = 0;
            boolean name_exist = false;
            while (result.next()) {
                if (!((Atributes) LangPanel.getComponent(pocet)).jTextField1.getText().equals("")) {
                    name_exist = true;
                }
                pocet++;
            }
            if (name_exist || photos.size() > 0) {
                 
                if (JOptionPane.showConfirmDialog(this,"Data nejsou uložena. Opravdu zavřít?" , "Uzavření", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
                    doClose(RET_CANCEL);
            } else 
             
            {
                doClose(RET_CANCEL);
            }
        } catch (SQLException ex) {
            // On a database error it is only logged and the dialog stays open.
            Logger.getLogger(AddPhotogalery.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_cancelButtonActionPerformed
    /**
     * Metoda událostí tlačítka pravý popisek náhledu.
     * Změna stránky náhledů fotografií + zobrazení tlačítek.
     * Ukládání aktuální strany.
     * @param evt událost
     */

    private void rightBTActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rightBTActionPerformed

        // Advances only while photos remain past the current page. With 13 photos, page 2 gives 12
        // < 13 and moves to page 3; on page 3, 18 < 13 fails and nothing happens.
        if (active_page * 6 < photos.size()) {
            active_page++;
            ChangePage();
        }

    }//GEN-LAST:event_rightBTActionPerformed
    /**
     * Metoda událostí tlačítka levý popisek náhledu.
     * Změna stránky náhledů fotografií + zobrazení tlačítek.
     * Ukládání aktuální strany.
     * @param evt událost
     */
    private void LeftBTActionPerformed(ActionEvent evt) {//GEN-FIRST:event_LeftBTActionPerformed

        // Page 1 is the lower bound; pressing left there does nothing.
        if (active_page != 1) {
            active_page--;
            ChangePage();
        }
}//GEN-LAST:event_LeftBTActionPerformed
    /**
     * Metoda, volaná při stisku tlačítka " smaž vybrané ".
     * Získávání dat o aktuální stránce, dotaz na smazání.
     * @param evt událost
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed

        // Counts the checked photos to size the confirmation message and the number of deletion
        // passes.
        int pocet = 0;
        for (Photo photo : photos) 
            if (photo.isChecked()) 
                pocet++;        
        
        if (pocet > 0) {
            if (JOptionPane.showConfirmDialog(this,"Opravdu chcete smazat " +  pocet +" fotografií?" , "Odebrání fotografií", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
             
                // Runs one pass per checked photo. Each pass deletes the first checked photo still
                // present and then breaks, because DelPhoto removes from the vector and continuing
                // the for-each over a Vector would throw ConcurrentModificationException.
                while (pocet>0) {
                    for (Photo photo : photos) 
                        if (photo.isChecked()) {
                            try {
                                DelPhoto(photo.getposition());
                            } catch (SocketException ex) {
                                Logger.getLogger(AddPhotogalery.class.getName()).log(Level.SEVERE, null, ex);
                                // When a deletion fails, the pass moves on to the next checked
                                // photo instead of breaking.
                                continue;
                            } catch (IOException ex) {
                                Logger.getLogger(AddPhotogalery.class.getName()).log(Level.SEVERE, null, ex);
                                continue;
                            } catch (SQLException ex) {
                                Logger.getLogger(AddPhotogalery.class.getName()).log(Level.SEVERE, null, ex);
                                continue;
                            }
                            break;
                        }
                    // One pass is counted whether or not a photo was removed, so the loop always
                    // ends after the initial count of passes.
                    pocet--;
                }
                // After deletions, steps back while the page would start past the end of the list.
                // On page 3 with 7 photos left, 12 >= 7 moves to page 2, and 6 >= 7 stops there;
                // DelPhoto already redrew page 1.
                if (active_page > 1) {
                    while (active_page > 1 && (active_page-1) * 6 >= photos.size()){
                        active_page--;
                    }
                    ChangePage();
                }
            }
        }
    }//GEN-LAST:event_jButton1ActionPerformed
    /**
     * Metoda pro změnu stránky.
     * Třídění fotografií, které mohou být zobrazeny + vytvoření jejich nových objektů Photo.
     * Zobrazení fotografií.
     */
    public void ChangePage() {

        // Rebuilds the grid from scratch, so checkbox and arrow states are recomputed from the
        // Photo objects each time.
        fotky.removeAll();
        fotky.repaint();
        for (Photo photo : photos) {
            // Positions are 1-based; page 2 takes positions above 6 up to 12.
            if (photo.getposition() > ((active_page - 1) * 6) && photo.getposition() <= active_page * 6 ) {               
                Image im = core.GetImageAtSize(photo.getImage(), 100, 100);
    
                ImagePanel picture = new ImagePanel(im, this);
               
                picture.NumberL.setText(String.valueOf(photo.getposition()));
                picture.setBorder(BorderFactory.createTitledBorder(String.valueOf(photo.getposition())));
                // Unsaved photos have id 0 and get an empty id label.
                picture.id.setText(photo.getId() == 0 ? "" : String.valueOf(photo.getId()));
                                
                // Arrows are hidden at the ends of the whole list, not of the page, so a photo can
                // still move across a page boundary.
                if (photo.getposition() == 1) {
                    picture.leftB.setVisible(false);
                }
                if (photo.getposition() == photos.size()) {
                    picture.RightBT.setVisible(false);
                }
                // Restores the checkbox from the Photo's checked flag, since each panel is created
                // anew.
                if (photo.isChecked()) {
                    picture.jCheckBox1.setSelected(true);
                }
                                
                picture.revalidate();
           
                fotky.add(picture);
                fotky.revalidate();
            }
        }
    }
    /**
     * Odebrání fotografie z pole a přečíslování pozic ostatních fotografií.
     * Je-li fotografie již uložena (má id), smaže se také pomocí jádra modulu.
     * @param cislo pozice fotografie v poli 
     * @throws SocketException vyhazuje chybu při spojení
     * @throws IOException vyhazuje chyby IO
     * @throws SQLException vyhazuje chybu databáze
     */
    public void DelPhoto(int cislo) throws SocketException, IOException, SQLException {  
        
        // cislo is the 1-based position, so the photo sits at index cislo - 1. Photos that already
        // have an id are also removed through the core, using the edited gallery's directory.
        if (photos.get(cislo - 1).getId() != 0)
            core.DelPhoto(gallery.getPhotoDir(), photos.get(cislo - 1).getId());

        photos.remove(cislo - 1);

        // Closes the gap in numbering: deleting position 3 of 5 turns old positions 4 and 5 into 3
        // and 4.
        for (Photo photo : photos)
            if (photo.getposition() > cislo)
                photo.setposition(photo.getposition() - 1);
        // Redraws the current page; jButton1ActionPerformed may later change active_page and
        // redraw again.
        ChangePage();
        
}

    /** 
     * Returns an exit status for the dialog.
     * @param retStatus return status (RET_OK or RET_CANCEL)
     */
    private void doClose(int retStatus) {
        // The status is stored before hiding so it is already set when the opener's blocking
        // setVisible(true) returns.
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    //posun = 1 posouva nahoru, posun = -1 posouva dolů
    /**
     * Změna pozice položky - objektu třídy Photo. Schopnost přemístit objekt (obrázek) nahoru nebo dolů o jednu pozici.
     * @param cislo pozice fotografie (číslováno od 1)
     * @param posun posun nahoru nebo dolů (+1, -1)
     * @throws java.lang.CloneNotSupportedException vyhazuje při chybě klonování objektu Photo
     * @throws java.sql.SQLException vyhazuje chybu databáze
     */
    public void ChangePosition(int cislo, int posun) throws CloneNotSupportedException, SQLException {
        
      
        // cislo is 1-based and posun must be 1 or -1. With 1 the photo swaps with the next one,
        // with -1 with the previous, so the moved photo cannot be last or first respectively
        // without an ArrayIndexOutOfBoundsException.
        int pozice_pole = cislo-1;
        // Works on clones. For cislo = 2 and posun = 1, changeItem gets position 3 and the clone
        // of index 2 drops to position 2, ending as [p1, neighbour(2), changeItem(3)]. The vector
        // then holds these new objects instead of the originals.
        Photo changeItem = photos.get(pozice_pole).Clone();
        changeItem.setposition(cislo + posun);

        Photo soused = new Photo();
        if (posun == 1) {
            soused = photos.get(pozice_pole + 1).Clone();
            soused.setposition(soused.getposition() - 1);           
        }
        if (posun == -1) {
            soused = photos.get(pozice_pole - 1).Clone();
            soused.setposition(soused.getposition() + 1);                
        }        

        // Index pozice_pole receives the neighbour and the neighbour's old index receives
        // changeItem, which completes the swap.
        photos.remove(pozice_pole);
                
        photos.add(pozice_pole,soused);
        if (posun == 1) {
            
            photos.remove(pozice_pole + 1);
            photos.add(pozice_pole + 1,changeItem);           
        }
        if (posun == -1) {
            
            photos.remove(pozice_pole - 1);                
            photos.add(pozice_pole - 1 , changeItem);
        }

        // Both changed positions are passed to the core, then the page is redrawn.
        core.ChangePosition(soused);
        core.ChangePosition(changeItem);


        ChangePage();        
    }

    /**
     * Přepnutí zatržení fotografie na dané pozici.
     * @param pozice pozice fotografie (číslováno od 1)
     */
    public void SetChecked(Integer pozice) {
        // pozice is 1-based; the flag is toggled and the grid redrawn so the checkbox and the
        // deletion and cover logic see the same state.
        if (photos.get(pozice.intValue() - 1).isChecked()) {
            photos.get(pozice.intValue() - 1).setChecked(false);
        } else {
            photos.get(pozice.intValue() - 1).setChecked(true);
        }
        ChangePage();
    }

    /** Návratová hodnota okna (RET_OK nebo RET_CANCEL). */
    private int returnStatus = RET_CANCEL;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    public JButton AddBT;
    public JButton AddBT1;
    public JPanel FotoPanel;
    public JPanel FotogaleriePanel;
    /**
     * Tab index pocet pairs with the pocet-th language row in the save, close and cancel handlers.
     */
    public JTabbedPane LangPanel;
    public JButton LeftBT;
    public JPanel MainFoto;
    /**
     * The four size fields are read with Integer.parseInt when saving.
     */
    public JTextField NahledHeightTB;
    public JTextField NahledWidthTB;
    public JTextField ObrHeightTB;
    public JTextField ObrWidthTB;
    private JPanel SettingPanel;
    private JButton cancelButton;
    /**
     * Receives a left-aligned FlowLayout in the constructor and is refilled by ChangePage.
     */
    public JPanel fotky;
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JButton okButton;
    public JButton rightBT;
    // End of variables declaration//GEN-END:variables
}
