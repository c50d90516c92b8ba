// Stand-in for DJ Native Swing, used because no package registry serves that library.
// Written from the callers in this project only: an editable Swing HTML pane.
package chrriis.dj.nativeswing.swtimpl.components;

import chrriis.dj.nativeswing.NSOption;

import java.awt.BorderLayout;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLWriter;

/**
 * Editovatelný HTML editor postavený na JEditorPane (text/html).
 * Volby z konstruktoru se přijmou, ale Swingová verze je nepotřebuje.
 */
@SuppressWarnings("serial")
public class JHTMLEditor extends JPanel {

    private static final Pattern ENTITY = Pattern.compile("&#(\\d+);");

    private final JEditorPane editorPane;

    public enum HTMLEditorImplementation {
        TinyMCE
    }

    public JHTMLEditor(NSOption... options) {
        super(new BorderLayout());
        editorPane = new JEditorPane();
        editorPane.setContentType("text/html");
        editorPane.setEditable(true);
        add(new JScrollPane(editorPane), BorderLayout.CENTER);
    }

    public static NSOption setEditorImplementation(HTMLEditorImplementation implementation) {
        return new NSOption("editorImplementation", implementation);
    }

    public static NSOption setCustomJavascriptConfiguration(String configuration) {
        return new NSOption("customJavascriptConfiguration", configuration);
    }

    /**
     * @return obsah elementu BODY (bez obalu html/head)
     */
    public String getHTMLContent() {
        HTMLDocument document = (HTMLDocument) editorPane.getDocument();
        StringWriter out = new StringWriter();
        try {
            new HTMLWriter(out, document) {
                {
                    setLineLength(Integer.MAX_VALUE);
                    setCanWrapLines(false);
                }
            }.write();
        } catch (IOException | BadLocationException e) {
            return "";
        }
        String html = out.toString();
        String lower = html.toLowerCase(Locale.ROOT);
        int start = lower.indexOf("<body");
        if (start >= 0) {
            start = lower.indexOf('>', start) + 1;
            int end = lower.lastIndexOf("</body>");
            html = html.substring(start, end >= start ? end : html.length());
        }
        return unescapeNonAscii(html.trim());
    }

    public void setHTMLContent(String html) {
        editorPane.setText(html == null ? "" : html);
        editorPane.setCaretPosition(0);
    }

    /* HTMLWriter píše znaky mimo ASCII (např. českou diakritiku) jako &#NNN; */
    private static String unescapeNonAscii(String html) {
        Matcher m = ENTITY.matcher(html);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String replacement = m.group();
            try {
                int code = Integer.parseInt(m.group(1));
                if (code > 127 && Character.isValidCodePoint(code)) {
                    replacement = new String(Character.toChars(code));
                }
            } catch (NumberFormatException e) {
                // ponechat entitu beze změny
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
