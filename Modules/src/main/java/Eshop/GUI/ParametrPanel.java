/*
 * Shows one product parameter as a titled panel with a text field of chosen values and a combo box
 * of the parameter's possible values. The constructor builds the components, puts the parent name
 * on the border and fills the combo with a blank entry followed by the given values. Each pick in
 * the combo is appended to the text field, and then the combo goes back to the blank entry.
 */
package Eshop.GUI;

import Eshop.ProductParametr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Parametr produktu zadaný v systému (titulek rámečku): pole zvolených hodnot oddělených ", "
 * a za ním combo box hodnot, jehož výběr hodnotu do pole přidá. ProductFrame čte komponenty
 * v tomto pořadí.
 */
public class ParametrPanel extends JPanel {

    /**
     * Comma-separated list of chosen values, built up by combo picks; the user can also edit it
     * directly.
     */
    private JTextField valuesTB;
    private JComboBox valuesCB;

    public ParametrPanel(String parentName, Vector<ProductParametr> children) {
        initComponents();
        setBorder(BorderFactory.createTitledBorder(parentName));
        Vector<ProductParametr> items = new Vector<ProductParametr>();
        // The blank entry with id 0 sits at index 0 and means nothing is picked; the listener
        // ignores it.
        items.add(new ProductParametr(0, ""));
        items.addAll(children);
        valuesCB.setModel(new DefaultComboBoxModel(items));
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        valuesTB = new JTextField();
        valuesCB = new JComboBox();

        valuesCB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                valuesCBActionPerformed(evt);
            }
        });

        // The text field starts at 300 px and stretches with the panel, while the combo stays
        // fixed at 150 px beside it.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(valuesTB, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(valuesCB, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
            .addContainerGap()
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(valuesTB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(valuesCB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
    }

    // přidá vybranou hodnotu do pole a vrátí combo na prázdnou položku
    private void valuesCBActionPerformed(ActionEvent evt) {
        String value = String.valueOf(valuesCB.getSelectedItem());
        if (valuesCB.getSelectedIndex() > 0) {
            // Blank or whitespace-only text is replaced by the value; otherwise the trimmed text
            // gets ", " and the value, e.g. "red" plus pick "blue" gives "red, blue".
            valuesTB.setText(valuesTB.getText().trim().isEmpty() ? value : valuesTB.getText().trim() + ", " + value);
            // Resetting fires this listener again, but index 0 fails the check above, so the call
            // does not recurse.
            valuesCB.setSelectedIndex(0);
        }
    }
}
