package teltalin.cpp.mxset.adapter;

/**
 * One option of a settings dialog: its shown name and the id that is stored.
 */
public class DialogItem {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
