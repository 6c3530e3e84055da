package app.model;

public class ItemInfo {
    public int x;
    public int y;
    public int type;

    /**
     * The id argument is not stored; only x, y and type are kept.
     */
    public ItemInfo(int id, int x, int y, int type) {
        this.x = x;
        this.y = y;
        this.type = type;
    }
}
