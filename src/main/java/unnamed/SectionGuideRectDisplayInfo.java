package unnamed;

/**
 * What the collage guide frame shows: the grid of cells, the cell to shoot next and the rotation of the grid.
 */
public class SectionGuideRectDisplayInfo {
    public int cellWidth;
    public int cellHeight;
    public int rowCount;
    public int columnCount;
    public int currentRow;
    public int currentColumn;
    public int rotation;
    /**
     * All cells are shown filled (a retake).
     */
    public boolean fillAllCells;

    public SectionGuideRectDisplayInfo(int cellWidth, int cellHeight, int rowCount, int columnCount, int currentRow,
                                       int currentColumn, int rotation, boolean fillAllCells) {
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.currentRow = currentRow;
        this.currentColumn = currentColumn;
        this.rotation = rotation;
        this.fillAllCells = fillAllCells;
    }
}
