/*
 * Builds a dialog that shows the e-mail account fields (address, POP3 server, SMTP server,
 * password) and reports whether the user chose to continue or to cancel. A constructor fills the
 * fields, optionally from a Properties object, and then disables the continue button. Clicking the
 * "Test emailu" button is the only thing that enables it. Every way of leaving goes through
 * doClose, which records RET_OK or RET_CANCEL in returnStatus and disposes the dialog. The caller
 * then reads the status and the field contents through the public getters.
 */
package Core.GUI;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Callers show the dialog, then read getReturnStatus(); with a modal dialog that call comes after
 * the user has closed it.
 */
public class SettingStep04 extends JDialog {

    /**
     * A return status code - returned if Cancel button has been pressed
     */
    public static final int RET_CANCEL = 0;
    /**
     * A return status code - returned if OK button has been pressed
     */
    public static final int RET_OK = 1;
    private JPanel EmailPanel;
    private JLabel Step04L;
    private JButton cancelButton;
    private JLabel emailLbl;
    /**
     * Formatted text field for the e-mail address; no formatter is installed here, so it behaves
     * like a plain text field.
     */
    private JFormattedTextField emailTextBox;
    /**
     * "Test emailu" button; its handler only enables okButton.
     */
    private JButton jButton1;
    /**
     * Continue button, disabled by both constructors until jButton1 has been clicked.
     */
    private JButton okButton;
    private JPanel panel;
    private JLabel passwdLbl;
    private JPasswordField passwdTextBox;
    private JLabel popLbl;
    private JTextField popTextBox;
    private JLabel smtpLbl;
    private JTextField smtpTextBox;

    /**
     * Creates the dialog with all fields empty.
     */
    public SettingStep04(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        okButton.setEnabled(false);
    }
    
    /**
     * Creates the dialog with fields prefilled from the given settings; property must not be null
     * or getProperty throws NullPointerException.
     */
    public SettingStep04(Frame parent, boolean modal,Properties property) {
        super(parent, modal);
        initComponents();

        // A missing key yields null, and setText(null) leaves that field empty.
        emailTextBox.setText(property.getProperty("email_address"));
        popTextBox.setText(property.getProperty("pop3"));
        smtpTextBox.setText(property.getProperty("smtp"));
        passwdTextBox.setText(property.getProperty("email_pass"));

        // Must come after initComponents, which creates okButton; until then the field is null.
        okButton.setEnabled(false);
    }

