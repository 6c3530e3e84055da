package app.model;

public class ItemInfo {
    public int chooseResId;
    public int bgiResId;
    public int type;

    /**
     * The id argument is not stored; only the two drawables and the type are kept.
     */
    public ItemInfo(int id, int chooseResId, int bgiResId, int type) {
        this.chooseResId = chooseResId;
        this.bgiResId = bgiResId;
        this.type = type;
    }
}
