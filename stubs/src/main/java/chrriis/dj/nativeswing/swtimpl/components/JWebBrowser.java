// Stand-in for DJ Native Swing, used because no package registry serves that library.
// Written from the callers in this project only: a read-only Swing HTML pane.
package chrriis.dj.nativeswing.swtimpl.components;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

/**
 * Jednoduchý prohlížeč stránek postavený na needitovatelném JEditorPane.
 */
@SuppressWarnings("serial")
public class JWebBrowser extends JPanel {

    private final JEditorPane editorPane;

    public JWebBrowser() {
        super(new BorderLayout());
        editorPane = new JEditorPane();
        editorPane.setEditable(false);
        add(new JScrollPane(editorPane), BorderLayout.CENTER);
    }

    /**
     * Zobrazí stránku; když ji nelze načíst, ukáže místo ní chybovou hlášku.
     *
     * @return true, pokud se stránku podařilo načíst
     */
    public boolean navigate(String url) {
        try {
            // Nový prázdný dokument: stránka se načte znovu a chyba spojení se projeví hned zde.
            editorPane.setContentType("text/html");
            Document document = editorPane.getEditorKit().createDefaultDocument();
            if (document instanceof AbstractDocument) {
                ((AbstractDocument) document).setAsynchronousLoadPriority(-1);
            }
            editorPane.setDocument(document);
            editorPane.setPage(url);
            return true;
        } catch (IOException | RuntimeException e) {
            editorPane.setText("<html><body><p>Stránku nelze načíst: "
                    + escape(url) + "</p></body></html>");
            return false;
        }
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
