/*
 * Shows a modal settings step that lists every row of rs_language as a checkbox and writes each
 * checkbox state back to the enabled column. The constructor builds the widgets, then reads the
 * languages through the shared Database_2, keeping each row's id and its checkbox at the same
 * index of two lists. Pressing the continue button runs one UPDATE per remembered row and closes
 * with RET_OK only if every write succeeded. Cancelling or closing the window closes with
 * RET_CANCEL, and the caller reads the outcome through getReturnStatus after the modal dialog
 * returns.
 */
package Core.GUI;

import Database.Database_2;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

/**
 * Krok 3 průvodce nastavením: výběr povolených jazyků (tabulka rs_language).
 * Jazyk CZ zůstává vždy povolen.
 */
public class SettingStep03 extends JDialog {

    /**
     * A return status code - returned if Cancel button has been pressed
     */
    public static final int RET_CANCEL = 0;
    /**
     * A return status code - returned if OK button has been pressed
     */
    public static final int RET_OK = 1;
    private JPanel LangPanel;
    private JLabel Step03L;
    private JButton cancelButton;
    private JPanel checkPanel;
    private JScrollPane checkScrollPane;
    private JLabel langLbl;
    private JButton okButton;
    /**
     * Used for both the initial read and the later updates, so the dialog needs a live connection
     * for its whole lifetime.
     */
    private final Database_2 db;
    /**
     * langIds and langBoxes are parallel: index i of each describes the same database row, and the
     * save loop depends on them being filled together and never reordered.
     */
    private final List<Integer> langIds = new ArrayList<>();
    private final List<JCheckBox> langBoxes = new ArrayList<>();

    public SettingStep03(Frame parent, boolean modal, Database_2 db) {
        super(parent, modal);
        this.db = db;
        // initComponents must run first because loadLanguages adds the checkboxes to checkPanel,
        // which it creates; pack runs again afterwards so the window is sized for the loaded
        // boxes.
        initComponents();
        loadLanguages();
        pack();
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
        LangPanel = new JPanel();
        langLbl = new JLabel();
        // Zero rows and one column lets the grid grow by one line per language, with the scroll
        // pane taking over once the boxes exceed its height.
        checkPanel = new JPanel(new GridLayout(0, 1));
        checkScrollPane = new JScrollPane(checkPanel);
        Step03L = new JLabel();

        // Closing through the window frame is treated exactly like the cancel button.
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

        LangPanel.setBorder(BorderFactory.createTitledBorder("Jazyky"));

        ResourceBundle bundle = ResourceBundle.getBundle("Core/GUI/Localization");
        // The text comes from the Localization bundle on the classpath; a missing bundle or key
        // throws a MissingResourceException while the dialog is being built.
        langLbl.setText(bundle.getString("LANGUAGES")); // NOI18N

        GroupLayout LangPanelLayout = new GroupLayout(LangPanel);
        LangPanel.setLayout(LangPanelLayout);
        LangPanelLayout.setHorizontalGroup(
            LangPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(LangPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(LangPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(langLbl)
                    .addComponent(checkScrollPane, GroupLayout.DEFAULT_SIZE, 299, Short.MAX_VALUE))
                .addContainerGap())
        );
        LangPanelLayout.setVerticalGroup(
            LangPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(LangPanelLayout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addComponent(langLbl)
                .addGap(18, 18, 18)
                .addComponent(checkScrollPane, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addContainerGap())
        );

        Step03L.setIcon(new ImageIcon(getClass().getResource("/Images/step03.png"))); // NOI18N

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
                        .addComponent(Step03L)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(LangPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(Step03L))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(23, 23, 23)
                        .addComponent(LangPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Načte všechny jazyky do paměti (Database_2 sdílí jeden Statement) a vytvoří checkboxy.
     * Jazyk CZ je vždy zaškrtnutý a nelze jej odškrtnout.
     */
    private void loadLanguages() {
        try {
            // Ordering by id_lang fixes both the order of the checkboxes on screen and the order
            // of the later updates.
            ResultSet result = db.GetReader("SELECT id_lang,name,enabled FROM rs_language ORDER BY id_lang");
            while (result.next()) {
                // A null name becomes an empty label rather than an error. For a row (3, " EN ",
                // "1 ") the box reads "EN" and starts checked; an enabled value of null turns into
                // the text "null" and leaves the box unchecked.
                String name = result.getString(2) == null ? "" : result.getString(2).trim();
                JCheckBox box = new JCheckBox(name, "1".equals(String.valueOf(result.getString(3)).trim()));
                // The comparison uses the trimmed name, so " CZ " is locked as well; its box stays
                // selected, so the save loop always writes "1" for it.
                if ("CZ".equals(name)) {
                    box.setSelected(true);
                    box.setEnabled(false);
                }
                // Both adds happen only after every column of the row has been read, so a read
                // failure part way through a row leaves the two lists the same length.
                langIds.add(result.getInt(1));
                langBoxes.add(box);
            }
            result.close();
        } catch (Exception ex) {
            Logger.getLogger(SettingStep03.class.getName()).log(Level.SEVERE, null, ex);
            // On a read failure the error is logged and reported, but the dialog still opens with
            // whatever rows were read before it.
            JOptionPane.showMessageDialog(this, "Nepodařilo se načíst seznam jazyků z databáze.",
                    "Jazyky", JOptionPane.ERROR_MESSAGE);
        }
        // The boxes are added outside the try so that a partial list is still shown after an
        // error.
        for (JCheckBox box : langBoxes) {
            checkPanel.add(box);
        }
    }

    /**
     * Uloží povolení jazyků a zavře dialog; při chybě zůstane dialog otevřený.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        try {
            Connection connection = db.getConnection();
            // One prepared statement is reused for every row, with both parameters reset on each
            // pass; try-with-resources closes it even when an update throws.
            try (PreparedStatement update = connection.prepareStatement("UPDATE rs_language SET enabled=? WHERE id_lang=?")) {
                for (int i = 0; i < langIds.size(); i++) {
                    update.setString(1, langBoxes.get(i).isSelected() ? "1" : "0");
                    update.setInt(2, langIds.get(i));
                    update.executeUpdate();
                }
            }
            // A commit is issued only when the shared connection is in manual-commit mode; in
            // auto-commit mode each update is stored as it runs, so rows written before a failure
            // remain changed.
            if (!connection.getAutoCommit()) {
                connection.commit();
            }
        } catch (Exception ex) {
            Logger.getLogger(SettingStep03.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Nepodařilo se uložit nastavení jazyků.",
                    "Jazyky", JOptionPane.ERROR_MESSAGE);
            // Returning here skips doClose, so the dialog stays open and returnStatus remains
            // RET_CANCEL, letting the user retry or cancel.
            return;
        }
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

    private void doClose(int retStatus) {
        // The status is stored before hiding because hiding a modal dialog releases the caller
        // blocked in setVisible, which then reads getReturnStatus.
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }
    /**
     * Defaults to RET_CANCEL so any close that does not go through a successful save reports a
     * cancel.
     */
    private int returnStatus = RET_CANCEL;
}
