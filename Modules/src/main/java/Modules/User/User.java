/*
 * Holds a user's fields without any logic. The group is kept twice, as id_group and as a UserGroup
 * object, through independent setters, and no getter exposes the object. Callers that change the
 * group must set both, as EditUser does.
 */
package Modules.User;

public class User {

    private int id;
    private String name;
    private String surname;
    private String nickname;
    private String password;
    private String email;
    private int id_group;
    private UserGroup group;

    public int getid() {
        return id;
    }

    public void setid(int newVal) {
        this.id = newVal;
    }

    public String getname() {
        return name;
    }

    public void setname(String newVal) {
        this.name = newVal;
    }

    public String getsurname() {
        return surname;
    }

    public void setsurname(String newVal) {
        this.surname = newVal;
    }

    public String getnickname() {
        return nickname;
    }

    public void setnickname(String newVal) {
        this.nickname = newVal;
    }

    public String getpassword() {
        return password;
    }

    public void setpassword(String newVal) {
        this.password = newVal;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String newVal) {
        this.email = newVal;
    }

    public int getId_group() {
        return id_group;
    }

    public void setId_group(int newVal) {
        this.id_group = newVal;
    }

    /**
     * This leaves id_group unchanged, so the two can disagree unless setId_group is called too.
     */
    public void setgroup(UserGroup newVal) {
        this.group = newVal;
    }

    /*
     * Conversion to string
     * post: returns the first name
     */
    @Override
    public String toString() {
        // Lists and combos that show users display only the first name, or "null" text handling if
        // it was never set.
        return name;
    }
}