    /**
     * @return the return status of this dialog - one of RET_OK or RET_CANCEL
     */
    public int getReturnStatus() {
        // Returns RET_CANCEL if the dialog was never closed through OK.
        return returnStatus;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        okButton = new JButton();
        cancelButton = new JButton();
        EmailPanel = new JPanel();
        panel = new JPanel();
        emailLbl = new JLabel();
        popLbl = new JLabel();
        smtpLbl = new JLabel();
        passwdLbl = new JLabel();
        smtpTextBox = new JTextField();
        passwdTextBox = new JPasswordField();
        popTextBox = new JTextField();
        emailTextBox = new JFormattedTextField();
        jButton1 = new JButton();
        Step04L = new JLabel();

        // Closing the window from its title bar is treated the same as Cancel.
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

        EmailPanel.setBorder(BorderFactory.createTitledBorder("Email"));

        // Label texts come from the Localization bundle; a missing key makes getString throw
        // MissingResourceException while the dialog is being built.
        ResourceBundle bundle = ResourceBundle.getBundle("Core/GUI/Localization");
        emailLbl.setText(bundle.getString("EMAIL")); // NOI18N

        popLbl.setText(bundle.getString("POP")); // NOI18N

        smtpLbl.setText(bundle.getString("SMTP")); // NOI18N

        passwdLbl.setText(bundle.getString("HESLO")); // NOI18N

        GroupLayout panelLayout = new GroupLayout(panel);
        panel.setLayout(panelLayout);
        // Labels form a left column, indented 12 px (POP, SMTP) or 48 px (password), and the four
        // input fields form a right column whose width follows the e-mail field's preferred width
        // of 299 px.
        panelLayout.setHorizontalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelLayout.createSequentialGroup()
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(panelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(emailLbl))
                    .addGroup(panelLayout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(popLbl))
                    .addGroup(panelLayout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(smtpLbl))
                    .addGroup(panelLayout.createSequentialGroup()
                        .addGap(48, 48, 48)
                        .addComponent(passwdLbl)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 24, Short.MAX_VALUE)
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(passwdTextBox)
                    .addComponent(smtpTextBox)
                    .addComponent(popTextBox)
                    .addComponent(emailTextBox, GroupLayout.DEFAULT_SIZE, 299, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each label sits on its field's baseline, and the four rows are separated by 18 px gaps.
        panelLayout.setVerticalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panelLayout.createSequentialGroup()
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(emailLbl)
                    .addComponent(emailTextBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(popTextBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(popLbl))
                .addGap(18, 18, 18)
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(smtpTextBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(smtpLbl))
                .addGap(18, 18, 18)
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(passwdTextBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(passwdLbl))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jButton1.setText("Test emailu");
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout EmailPanelLayout = new GroupLayout(EmailPanel);
        EmailPanel.setLayout(EmailPanelLayout);
        // The field panel fills the width, and the test button is aligned to the right edge
        // beneath it.
        EmailPanelLayout.setHorizontalGroup(
            EmailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(EmailPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(EmailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, EmailPanelLayout.createSequentialGroup()
                        .addComponent(jButton1)
                        .addContainerGap()))
                )
        );
        // The field panel starts 26 px below the titled border, with at least 12 px before the
        // test button.
        EmailPanelLayout.setVerticalGroup(
            EmailPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(EmailPanelLayout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addComponent(panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 12, Short.MAX_VALUE)
                .addComponent(jButton1)
                .addContainerGap())
        );

        // The step image is loaded from the classpath root; the path is absolute, so it does not
        // depend on this class's package.
        Step04L.setIcon(new ImageIcon(getClass().getResource("/Images/step04.png"))); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The step image sits to the left of the e-mail panel, and the continue and cancel buttons
        // are right-aligned in a row beneath both.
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
                        .addComponent(Step04L)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(EmailPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The e-mail panel starts 23 px down, beside the image, and the buttons share a baseline
        // below whichever of the two is taller.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(Step04L))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(23, 23, 23)
                        .addComponent(EmailPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the preferred sizes of the layouts built above, so it has to run
        // after every layout is set.
        pack();
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        // Only reachable after the test button has enabled okButton.
        doClose(RET_OK);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        doClose(RET_CANCEL);
    }

    /**
     * Closes the dialog
     */
    private void closeDialog(WindowEvent evt) {
        // Same result as Cancel, so a dialog closed from the window frame reports RET_CANCEL.
        doClose(RET_CANCEL);
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // Enabling is one-way: nothing in this class disables okButton again.
        okButton.setEnabled(true);
    }

    /**
     * Stores the status before hiding and disposing, so a caller waiting on a modal
     * setVisible(true) sees the final value when it resumes.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }
    /**
     * The field initializer runs before the constructor body, so the status starts as RET_CANCEL.
     */
    private int returnStatus = RET_CANCEL;

    /**
     * Returns the live component, so getText() reflects whatever the user typed.
     */
    public JFormattedTextField getEmailTextBox() {
        return emailTextBox;
    }

    /**
     * Only the field reference changes; the layout keeps showing the component created in
     * initComponents.
     */
    public void setEmailTextBox(JFormattedTextField emailTextBox) {
        this.emailTextBox = emailTextBox;
    }

    public JPasswordField getPasswdTextBox() {
        return passwdTextBox;
    }

    public void setPasswdTextBox(JPasswordField passwdTextBox) {
        this.passwdTextBox = passwdTextBox;
    }

    public JTextField getPopTextBox() {
        return popTextBox;
    }

    public void setPopTextBox(JTextField popTextBox) {
        this.popTextBox = popTextBox;
    }

    public JTextField getSmtpTextBox() {
        return smtpTextBox;
    }

    public void setSmtpTextBox(JTextField smtpTextBox) {
        this.smtpTextBox = smtpTextBox;
    }
}
