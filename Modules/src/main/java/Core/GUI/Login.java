/*
 * Collects a user name and password in a dialog and records how the dialog was closed; checking
 * the credentials is left to the caller. The caller builds the dialog, shows it, and afterwards
 * reads getReturnStatus together with the public NicknameTB and PassTB fields. Every way out goes
 * through doClose, which stores the status before hiding and disposing the dialog: the login
 * button, Enter through the default button, Cancel and the window close box.
 */
package Core.GUI;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Přihlašovací dialog; údaje ověřuje volající (CMS).
 */
public class Login extends JDialog {

    /**
     * A return status code - returned if Cancel button has been pressed
     */
    public static final int RET_CANCEL = 0;
    /**
     * A return status code - returned if OK button has been pressed
     */
    public static final int RET_OK = 1;
    /**
     * These fields are public so the caller can read the typed values after the dialog has closed,
     * since disposing the dialog does not clear their text.
     */
    public JTextField NicknameTB;
    public JPasswordField PassTB;
    private JButton cancelButton;
    private JLabel nicknameLbl;
    private JButton okButton;
    private JLabel passLbl;

    /**
     * When modal is true, the caller's setVisible(true) blocks until doClose hides the dialog, so
     * getReturnStatus can be read straight afterwards.
     */
    public Login(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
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
        nicknameLbl = new JLabel();
        passLbl = new JLabel();
        NicknameTB = new JTextField();
        PassTB = new JPasswordField();

        // Sends the close box through doClose so that closing the window records RET_CANCEL
        // explicitly, just like the Cancel button.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        okButton.setText("Přihlásit");
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        // Makes Enter in either field press the login button, so it also ends in RET_OK.
        getRootPane().setDefaultButton(okButton);

        cancelButton.setText("Zrušit");
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        ResourceBundle bundle = ResourceBundle.getBundle("Core/GUI/Localization");
        nicknameLbl.setText(bundle.getString("USERNAME")); // NOI18N

        passLbl.setText(bundle.getString("HESLO")); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The labels sit right-aligned in one column beside the fields. The user-name field asks
        // for 200 pixels and may grow without limit, and the password field shares that column's
        // width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(nicknameLbl)
                            .addComponent(passLbl))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(NicknameTB, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(PassTB)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(okButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nicknameLbl)
                    .addComponent(NicknameTB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(passLbl)
                    .addComponent(PassTB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Packing sizes the dialog to its layout; no location is set here, so placing the dialog
        // is left to the caller.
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
     * The status is stored before setVisible(false) because, for a modal dialog, hiding it
     * releases the caller's blocked setVisible(true), which may then read the status at once.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }
    /**
     * Starts as RET_CANCEL, so a dialog that is never closed through doClose reports a cancel.
     * Field initialisers run before the constructor body, so this value is in place before
     * initComponents runs.
     */
    private int returnStatus = RET_CANCEL;
}
