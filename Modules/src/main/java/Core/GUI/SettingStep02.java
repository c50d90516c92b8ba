/*
 * Gathers the FTP access details and the presentation address as the second step of the setup
 * wizard, and lets the user continue only after an FTP login test succeeds. Either constructor
 * builds the form and disables Continue, and the second one also pre-fills the five fields from a
 * Properties object. The test button tries a login through an FTP object, then disconnects its
 * client, and enables Continue only on success. Unlike SettingStep01, no Properties result is
 * built here: after closing, the caller reads getReturnStatus and takes each value from the text
 * fields that the getters return.
 */
package Core.GUI;

import Core.FTP;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Krok 2 průvodce nastavením: FTP přístup a adresa prezentace.
 */
public class SettingStep02 extends JDialog {

    /**
     * A return status code - returned if Cancel button has been pressed
     */
    public static final int RET_CANCEL = 0;
    /**
     * A return status code - returned if OK button has been pressed
     */
    public static final int RET_OK = 1;
    private JPanel FTPPanel;
    private JLabel Step02L;
    private JButton cancelButton;
    private JLabel folderLbl;
    private JTextField folderTextBox;
    private JLabel ftpLbl;
    private JTextField ftpTextBox;
    private JButton okButton;
    private JLabel passwdLbl;
    private JPasswordField passwdTextBox;
    private JLabel presentationLbl;
    private JTextField presentationTextBox;
    private JButton testButton;
    private JLabel userLbl;
    private JTextField userTextBox;

    /**
     * Continue starts disabled, and only a successful test in testButtonActionPerformed enables
     * it.
     */
    public SettingStep02(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        okButton.setEnabled(false);
    }

    /**
     * @param ftp aktuální nastavení (klíče ftpstring, ftplogin, ftppass, presentation_address,
     * ftpaddress); null = bez předvyplnění
     */
    public SettingStep02(Frame parent, boolean modal, Properties ftp) {
        super(parent, modal);
        initComponents();

        // Each key fills one field: ftpstring fills the server field, ftplogin the user, ftppass
        // the password, presentation_address the presentation field, and ftpaddress the folder
        // field that getFTPaddress returns.
        if (ftp != null) {
            ftpTextBox.setText(ftp.getProperty("ftpstring"));
            userTextBox.setText(ftp.getProperty("ftplogin"));
            passwdTextBox.setText(ftp.getProperty("ftppass"));
            presentationTextBox.setText(ftp.getProperty("presentation_address"));
            folderTextBox.setText(ftp.getProperty("ftpaddress"));
        }

        // Pre-filled values still have to pass a new test before Continue can be pressed.
        okButton.setEnabled(false);
    }

    /**
     * @return the return status of this dialog - one of RET_OK or RET_CANCEL
     */
    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        okButton = new JButton();
        cancelButton = new JButton();
        FTPPanel = new JPanel();
        ftpLbl = new JLabel();
        userLbl = new JLabel();
        passwdLbl = new JLabel();
        presentationLbl = new JLabel();
        folderLbl = new JLabel();
        ftpTextBox = new JTextField();
        userTextBox = new JTextField();
        passwdTextBox = new JPasswordField();
        presentationTextBox = new JTextField();
        folderTextBox = new JTextField();
        testButton = new JButton();
        Step02L = new JLabel();

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        okButton.setText("Pokračovat");
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Zrušit");
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        FTPPanel.setBorder(BorderFactory.createTitledBorder("FTP a web"));

        // All label texts and tooltips come from the Core/GUI/Localization bundle, so a key
        // missing there makes getString throw while the form is being built.
        ResourceBundle bundle = ResourceBundle.getBundle("Core/GUI/Localization");
        ftpLbl.setText(bundle.getString("FTP_SERVER")); // NOI18N

        userLbl.setText(bundle.getString("FTP_USER")); // NOI18N

        passwdLbl.setText(bundle.getString("HESLO")); // NOI18N

        presentationLbl.setText(bundle.getString("PRESENTATION_ADDRESS")); // NOI18N
        presentationTextBox.setToolTipText(bundle.getString("PRESENTATION_ADDRESS_TIP")); // NOI18N

        folderLbl.setText(bundle.getString("FTP_FOLDER")); // NOI18N
        folderTextBox.setToolTipText(bundle.getString("FTP_FOLDER_TIP")); // NOI18N

