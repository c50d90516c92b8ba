/*
 * Builds a white Swing panel holding one row: a caption label, a text field, an AWT checkbox and a
 * hidden label. All four components are public fields, so outside code fills in and reads them
 * directly after construction. The panel itself adds no listeners or logic.
 */
package Modules.Menu.GUI;

public class Atributes extends javax.swing.JPanel {

    /**
     * Every component is created and laid out here, so all the public fields are non-null once the
     * constructor returns.
     */
    public Atributes() {
        initComponents();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Each component must exist before the layout groups below reference it.
        jTextField1 = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        enabled = new java.awt.Checkbox();
        id = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));

        jLabel1.setText("jLabel1");
        // The preferred width of 100 pixels holds the caption column to a fixed size whatever its
        // text, so the text field starts at the same x position.
        jLabel1.setPreferredSize(new java.awt.Dimension(100, 14));

        enabled.setLabel("viditelné");

        // The id label stays in the layout but is hidden, and GroupLayout by default gives
        // invisible components no space. Its text can carry a value the user never sees.
        id.setVisible(false);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Left to right with related gaps between them, the text field is fixed at 155 pixels. The
        // trailing gap grows up to Short.MAX_VALUE and absorbs extra width, so the row stays
        // left-aligned.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 155, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(enabled, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(id)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The caption and text field share a baseline, while the checkbox and id label sit
        // top-aligned in the same row. The trailing gap absorbs extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(id)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(enabled, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
    /**
     * Being public, the components are read and changed by outside code directly.
     */
    public java.awt.Checkbox enabled;
    public javax.swing.JLabel id;
    public javax.swing.JLabel jLabel1;
    public javax.swing.JTextField jTextField1;
}
