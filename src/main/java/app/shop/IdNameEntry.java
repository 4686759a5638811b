/*
 * Immutable pair of a numeric id and a name, read through getters.
 */
package app.shop;

public class IdNameEntry {

    private final long id;
    private final String name;

    public IdNameEntry(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
