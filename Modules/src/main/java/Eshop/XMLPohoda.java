/*
 * Builds an XML address book of active customers as a DOM document and hands it to
 * XMLConverter.upload with the FTP client and the path FILE. build reads the active customer ids,
 * loads each customer and writes one data pack item per customer with an identity, an address, an
 * optional shipping address, a phone and an email. generateXML turns any SQL, I/O, parser or
 * transformer error into a logged false.
 */
package Eshop;

import Database.Database_2;

import XML.XMLConverter;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.commons.net.ftp.FTPClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Adresář aktivních zákazníků pro import do účetnictví POHODA (dataPack s položkami adb:addressbook),
 * nahraný přes FTP jako FILE pod základní složku FTP (SystemCore.ftpaddress).
 */
public class XMLPohoda {

    /**
     * Relative upload path; the constants below are the namespaces bound to the dat, adb and typ
     * prefixes.
     */
    public static final String FILE = "POHODA/adresar.xml";
    private static final String DAT = "http://www.stormware.cz/schema/version_2/data.xsd";
    private static final String ADB = "http://www.stormware.cz/schema/version_2/addressbook.xsd";
    private static final String TYP = "http://www.stormware.cz/schema/version_2/type.xsd";

    public XMLPohoda() {
    }

    /**
     * Sestaví adresář a nahraje ho; klienta připojí k nastavenému serveru a zase odpojí.
     *
     * @return true, pokud se adresář nahrál
     */
    public boolean generateXML(Database_2 database, FTPClient client) {
        try {
            return XMLConverter.upload(build(database), client, FILE);
        } catch (SQLException | IOException | ParserConfigurationException | TransformerException ex) {
            Logger.getLogger(XMLPohoda.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    // fakturační údaje z první fakturační adresy (jinak z dodací), dodací adresa z první dodací
    private Document build(Database_2 database) throws SQLException, ParserConfigurationException {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element pack = doc.createElementNS(DAT, "dat:dataPack");
        pack.setAttribute("id", "adresar");
        pack.setAttribute("version", "2.0");
        pack.setAttribute("application", "CMS");
        pack.setAttribute("note", "Adresář zákazníků obchodu");
        // Declares the adb and typ prefixes on the root so they are in scope for every item.
        pack.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:adb", ADB);
        pack.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:typ", TYP);
        doc.appendChild(pack);
        // All ids are read first, so this reader is finished before any customer query runs.
        Vector<Integer> ids = new Vector<Integer>();
        ResultSet set = database.GetReader("SELECT id_customer FROM rs_eshop_customers WHERE active='1' ORDER BY id_customer");
        while (set.next()) {
            ids.add(set.getInt(1));
        }
        for (int id : ids) {
            Customer c = new Customer(id);
            c.LoadCustomer(database, id);
            Element item = add(pack, DAT, "dat:dataPackItem", null);
            // The item id is ADR plus the customer id, e.g. ADR12.
            item.setAttribute("id", "ADR" + id);
            item.setAttribute("version", "2.0");
            Element book = add(item, ADB, "adb:addressbook", null);
            book.setAttribute("version", "2.0");
            Element header = add(book, ADB, "adb:addressbookHeader", null);
            Element identity = add(header, ADB, "adb:identity", null);
            Address billing = null, delivery = null;
            // Any address that is not Dodací counts as billing, and the first of each kind wins;
            // for delivery, billing, billing, the first delivery and the second address are kept.
            for (Address a : c.getAddress()) {
                if (a.getType() == Address.AddressType.Dodací) {
                    delivery = delivery == null ? a : delivery;
                } else if (billing == null) {
                    billing = a;
                }
            }
            Element address = add(identity, TYP, "typ:address", null);
            add(address, TYP, "typ:company", c.getOrganization());
            add(address, TYP, "typ:name", c.getName() + " " + c.getSurName());
            // With no addresses, place gets null and writes no city, street or zip.
            place(address, billing != null ? billing : delivery);
            add(address, TYP, "typ:ico", c.getIco());
            add(address, TYP, "typ:dic", c.getDic());
            // The shipping address is written only when the customer has a delivery address.
            if (delivery != null) {
                Element ship = add(identity, TYP, "typ:shipToAddress", null);
                add(ship, TYP, "typ:name", delivery.getName() + " " + delivery.getSurname());
                place(ship, delivery);
            }
            // Phone and email follow identity inside the header, in that order.
            add(header, ADB, "adb:phone", c.getPhone());
            add(header, ADB, "adb:email", c.getEmail());
        }
        return doc;
    }

    private void place(Element parent, Address a) {
        if (a != null) {
            add(parent, TYP, "typ:city", a.getCity());
            add(parent, TYP, "typ:street", a.getStreet());
            add(parent, TYP, "typ:zip", a.getZip());
        }
    }

    /**
     * Always creates and appends the element; with null text it stays empty, so a missing ICO
     * still yields an empty typ:ico.
     */
    private Element add(Element parent, String ns, String tag, String text) {
        Element e = (Element) parent.appendChild(parent.getOwnerDocument().createElementNS(ns, tag));
        if (text != null) {
            e.setTextContent(text);
        }
        return e;
    }
}
