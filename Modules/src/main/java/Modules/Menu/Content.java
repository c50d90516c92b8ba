package Modules.Menu;

/**
 * Obsah v menu: text ("text"), fotogalerie ("photo"), aktualita ("newsrell")
 * nebo produkt v menu typu ESHOP ("product").
 */
public class Content {

    private int id;
    private String type;
    private String name;

    public Content(int id, String type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return name;
    }
}
