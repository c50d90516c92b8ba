/*
 * A tabbed pane in which a tab added through addTab(String, Component) gets a header panel holding
 * its title and an "x" button. Clicking the button finds that header's current tab index and
 * removes the tab. Tabs added through the other addTab overloads or insertTab keep the standard
 * header, because those calls do not pass through this override.
 */
package Library;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Záložky, které mají v oušku tlačítko pro zavření.
 */
@SuppressWarnings("serial")
public class CloseTab extends JTabbedPane {

    public CloseTab() {
        super();
    }

    @Override
    public void addTab(String title, Component component) {
        super.addTab(title, component);
        // A result of -1 skips the custom header when the component cannot be found in the pane.
        int index = indexOfComponent(component);
        if (index != -1) {
            setTabComponentAt(index, new TabTitle(title));
        }
    }

    /* Ouško záložky: název a tlačítko "x" */
    private class TabTitle extends JPanel {

        TabTitle(String title) {
            super(new FlowLayout(FlowLayout.LEFT, 0, 0));
            // The panel is non-opaque so the tab's own background, including its selected look,
            // shows behind the label and button.
            setOpaque(false);

            JLabel label = new JLabel(title);
            label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
            add(label);

            JButton closeButton = new JButton("x");
            closeButton.setToolTipText("Zavřít záložku");
            closeButton.setMargin(new Insets(0, 3, 0, 3));
            // The button is not focusable, so clicking it does not take keyboard focus away from
            // the tab content.
            closeButton.setFocusable(false);
            closeButton.setBorderPainted(false);
            closeButton.setContentAreaFilled(false);
            closeButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    // The index is looked up when the button is clicked, because closing earlier
                    // tabs shifts the positions of later ones; -1 means the tab is already gone.
                    int index = indexOfTabComponent(TabTitle.this);
                    if (index != -1) {
                        removeTabAt(index);
                    }
                }
            });
            add(closeButton);
        }
    }

}
