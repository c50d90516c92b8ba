/*
 * Runs the main window of the content-management tool, which hosts each module as a tab in one
 * tabbed pane. The constructor only builds the menus and layout. When the window first opens, the
 * startup sequence runs in a fixed order: the setup wizard (only when no database properties
 * exist), then the database connection, then a login loop, then the first web-presentation tab.
 * After that, each Modules menu item builds a new panel around the database of the one shared
 * SystemCore and adds it as a selected tab. Both ways out, the window close button and the Konec
 * item, go through one Yes/No confirmation dialog.
 */
package Core.GUI;

import Core.SystemCore;

import Eshop.GUI.EShopFrame;

import Library.Browser;
import Library.CloseTab;

import Modules.Menu.GUI.MenuFrame;
import Modules.Newsrell.GUI.ShowNewsrell;
import Modules.Photo.GUI.ShowPhotogallery;
import Modules.Text.GUI.ShowText;
import Modules.User.GUI.UserShow;

import chrriis.dj.nativeswing.swtimpl.NativeInterface;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 *
 * class: CMS
 * Slouží k zobrazení hlavního okna pro celý modul
 *
 */

public class CMS extends javax.swing.JFrame {

    /**
     * The one SystemCore shared by every handler in this frame. The setup dialogs write database,
     * FTP and email settings into it, and every module tab takes its database from it through
     * getDatabase().
     */
    SystemCore Core = new SystemCore();


    /** Creates new form CMS */
    public CMS() {
        // Builds widgets only; no database, setup or login work happens until formWindowOpened
        // fires after the frame is shown by main.
        initComponents();

    }


