/*
 * Wraps a native-browser TinyMCE HTML editor in a Swing panel. The constructor chooses one of two
 * TinyMCE option strings from the requested type and passes it to JHTMLEditor as its custom
 * JavaScript configuration. getText and setText move HTML content into and out of that editor.
 */
package Library;

import chrriis.dj.nativeswing.NSOption;
import chrriis.dj.nativeswing.swtimpl.components.JHTMLEditor;

import java.awt.BorderLayout;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class TinyMce extends JPanel {

    private final JHTMLEditor htmlEditor;

    /**
     * Instance field initializers run right after super(), so basic and advance are already set
     * when the switch reads them; a null type makes the switch throw NullPointerException.
     */
    public TinyMce(TinyType type) {
        super(new BorderLayout());
        String configurationScript = null;
        switch (type) {
            case Basic:
                configurationScript = basic;
                break;
            case Advance:
                configurationScript = advance;
                break;
        }
        // The option strings are applied only here, at creation; changing them later has no effect
        // on an existing editor.
        htmlEditor = new JHTMLEditor(
                JHTMLEditor.setEditorImplementation(JHTMLEditor.HTMLEditorImplementation.TinyMCE),
                JHTMLEditor.setCustomJavascriptConfiguration(configurationScript)
        );
        add(htmlEditor,BorderLayout.CENTER);
    }

    public enum TinyType {
        Basic,
        Advance;
    }

    /**
     * A comma-separated TinyMCE option list that fills two toolbar rows with formatting, editing,
     * colour, list and table buttons and enables the paste plugin.
     */
    final String advance = "force_br_newlines : true,"
            + "forced_root_block : '',"
            + "dialog_type:\"modal\","
            + "theme_advanced_buttons1 : \""
            + "bold,"
            + "italic,"
            + "underline,"
            + "strikethrough,"
            + "sub,"
            + "sup,"
            + "|,"
            + "charmap,"
            + "|,"
            + "justifyleft,"
            + "justifycenter,"
            + "justifyright,"
            + "justifyfull,"
            + "|,"
            + "hr,"
            + "removeformat\","
            + "theme_advanced_buttons2 : \""
            + "undo,"
            + "redo,"
            + "|,"
            + "cut,"
            + "copy,"
            + "paste,"
            + "pastetext,"
            + "pasteword,"
            + "|,"
            + "search,"
            + "replace,"
            + "|,"
            + "forecolor,"
            + "backcolor,"
            + "bullist,"
            + "numlist,"
            + "|,"
            + "outdent,"
            + "indent,"
            + "blockquote,"
            + "|,"
            + "table\",theme_advanced_toolbar_location : \"top\",theme_advanced_toolbar_align : \"left\",plugins: \"paste\"";
    /**
     * Only bold, italic and underline appear; rows two and three are set to empty strings.
     */
    final String basic = " force_br_newlines : true,"
            + "forced_root_block : '',"
            + "theme_advanced_buttons1 :\""
            + "bold,"
            + "italic,"
            + "underline\","
            + "theme_advanced_buttons2 : \"\","
            + "theme_advanced_buttons3 :\"\","
            + "theme_advanced_toolbar_location : \"top\",theme_advanced_toolbar_align : \"left\",plugins: \"table\"";

    /**
     * Returns the editor's current HTML markup as produced by JHTMLEditor.
     */
    public String getText() {
        return htmlEditor.getHTMLContent();
    }

    public void setText(String text) {
        htmlEditor.setHTMLContent(text);
    }

}
