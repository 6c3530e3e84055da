package app.model;

public class GridSlot {
    public int span;
    public int column;
    public int row;
    public int count;

    /**
     * Takes row before column, unlike the field order above.
     */
    public GridSlot(int row, int column, int span,int count) {
        this.row = row;
        this.column = column;
        this.span = span;
        this.count = count;
    }
}
