/*
 * Reads and writes news items across two stores: the rs_newsrell and rs_newsrell_atr tables
 * through the shared Database_2 handle, and image files in a fixed FTP folder. Per-language text
 * is keyed by the name column of enabled rs_language rows, so every method that touches attributes
 * first loads that list and loops over it. Saving or updating with an image connects to FTP, makes
 * the picture name unique, and uploads a 120x90 copy prefixed thumb_ and an 800x600 copy before
 * the rows are written. Most SQL is built by string concatenation, with Escape applied to text
 * values.
 */
package Modules.Newsrell;

import Core.FTP;
import Core.SystemCore;

import Database.Database_2;

import Interfaces.IModule;

import Modules.Photo.PhotoCore;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Class NewsrellCore provides C/R/U/D of Newsrell within Database.
 */
public class NewsrellCore implements IModule {

    /**
     * Database handle given by the caller; every query and statement in this class goes through
     * it.
     */
    private Database_2 db;

    public NewsrellCore(Database_2 db) {
        this.db = db;
    }

    @Override
    public void finalize() throws Throwable {

    }

    /**
     * Escapes single quotes for use inside an SQL string literal.
     */
    private String Escape(Object value) {
        // String.valueOf turns null into the text "null", so a missing map entry is stored as that
        // word; for example O'Neil becomes O''Neil.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Deletes Newsrell from DB Removes picture from ftp.
     * @param newsrell
     * @return true if successfull, false otherwise
     */
    public boolean DelNewsrell(Newsrell newsrell) throws SQLException, SocketException, IOException {
        // Only items with a picture touch FTP; an empty picture name skips straight to the row
        // delete.
        if (!newsrell.getpicture().equals("")) {
            FTP ftp = new FTP();
            if (!ftp.Connect(SystemCore.FtpServer, SystemCore.FtpUser, SystemCore.FtpPass)) {
                JOptionPane.showMessageDialog(null, "Chyba spojení", "Nepodařilo se připojit k FTP. ", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            // If the remote delete fails, the method returns false before the row delete, so the
            // item stays in the table.
            if (!ftp.client.deleteFile(SystemCore.ftpaddress + "/FRONTEND/IMG/NEWSRELL/" + newsrell.getpicture())) {
                return false;
            }
            ftp.client.deleteFile(SystemCore.ftpaddress + "/FRONTEND/IMG/NEWSRELL/thumb_" + newsrell.getpicture());
        }
        db.Execute("DELETE FROM rs_newsrell WHERE id_newsrell=" + newsrell.getid());        
        return true;
    }

    /**
     * Downloads all attributes of Newsrell by its id.
     * @param newsrell
     * @return Newsrell object
     */
    public Newsrell EditNewsrell(Newsrell newsrell) throws SocketException, IOException, SQLException {
        //downloads pictures from ftp and creates its representation
        if (!newsrell.getpicture().equals("")) {
            FTP ftp = new FTP();
            if (!ftp.Connect(SystemCore.FtpServer, SystemCore.FtpUser, SystemCore.FtpPass)) {
                JOptionPane.showMessageDialog(null, "Chyba spojení", "Nepodařilo se připojit k FTP. ", JOptionPane.ERROR_MESSAGE);
            }
            // The whole file is buffered in memory and decoded by ImageIO, which returns null when
            // no reader recognizes the bytes, so image may end up null.
            ByteArrayOutputStream fos = new ByteArrayOutputStream();
            ftp.client.setFileType(org.apache.commons.net.ftp.FTP.BINARY_FILE_TYPE);
            ftp.client.retrieveFile(SystemCore.ftpaddress + "/FRONTEND/IMG/NEWSRELL/" + newsrell.getpicture(), fos);
            BufferedImage bimage = ImageIO.read(new ByteArrayInputStream(fos.toByteArray()));
            newsrell.setImage(bimage);
        }
        //GetListOfLanguages in all languages
        ResultSet result = GetLang();
        Vector<String> lang = new Vector<String>();
        while(result.next()) {
            // Column 2 is rs_language.name, which serves both as the map key and as the language
            // value stored in rs_newsrell_atr.
            lang.add(result.getString(2));
        }
        
        //Downloads newsrell and its atributes
        HashMap name = new HashMap();
        HashMap body = new HashMap();
        HashMap enabled = new HashMap();
        HashMap urllink = new HashMap();
        for (String item : lang) {
            // One query per enabled language; a language with no row for this item (one enabled
            // after the item was written) reads as empty and hidden.
            result = db.Prepare("SELECT COALESCE(name,''),COALESCE(body,''),COALESCE(enabled,'0'),COALESCE(url_link,'') FROM rs_newsrell"
                    + " LEFT JOIN rs_newsrell_atr ON rs_newsrell.id_newsrell=rs_newsrell_atr.id_newsrell AND language=? WHERE rs_newsrell.id_newsrell=?", item, newsrell.getid()).executeQuery();
            result.next();
            name.put(item, result.getString(1));
            body.put(item, result.getString(2));
            enabled.put(item, result.getString(3));
            urllink.put(item, result.getString(4));
        }
        newsrell.setname(name);
        newsrell.setbody(body);
        newsrell.setenabled(enabled);
        newsrell.seturlLink(urllink);

        // Returns the same object it was given, now filled in.
        return newsrell;
    }

    /**
     * Returns list of languages
     * @return ResultSet
     */
    public ResultSet GetLang() throws SQLException {
        // Only enabled languages are returned, with id in column 1 and name in column 2.
        return db.GetReader("SELECT id_lang,name FROM rs_language WHERE enabled='1'");
    }

    /**
     * Returns list of all newsrells
     * @return Vector of Newsrell
     */
    public Vector<Newsrell> GetListOfNewsrell() throws SQLException {
        // Joins each item with its CZ attribute row; because the WHERE filters on language, items
        // with no CZ row are dropped even though the join is LEFT. The date column is built from
        // the day, month and year parts joined by dots.
        ResultSet result = db.GetReader("SELECT rs_newsrell.id_newsrell,author,name,body,(date_part('day',date)||'.'||date_part('month',date)||'.'||date_part('year',date))AS date,picture FROM rs_newsrell LEFT JOIN rs_newsrell_atr ON rs_newsrell.id_newsrell=rs_newsrell_atr.id_newsrell WHERE language='CZ'");
        Vector<Newsrell> items = new Vector<Newsrell>();
        while(result.next()) {
            Newsrell newsrell = new Newsrell();
            // The id is read as text and parsed, so a non-numeric value throws
            // NumberFormatException.
            newsrell.setid(Integer.parseInt(result.getString(1)));
            HashMap name = new HashMap();
            // Only the CZ entry is filled and enabled and urlLink stay null; EditNewsrell fills
            // every language later by id.
            name.put("CZ", result.getString(3));
            newsrell.setname(name);
            HashMap body = new HashMap();
            body.put("CZ",result.getString(4));
            newsrell.setbody(body);
            newsrell.setDate(result.getString(5));
            newsrell.setpicture(result.getString(6));
            items.add(newsrell);
        }
        
        return items;
    }

    /**
     * Returns menu bar
     * @return JMenu
     */
    public JMenu GetMenu() {
        return null;
    }

   
    /**
     * Returns Newsrell
     * @param id
     * @return Newsrell
     */
    public Newsrell GetNewsrell(int id) {
        return null;
    }

    /**
     * Saves new newsrell
     * @param newsrell
     * @return true if successfull, false otherwise
     */
    public boolean SaveNewsrell(Newsrell newsrell) throws SQLException, SocketException, IOException {
        // The connection is made before checking for an image, so a failed connection fails the
        // whole save even for items without a picture.
        FTP ftp = new FTP();
        if (!ftp.Connect(SystemCore.FtpServer, SystemCore.FtpUser, SystemCore.FtpPass)) {
            JOptionPane.showMessageDialog(null, "Chyba spojení", "Nepodařilo se připojit k FTP. ", JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if (newsrell.getImage() != null) {
            boolean name_exist = false;
            // Scans every stored picture name for an exact match with the requested one.
            ResultSet result = db.GetReader("SELECT picture FROM rs_newsrell");
            while (result.next()) {
                if (result.getString(1).equals(newsrell.getpicture())) {
                    name_exist = true;
                }
            }
            if (name_exist) {
                // The last four characters count as the extension: for photo.jpg and millis 1000
                // the name becomes photo1000.jpg. Names shorter than four characters throw
                // StringIndexOutOfBoundsException.
                String name = newsrell.getpicture().substring(0, newsrell.getpicture().length() - 4);
                String extension = newsrell.getpicture().substring(newsrell.getpicture().length() - 4, newsrell.getpicture().length());
                newsrell.setpicture(name + Calendar.getInstance().getTimeInMillis() + extension);
            }
            // Renders the thumbnail size through PhotoCore, then ImageIcon supplies its pixel
            // width and height for the buffer.
            Image im_thumb = new PhotoCore(db).GetImageAtSize(newsrell.getImage(), 120, 90);
            ImageIcon imgi = new ImageIcon(im_thumb);
            float width = imgi.getIconWidth();
            float height = imgi.getIconHeight();
            // Redrawing into a TYPE_INT_RGB buffer gives ImageIO a BufferedImage with no alpha
            // channel to encode as JPEG.
            BufferedImage bimage = new BufferedImage((int) width, (int) height, BufferedImage.TYPE_INT_RGB);
            Graphics g = bimage.createGraphics();
            g.drawImage(im_thumb, 0, 0, null);
            g.dispose();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ImageIO.write(bimage, "jpeg", baos);

            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            // The thumbnail goes up as thumb_ plus the final picture name; a false return stops
            // the method before any row is written, and files uploaded so far stay on the server.
            if (!ftp.client.storeFile(SystemCore.ftpaddress + "/FRONTEND/IMG/NEWSRELL/" + "thumb_" + newsrell.getpicture(), is)) {
                return false;
            }

            // Same steps at 800x600 for the full-size file, stored under the plain picture name.
            im_thumb = new PhotoCore(db).GetImageAtSize(newsrell.getImage(), 800, 600);
            imgi = new ImageIcon(im_thumb);
            width = imgi.getIconWidth();
            height = imgi.getIconHeight();
            bimage = new BufferedImage((int) width, (int) height, BufferedImage.TYPE_INT_RGB);
            g = bimage.createGraphics();
            g.drawImage(im_thumb, 0, 0, null);
            g.dispose();
            baos = new ByteArrayOutputStream();
            ImageIO.write(bimage, "jpeg", baos);
            is = new ByteArrayInputStream(baos.toByteArray());
            if (!ftp.client.storeFile(SystemCore.ftpaddress + "/FRONTEND/IMG/NEWSRELL/" + newsrell.getpicture(), is)) {
                return false;
            }
        }


        ResultSet result = GetLang();
        Vector<String> lang = new Vector<String>();
        while (result.next()) {
            lang.add(result.getString(2));
        }
        
        //creates new newsrell and takes last id
        db.Execute("INSERT INTO rs_newsrell (date,picture)values(now(),'" + Escape(newsrell.getpicture()) + "')");
        // currval returns the value this session last drew from rs_newsrell_seq, so it yields the
        // new id only when the insert above drew it from that sequence on the same connection.
        result = db.GetReader("SELECT currval('rs_newsrell_seq')AS id");
        result.next();
        int id = Integer.parseInt(result.getString(1));

        for (String item : lang) {
            // Writes one attribute row per enabled language; each of the four maps needs an entry
            // for every language, or the text null is stored.
            db.Execute("INSERT INTO rs_newsrell_atr (name,id_newsrell,language,enabled,body,url_link)values('" + Escape(newsrell.getname().get(item)) + "'," + id + ",'" + Escape(item) + "','" + Escape(newsrell.getenabled().get(item)) + "','" + Escape(newsrell.getbody().get(item)) + "','" + Escape(newsrell.geturlLink().get(item)) + "')");
        }
        
        return true;
    }

    /**
     * Updates values in database
     * @param newsrell
     * @param image_write
     * @return true if successfull, false otherwise
     */
    public boolean UpdateNewsrell(Newsrell newsrell, int image_write) throws IOException, SQLException {
        //saves image to ftp
        if (image_write == 1) {
            // An image_write of exactly 1 is the only value that uploads files and changes the
            // picture column; any other value updates text only.
            FTP ftp = new FTP();
            if (!ftp.Connect(SystemCore.FtpServer, SystemCore.FtpUser, SystemCore.FtpPass)) {
                JOptionPane.showMessageDialog(null, "Chyba spojení", "Nepodařilo se připojit k FTP. ", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            // Same uniqueness rename as in SaveNewsrell, done before the uploads so the file names
            // and the column agree.
            boolean name_exist = false;
            ResultSet result = db.GetReader("SELECT picture FROM rs_newsrell");
            while (result.next()) {
                if (result.getString(1).equals(newsrell.getpicture())) {
                    name_exist = true;
                }
            }
            if (name_exist) {
                String name = newsrell.getpicture().substring(0, newsrell.getpicture().length() - 4);
                String extension = newsrell.getpicture().substring(newsrell.getpicture().length() - 4, newsrell.getpicture().length());
                newsrell.setpicture(name + Calendar.getInstance().getTimeInMillis() + extension);
            }
            Image im_thumb = new PhotoCore(db).GetImageAtSize(newsrell.getImage(), 120, 90);
            ImageIcon imgi = new ImageIcon(im_thumb);
            float width = imgi.getIconWidth();
            float height = imgi.getIconHeight();
            BufferedImage bimage = new BufferedImage((int) width, (int) height, BufferedImage.TYPE_INT_RGB);
            Graphics g = bimage.createGraphics();
            g.drawImage(im_thumb, 0, 0, null);
            g.dispose();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ImageIO.write(bimage, "jpeg", baos);

            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            if (!ftp.client.storeFile(SystemCore.ftpaddress + "/FRONTEND/IMG/NEWSRELL/" + "thumb_" + newsrell.getpicture(), is)) {
                return false;
            }

            im_thumb = new PhotoCore(db).GetImageAtSize(newsrell.getImage(), 800, 600);
            imgi = new ImageIcon(im_thumb);
            width = imgi.getIconWidth();
            height = imgi.getIconHeight();
            bimage = new BufferedImage((int) width, (int) height, BufferedImage.TYPE_INT_RGB);
            g = bimage.createGraphics();
            g.drawImage(im_thumb, 0, 0, null);
            g.dispose();
            baos = new ByteArrayOutputStream();
            ImageIO.write(bimage, "jpeg", baos);
            is = new ByteArrayInputStream(baos.toByteArray());
            if (!ftp.client.storeFile(SystemCore.ftpaddress + "/FRONTEND/IMG/NEWSRELL/" + newsrell.getpicture(), is)) {
                return false;
            }

        }
        
        ResultSet result = GetLang();
        Vector<String> lang = new Vector<String>();
        while(result.next()) {
            lang.add(result.getString(2));
        }
        
        //update
        if(image_write == 1) {
            // Runs after the uploads, so the stored name matches the renamed files.
            db.Execute("UPDATE rs_newsrell SET picture='" + Escape(newsrell.getpicture()) + "' WHERE id_newsrell=" + newsrell.getid());            
        }
        for (String item : lang) {
            // Updates the attribute row of each language; a language with no row for this id yet
            // (one enabled after the item was written) gets one.
            db.Execute("INSERT INTO rs_newsrell_atr (name,enabled,body,url_link,id_newsrell,language)values(?,?,?,?,?,?) ON CONFLICT (id_newsrell,language)"
                    + " DO UPDATE SET name=excluded.name,enabled=excluded.enabled,body=excluded.body,url_link=excluded.url_link",
                    String.valueOf(newsrell.getname().get(item)), String.valueOf(newsrell.getenabled().get(item)),
                    String.valueOf(newsrell.getbody().get(item)), String.valueOf(newsrell.geturlLink().get(item)), newsrell.getid(), item);
        }
        return true;
    }

    public JPanel Start() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Deletes photo from ftp or specified id in DB
     * @param filename
     * @param id
     */
    public void DelPhoto(String filename, int id) throws SocketException, IOException, SQLException {
        FTP ftp = new FTP();
        if (!ftp.Connect(SystemCore.FtpServer, SystemCore.FtpUser, SystemCore.FtpPass)) {
            JOptionPane.showMessageDialog(null, "Chyba spojení", "Nepodařilo se připojit k FTP. ", JOptionPane.ERROR_MESSAGE);
            return;
        }
        //deletes images and thumbnails
        ftp.client.deleteFile(SystemCore.ftpaddress + "/FRONTEND/IMG/NEWSRELL/" + filename);
        // Removes both the full-size file and its thumb_ copy; the delete results are not checked,
        // and the picture column is cleared afterward either way.
        ftp.client.deleteFile(SystemCore.ftpaddress + "/FRONTEND/IMG/NEWSRELL/thumb_" + filename);
        //sets picture to '' in the database
        db.Execute("UPDATE rs_newsrell SET picture='' WHERE id_newsrell=" + id);
    }



}//end NewsrellCore
