/*
 * A dialog that wraps a JColorChooser with OK and Cancel buttons. Every way out (OK, Cancel or the
 * window's close box) ends in doClose. doClose records the status, clears color unless the status
 * is RET_OK, and then hides and disposes the dialog. When modal is true, setVisible(true) blocks
 * until that happens, so getReturnStatus and color can be read right after it returns. color is
 * non-null only after OK.
 */
package Library;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.LayoutStyle;

public class ColorChooser extends JDialog {

    /**
     * A return status code - returned if Cancel button has been pressed
     */
    public static final int RET_CANCEL = 0;
    /**
     * A return status code - returned if OK button has been pressed
     */
    public static final int RET_OK = 1;
    /**
     * Vybraná barva; null, pokud nebylo stisknuto OK
     */
    public Color color = null;
    private JButton cancelButton;
    private JColorChooser jColorChooser1;
    private JButton okButton;

    /**
     * Centering comes after initComponents because pack() there sets the size that
     * setLocationRelativeTo uses; a null parent centers the dialog on the screen.
     */
    public ColorChooser(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setLocationRelativeTo(parent);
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

        // No initial color is set, so the chooser opens at its default of white.
        jColorChooser1 = new JColorChooser();
        okButton = new JButton();
        cancelButton = new JButton();

        setTitle("Výběr barvy");
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        okButton.setText("OK");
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

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The chooser stretches with the dialog, and the OK button (fixed preferred width 67) and
        // the Cancel button sit right-aligned beneath it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jColorChooser1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jColorChooser1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );

        // Pressing Enter anywhere in the dialog triggers OK.
        getRootPane().setDefaultButton(okButton);

        pack();
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        // The color is read before doClose, which keeps it only because the status passed is
        // RET_OK.
        color = jColorChooser1.getColor();
        doClose(RET_OK);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        doClose(RET_CANCEL);
    }

    /**
     * Closes the dialog
     */
    private void closeDialog(WindowEvent evt) {
        // Closing through the window frame counts as a cancel.
        doClose(RET_CANCEL);
    }

    private void doClose(int retStatus) {
        returnStatus = retStatus;
        // Resetting the color here keeps color null whenever the status is RET_CANCEL, even if the
        // same dialog was shown again after an earlier OK.
        if (retStatus != RET_OK) {
            color = null;
        }
        setVisible(false);
        // dispose releases the native window resources; a disposed dialog can still be shown again
        // with setVisible(true).
        dispose();
    }
    /**
     * Starting at RET_CANCEL means a status read before any close reports a cancel.
     */
    private int returnStatus = RET_CANCEL;
}
