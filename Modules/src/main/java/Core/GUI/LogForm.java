/*
 * Shows a read-only, monospaced window holding a snapshot of the application log, which is passed
 * in as a Vector of LogMessage entries. The constructor builds the widgets first, then joins the
 * text of every entry once while holding the Vector's lock, so entries added later do not appear.
 * The Close button and the window's close box both dispose the frame.
 */
package Core.GUI;

import Core.LogMessage;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

/**
 * Okno s výpisem logu aplikace.
 */
public class LogForm extends JFrame {

    private JButton closeButton;
    private JTextArea logTextArea;
    private JScrollPane logScrollPane;

    /**
     * Entries are joined with no separator, so any line breaks must come from each entry's own
     * toString text; an empty Vector gives an empty text area.
     */
    public LogForm(Vector<LogMessage> log) {
        initComponents();

        StringBuilder text = new StringBuilder();
        // Vector methods lock on the Vector itself, so holding that lock while iterating stops
        // other threads from adding entries mid-loop, which would otherwise make the iterator
        // throw ConcurrentModificationException.
        synchronized (log) {
            for (LogMessage item : log) {
                text.append(item.toString());
            }
        }
        logTextArea.setText(text.toString());
        // Moves the caret to the start so the view opens at the first entry rather than wherever
        // setText left it.
        logTextArea.setCaretPosition(0);

        // Packing has to come first, because centring on the screen with a null parent uses the
        // packed size.
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        logTextArea = new JTextArea();
        logScrollPane = new JScrollPane(logTextArea);
        closeButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("Core/GUI/Localization");
        setTitle(bundle.getString("LOG")); // NOI18N

        logTextArea.setEditable(false);
        logTextArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));

        closeButton.setText("Zavřít");
        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(logScrollPane, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .addComponent(closeButton))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(logScrollPane, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(closeButton)
                .addContainerGap())
        );
    }
}
