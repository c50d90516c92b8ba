package XML;

import Core.FTP;
import Core.SystemCore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.net.ftp.FTPClient;
import org.w3c.dom.Document;

/**
 * Zapisuje XML exporty obchodu (Eshop.XMLZbozi, Eshop.XMLPohoda) a nahrává je přes FTP.
 */
public class XMLConverter {

    /**
     * Zapíše dokument v UTF-8 a nahraje ho jako SystemCore.ftpaddress/file; klienta připojí
     * k nastavenému serveru a zase odpojí.
     *
     * @return true, pokud se soubor nahrál
     */
    public static boolean upload(Document doc, FTPClient client, String file) throws TransformerException, IOException {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        t.transform(new DOMSource(doc), new StreamResult(out));
        FTP ftp = new FTP();
        ftp.client = client;
        try (InputStream in = new ByteArrayInputStream(out.toByteArray())) {
            return ftp.Connect(SystemCore.FtpServer, SystemCore.FtpUser, SystemCore.FtpPass)
                    && client.storeFile(SystemCore.ftpaddress + "/" + file, in);
        } finally {
            if (client.isConnected()) {
                client.disconnect();
            }
        }
    }
}
