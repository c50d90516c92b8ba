package Modules.Photo;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Vector;

/**
 * This class is it model to the photos.
 */
public class Photo {

    /**
     * This is it photo file.
     */
    private String file ="";

    /**
     * This is it collection to the name of the photos. (HashMap from all languages).
     */
    private HashMap Name = null;

    /**
     * This is it id of to the parent of this directory of photos, or gallery.
     */
    private int parrent = 0;

    /**
     * This is it position of the photos.
     */
    private int position = 0;

    /**
     * This is it collection to the description of the photos. (HashMap from all languages).
     */
    private HashMap Title = null;

    /**
     * This is it collection to the url link of the photos. (HashMap from all languages).
     */
    private HashMap url_link = null;

    /**
     * This is it directory of photos.
     */
    private String photoDir = "";

    /**
     * This is it collection of the photos. 
     */
    private Vector<Photo> photos;

    /**
     * This is a BufferedImage of the photo (miniatura).
     */
    private BufferedImage image = null;

    /**
     * This is a boolean of the checked photo.
     */
    private boolean checked = false;


    /**
     * This id is id photos form to the databas.
     */
    private int id = 0;

    /**
     * This date is start date to the photo.
     */
    private String date = "";

    public Photo(){
        this.photos = new Vector < Photo >();
    }

    /**
     * This method is use to the destruct it instance.
     */
    public void finalize() throws Throwable {

    }

    /**
     * This method return photo file.
     * @return photo file.
     */
    public String getfile() {
            return file;
    }

    /**
     * This method return collection to the name of the photos. (HashMap from all languages).
     * @return collection to the name of the photos. (HashMap from all languages).
     */
    public HashMap getName() {
            return Name;
    }

    /**
     * This method return it id of to the parent of this directory of photos, or gallery.
     * @return it id of to the parent of this directory of photos, or gallery.
     */
    public int getparrent() {
            return parrent;
    }

    /**
     * This method return position of the photo.
     * @return position of the photo.
     */
    public int getposition() {
            return position;
    }

    /**
     * This method return collection to the description of the photos. (HashMap from all languages).
     * @return collection to the description of the photos. (HashMap from all languages).
     */
    public HashMap getTitle() {
            return Title;
    }

    /**
     * This method set photo file.
     * @param newVal to the new file.
     */
    public void setfile(String newVal) {
            file = newVal;
    }

    /**
     * This method set collection to the name of the photos. (HashMap from all languages).
     * @param newVal to the new Collection of Name.
     */
    public void setName(HashMap newVal) {
            Name = newVal;
    }

    /**
     * This method set it id of to the parent of this directory of photos, or gallery.
     * @param newVal to the new id.
     */
    public void setparrent(int newVal) {
            parrent = newVal;
    }

    /**
     * This method set position of the photo.
     * @param newVal to the new position.
     */
    public void setposition(int newVal) {
            position = newVal;
    }

    /**
     * This method set collection to the description of the photos. (HashMap from all languages).
     * @param newVal to the new Collection of Title.
     */
    public void setTitle(HashMap newVal) {
            Title = newVal;
    }

    /**
     * This method return collection of the photos.
     * @return collection of the photos.
     */
    public Vector<Photo> getPhotos() {
        return photos;
    }

    /**
     * This method set collection of the photos.
     * @param photos to the new collectio to photos.
     */
    public void setPhotos(Vector<Photo> photos) {
        this.photos = photos;
    }

    /**
     * This method return image of the photo (miniatura).
     * @return image of the photo (miniatura).
     */
    public BufferedImage getImage() {
        return image;
    }

    /**
     * This method return photo file.
     * @return photo file.
     */
    public String toString(){
        return file;
    }

    /**
     * This method return photo with all atributes.
     * @return photo with all atributes.
     */
    public Photo Clone(){
        Photo new_photo = new Photo();
        new_photo.setImage(this.getImage());
        new_photo.setName(this.getName());
        new_photo.setPhotos(this.getPhotos());
        new_photo.setTitle(this.getTitle());
        new_photo.setfile(this.getfile());
        new_photo.setposition(this.getposition());
        new_photo.setparrent(this.getparrent());
        new_photo.setChecked(this.isChecked());
        new_photo.setId(this.getId());
        new_photo.setDate(this.getDate());
        new_photo.setPhotoDir(this.getPhotoDir());
        new_photo.setUrl_link(this.getUrl_link());
        return new_photo;
    }

    /**
     * This method set image of the photo (miniatura).
     * @param image to the new image.
     */
    public void setImage(BufferedImage image) {
        this.image = image;
    }

    /**
     * This method return boolean of the checked photo.
     * @return boolean of the checked photo.
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * This method set boolean of the checked photo.
     * @param checked to the new value for boolean checked.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * This method return collection to the url link of the photos. (HashMap from all languages).
     * @return collection to the url link of the photos. (HashMap from all languages).
     */
    public HashMap getUrl_link() {
        return url_link;
    }

    /**
     * This method set collection to the url link of the photos. (HashMap from all languages).
     * @param url_link to the new collection is url link.
     */
    public void setUrl_link(HashMap url_link) {
        this.url_link = url_link;
    }

    /**
     * This method return this photo directory.
     * @return this photo directory.
     */
    public String getPhotoDir() {
        return photoDir;
    }

    /**
     * This method set directory of the photo.
     * @param photoDir to the new directory of photo.
     */
    public void setPhotoDir(String photoDir) {
        this.photoDir = photoDir;
    }

    /**
     * This method return id of this photo (from database).
     * @return id of this photo (from database).
     */
    public int getId() {
        return id;
    }

    /**
     * This method set id of the photo (from database).
     * @param id the new value id.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * This method return start date of this photo.
     * @return start date of this photo.
     */
    public String getDate() {
        return date;
    }

    /**
     * This method set start date to this photo.
     * @param date the new value for start date.
     */
    public void setDate(String date) {
        this.date = date;
    }

}
