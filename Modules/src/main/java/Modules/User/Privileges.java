/*
 * Holds one module name and one rights string. Both are fixed at construction because there are no
 * setters, and they display as "modul - rights".
 */
package Modules.User;

/**
 * Opravneni skupiny k jednomu modulu (radek rs_privileges).
 */
public class Privileges {

    private String modul;
    private String rights;

    public Privileges(String modul, String rights) {
        this.modul = modul;
        this.rights = rights;
    }

    public String getModul() {
        return modul;
    }

    public String getRights() {
        return rights;
    }

    @Override
    public String toString() {
        return modul + " - " + rights;
    }
}
