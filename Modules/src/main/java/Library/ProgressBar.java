package Library;

import java.awt.BorderLayout;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Nemodální okénko s ukazatelem průběhu, zobrazované při načítání dat.
 */
@SuppressWarnings("serial")
public class ProgressBar extends JWindow {

    public ProgressBar() {
        JLabel label = new JLabel("Načítám…", SwingConstants.CENTER);
        JProgressBar progressBar = new JProgressBar();
        progressBar.setIndeterminate(true);

        JPanel panel = new JPanel(new BorderLayout(0, 8));
        panel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEtchedBorder(),
                BorderFactory.createEmptyBorder(12, 16, 12, 16)));
        panel.add(label, BorderLayout.NORTH);
        panel.add(progressBar, BorderLayout.CENTER);

        setContentPane(panel);
        pack();
    }

    /**
     * Umístí okno doprostřed obrazovky.
     */
    public void setLocation() {
        setLocationRelativeTo(null);
    }

    /**
     * Lze volat z libovolného vlákna; vrátí se, až je okno zobrazeno či skryto,
     * aby se nepletlo s modálním oknem otevřeným hned po něm. Skryté okno se uvolní.
     */
    @Override
    public void setVisible(final boolean visible) {
        if (!SwingUtilities.isEventDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        setVisible(visible);
                    }
                });
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            } catch (InvocationTargetException ex) {
                throw new RuntimeException(ex.getCause());
            }
            return;
        }
        super.setVisible(visible);
        if (!visible) {
            dispose();
        }
    }

}
