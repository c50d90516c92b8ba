/*
 * Builds a Swing panel for editing styled HTML text: a JTextPane in a scroll pane, under a row of
 * five toolbars for bold, italic and underline, font family, font size, paragraph alignment, and
 * text and background colour. Most buttons carry StyledEditorKit actions directly. The two combo
 * boxes and the two colour buttons go through private handlers, which build an action or an
 * attribute set and apply it to the pane. The constructor must call initComponents before anything
 * touches the boxes or the pane. It then swaps in a fresh HTMLDocument, pastes the system
 * clipboard into it, fills the boxes and finally puts an empty string on the clipboard.
 */
package Library;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class TextEditor extends JPanel {

    /**
     * Holds the colour last picked by either colour button and starts as white (255, 255, 255);
     * each handler overwrites it and reads it back only within the same call.
     */
    Color barva = new Color(255, 255, 255);
    /**
     * Assigned twice, first in initComponents and then in the constructor, so the pane ends up
     * holding the constructor's document.
     */
    private HTMLDocument document;
    /**
     * Used only by the constructor to create the final document; initComponents builds its own
     * document from a separate local kit.
     */
    HTMLEditorKit editorKit = new HTMLEditorKit();

    private JComboBox FontBox;
    private JComboBox SizeBox;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
    private JButton jButton9;
    private JScrollPane jScrollPane1;
    public JTextPane jTextPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JToolBar jToolBar4;
    private JToolBar jToolBar5;

    /**
     * Order matters: the fields the later steps use are created only inside initComponents.
     */
    public TextEditor() {
        initComponents();


        jTextPane1.setContentType("text/html");
        // Replaces the document that initComponents gave the pane with a new, empty one from the
        // field kit.
        document = (HTMLDocument) editorKit.createDefaultDocument();
        jTextPane1.setDocument(document);
        // Runs before the clipboard is overwritten below, so whatever the system clipboard holds
        // at construction is inserted into the new document.
        jTextPane1.paste();

        // Adding the first item to each empty box selects it, which fires the item listeners
        // installed in initComponents, so the handlers already run here with "Verdana" and 6.
        createFamilyChoices();
        
        /*Objekt(komponenta systemového schránky)= Systémové schránce*/
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard(); 

        /*Umožňuje přenášet obsah ze schránky v transferable*/
        StringSelection stringSelection = new StringSelection(""); 

        /*Vloží obsah schránky Transferable stringSelection do schránky*/
        clipboard.setContents(stringSelection, null);
    }

    /**
     * Creates every child component, wires the listeners and lays the toolbars out in one row
     * above the scroll pane.
     */
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        HTMLEditorKit editorKit = new HTMLEditorKit();
        document = (HTMLDocument) editorKit.createDefaultDocument();
        jTextPane1 = new JTextPane(document);
        jToolBar1 = new javax.swing.JToolBar();
        // Each of these buttons wraps a StyledEditorKit action, so a click applies bold, italic or
        // underline to the text component that has or last had focus, with no handler of its own.
        jButton1 = new javax.swing.JButton(new StyledEditorKit.BoldAction());
        jButton2 = new javax.swing.JButton(new StyledEditorKit.ItalicAction());
        jButton3 = new javax.swing.JButton(new StyledEditorKit.UnderlineAction());
        jToolBar2 = new javax.swing.JToolBar();
        FontBox = new javax.swing.JComboBox();
        jToolBar3 = new javax.swing.JToolBar();
        SizeBox = new javax.swing.JComboBox();
        jToolBar4 = new javax.swing.JToolBar();
        // The second argument picks the StyleConstants alignment applied to the paragraphs in the
        // selection; the first is only the action's name.
        jButton4 = new javax.swing.JButton(new StyledEditorKit.AlignmentAction("LEFT", StyleConstants.ALIGN_LEFT));
        jButton5 = new javax.swing.JButton(new StyledEditorKit.AlignmentAction("LEFT", StyleConstants.ALIGN_CENTER));
        jButton6 = new javax.swing.JButton(new StyledEditorKit.AlignmentAction("LEFT", StyleConstants.ALIGN_RIGHT));
        jButton7 = new javax.swing.JButton(new StyledEditorKit.AlignmentAction("JUSTIFY", StyleConstants.ALIGN_JUSTIFIED));
        jToolBar5 = new javax.swing.JToolBar();
        // Built without an action; the listeners added below open a colour chooser instead.
        jButton8 = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();

        jScrollPane1.setViewportView(jTextPane1);

        jToolBar1.setFloatable(false);

        // A JButton built from an Action shows the action's name as its text, so clearing it
        // leaves only the icon.
        jButton1.setText("");
        // Resources resolve from the classpath root; if an image is absent, getResource returns
        // null and the ImageIcon cannot be built, so construction fails.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/bold.jpg")));
        // Non-focusable buttons leave focus in the text pane, which is the component the
        // editor-kit actions look up and act on.
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setMaximumSize(new Dimension(23, 22));
        jButton1.setMinimumSize(new Dimension(29, 29));
        jButton1.setPreferredSize(new Dimension(23, 22));
        jButton1.setPressedIcon(new ImageIcon(getClass().getResource("/Images/pressed_bold.jpg")));

        jToolBar1.add(jButton1);

        jButton2.setText("");
        jButton2.setIcon(new ImageIcon(getClass().getResource("/Images/italic.jpg")));
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setMaximumSize(new Dimension(23, 22));
        jButton2.setMinimumSize(new Dimension(23, 22));
        jButton2.setPreferredSize(new Dimension(23, 22));
        jButton2.setPressedIcon(new ImageIcon(getClass().getResource("/Images/pressed_italic.jpg")));

        jToolBar1.add(jButton2);

        jButton3.setText("");
        jButton3.setIcon(new ImageIcon(getClass().getResource("/Images/underline.jpg")));
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setIconTextGap(0);
        jButton3.setMargin(new Insets(0, 0, 0, 0));
        jButton3.setMaximumSize(new Dimension(25, 22));
        jButton3.setMinimumSize(new Dimension(25, 22));
        jButton3.setPreferredSize(new Dimension(25, 22));
        jButton3.setPressedIcon(new ImageIcon(getClass().getResource("/Images/pressed_underline.jpg")));

        jToolBar1.add(jButton3);

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);

    /*Nastavuje velikost boxu*/
        FontBox.setMaximumSize(new Dimension(80, 22));
        FontBox.setPreferredSize(new Dimension(80, 22));
        // Item events arrive for both the deselected and the newly selected entry, so the handler
        // runs twice per change.
        FontBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                FontBoxItemStateChanged(evt);
            }
        });
        jToolBar2.add(FontBox);

        jToolBar3.setFloatable(false);
        jToolBar3.setRollover(true);

    /*Velikost Boxu*/
        SizeBox.setMaximumSize(new Dimension(40, 22));
        SizeBox.setPreferredSize(new Dimension(40, 22));
        // Same twofold firing as the font box; the handler reads the current selection each time.
        SizeBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                SizeBoxItemStateChanged(evt);
            }
        });
        jToolBar3.add(SizeBox);

        jToolBar4.setFloatable(false);
        jToolBar4.setRollover(true);

    /*Zarovnání textu vlevo*/
        jButton4.setText("");
        jButton4.setIcon(new ImageIcon(getClass().getResource("/Images/align_left.jpg")));
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton4.setMargin(new Insets(0, 0, 0, 0));
        jButton4.setMaximumSize(new Dimension(22, 22));
        jButton4.setMinimumSize(new Dimension(22, 22));
        jButton4.setPreferredSize(new Dimension(22, 22));
        jButton4.setPressedIcon(new ImageIcon(getClass().getResource("/Images/pressed_align_left.jpg")));
        jButton4.setVerticalTextPosition(jButton4.BOTTOM);

        jToolBar4.add(jButton4);

    /*Zarovnání textu uprostřed*/
        jButton5.setText("");
        jButton5.setIcon(new ImageIcon(getClass().getResource("/Images/align_center.jpg")));
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton5.setMargin(new Insets(0, 0, 0, 0));
        jButton5.setMaximumSize(new Dimension(24, 22));
        jButton5.setMinimumSize(new Dimension(24, 22));
        jButton5.setPreferredSize(new Dimension(24, 22));
        jButton5.setPressedIcon(new ImageIcon(getClass().getResource("/Images/pressed_align_center.jpg")));
        jButton5.setVerticalTextPosition(jButton5.BOTTOM);

        jToolBar4.add(jButton5);

    /*Zarovnání napravo*/
        jButton6.setText("");
        jButton6.setIcon(new ImageIcon(getClass().getResource("/Images/align_right.jpg")));
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton6.setMargin(new Insets(0, 0, 0, 0));
        jButton6.setMaximumSize(new Dimension(24, 22));
        jButton6.setMinimumSize(new Dimension(24, 22));
        jButton6.setPreferredSize(new Dimension(24, 22));
        jButton6.setPressedIcon(new ImageIcon(getClass().getResource("/Images/pressed_align_right.jpg")));
        jButton6.setVerticalTextPosition(jButton6.BOTTOM);

        jToolBar4.add(jButton6);

    /*Zarovnání textu do bloku*/
        jButton7.setText("");
        jButton7.setIcon(new ImageIcon(getClass().getResource("/Images/align_dock.jpg")));
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton7.setMargin(new Insets(0, 0, 0, 0));
        jButton7.setMaximumSize(new Dimension(22, 22));
        jButton7.setMinimumSize(new Dimension(22, 22));
        jButton7.setPreferredSize(new Dimension(22, 22));
        jButton7.setPressedIcon(new ImageIcon(getClass().getResource("/Images/pressed_align_dock.jpg")));
        jButton7.setVerticalTextPosition(jButton7.BOTTOM);

        jToolBar4.add(jButton7);

        jToolBar5.setFloatable(false);
        jToolBar5.setRollover(true);

    /*Barva pozadí*/
        jButton8.setIcon(new ImageIcon(getClass().getResource("/Images/bgcolor.jpg")));
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton8.setMaximumSize(new Dimension(24, 22));
        jButton8.setMinimumSize(new Dimension(24, 22));
        jButton8.setPreferredSize(new Dimension(24, 22));
        jButton8.setPressedIcon(new ImageIcon(getClass().getResource("/Images/pressed_bgcolor.jpg")));
        jButton8.setVerticalTextPosition(jButton8.BOTTOM);
        jButton8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        jToolBar5.add(jButton8);

    /*Barva Textu*/
        jButton9.setIcon(new ImageIcon(getClass().getResource("/Images/color.jpg")));
        jButton9.setFocusable(false);
        jButton9.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton9.setMaximumSize(new Dimension(23, 22));
        jButton9.setMinimumSize(new Dimension(23, 22));
        jButton9.setPreferredSize(new Dimension(23, 22));
        jButton9.setPressedIcon(new ImageIcon(getClass().getResource("/Images/pressed_color.jpg")));
        jButton9.setVerticalTextPosition(jButton9.BOTTOM);
        jButton9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });

        jToolBar5.add(jButton9);

        // GroupLayout is bound to this panel, so every component added through the groups becomes
        // a child of it.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the five toolbars sit left to right with related gaps, toolbars 4 and 5
        // fixed at widths 98 and 100; the scroll pane shares the column, starts at 455 wide and
        // may stretch without limit.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar5, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 455, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, the toolbars share one top row, most of them fixed at 25 high; the scroll
        // pane sits below it, starts at 264 and absorbs all extra height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addComponent(jToolBar5, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * **********************
     * Udalosti a dalsi metody*
     *
        ************************
     */
    public void createFamilyChoices() {
        /*Přidávání fontů do boxu*/
        FontBox.addItem("Verdana");
        FontBox.addItem("Tahoma");
        FontBox.addItem("Arial");


        // Adds the even sizes 6, 8, … 58, which is 27 entries, boxed as Integer;
        // SizeBoxItemStateChanged relies on that type in its cast.
        for (int i = 6; i < 60; i += 2) {

            SizeBox.addItem(i);

        }
    }
    /*Změna fontu*/

    private void FontBoxItemStateChanged(ItemEvent evt) {
        // Installs an action rather than applying the font at once: setAction makes it the box's
        // action listener, so it runs on the action event the box fires after the selection
        // changes, e.g. choosing Arial installs "set-font-Arial".
        String font = (String) FontBox.getSelectedItem();
        FontBox.setAction(new StyledEditorKit.FontFamilyAction("set-font-" + font, font));
    }
    /*Změna velikosti fontu*/

    private void SizeBoxItemStateChanged(ItemEvent evt) {
        // The cast holds only because createFamilyChoices fills the box with Integers; choosing 14
        // installs a FontSizeAction named "14" with size 14.
        Integer size = (Integer) SizeBox.getSelectedItem();
        SizeBox.setAction(new StyledEditorKit.FontSizeAction(size.toString(), size));
    }
    /*Změna barvy pozadí*/

    private void jButton8ActionPerformed(ActionEvent evt) {
        // A fresh chooser is made per click, and its public color field is read once setVisible
        // returns; a null colour leaves both the text and barva unchanged.
        ColorChooser chooser = new ColorChooser(null, true);
        chooser.setVisible(true);
        if (chooser.color != null) {
            barva = chooser.color;
            // A new set holding only the background, so the merge below touches no other
            // attribute.
            MutableAttributeSet attr = new SimpleAttributeSet();
            StyleConstants.setBackground(attr, barva);
            // Passing false merges the colour into the existing attributes and keeps the font and
            // bold; with no selection, JTextPane applies it to the input attributes for text typed
            // next.
            jTextPane1.setCharacterAttributes(attr, false);
        }
  }
    /*Změna barva textu*/
    private void jButton9ActionPerformed(ActionEvent evt) {
        // Mirrors the background handler but sets the foreground; barva is shared, so it ends up
        // holding whichever colour was picked last.
        ColorChooser chooser = new ColorChooser(null, true);
        chooser.setVisible(true);
        if (chooser.color != null) {
            barva = chooser.color;
            MutableAttributeSet attr = new SimpleAttributeSet();
            StyleConstants.setForeground(attr, barva);
            jTextPane1.setCharacterAttributes(attr, false);
        }
    }
}
