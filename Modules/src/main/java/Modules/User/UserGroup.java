/*
 * Holds one user group: its id, name, title and the list of module privileges that UserCore stores
 * with it. toString gives the name alone.
 */
package Modules.User;

import java.util.Vector;

public class UserGroup {

    private int id;
    private String name;
    private String title;
    /**
     * Starts as an empty Vector, so a new group can be saved without privileges and SavePrivileges
     * still has a list to loop over.
     */
    private Vector<Privileges> privileges = new Vector<Privileges>();

    public int getId() {
        return id;
    }

    public void setId(int newVal) {
        this.id = newVal;
    }

    public String getname() {
        return name;
    }

    public void setname(String newVal) {
        this.name = newVal;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String newVal) {
        this.title = newVal;
    }

    public Vector<Privileges> getprivileges() {
        return privileges;
    }

    public void setprivileges(Vector<Privileges> newVal) {
        this.privileges = newVal;
    }

    /*
     * Conversion to string
     * post: returns the name
     */
    @Override
    public String toString() {
        return name;
    }
}
