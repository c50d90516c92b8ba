/*
 * Lists shop categories as a flat, tree-ordered sequence read from the menu tables. A recursive
 * query starts from items directly below a top-level ESHOP menu, gives them parent 0, and descends
 * to all their sub-items with their real parent ids.
 */
package Eshop;

import Database.Database_2;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Kategorie obchodu: polozka menu typu ESHOP pod nekterym hlavnim menu typu ESHOP.
 * idParent 0 = kategorie nejvyssi urovne.
 */
public class Category {

    private int idPrimary;
    private int idParent;
    private String name;

    public Category(int idPrimary, String name) {
        this.idPrimary = idPrimary;
        this.name = name;
    }

    public int getIdPrimary() {
        return idPrimary;
    }

    public int getIdParent() {
        return idParent;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Vsechny kategorie podle pozice v menu, kazdy rodic nasledovany svymi potomky
     */
    public static Vector<Category> getCategories(Database_2 database) {
        Vector<Category> categories = new Vector<Category>();
        try {
            // Each row carries the path of menu positions from the root; sorting by that array
            // puts every parent before its children and siblings by position, e.g. [1,2] before
            // [1,2,1] before [1,3]. Only items with a CZ attribute row are listed.
            ResultSet set = database.GetReader("WITH RECURSIVE c AS ("
                    + "SELECT m.id_menu,0 AS parent,ARRAY[r.position,m.position] AS path FROM rs_menu m JOIN rs_menu r ON m.id_parrent=r.id_menu"
                    + " WHERE r.id_parrent=0 AND r.type='ESHOP' UNION ALL SELECT m.id_menu,m.id_parrent,c.path||m.position FROM rs_menu m"
                    + " JOIN c ON m.id_parrent=c.id_menu) SELECT c.id_menu,parent,name FROM c JOIN rs_menu_atr a ON c.id_menu=a.id_menu"
                    + " AND language='CZ' ORDER BY path");
            while (set.next()) {
                Category c = new Category(set.getInt(1), set.getString(3));
                c.idParent = set.getInt(2);
                categories.add(c);
            }
        } catch (SQLException ex) {
            // On error the list built so far is returned.
            Logger.getLogger(Category.class.getName()).log(Level.SEVERE, null, ex);
        }
        return categories;
    }
}
