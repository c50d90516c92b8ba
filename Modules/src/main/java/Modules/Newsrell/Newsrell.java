/*
 * Holds one news item as a plain data bean: an integer author and id, a picture file name, a date
 * string and an in-memory image. It also has four maps of per-language text keyed by language
 * name, which NewsrellCore fills from rs_newsrell_atr rows and reads back when writing them. No
 * setter validates anything; each accessor only reads or replaces a field.
 */
package Modules.Newsrell;

import java.awt.image.BufferedImage;
import java.util.HashMap;

/**
 * Newsrell class models Database 'rs_newsrell' table.
 */
public class Newsrell {
    private int author;
    /**
     * Per-language enabled flag, kept as the string value of the stored column rather than as a
     * boolean.
     */
    private HashMap enabled;
    private int id;
    private HashMap name;
    /**
     * File name of the image in the remote NEWSRELL folder; the empty string means the item has no
     * picture, which is what the delete and edit paths test for.
     */
    private String picture;
    /**
     * Holds the body column of each language's attribute row.
     */
    private HashMap body;
    private HashMap urlLink;
    /**
     * Day.month.year text assembled by the listing query; empty until set.
     */
    private String date;
    /**
     * Decoded image, set when a picture is loaded from FTP or chosen for upload, and read when the
     * picture files are written.
     */
    private BufferedImage image;

    @Override
    public String toString() {
        // Requires name to hold a "CZ" entry, as listing rows do; after the default constructor
        // name is null and this call throws NullPointerException.
        return name.get("CZ").toString();
    }

    /**
     * Strings start empty rather than null so getpicture().equals("") works on a fresh object;
     * maps and image start null.
     */
    public Newsrell() {
        author = 0;
        enabled = null;
        id = 0;
        name = null;
        picture = "";
        body = null;
        urlLink = null;
    date = "";
    image = null;
    }

    @Override
    public void finalize() throws Throwable {

    }

    /**
     * The getter for author
     * @return the author
     */
    public int getauthor() {
        return this.author;
    }

    /**
     * The getter for enabled
     * @return the enabled
     */
    public HashMap getenabled() {
        return this.enabled;
    }

    /**
     * The getter for id
     * @return the id
     */
    public int getid() {
        return this.id;
    }

    /**
     * The getter for name
     * @return the name
     */
    public HashMap getname() {
        return this.name;
    }

    /**
     * The getter for picture
     * @return the picture
     */
    public String getpicture() {
        return this.picture;
    }

    /**
     * The getter for body
     * @return the body
     */
    public HashMap getbody() {
        return this.body;
    }

    /**
     * The getter for url_link
     * @return the url_link
     */
    public HashMap geturlLink() {
        return this.urlLink;
    }

    /**
     * The setter for author
     * @param newVal the new value for author
     */
    public void setauthor(int newVal) {
        this.author = newVal;
    }

    /**
     * The setter for enabled
     * @param newVal the new value for enabled
     */
    public void setenabled(HashMap newVal) {
        this.enabled = newVal;
    }

    /**
     * The setter for id
     * @param newVal the new value for id
     */
    public void setid(int newVal) {
        this.id = newVal;
    }

    /**
     * The setter for name
     * @param newVal the new value for name
     */
    public void setname(HashMap newVal) {
        this.name = newVal;
    }

    /**
     * The setter for picture
     * @param newVal the new value for picture
     */
    public void setpicture(String newVal) {
        this.picture = newVal;
    }

    /**
     * The setter for body
     * @param newVal the new value for body
     */
    public void setbody(HashMap newVal) {
        this.body = newVal;
    }

    /**
     * The setter for url_link
     * @param newVal the new value for url_link
     */
    public void seturlLink(HashMap newVal) {
        this.urlLink = newVal;
    }

    /**
     * @return the date
     */
    public String getDate() {
        return date;
    }

    /**
     * @param date the date to set
     */
    public void setDate(String date) {
        this.date = date;
    }

   
    public BufferedImage getImage() {
        return image;
    }

    
    public void setImage(BufferedImage image) {
        this.image = image;
    }

}//end Newsrell
