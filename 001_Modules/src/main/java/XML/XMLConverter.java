package XML;

/**
 * Typ pole Database_2.m_XMLConverter; XML exporty obchodu generuji Eshop.XMLZbozi a Eshop.XMLPohoda.
 */
public class XMLConverter {
}
