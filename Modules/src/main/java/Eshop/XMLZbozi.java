/*
 * Builds a DOM document with one SHOPITEM per active product and passes it to XMLConverter.upload
 * under the name FILE. generateXML drives the work: build reads one result set ordered by product
 * id and appends child elements for each row through add. Optional elements are added only when
 * their column gives a usable value. Any checked failure while building or uploading is logged and
 * reported as false.
 */
package Eshop;

import Core.SystemCore;

import Database.Database_2;

import XML.XMLConverter;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.commons.net.ftp.FTPClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * XML feed nabídky pro Zboží.cz (SHOP/SHOPITEM) z aktivních produktů, nahraný přes FTP
 * jako FILE v kořeni prezentace (SystemCore.ftpaddress), tedy na adrese presentation_address + FILE.
 */
public class XMLZbozi {

    public static final String FILE = "zbozi.xml";

    public XMLZbozi() {
    }

    /**
     * Sestaví feed a nahraje ho; klienta připojí k nastavenému serveru a zase odpojí.
     *
     * @return true, pokud se feed nahrál
     */
    public boolean generateXML(Database_2 database, FTPClient client) {
        try {
            // build runs to the end before the upload starts, so a database or parser error means
            // nothing is sent.
            return XMLConverter.upload(build(database), client, FILE);
        } catch (SQLException | IOException | ParserConfigurationException | TransformerException ex) {
            Logger.getLogger(XMLZbozi.class.getName()).log(Level.SEVERE, null, ex);
            // Callers get only false; the cause is recorded only in the log.
            return false;
        }
    }

    // název, krátký popis bez HTML, cena s DPH, dodací lhůta ve dnech (0 = skladem, jinak první číslo v názvu), primární kategorie, hlavní obrázek galerie
    private Document build(Database_2 database) throws SQLException, ParserConfigurationException {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element shop = doc.createElement("SHOP");
        doc.appendChild(shop);
        // Columns 1 to 8 are: id, Czech name, short description, price with VAT, the first linked
        // setting whose parent setting id is 3, Czech category name, gallery directory and picture
        // file. The inner join drops products that have no Czech attribute row. The left joins
        // leave category and image null when they are missing.
        ResultSet set = database.GetReader("SELECT p.id_product,a.name,short_detail,pricevat,(SELECT s.name FROM rs_eshop_product_settings l"
                + " JOIN rs_eshop_settings s ON l.id_setting=s.id_setting WHERE l.id_product=p.id_product AND id_parrent_settings=3 LIMIT 1),"
                + "m.name,photo_dir,picture FROM rs_eshop_products p JOIN rs_eshop_atributes a ON p.id_product=a.id_product AND a.language='CZ'"
                + " LEFT JOIN rs_menu_atr m ON p.id_category=m.id_menu AND m.language='CZ' LEFT JOIN rs_photo g ON p.id_photo=g.id_photo"
                + " WHERE p.active='1' ORDER BY p.id_product");
        while (set.next()) {
            Element item = doc.createElement("SHOPITEM");
            shop.appendChild(item);
            add(doc, item, "ITEM_ID", set.getString(1));
            add(doc, item, "PRODUCTNAME", set.getString(2));
            // Tags become spaces so that words split by markup stay apart: "<p>Red<br>cup</p>"
            // gives " Red cup " and then "Red cup".
            add(doc, item, "DESCRIPTION", set.getString(3).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
            add(doc, item, "PRICE_VAT", set.getString(4));
            // Null gives no element and "skladem" gives "0". Otherwise the leading non-digits are
            // dropped and the first run of digits is kept, so "within 3 days" gives "3". Text
            // without digits gives "", which also leaves the element out.
            String delivery = set.getString(5) == null ? "" : set.getString(5).equals("skladem") ? "0" : set.getString(5).replaceAll("\\D*(\\d*).*", "$1");
            if (!delivery.isEmpty()) {
                add(doc, item, "DELIVERY_DATE", delivery);
            }
            if (set.getString(6) != null) {
                add(doc, item, "CATEGORYTEXT", set.getString(6));
            }
            if (set.getString(8) != null) {
                // Only the picture column is checked. The URL is a plain concatenation, so
                // presentation_address has to supply its own trailing separator.
                add(doc, item, "IMGURL", SystemCore.presentation_address + "FRONTEND/IMG/PHOTOGALLERY/" + set.getString(7) + "/" + set.getString(8));
            }
        }
        return doc;
    }

    private void add(Document doc, Element item, String tag, String text) {
        // appendChild returns the new element, so the text lands on it; a null text leaves the
        // element present but empty.
        item.appendChild(doc.createElement(tag)).setTextContent(text);
    }
}
