/*
 * A panel filled entirely by an embedded native web browser, which opens
 * SystemCore.presentation_address when the panel is created.
 */
package Library;

import Core.SystemCore;

import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;

import java.awt.BorderLayout;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class Browser extends JPanel {

    private final JWebBrowser webBrowser;

    public Browser() {
        super(new BorderLayout());
        webBrowser = new JWebBrowser();
        String address = SystemCore.presentation_address;
        // A null or blank address skips navigation; otherwise the address is loaded without its
        // surrounding spaces.
        if (address != null && !address.trim().isEmpty()) {
            webBrowser.navigate(address.trim());
        }
        add(webBrowser, BorderLayout.CENTER);
    }

}
