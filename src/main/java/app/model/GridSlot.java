package app.model;

public class GridSlot {
    public int slotNumber;
    public int bgResId;
    public int iconResId;
    public int lockIconResId;

    /**
     * Takes the icon before the background, unlike the field order above.
     */
    public GridSlot(int iconResId, int bgResId, int slotNumber,int lockIconResId) {
        this.iconResId = iconResId;
        this.bgResId = bgResId;
        this.slotNumber = slotNumber;
        this.lockIconResId = lockIconResId;
    }
}
