/*
 * Manages photo galleries kept in two places: JPEG files on an FTP server, one folder per gallery
 * under FRONTEND/IMG/PHOTOGALLERY, and rows in rs_photo (one per gallery or photo, with photos
 * linked to their gallery by id_parrent) plus per-language captions in rs_photo_atr. Saving and
 * editing upload the images first through SavePhoto, which records each uploaded path in
 * saved_pictures, and then write all rows in one transaction; if that transaction fails, the
 * recorded files are deleted. The reading methods join both tables for each enabled language from
 * GetLang and download the thumb_ files into Photo images. Every public operation opens its own
 * FTP connection.
 */
package Modules.Photo;

import Core.FTP;
import Core.SystemCore;

import Database.Database_2;

import Interfaces.IModule;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class PhotoCore implements IModule {

    /**
     * Database wrapper whose connection has auto-commit switched off while a gallery is saved or
     * edited, and switched back on afterwards.
     */
    Database_2 db;
    /**
     * Bounding box for thumbnails, with x as width and y as height; null until SavePhotogallery or
     * EditPhotogallery sets it, and SavePhoto reads it.
     */
    Point thumb_size;
    /**
     * Bounding box for the full-size copy, set and read the same way as thumb_size.
     */
    Point orig_size;
    /**
     * The constant names are stored as text in rs_photo.type; GetListOfPhoto returns only
     * galleries whose type is RS.
     */
    public enum gallery_type {
        RS,ESHOP
    }
    /**
     * Full FTP paths uploaded during the current save or edit, recreated at the start of each; the
     * failure paths walk it to delete what was written.
     */
    Vector<String> saved_pictures;

    /**
     * Only stores the wrapper; the FTP connections are opened later, by each operation.
     */
    public PhotoCore(Database_2 db) {
        this.db = db;
    }

    @Override
    public void finalize() throws Throwable {
    }

    public void AddPhoto(Photo photo) {
    }

    /**
     * Callers read column 2, the language name, and use it both as the key into the Photo name,
     * title and url maps and as the value of rs_photo_atr.language.
     */
    public ResultSet GetLang() throws SQLException {
        return db.GetReader("SELECT id_lang,name FROM rs_language WHERE enabled='1'");
    }

    public void SavePhoto(Photo photo) {
    }

    public JMenu GetMenu() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public JPanel Start() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Scales the image to fit inside width by height while keeping its aspect ratio, and enlarges
     * images that are smaller than the box. Example: 800x600 (ratio 1.333) into 200x200 (ratio 1)
     * takes the first branch and gives 200 by round(200/1.333)=150; 600x800 (ratio 0.75) takes the
     * second and gives round(600*0.25)=150 by 200.
     */
    public Image GetImageAtSize(BufferedImage image, int width, int height) {
        float orig_width = image.getWidth();
        float orig_height = image.getHeight();
        float orig_pomer = orig_width / orig_height;
        float new_pomer = (float) width / (float) height;
        int new_width = 0;
        int new_height = 0;
        // A wider or equally wide source is bound by the width; equal ratios fall into this
        // branch, so the second branch only handles taller sources.
        if (orig_pomer >= new_pomer) {
            new_width = width;
            new_height = Math.round((float) width / orig_pomer);
        }
        if (orig_pomer < new_pomer) {
            new_height = height;
            float pomer = height / orig_height;
            new_width = Math.round(orig_width * pomer);
        }
        return image.getScaledInstance(new_width, new_height, 0);
    }

    /**
     * Ulozi nove galerie fotografii
     *
     * @param gallery Obsahuje seznam hlavnich obrazku a dceriniych
     */
    public boolean SavePhotogallery(Photo gallery, Point thumb, Point orig, String type) throws IOException, SQLException {
        // Sizes are stored in fields because SavePhoto reads them, not its parameters.
        this.thumb_size = thumb;
        this.orig_size = orig;
        FTP ftp = new FTP();
        // If the connection fails, nothing has been uploaded or written yet, so returning false
        // leaves no trace.
        if (!ftp.Connect(SystemCore.FtpServer, SystemCore.FtpUser, SystemCore.FtpPass)) {
            JOptionPane.showMessageDialog(null, "Chyba spojení", "Nepodařilo se připojit k FTP. ", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // The result of makeDirectory is not checked, so a folder that already exists does not
        // stop the save.
        ftp.client.makeDirectory(SystemCore.ftpaddress + "/FRONTEND/IMG/PHOTOGALLERY/" + gallery.getPhotoDir());
        saved_pictures = new Vector<String>();
        // Uploads run only when the gallery has a main image; without one, no child photo is
        // uploaded either, but their rows are still inserted below.
        if (gallery.getImage() != null) {
            // A failure partway through SavePhoto can leave its thumbnail already uploaded; that
            // path is in saved_pictures, so this loop removes it along with the earlier files.
            if (!SavePhoto(gallery.getPhotoDir(), gallery.getImage(), ftp, gallery.getfile())) {
                for (String photo : saved_pictures) {
                    ftp.client.deleteFile(photo);
                }
                return false;
            }
            for (Photo photo : gallery.getPhotos()) {
                if (!SavePhoto(gallery.getPhotoDir(), photo.getImage(), ftp, photo.getfile())) {
                    for (String item : saved_pictures) {
                        ftp.client.deleteFile(item);
                    }
                    return false;
                }
            }
        }
        // Rows are written only after every upload has succeeded, so the catch block can undo both
        // the rows and the files.
        try {
            // With auto-commit off, the gallery row, its captions and all child rows are committed
            // together or rolled back together.
            db.getConnection().setAutoCommit(false);
            // Parent id and position go into the SQL text directly; picture, photo_dir and type
            // are bound as parameters.
            PreparedStatement statement = db.getConnection().prepareStatement("INSERT INTO rs_photo (id_parrent,date,position,picture,photo_dir,type)"
                    + "values(" + gallery.getparrent() + ",now()," + gallery.getposition() + ",?,?,?)");
            statement.setString(1, gallery.getfile());
            statement.setString(2, gallery.getPhotoDir());
            statement.setString(3, type);
            statement.executeUpdate();
            statement.close();
            // The new gallery id is read as currval of rs_photogallery_seq in this session, so it
            // depends on the insert above having drawn from that sequence.
            ResultSet result = db.GetReader("SELECT currval('rs_photogallery_seq')AS id");
            result.next();
            int id = Integer.parseInt(result.getString(1));
            gallery.setId(id);
            // The language names are first copied into a Vector so the result variable can be
            // reused for the currval queries inside the loops.
            result = GetLang();
            Vector<String> lang = new Vector<String>();
            while (result.next()) {
                lang.add(result.getString(2));
            }
            for (String item : lang) {
                statement = db.getConnection().prepareStatement("INSERT INTO rs_photo_atr (id_photo,name,title,language,url_link)"
                        + "values(" + id + ",?,?,?,?)");
                // String.valueOf turns a language with no entry in the map into the text null,
                // whereas the child rows below store an empty string instead.
                statement.setString(1, String.valueOf(gallery.getName().get(item)));
                statement.setString(2, String.valueOf(gallery.getTitle().get(item)));
                statement.setString(3, item);
                statement.setString(4, String.valueOf(gallery.getUrl_link().get(item)));
                statement.executeUpdate();
                statement.close();
            }
            // Child rows carry neither photo_dir nor type; they are found through id_parrent and
            // use the gallery folder.
            for (Photo photo : gallery.getPhotos()) {
                statement = db.getConnection().prepareStatement("INSERT INTO rs_photo (id_parrent,date,position,picture)"
                        + "values(" + id + ",now()," + photo.getposition() + ",?)");
                statement.setString(1, photo.getfile());
                statement.executeUpdate();
                statement.close();
                // Each child id is read back the same way, right after its own insert, and its
                // caption rows are inserted before the next child.
                result = db.GetReader("SELECT currval('rs_photogallery_seq')AS id");
                result.next();
                int id_pol = Integer.parseInt(result.getString(1));
                for (String item : lang) {
                    String name = "";
                    String title = "";
                    if (photo.getName().get(item) != null) {
                        name = photo.getName().get(item).toString();
                    }
                    if (photo.getTitle().get(item) != null) {
                        title = photo.getTitle().get(item).toString();
                    }
                    statement = db.getConnection().prepareStatement("INSERT INTO rs_photo_atr (id_photo,name,title,language)"
                            + "values(" + id_pol + ",?,?,?)");
                    statement.setString(1, name);
                    statement.setString(2, title);
                    statement.setString(3, item);
                    statement.executeUpdate();
                    statement.close();
                }
            }
            // Auto-commit is restored after the commit so that later writes through the same
            // connection are committed one by one again.
            db.getConnection().commit();
            db.getConnection().setAutoCommit(true);
            return true;
        } catch (SQLException e) {
            db.getConnection().rollback();
            for (String photo : saved_pictures) {
                ftp.client.deleteFile(photo);
            }
            db.getConnection().setAutoCommit(true);
            return false;
        }
    }

    /**
     * Upravi fotoalbum, rozhoduje na zaklade id fotoalba zda se jedna o novy
     * zaznam ci ne
     *
     * @param gallery Nove fotogalerie
     * @param old_gallery Puvodni fotogalerie
     */
    public boolean EditPhotogallery(Photo gallery, Point thumb, Point orig, Photo old_gallery) throws IOException, SQLException {
        // Sizes are stored for SavePhoto exactly as in SavePhotogallery.
        this.thumb_size = thumb;
        this.orig_size = orig;
        FTP ftp = new FTP();
        if (!ftp.Connect(SystemCore.FtpServer, SystemCore.FtpUser, SystemCore.FtpPass)) {
            JOptionPane.showMessageDialog(null, "Chyba spojení", "Nepodařilo se připojit k FTP. ", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        saved_pictures = new Vector<String>();
        // The main image is replaced only when a new image is present and the file name differs;
        // the old full-size file and its thumbnail are deleted once the new one and the rows are
        // stored.
        boolean new_image = gallery.getImage() != null && !gallery.getfile().equals(old_gallery.getfile());
        if (new_image) {
            if (!SavePhoto(gallery.getPhotoDir(), gallery.getImage(), ftp, gallery.getfile())) {
                for (String item : saved_pictures) {
                    ftp.client.deleteFile(item);
                }
                return false;
            }
        }
        // An id of 0 marks a photo that is not yet in the database; only those are uploaded here
        // and inserted below, and existing photos are left unchanged.
        for (Photo photo : gallery.getPhotos()) {
            if (photo.getId() == 0) {
                if (!SavePhoto(gallery.getPhotoDir(), photo.getImage(), ftp, photo.getfile())) {
                    for (String item : saved_pictures) {
                        ftp.client.deleteFile(item);
                    }
                    return false;
                }
            }
        }
        try {
            db.getConnection().setAutoCommit(false);
            PreparedStatement statement;
            // The picture column is compared and updated by file name alone, independent of
            // whether a new image was uploaded above.
            if (!gallery.getfile().equals(old_gallery.getfile())) {
                statement = db.getConnection().prepareStatement("UPDATE rs_photo SET picture=? WHERE id_photo=" + old_gallery.getId());
                statement.setString(1, gallery.getfile());
                statement.executeUpdate();
                statement.close();
            }
            ResultSet result = GetLang();
            Vector<String> lang = new Vector<String>();
            while (result.next()) {
                lang.add(result.getString(2));
            }
            // Caption rows are matched by gallery id and language; a language with no row yet (one
            // enabled after the gallery was created) gets one.
            for (String item : lang) {
                statement = db.getConnection().prepareStatement("INSERT INTO rs_photo_atr (name,title,url_link,language,id_photo)values(?,?,?,?,?)"
                        + " ON CONFLICT (id_photo,language) DO UPDATE SET name=excluded.name,title=excluded.title,url_link=excluded.url_link");
                statement.setString(1, String.valueOf(gallery.getName().get(item)));
                statement.setString(2, String.valueOf(gallery.getTitle().get(item)));
                statement.setString(3, String.valueOf(gallery.getUrl_link().get(item)));
                statement.setString(4, item);
                statement.setInt(5, old_gallery.getId());
                statement.executeUpdate();
                statement.close();
            }
            // New photos are attached to old_gallery's id, since the gallery row itself keeps its
            // id during an edit.
            for (Photo photo : gallery.getPhotos()) {
                if (photo.getId() == 0) {
                    statement = db.getConnection().prepareStatement("INSERT INTO rs_photo (id_parrent,date,position,picture)"
                            + "values(" + old_gallery.getId() + ",now()," + photo.getposition() + ",?)");
                    statement.setString(1, photo.getfile());
                    statement.executeUpdate();
                    statement.close();
                    // The new child's id comes from currval of rs_photogallery_seq, as in
                    // SavePhotogallery.
                    result = db.GetReader("SELECT currval('rs_photogallery_seq')AS id");
                    result.next();
                    int id_pol = Integer.parseInt(result.getString(1));
                    for (String item : lang) {
                        String name = "";
                        String title = "";
                        if (photo.getName().get(item) != null) {
                            name = photo.getName().get(item).toString();
                        }
                        if (photo.getTitle().get(item) != null) {
                            title = photo.getTitle().get(item).toString();
                        }
                        statement = db.getConnection().prepareStatement("INSERT INTO rs_photo_atr (id_photo,name,title,language)"
                                + "values(" + id_pol + ",?,?,?)");
                        statement.setString(1, name);
                        statement.setString(2, title);
                        statement.setString(3, item);
                        statement.executeUpdate();
                        statement.close();
                    }
                }
            }
            // Commit and auto-commit restore follow the same order as in SavePhotogallery.
            db.getConnection().commit();
            db.getConnection().setAutoCommit(true);
            if (new_image) {
                ftp.client.deleteFile(SystemCore.ftpaddress + "/FRONTEND/IMG/PHOTOGALLERY/" + old_gallery.getPhotoDir() + "/" + old_gallery.getfile());
                ftp.client.deleteFile(SystemCore.ftpaddress + "/FRONTEND/IMG/PHOTOGALLERY/" + old_gallery.getPhotoDir() + "/" + "thumb_" + old_gallery.getfile());
            }
            return true;
        } catch (SQLException e) {
            // Rollback and file cleanup cover only the files uploaded in this call; the old main
            // image is still in place, as it goes only after the commit.
            db.getConnection().rollback();
            for (String photo : saved_pictures) {
                ftp.client.deleteFile(photo);
            }
            db.getConnection().setAutoCommit(true);
            return false;
        }
    }

    /**
     * Ulozi fotografii na server
     *
     * @param dir Dir v kterem se ma obrazek ulozit
     * @param image Obrazek
     * @param ftp FTP classa
     * @param filename Nazev obrazku
     */
    private boolean SavePhoto(String dir, BufferedImage image, FTP ftp, String filename) throws IOException {
        // Produces two JPEG files from one image: thumb_ plus filename fitted to thumb_size, then
        // filename fitted to orig_size, both in the gallery folder. Each scaled image is drawn
        // onto a new BufferedImage, encoded into memory and sent over FTP, and each path is added
        // to saved_pictures only once its upload succeeds.
        Image im_thumb = GetImageAtSize(image, thumb_size.x, thumb_size.y);
        // ImageIcon waits for the scaled image to load, so its width and height are known before
        // the buffer is sized.
        ImageIcon imgi = new ImageIcon(im_thumb);
        float width = imgi.getIconWidth();
        float height = imgi.getIconHeight();
        // An RGB buffer without alpha is used because JPEG stores no alpha channel.
        BufferedImage bimage = new BufferedImage((int) width, (int) height, BufferedImage.TYPE_INT_RGB);
        Graphics g = bimage.createGraphics();
        g.drawImage(im_thumb, 0, 0, null);
        g.dispose();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ImageIO.write(bimage, "jpeg", baos);
        InputStream is = new ByteArrayInputStream(baos.toByteArray());
        if (!ftp.client.storeFile(SystemCore.ftpaddress + "/FRONTEND/IMG/PHOTOGALLERY/" + dir + "/" + "thumb_" + filename, is)) {
            return false;
        } else {
            // Recorded right after a successful upload, so a caller's cleanup deletes the
            // thumbnail even if the full-size upload fails next.
            saved_pictures.add(SystemCore.ftpaddress + "/FRONTEND/IMG/PHOTOGALLERY/" + dir + "/" + "thumb_" + filename);
        }
        // The full-size copy is also rescaled, to the orig_size box, so it can be larger or
        // smaller than the source.
        im_thumb = GetImageAtSize(image, orig_size.x, orig_size.y);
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
        if (!ftp.client.storeFile(SystemCore.ftpaddress + "/FRONTEND/IMG/PHOTOGALLERY/" + dir + "/" + filename, is)) {
            return false;
        } else {
            saved_pictures.add(SystemCore.ftpaddress + "/FRONTEND/IMG/PHOTOGALLERY/" + dir + "/" + filename);
        }
        return true;
    }

    /**
     * Vraci seznam galerii fotografii
     */
    public Vector<Photo> GetListOfPhoto() throws SQLException, SocketException, IOException {
        // Returns null instead of a list when the FTP connection fails.
        FTP ftp = new FTP();
        if (!ftp.Connect(SystemCore.FtpServer, SystemCore.FtpUser, SystemCore.FtpPass)) {
            JOptionPane.showMessageDialog(null, "Chyba spojení", "Nepodařilo se připojit k FTP. ", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        // Selects top-level galleries (id_parrent 0) of type RS with their CZ captions, and builds
        // the date as day.month.year text in SQL.
        ResultSet result = db.GetReader("SELECT rs_photo.id_photo,author,name,title,photo_dir,picture,(date_part('day',date)||'.'||date_part('month',date)||'.'||date_part('year',date))AS date FROM rs_photo"
                + " LEFT JOIN rs_photo_atr ON rs_photo.id_photo=rs_photo_atr.id_photo"
                + " WHERE id_parrent=0 AND language='CZ' AND type='" + gallery_type.RS + "'");
        Vector<Photo> items = new Vector<Photo>();
        while (result.next()) {
            Photo photo = new Photo();
            photo.setId(Integer.parseInt(result.getString(1)));
            // Only the CZ key is filled, so these Photo objects carry captions in one language.
            HashMap name = new HashMap<String, String>();
            name.put("CZ", result.getString(3));
            photo.setName(name);
            HashMap title = new HashMap<String, String>();
            title.put("CZ", result.getString(4));
            photo.setTitle(title);
            photo.setPhotoDir(result.getString(5));
            photo.setfile(result.getString(6));
            photo.setDate(result.getString(7));
            ByteArrayOutputStream fos = new ByteArrayOutputStream();
            ftp.client.setFileType(org.apache.commons.net.ftp.FTP.BINARY_FILE_TYPE);
            // The thumbnail is downloaded per gallery; if the bytes are empty or unreadable,
            // ImageIO.read returns null and the photo has no image.
            ftp.client.retrieveFile(SystemCore.ftpaddress + "/FRONTEND/IMG/PHOTOGALLERY/" + photo.getPhotoDir() + "/thumb_" + photo.getfile(), fos);
            BufferedImage bimage = ImageIO.read(new ByteArrayInputStream(fos.toByteArray()));
            photo.setImage(bimage);
            items.add(photo);
            fos.close();
        }
        return items;
    }

    /**
     * Smazu fotogalerii i s fotografiemi na serveru
     *
     * @param id id fotogalerie
     */
    public void DelPhotogallery(int id) throws SocketException, IOException, SQLException {
        // Removes the gallery folder on the FTP server, then its child rows, then the gallery row.
        FTP ftp = new FTP();
        if (!ftp.Connect(SystemCore.FtpServer, SystemCore.FtpUser, SystemCore.FtpPass)) {
            JOptionPane.showMessageDialog(null, "Chyba spojení", "Nepodařilo se připojit k FTP. ", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The folder name is read from the gallery row before that row is deleted.
        ResultSet result = db.GetReader("SELECT photo_dir FROM rs_photo WHERE id_photo=" + id);
        result.next();
        ftp.DeleteDir(SystemCore.ftpaddress + "/FRONTEND/IMG/PHOTOGALLERY/", result.getString(1));
        // Children are deleted by id_parrent before the gallery row itself.
        db.Execute("DELETE FROM rs_photo WHERE id_parrent=" + id);
        db.Execute("DELETE FROM rs_photo WHERE id_photo=" + id);
    }

    /**
     * Smazu fotku v galerii fotografii
     *
     * @param photo_dir Dir stranky v ktere se nachazi
     * @param id Id fotografie
     */
    public void DelPhoto(String photo_dir, int id) throws SocketException, IOException, SQLException {
        FTP ftp = new FTP();
        if (!ftp.Connect(SystemCore.FtpServer, SystemCore.FtpUser, SystemCore.FtpPass)) {
            JOptionPane.showMessageDialog(null, "Chyba spojení", "Nepodařilo se připojit k FTP. ", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Position and parent are read before the delete because the row is gone afterwards and
        // both are needed to close the gap.
        ResultSet result = db.GetReader("SELECT picture,position,id_parrent FROM rs_photo WHERE id_photo=" + id);
        result.next();
        String position = result.getString(2);
        String parrent = result.getString(3);
        // Both the full-size file and its thumb_ copy are removed from the folder passed in.
        ftp.client.deleteFile(SystemCore.ftpaddress + "/FRONTEND/IMG/PHOTOGALLERY/" + photo_dir + "/" + result.getString(1));
        ftp.client.deleteFile(SystemCore.ftpaddress + "/FRONTEND/IMG/PHOTOGALLERY/" + photo_dir + "/thumb_" + result.getString(1));
        db.Execute("DELETE FROM rs_photo WHERE id_photo=" + id);
        // Closes the gap left by the deleted photo: deleting position 3 from 1..5 moves 4 and 5 to
        // 3 and 4 within the same gallery.
        db.Execute("UPDATE rs_photo SET position=position-1 WHERE position>" + position + " AND id_parrent=" + parrent);
    }

    /**
     * Vraci galerii fotografii i s puvodnimi fotografiemi
     *
     * @param id Id fotografie
     */
    public Photo GetPhoto(int id) throws SQLException, SocketException, IOException {
        // Loads a gallery with captions in every enabled language, its thumbnail, and its child
        // photos in position order, each with its own thumbnail.
        FTP ftp = new FTP();
        if (!ftp.Connect(SystemCore.FtpServer, SystemCore.FtpUser, SystemCore.FtpPass)) {
            JOptionPane.showMessageDialog(null, "Chyba spojení", "Nepodařilo se připojit k FTP. ", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        Photo photo = new Photo();
        ResultSet result = GetLang();
        Vector<String> lang = new Vector<String>();
        while (result.next()) {
            lang.add(result.getString(2));
        }
        HashMap name = new HashMap<String, String>();
        HashMap title = new HashMap<String, String>();
        HashMap url=new HashMap<String, String>();
        // One query is run per language; id, folder and file are written again on every pass with
        // the same values, while the maps collect one entry per language, empty for a language
        // with no caption row.
        for (String language : lang) {
            result = db.Prepare("SELECT rs_photo.id_photo,COALESCE(name,''),COALESCE(title,''),photo_dir,picture,COALESCE(url_link,'') FROM rs_photo"
                    + " LEFT JOIN rs_photo_atr ON rs_photo.id_photo=rs_photo_atr.id_photo AND language=?"
                    + " WHERE rs_photo.id_photo=?", language, id).executeQuery();
            result.next();
            name.put(language, result.getString(2));
            title.put(language, result.getString(3));
            url.put(language, result.getString(6));
            photo.setId(Integer.parseInt(result.getString(1)));
            photo.setPhotoDir(result.getString(4));
            photo.setfile(result.getString(5));
        }
        photo.setName(name);
        photo.setTitle(title);
        photo.setUrl_link(url);
        ByteArrayOutputStream fos = new ByteArrayOutputStream();
        ftp.client.setFileType(org.apache.commons.net.ftp.FTP.BINARY_FILE_TYPE);
        ftp.client.retrieveFile(SystemCore.ftpaddress + "/FRONTEND/IMG/PHOTOGALLERY/" + photo.getPhotoDir() + "/thumb_" + photo.getfile(), fos);
        BufferedImage bimage = ImageIO.read(new ByteArrayInputStream(fos.toByteArray()));
        photo.setImage(bimage);
        // Child ids are read in position order, and the photos list keeps that order.
        result = db.GetReader("SELECT id_photo FROM rs_photo WHERE id_parrent=" + id + " ORDER BY position ");
        Vector<Integer> idecka = new Vector<Integer>();
        while (result.next()) {
            idecka.add(Integer.parseInt(result.getString(1)));
        }
        Vector<Photo> photos = new Vector<Photo>();
        for (Integer idecko : idecka) {
            Photo foto = new Photo();
            // Fresh maps for each child, so children do not share caption maps with the gallery or
            // with each other.
            name = new HashMap<String, String>();
            title = new HashMap<String, String>();
            for (String language : lang) {
                result = db.Prepare("SELECT rs_photo.id_photo,COALESCE(name,''),COALESCE(title,''),photo_dir,picture,position FROM rs_photo"
                        + " LEFT JOIN rs_photo_atr ON rs_photo.id_photo=rs_photo_atr.id_photo AND language=?"
                        + " WHERE rs_photo.id_photo=?", language, idecko).executeQuery();
                result.next();
                name.put(language, result.getString(2));
                title.put(language, result.getString(3));
                foto.setId(Integer.parseInt(result.getString(1)));
                foto.setPhotoDir(result.getString(4));
                foto.setfile(result.getString(5));
                foto.setposition(Integer.parseInt(result.getString(6)));
            }
            foto.setName(name);
            foto.setTitle(title);
            fos = new ByteArrayOutputStream();
            ftp.client.setFileType(org.apache.commons.net.ftp.FTP.BINARY_FILE_TYPE);
            // Child thumbnails are fetched from the gallery's folder, taken from photo rather than
            // foto, matching how SavePhotogallery stores them.
            ftp.client.retrieveFile(SystemCore.ftpaddress + "/FRONTEND/IMG/PHOTOGALLERY/" + photo.getPhotoDir() + "/thumb_" + foto.getfile(), fos);
            bimage = ImageIO.read(new ByteArrayInputStream(fos.toByteArray()));
            foto.setImage(bimage);
            photos.add(foto);
        }
        photo.setPhotos(photos);
        return photo;
    }

    /**
     * Zmeni pozici obrazku
     *
     * @param photo Fotografie s novou pozici
     */
    public void ChangePosition(Photo photo) throws SQLException {
        // Only this row's position is written; other photos at the same position are not shifted,
        // so reordering needs a call for each photo that moves.
        db.Execute("UPDATE rs_photo SET position=" + photo.getposition() + " WHERE id_photo=" + photo.getId());
    }
}
