/*
 * Builds a white panel with a name field and a "viditelné" checkbox on one row, and an empty
 * bodyPanel below it that takes all remaining space. There is no logic here: every component is
 * public, so the caller reads the name and visibility directly and puts its own content into
 * bodyPanel.
 */
package Modules.Text.GUI;

/**
 * Záložka jednoho jazyka: název, viditelnost a prázdný bodyPanel, do kterého volající vloží
 * editor TinyMce.
 */
public class Atributes extends javax.swing.JPanel {

    public Atributes() {
        initComponents();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jTextField1 = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        // This is an AWT Checkbox, not a Swing JCheckBox, so the caller reads its state with
        // getState rather than isSelected.
        checkbox1 = new java.awt.Checkbox();
        bodyPanel = new javax.swing.JPanel();

        setBackground(new java.awt.Color(255, 255, 255));

        jLabel1.setText("Název:");

        checkbox1.setLabel("viditelné");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The label, a 200-pixel field and the checkbox sit on one row. bodyPanel's maximum of
        // Short.MAX_VALUE lets it stretch to the full width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(checkbox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(bodyPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The header row keeps its preferred height and bodyPanel grows to fill the rest of the
        // height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(checkbox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bodyPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }
    /**
     * Nothing here sets a layout on bodyPanel, so it keeps the JPanel default FlowLayout unless
     * the caller replaces it.
     */
    public javax.swing.JPanel bodyPanel;
    public java.awt.Checkbox checkbox1;
    public javax.swing.JLabel jLabel1;
    public javax.swing.JTextField jTextField1;
}
