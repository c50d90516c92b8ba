/*
 * Gathers the database connection settings (type, connection string, user and password) as the
 * first step of a setup wizard, and lets the user continue only after a connection test succeeds.
 * Either constructor builds the form and disables the Continue button, and the second one also
 * pre-fills the fields from a Properties object. The test button packs the fields through
 * getProperties, then opens and closes a trial connection through DatabaseDriver, and enables
 * Continue only on success. After the dialog closes, the caller reads getReturnStatus and
 * getProperties, whose keys match those the second constructor reads, so its output can be passed
 * back in to edit the settings again.
 */
package Core.GUI;

import Database.DatabaseDriver;
import Database.Database_2;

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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Krok 1 průvodce nastavením: parametry připojení k databázi.
 */
public class SettingStep01 extends JDialog {

    /**
     * A return status code - returned if Cancel button has been pressed
     */
    public static final int RET_CANCEL = 0;
    /**
     * A return status code - returned if OK button has been pressed
     */
    public static final int RET_OK = 1;
    private JPanel DatabasePanel;
    private JLabel Step01L;
    private JButton cancelButton;
    private JLabel connectLbl;
    private JTextField connectTextBox;
    private JButton okButton;
    private JLabel passwdLbl;
    private JPasswordField passwdTextBox;
    private JButton testButton;
    /**
     * Filled with every DatabaseType value in initComponents and never made editable, so it always
     * holds one of those constants.
     */
    private JComboBox<DatabaseDriver.DatabaseType> typeComboBox;
    private JLabel typeLbl;
    private JLabel userLbl;
    private JTextField userTextBox;

    /**
     * @param db nepoužívá se (při prvním spuštění je vždy null)
     */
    public SettingStep01(Frame parent, boolean modal, Database_2 db) {
        super(parent, modal);
        initComponents();
        // Continue starts disabled, and only a successful test in testButtonActionPerformed
        // enables it.
        okButton.setEnabled(false);
    }