        testButton.setText("Test FTP");
        testButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                testButtonActionPerformed(evt);
            }
        });

        GroupLayout FTPPanelLayout = new GroupLayout(FTPPanel);
        FTPPanel.setLayout(FTPPanelLayout);
        // The labels column is right-aligned, and the gap after it is at least 24 pixels and takes
        // up any extra width. The non-resizable fields column gives all five text fields one
        // shared width, led by the server field's preferred 299 pixels.
        FTPPanelLayout.setHorizontalGroup(
            FTPPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(FTPPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(FTPPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(FTPPanelLayout.createSequentialGroup()
                        .addGroup(FTPPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(ftpLbl)
                            .addComponent(userLbl)
                            .addComponent(passwdLbl)
                            .addComponent(presentationLbl)
                            .addComponent(folderLbl))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 24, Short.MAX_VALUE)
                        .addGroup(FTPPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(ftpTextBox, GroupLayout.DEFAULT_SIZE, 299, Short.MAX_VALUE)
                            .addComponent(userTextBox)
                            .addComponent(passwdTextBox)
                            .addComponent(presentationTextBox)
                            .addComponent(folderTextBox)))
                    .addComponent(testButton))
                .addContainerGap())
        );
        // Five rows sit 18 pixels apart after a 26-pixel top gap, and the test button comes under
        // them after at least 12 pixels of flexible space.
        FTPPanelLayout.setVerticalGroup(
            FTPPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(FTPPanelLayout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addGroup(FTPPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ftpLbl)
                    .addComponent(ftpTextBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(FTPPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(userLbl)
                    .addComponent(userTextBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(FTPPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(passwdLbl)
                    .addComponent(passwdTextBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(FTPPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(presentationLbl)
                    .addComponent(presentationTextBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(FTPPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(folderLbl)
                    .addComponent(folderTextBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 12, Short.MAX_VALUE)
                .addComponent(testButton)
                .addContainerGap())
        );

        // The step image comes from /Images/step02.png on the classpath, and building the dialog
        // depends on that resource being found.
        Step02L.setIcon(new ImageIcon(getClass().getResource("/Images/step02.png"))); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(okButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(Step02L)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(FTPPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The FTP panel starts 23 pixels down beside the image, with Continue and Cancel aligned
        // to the right below both.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(Step02L))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(23, 23, 23)
                        .addComponent(FTPPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        doClose(RET_OK);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        doClose(RET_CANCEL);
    }

    /**
     * Closes the dialog
     */
    private void closeDialog(WindowEvent evt) {
        doClose(RET_CANCEL);
    }

    /**
     * Zkusí se přihlásit na FTP server (port 21) se zadanými údaji; při úspěchu povolí pokračování.
     */
    private void testButtonActionPerformed(ActionEvent evt) {
        // Disabling Continue first means a failed re-test takes back an earlier success.
        okButton.setEnabled(false);
        FTP ftp = new FTP();
        boolean connected = false;
        try {
            // The server text is trimmed, so stray spaces around the host name do not reach
            // Connect. The user name and password are passed exactly as typed, with the password
            // converted from its char array.
            connected = ftp.Connect(ftpTextBox.getText().trim(), userTextBox.getText(),
                    String.valueOf(passwdTextBox.getPassword()));
        } catch (Exception ex) {
            // Any exception from the login attempt is logged at SEVERE and leaves connected false,
            // so it is reported like a refused login.
            Logger.getLogger(SettingStep02.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            // Whether to disconnect is decided by the client's own connected state rather than the
            // login result, so a connection left open by a failed login is closed too.
            if (ftp.client.isConnected()) {
                ftp.client.disconnect();
            }
        } catch (Exception ex) {
            // Problems while disconnecting are only logged at WARNING and do not change the test
            // result.
            Logger.getLogger(SettingStep02.class.getName()).log(Level.WARNING, null, ex);
        }
        // Either way the user gets a message box: an information message on success and an error
        // message otherwise.
        if (connected) {
            okButton.setEnabled(true);
            JOptionPane.showMessageDialog(this, "Spojení s FTP serverem je funkční.", "Test FTP",
                    JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(this, "Nepodařilo se přihlásit na FTP server. Zkontrolujte zadané údaje.",
                    "Test FTP", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The status is stored before hiding because, for a modal dialog, hiding releases the caller's
     * blocked setVisible(true), which may read the status at once.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }
    /**
     * Stays RET_CANCEL unless Continue is pressed, so the close box and Cancel both report a
     * cancel.
     */
    private int returnStatus = RET_CANCEL;

    /**
     * Returns the live server field rather than a copy of its text, so the caller reads whatever
     * it holds when getText is called; the component keeps its text after the dialog is disposed.
     */
    public JTextField getConnectionFTP() {
        return ftpTextBox;
    }

    public JTextField getUserFTP() {
        return userTextBox;
    }

    /**
     * Returns the password field itself, and the caller reads the password through getPassword,
     * which gives a char array.
     */
    public JPasswordField getPasswdFTP() {
        return passwdTextBox;
    }

    /**
     * Returns the presentation field, which is filled from presentation_address. The test ignores
     * this field and the folder field, so neither is checked before Continue is enabled.
     */
    public JTextField getPresentationAddress() {
        return presentationTextBox;
    }

    /**
     * Returns the folder field, the one the pre-filling constructor fills from the ftpaddress key.
     */
    public JTextField getFTPaddress() {
        return folderTextBox;
    }
}