    /**
     * Creates the menu bar and the tabbed pane and connects each menu item to its handler method.
     * The labels FILE, SETTINGS and LOG come from the Core/GUI/Localization resource bundle, and
     * the other captions are fixed Czech text.
     */
    private void initComponents() {

        mainPane = new CloseTab();
        mainMenuBar = new JMenuBar();
        editMenu = new JMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        exitMenu = new JMenuItem();
        modulesMenu = new JMenu();
        menuItem = new JMenuItem();
        textItem = new JMenuItem();
        fotoItem = new JMenuItem();
        aktualityItem = new JMenuItem();
        userItem = new JMenuItem();
        shopItem = new JMenuItem();
        webItem = new JMenuItem();
        settingsMenu = new JMenu();

        jMenuItem2 = new javax.swing.JMenuItem();
        instalModulesMenu = new JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        logMenu = new JMenuItem();

        // With DO_NOTHING_ON_CLOSE the close button does nothing by itself, so the frame stays up
        // until formWindowClosing gets a Yes answer and calls System.exit.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("E-Tool - Example Studio");
        setLocationByPlatform(true);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
            public void windowOpened(java.awt.event.WindowEvent evt) {
                formWindowOpened(evt);
            }
        });

        mainPane.setBackground(new java.awt.Color(204, 204, 204));

        // ResourceBundle.getBundle and getString throw an unchecked MissingResourceException when
        // the bundle or a key is absent, which would abort building the frame.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("Core/GUI/Localization");
        editMenu.setLabel(bundle.getString("FILE"));
        jMenuItem1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,KeyEvent.CTRL_MASK));
        // The icon images are loaded from the classpath under /Images, so they must be packaged
        // with the classes.
        jMenuItem1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/save-48x48.png")));
        jMenuItem1.setText("Uložit ");
        editMenu.add(jMenuItem1);
        editMenu.add(jSeparator1);
        exitMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, KeyEvent.CTRL_MASK));

        exitMenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/remove-48x48.png")));
        exitMenu.setText("Konec");
        exitMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuActionPerformed(evt);
            }
        });
        editMenu.add(exitMenu);

        mainMenuBar.add(editMenu);


        modulesMenu.setText("Moduly");
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M,KeyEvent.CTRL_MASK));
        menuItem.setText("Menu");
        menuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemActionPerformed(evt);
            }
        });
        modulesMenu.add(menuItem);

        textItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T,KeyEvent.CTRL_MASK));
        textItem.setText("Text");
        textItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                textItemActionPerformed(evt);
            }
        });
        modulesMenu.add(textItem);

        fotoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,KeyEvent.CTRL_MASK));
        fotoItem.setText("Fotogalerie");
        fotoItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fotoItemActionPerformed(evt);
            }
        });
        modulesMenu.add(fotoItem);

        aktualityItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,KeyEvent.CTRL_MASK));
        aktualityItem.setText("Aktuality");
        aktualityItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aktualityItemActionPerformed(evt);
            }
        });
        modulesMenu.add(aktualityItem);

        userItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U,KeyEvent.CTRL_MASK));
        userItem.setText("Uživatelé");
        userItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                userItemActionPerformed(evt);
            }
        });
        modulesMenu.add(userItem);

        shopItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I,KeyEvent.CTRL_MASK));
        shopItem.setText("Internetový obchod");
        shopItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                shopItemActionPerformed(evt);
            }
        });
        modulesMenu.add(shopItem);

        webItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_W, java.awt.event.KeyEvent.CTRL_MASK));
        webItem.setText("Webová prezentace");
        webItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                webItemActionPerformed(evt);
            }
        });
        modulesMenu.add(webItem);

        mainMenuBar.add(modulesMenu);

        settingsMenu.setLabel(bundle.getString("SETTINGS"));
        jMenuItem2.setText("Nastavení systému");
        jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        settingsMenu.add(jMenuItem2);

        instalModulesMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.CTRL_MASK));
        instalModulesMenu.setText("Instalace modulů");
        instalModulesMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                instalModulesMenuActionPerformed(evt);
            }
        });
        settingsMenu.add(instalModulesMenu);
        settingsMenu.add(jSeparator2);

        logMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.CTRL_MASK));
        logMenu.setText(bundle.getString("LOG"));
        logMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                logMenuActionPerformed(evt);
            }
        });
        settingsMenu.add(logMenu);

        mainMenuBar.add(settingsMenu);

        setJMenuBar(mainMenuBar);

        // The tabbed pane fills the content pane with standard container gaps. 796 by 561 are its
        // preferred sizes, from which pack() sizes the frame, and Short.MAX_VALUE lets it grow
        // when main maximizes the window.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mainPane, GroupLayout.DEFAULT_SIZE, 796, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mainPane, GroupLayout.DEFAULT_SIZE, 561, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }

    /**
     * formWindowOpened
     * Funkce, ktera se spousti pri zapnuti modulu CMS. Tato funkce provadi
     * vychozi nastaveni, ktere je potřebné pro chod systému.
     *
     * @param evt
     */
    private void formWindowOpened(java.awt.event.WindowEvent evt) {
        // zobrazeno nastavení systému
       
        try {
            SettingSystem();
        } catch (SQLException ex) {
            // nastaveni se nepodarilo ulozit: pruvodce se vrati jako po Storno
            JOptionPane.showMessageDialog(this, "Nastavení se nepodařilo uložit do databáze.", "Chyba databáze", JOptionPane.ERROR_MESSAGE);
            SettingRoolback();
            System.exit(0);
        }
        // pripojeni k databazi
        if(!this.Core.initDatabase()){
               // The connection is made here on every start, including right after the wizard,
               // which has already connected once. If it fails, an error dialog is shown and the
               // process ends before the login form appears.
               JOptionPane.showMessageDialog(this, "Nepodařilo se připojit k databázi. Zkontrolujte své internetové připojení."
                       + " Pokud bude problém přetrvávat kontaktujte autory.", "Nefunkční databázové připojení",
                               JOptionPane.ERROR_MESSAGE);
               System.exit(0);
           }
        //Zobrazení login formuláře
        Login();

        //Zobrazení prezentace
        NativeInterface.open();
        // NativeInterface.open() has to run before the first Browser is created. It is called only
        // here, so the later Browser tabs opened from webItem rely on this startup call.
        this.mainPane.addTab("Webová prezentace", new Browser());
        // The native event pump is started only after open() has been called and the first Browser
        // tab has been added.
        NativeInterface.runEventPump();
        
        // The module-installation item is hidden after startup, so it never appears in the
        // Settings menu.
        instalModulesMenu.setVisible(false);

    }

    /**
     * SettingSystem
     * Funkce zobrazí průvodce nastavením systému
     */
    private void  SettingSystem() throws SQLException {
        // Pokud bude nedefinovany parametr properties tak se bude spouštet průvodce pro
        // První nastavení systému
        if(this.Core.getDbProperty() == null){
            // formul pro zobrazení databazovych parametru
            SettingStep01 set01 = new SettingStep01(this, true, Core.getDatabase());
            // getReturnStatus is read right after setVisible, so each wizard dialog must be closed
            // by the time setVisible returns. The same pattern holds for every step below.
            set01.setLocationByPlatform(true);
            set01.setVisible(true);
            
            // Cancelling step 1 ends the program at once. Nothing has been stored yet, so
            // no rollback is needed.
            if (set01.getReturnStatus() == SettingStep01.RET_CANCEL) {
                System.exit(0);
            }
            // The new database properties are stored first and the connection is tried right away.
            // If it fails, the program exits without rolling back. Later steps need this
            // connection because they are given Core.getDatabase().
            Core.setDBProperty(set01.getProperties());
              if(!this.Core.initDatabase()){
               JOptionPane.showMessageDialog(this, "Nepodařilo se připojit k databázi. Zkontrolujte své internetové připojení."
                       + " Pokud bude problém přetrvávat kontaktujte autory.", "Nefunkční databázové připojení",
                               JOptionPane.ERROR_MESSAGE);
               System.exit(0);
           }
            // form pro zobrazení FTP parametru
            SettingStep02 set02 = new SettingStep02(this, true);
            set02.setLocationByPlatform(true);
            set02.setVisible(true);
            if (set02.getReturnStatus() == SettingStep02.RET_CANCEL) {
                SettingRoolback();
                System.exit(0);
            }
            // The FTP values are passed in the order connection, user, password, presentation
            // address, FTP address. The password field returns a char array, which is converted to
            // a String here.
            Core.setFTPProperty(set02.getConnectionFTP().getText(),set02.getUserFTP().getText(),
                    String.valueOf(set02.getPasswdFTP().getPassword()),set02.getPresentationAddress().getText(),
                    set02.getFTPaddress().getText());
            
           // form pro nastavení zakladních jazyku 
           SettingStep03 set03 = new SettingStep03(this, true, Core.getDatabase());
            set03.setLocationByPlatform(true);
            set03.setVisible(true);
            // The language step gets the database directly, and nothing is read back from this
            // dialog except its status.
            if (set03.getReturnStatus() == SettingStep03.RET_CANCEL) {
                SettingRoolback();
                System.exit(0);
            }
            
            // form pro nastavení e-mailových parametrů
            SettingStep04 set04 = new SettingStep04(this, true);
            set04.setLocationByPlatform(true);
            set04.setVisible(true);
            if (set04.getReturnStatus() == SettingStep04.RET_CANCEL) {
                SettingRoolback();
                System.exit(0);
            }
            // The email values are passed in the order address, POP3, SMTP, password, and the
            // password is converted from a char array.
            Core.setEmailProperty(set04.getEmailTextBox().getText(), set04.getPopTextBox().getText(),
                    set04.getSmtpTextBox().getText(), String.valueOf(set04.getPasswdTextBox().getPassword()));
            
            javax.swing.JOptionPane.showMessageDialog(this, "Nastavení systému dokončeno.", "Setting", javax.swing.JOptionPane.INFORMATION_MESSAGE);
        }
    }
    
    /**
     * EditSystemSetting
     * Funkce slouží k editaci nastavení systému
     */
    private void EditSystemSetting() throws SQLException {
        // Does nothing when no database properties exist yet. In that case the first-run wizard in
        // SettingSystem is the only way to create them.
        if(this.Core.getDbProperty() != null){
            // Without a connection the dialogs would write nowhere, so the edit ends here.
            if (!this.Core.initDatabase()) {
                JOptionPane.showMessageDialog(this, "Nepodařilo se připojit k databázi.", "Nefunkční databázové připojení", JOptionPane.ERROR_MESSAGE);
                return;
            }
            // This overload of the constructor receives the current properties so the dialog can
            // show the existing values.
            SettingStep01 set01 = new SettingStep01(this, true, Core.getDatabase(), Core.getDbProperty());
            set01.setLocationByPlatform(true);
            set01.setVisible(true);
            
            // Cancelling at any step simply returns. Values saved in earlier steps stay in place,
            // because this path, unlike SettingSystem, never calls SettingRoolback.
            if (set01.getReturnStatus() == SettingStep01.RET_CANCEL) {
               return;
            }
            Core.setDBProperty(set01.getProperties());
            this.Core.initDatabase();

            // The FTP step is opened with the current FTP properties and, once confirmed, stores
            // values in the same order as the first-run wizard.
            SettingStep02 set02 = new SettingStep02(this, true, Core.getFTPProperty());
            set02.setLocationByPlatform(true);
            set02.setVisible(true);

            if (set02.getReturnStatus() == SettingStep02.RET_CANCEL) {
                return;
            }
            Core.setFTPProperty(set02.getConnectionFTP().getText(),set02.getUserFTP().getText(),
                    String.valueOf(set02.getPasswdFTP().getPassword()),set02.getPresentationAddress().getText(),
                    set02.getFTPaddress().getText());

            
           // form pro nastavení zakladních jazyku
           SettingStep03 set03 = new SettingStep03(this, true, Core.getDatabase());
            set03.setLocationByPlatform(true);
            set03.setVisible(true);
            if (set03.getReturnStatus() == SettingStep03.RET_CANCEL) {
                return;
            }

            // The email step is opened with the current email properties.
            SettingStep04 set04 = new SettingStep04(this, true, Core.getEmailProperty());
            set04.setLocationByPlatform(true);
            set04.setVisible(true);
            if (set04.getReturnStatus() == SettingStep04.RET_CANCEL) {
                return;
            }
            Core.setEmailProperty(set04.getEmailTextBox().getText(), set04.getPopTextBox().getText(),
                    set04.getSmtpTextBox().getText(), String.valueOf(set04.getPasswdTextBox().getPassword()));

            javax.swing.JOptionPane.showMessageDialog(this, "Nastavení systému dokončeno.", "Setting", javax.swing.JOptionPane.INFORMATION_MESSAGE);
        }
    }
    /**
     * SettingRoolback
     * Funkce vrátí nastavení systému do původního stavu
     */
    private void SettingRoolback(){
         // Deletes Database.properties from the current working directory. File.delete() returns
         // false without throwing when the file is missing, and that result is ignored here.
         File properties = new File(System.getProperty( "user.dir" )+File.separatorChar+"Database.properties");
        properties.delete();
        // Disables every language and blanks all FTP and email columns of system_setting. This
        // uses the connection made in step 1, which is why rollback is only called from step 2
        // onward.
        try {
            Core.getDatabase().Execute("UPDATE rs_language SET enabled='0'");
            Core.getDatabase().Execute("UPDATE system_setting SET ftpstring='',ftplogin='',ftppass='',presentation_address='',"
                    +"email_address='',pop3='',smtp='',email_pass=''");
        } catch (SQLException ex) {
            // program po navratu konci, chyba se jen zapise
            Logger.getLogger(CMS.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Login
     * Funkce zobrazi login formular pro uzivatele
     */
    private void Login() {
        // The dialog has no owner, so it is centred over the frame by hand. For example, a frame
        // at x=0 with width 1000 and a dialog of width 300 gives x = 0 + 500 - 150 = 350.
        Login lg = new Login(null, true);
        lg.setTitle("Přihlášení uživatele");
        lg.setLocation(getX() + getWidth() / 2 - lg.getWidth() / 2, getY() + getHeight() / 2 - lg.getHeight() / 2);
        lg.setVisible(true);
        // Cancelling the login ends the program, so the frame can never be used without a
        // successful login.
        if (lg.getReturnStatus() == Login.RET_CANCEL) {
            System.exit(0);
        } else {
            // Wrong credentials show an error and call Login again recursively. This repeats until
            // the user logs in or cancels, and each failed try adds one stack frame.
            if (!this.Core.CheckLogin(lg.NicknameTB.getText(), String.valueOf(lg.PassTB.getPassword()))) {
                JOptionPane.showMessageDialog(this, "<html><b color=\"red\">Špatné</b>  přihlašovací údaje</html>!", "Přihlášení", javax.swing.JOptionPane.ERROR_MESSAGE);
                Login();
            } else {
                javax.swing.JOptionPane.showMessageDialog(this, "Byli jste úspěšně přihlášeni", "Přihlášení úspěšné", javax.swing.JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }


    /**
     * Catches Throwable so that anything thrown by finalize() is logged. In that case System.exit
     * is not reached and the window stays open.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {
            try {
                // YES_OPTION is 0, which matches index 0, "Ano", in the custom options used by
                // confirmExit.
                if(confirmExit() == javax.swing.JOptionPane.YES_OPTION){
                    //budeme ukončovat program
                    this.Core.finalize();
                    System.exit(0);
                }
            } catch (Throwable ex) {
                Logger.getLogger(CMS.class.getName()).log(Level.SEVERE, null, ex);
           }
    }

    /**
     * Ends the program the same way as the window's close button, Core.finalize() included.
     */
    private void exitMenuActionPerformed(java.awt.event.ActionEvent evt) {
        formWindowClosing(null);
    }

    /**
     * Each click builds a new MenuFrame and adds only its jPanel1 as a tab, so repeated clicks
     * open duplicate Menu tabs.
     */
    private void menuItemActionPerformed(java.awt.event.ActionEvent evt) {
       MenuFrame m = new MenuFrame(this.Core.getDatabase());
       this.mainPane.addTab("Menu", m.jPanel1);
       this.mainPane.setSelectedComponent(m.jPanel1);
    }

    /**
     * If ShowText throws SQLException, the error is logged and shown: no tab is added.
     */
    private void textItemActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            ShowText t = new ShowText(this.Core.getDatabase());
            this.mainPane.addTab("Text", t);
            this.mainPane.setSelectedComponent(t);
        } catch (SQLException ex) {
            Logger.getLogger(CMS.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Modul se nepodařilo otevřít.", "Chyba", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The gallery constructor can fail on the network, I/O or SQL. All three cases are logged
     * and shown, and no tab is added.
     */
    private void fotoItemActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            ShowPhotogallery m = new ShowPhotogallery(this.Core.getDatabase());
            this.mainPane.addTab("Fotogalerie", m);
            this.mainPane.setSelectedComponent(m);
        } catch (SocketException ex) {
            Logger.getLogger(CMS.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Modul se nepodařilo otevřít.", "Chyba", JOptionPane.ERROR_MESSAGE);
        } catch (IOException ex) {
            Logger.getLogger(CMS.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Modul se nepodařilo otevřít.", "Chyba", JOptionPane.ERROR_MESSAGE);
        } catch (SQLException ex) {
            Logger.getLogger(CMS.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Modul se nepodařilo otevřít.", "Chyba", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The same pattern as the Text tab: a SQLException is logged, shown and the tab is skipped.
     */
    private void aktualityItemActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            ShowNewsrell s = new ShowNewsrell(this.Core.getDatabase());
            this.mainPane.addTab("Aktuality", s);
            this.mainPane.setSelectedComponent(s);
        } catch (SQLException ex) {
            Logger.getLogger(CMS.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Modul se nepodařilo otevřít.", "Chyba", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Adds a new users tab on every click, built on the shared database.
     */
    private void userItemActionPerformed(java.awt.event.ActionEvent evt) {
        UserShow u = new UserShow(this.Core.getDatabase());
        this.mainPane.addTab("Uživatelé", u);
        this.mainPane.setSelectedComponent(u);
    }

    /**
     * Opens a separate window showing the log taken from the core's logging object.
     */
    private void logMenuActionPerformed(java.awt.event.ActionEvent evt) {
       new LogForm(this.Core.getM_Logging().getLog()).setVisible(true);
    }

    private void instalModulesMenuActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * Reopens the settings dialogs with the current values through EditSystemSetting.
     */
    private void jMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            EditSystemSetting();
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(this, "Nastavení se nepodařilo uložit do databáze.", "Chyba databáze", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The shop panel comes from the static initFrame factory rather than a constructor, and is
     * added and selected like the other module tabs.
     */
    private void shopItemActionPerformed(java.awt.event.ActionEvent evt) {
        EShopFrame sh = EShopFrame.initFrame(this.Core.getDatabase());
        this.mainPane.addTab("Internetový obchod", sh);
        this.mainPane.setSelectedComponent(sh);
    }

    /**
     * Every click adds another Browser tab. This depends on the NativeInterface.open() call made
     * during startup.
     */
    private void webItemActionPerformed(java.awt.event.ActionEvent evt) {
        Browser b = new Browser();
        this.mainPane.addTab("Webová prezentace", b);
        this.mainPane.setSelectedComponent(b);
    }

    /**
     * confirmExit()
     * Funkce slouží pro zobrazení potvrzovacího dialogu, zda opravdu chceme ukončit program
     *
     * @return číslo vybrané funkce
     */
    private int confirmExit(){
        
        // showOptionDialog returns the index of the chosen option: 0 for "Ano" (equal to
        // YES_OPTION), 1 for "Ne", or CLOSED_OPTION (-1) when the dialog is dismissed. option[1]
        // makes "Ne" the default button.
        Object[] option = {"Ano", "Ne"};
        return javax.swing.JOptionPane.showOptionDialog(this, "Opravdu chcete ukončit program", "Konec programu",
                        javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.QUESTION_MESSAGE, null, option, option[1]);
        
    }


    /**
     * setLookAndFeel runs before invokeLater. If the Windows look and feel cannot be loaded (off
     * Windows), the exception is logged and the frame opens with the default look and feel.
     */
    public static void main(String args[]) {
         try {
            javax.swing.UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
         } catch (ClassNotFoundException ex) {
            Logger.getLogger(CMS.class.getName()).log(Level.SEVERE, null, ex);
         } catch (InstantiationException ex) {
             Logger.getLogger(CMS.class.getName()).log(Level.SEVERE, null, ex);
         } catch (IllegalAccessException ex) {
             Logger.getLogger(CMS.class.getName()).log(Level.SEVERE, null, ex);
         } catch (javax.swing.UnsupportedLookAndFeelException ex) {
             Logger.getLogger(CMS.class.getName()).log(Level.SEVERE, null, ex);
         }
        SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          CMS c = new CMS();
          // The frame is maximized before it is shown, so formWindowOpened, and through it the
          // setup wizard and login, runs on the full-size window.
          c.setExtendedState(Frame.MAXIMIZED_BOTH); 
          c.setVisible(true);
        }
      });

    }

    private javax.swing.JMenuItem aktualityItem;
    private javax.swing.JMenu editMenu;
    private javax.swing.JMenuItem exitMenu;
    private javax.swing.JMenuItem fotoItem;
    private javax.swing.JMenuItem instalModulesMenu;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JMenuItem jMenuItem2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JMenuItem logMenu;
    private javax.swing.JMenuBar mainMenuBar;
    /**
     * Declared as JTabbedPane but created as a CloseTab in initComponents, so code here can use
     * only the JTabbedPane methods through this field.
     */
    private javax.swing.JTabbedPane mainPane;
    private javax.swing.JMenuItem menuItem;
    private javax.swing.JMenu modulesMenu;
    private javax.swing.JMenu settingsMenu;
    private javax.swing.JMenuItem shopItem;
    private javax.swing.JMenuItem textItem;
    private javax.swing.JMenuItem userItem;
    private javax.swing.JMenuItem webItem;

}