    /**
     * @param db nepoužívá se
     * @param current aktuální nastavení (klíče DBconnect, DBuser, DBpassword, DBtype)
     */
    public SettingStep01(Frame parent, boolean modal, Database_2 db, Properties current) {
        super(parent, modal);
        initComponents();

        // With a null current, the form keeps its defaults: PostgreSQL in the type box and empty
        // text fields.
        if (current != null) {
            connectTextBox.setText(current.getProperty("DBconnect"));
            userTextBox.setText(current.getProperty("DBuser"));
            passwdTextBox.setText(current.getProperty("DBpassword"));
            // Compares the stored DBtype with each constant's name(), the same text that
            // getProperties writes. If nothing matches, for instance when the key is missing, the
            // PostgreSQL default chosen in initComponents stays selected.
            for (DatabaseDriver.DatabaseType type : DatabaseDriver.DatabaseType.values()) {
                if (type.name().equals(current.getProperty("DBtype"))) {
                    typeComboBox.setSelectedItem(type);
                }
            }
        }

        // Even pre-filled values must pass a fresh test before the user can continue.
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
        DatabasePanel = new JPanel();
        typeLbl = new JLabel();
        connectLbl = new JLabel();
        userLbl = new JLabel();
        passwdLbl = new JLabel();
        typeComboBox = new JComboBox<>(DatabaseDriver.DatabaseType.values());
        connectTextBox = new JTextField();
        userTextBox = new JTextField();
        passwdTextBox = new JPasswordField();
        testButton = new JButton();
        Step01L = new JLabel();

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

        DatabasePanel.setBorder(BorderFactory.createTitledBorder("Databáze"));

        ResourceBundle bundle = ResourceBundle.getBundle("Core/GUI/Localization");
        typeLbl.setText(bundle.getString("DB_TYPE")); // NOI18N

        connectLbl.setText(bundle.getString("DB_SERVER")); // NOI18N

        userLbl.setText(bundle.getString("DB_USER")); // NOI18N
        userLbl.setToolTipText(bundle.getString("DB_USER_TIP")); // NOI18N
        userTextBox.setToolTipText(bundle.getString("DB_USER_TIP")); // NOI18N

        passwdLbl.setText(bundle.getString("HESLO")); // NOI18N

        // PostgreSQL is the first choice, and the second constructor may replace it after
        // initComponents returns.
        typeComboBox.setSelectedItem(DatabaseDriver.DatabaseType.PostgreSQL);

        testButton.setText("Test spojení");
        testButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                testButtonActionPerformed(evt);
            }
        });

        GroupLayout DatabasePanelLayout = new GroupLayout(DatabasePanel);
        DatabasePanel.setLayout(DatabasePanelLayout);
        // The labels column is right-aligned, and the gap before the fields is at least 24 pixels
        // and takes up any extra width. The fields column is a non-resizable parallel group, so
        // the type box keeps its preferred size while the text fields share one width, led by the
        // connection field's preferred 299 pixels.
        DatabasePanelLayout.setHorizontalGroup(
            DatabasePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(DatabasePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(DatabasePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(DatabasePanelLayout.createSequentialGroup()
                        .addGroup(DatabasePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(typeLbl)
                            .addComponent(connectLbl)
                            .addComponent(userLbl)
                            .addComponent(passwdLbl))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 24, Short.MAX_VALUE)
                        .addGroup(DatabasePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(typeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(connectTextBox, GroupLayout.DEFAULT_SIZE, 299, Short.MAX_VALUE)
                            .addComponent(userTextBox)
                            .addComponent(passwdTextBox)))
                    .addComponent(testButton))
                .addContainerGap())
        );
        // The rows are spaced 18 pixels apart after a 26-pixel top gap, and the test button sits
        // below them after at least 12 pixels of flexible space.
        DatabasePanelLayout.setVerticalGroup(
            DatabasePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(DatabasePanelLayout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addGroup(DatabasePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(typeLbl)
                    .addComponent(typeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(DatabasePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(connectLbl)
                    .addComponent(connectTextBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(DatabasePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(userLbl)
                    .addComponent(userTextBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(DatabasePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(passwdLbl)
                    .addComponent(passwdTextBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 12, Short.MAX_VALUE)
                .addComponent(testButton)
                .addContainerGap())
        );

        // The step image is loaded from the classpath at /Images/step01.png, so building the
        // dialog depends on that resource being found.
        Step01L.setIcon(new ImageIcon(getClass().getResource("/Images/step01.png"))); // NOI18N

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
                        .addComponent(Step01L)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(DatabasePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The database panel starts 23 pixels down beside the image, and the Continue and Cancel
        // buttons sit below both, aligned to the right.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(Step01L))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(23, 23, 23)
                        .addComponent(DatabasePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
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
     * Zkusí se připojit k databázi se zadanými údaji; při úspěchu povolí pokračování.
     */
    private void testButtonActionPerformed(ActionEvent evt) {
        // Disabling Continue first means a failed re-test takes back an earlier success instead of
        // leaving the button enabled.
        okButton.setEnabled(false);
        Properties props = getProperties();
        boolean connected = false;
        try {
            // The type goes through a round trip: getProperties stores the enum's name and valueOf
            // turns it back into the constant. For example, PostgreSQL is written as "PostgreSQL"
            // and read back as DatabaseType.PostgreSQL.
            Database_2 test = new DatabaseDriver().GetDatabase(props,
                    DatabaseDriver.DatabaseType.valueOf(props.getProperty("DBtype")));
            // A connection that does come up is closed again at once, so the test leaves no
            // connection open; Disconnect is skipped when Connect reports failure.
            connected = test.Connect();
            if (connected) {
                test.Disconnect();
            }
        } catch (Exception ex) {
            // Any exception, whether from building the database object or from connecting, is
            // logged at SEVERE and leaves connected false, so the user sees the same error message
            // as for a refused connection.
            Logger.getLogger(SettingStep01.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The user always gets a message box: an information message when the test passed and an
        // error message otherwise.
        if (connected) {
            okButton.setEnabled(true);
            JOptionPane.showMessageDialog(this, "Spojení s databází je funkční.", "Test spojení",
                    JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(this, "Nepodařilo se připojit k databázi. Zkontrolujte zadané údaje.",
                    "Test spojení", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The status is stored before hiding because, for a modal dialog, hiding releases the caller's
     * blocked setVisible(true), which may read the status at once. Every way of closing ends here.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }
    /**
     * Stays RET_CANCEL unless Continue is pressed, so closing through the window box or Cancel
     * both report a cancel.
     */
    private int returnStatus = RET_CANCEL;

    /**
     * @return zadané nastavení databáze (klíče DBconnect, DBuser, DBpassword, DBtype)
     */
    public Properties getProperties() {
        // Builds a new Properties on each call from the current field contents, so the result
        // reflects what is on screen at that moment.
        Properties props = new Properties();
        props.setProperty("DBconnect", connectTextBox.getText());
        props.setProperty("DBuser", userTextBox.getText());
        // The password field returns a char array, which is turned into a String because
        // setProperty takes only strings.
        props.setProperty("DBpassword", String.valueOf(passwdTextBox.getPassword()));
        // The combo always has a selection from initComponents, so the cast and name() act on a
        // DatabaseType. name() gives the constant's exact identifier, which valueOf in the test
        // accepts back.
        props.setProperty("DBtype", ((DatabaseDriver.DatabaseType) typeComboBox.getSelectedItem()).name());
        return props;
    }
}
