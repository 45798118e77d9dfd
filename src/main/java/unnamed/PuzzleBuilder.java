/*
 * Collects the photos for a multi-cell collage camera and works out the grid geometry, output size
 * and crop coordinates used to compose and save them. A caller takes the shared instance, calls
 * startBuilder with a style and layout type, then calls addPhoto once per shot. Each shot is saved
 * on its own thread into a cell index, and the first shot fixes the orientation and has the
 * composer prepare its bitmap. getPuzzleBitmap blocks on the composer until its drawnCount reaches
 * getSplitCount. A retake goes through setRetakeId, addPhoto and getPuzzleBitmap, which share
 * retakeId, retakeItem, the photos map and composer.drawnCount.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.app.BoxxCam;
import com.mt.core.ToolSplice.SPLICE_TYPE;

import java.io.File;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Holds one collage session at a time; layoutType (0 to 8) indexes every size table and picks the
 * grid, and layoutStyle 1 selects the square tables and frames while any other value uses the
 * default ones.
 */
public class PuzzleBuilder{
    public static PuzzleBuilder instance;
    static final boolean DEBUG = AppConfig.debug;
    /**
     * Each size table has nine entries indexed by layoutType, and getSizes picks the table from
     * screen width and layoutStyle; an entry's width and height are swapped into outSize when
     * orientation is 1.
     */
    public static PuzzleSize[] sizes720 = {new PuzzleSize(480, 630), new PuzzleSize(480, 1280), new PuzzleSize(960, 640), new PuzzleSize(640, 960),
            new PuzzleSize(900, 1200), new PuzzleSize(240, 1280), new PuzzleSize(630, 840), new PuzzleSize(630, 840), new PuzzleSize(630, 840)};
    public static PuzzleSize[] sizes1080 = {new PuzzleSize(1080, 1440), new PuzzleSize(720, 1920), new PuzzleSize(1620, 1080), new PuzzleSize(1200, 1600),
            new PuzzleSize(1215, 1620), new PuzzleSize(300, 1600), new PuzzleSize(1080, 1440), new PuzzleSize(1080, 1440), new PuzzleSize(1080, 1440)};
    public static PuzzleSize[] sizes1440 = {new PuzzleSize(1440, 1920), new PuzzleSize(960, 2560), new PuzzleSize(2160, 1440), new PuzzleSize(1620, 2160),
            new PuzzleSize(1620, 2160), new PuzzleSize(480, 2560), new PuzzleSize(1440, 1920), new PuzzleSize(1440, 1920), new PuzzleSize(1440, 1920)};
    public static PuzzleSize[] squareSizes720 = {new PuzzleSize(640, 640), new PuzzleSize(480, 960), new PuzzleSize(960, 480), new PuzzleSize(720, 720),
            new PuzzleSize(720, 720), new PuzzleSize(360, 1440), new PuzzleSize(640, 640), new PuzzleSize(640, 640), new PuzzleSize(630, 630)};
    public static PuzzleSize[] squareSizes1080 = {new PuzzleSize(1080, 1080), new PuzzleSize(720, 1440), new PuzzleSize(1440, 720), new PuzzleSize(1280, 1280),
            new PuzzleSize(1260, 1260), new PuzzleSize(540, 2160), new PuzzleSize(1080, 1080), new PuzzleSize(1080, 1080), new PuzzleSize(1080, 1080)};
    public static PuzzleSize[] squareSizes1440 = {new PuzzleSize(1400, 1400), new PuzzleSize(1080, 2160), new PuzzleSize(2160, 1080), new PuzzleSize(1440, 1440),
            new PuzzleSize(1440, 1440), new PuzzleSize(640, 2560), new PuzzleSize(1440, 1440), new PuzzleSize(1440, 1440), new PuzzleSize(1440, 1440)};
    public static PuzzleSize[] emptySizes = new PuzzleSize[0];
    public static PuzzleSize[] emptySquareSizes = new PuzzleSize[0];
    /**
     * Keyed by cell index from 0 to rows*columns-1; a Hashtable, so single get and put calls are
     * synchronized while the save threads run.
     */
    Map<Integer, PhotoItem> photos;
    public PuzzleComposer composer;
    /**
     * layoutStyle selects the size tables and crop rules, and layoutType selects the grid shape
     * and the index into every per-layout array.
     */
    int layoutStyle , layoutType;
    int rows,columns;
    private int baseWidth,baseHeight;
    private int colorLight = Color.argb(102, 148, 157, 159);
    private int colorDark = Color.argb(102, 124, 103, 233);
    /**
     * Private, so getInstance is the only way to build one; the composer gets this builder as its
     * owner, and colorDark's initial value is replaced by the resource color.
     */
    private PuzzleBuilder(){
        photos = new Hashtable<Integer, PhotoItem>();
        composer = new PuzzleComposer(this);
        colorDark = BoxxCam.getInstance().getResources().getColor(R.color.puzzle_grid_color);
    }
    private int innerWidth,innerHeight;
    private int photoCount=0;
    /**
     * -1 means no retake is pending; otherwise it is the cell index being reshot.
     */
    int retakeId=-1;
    int photoRotation;
    int cellWidth,cellHeight;
    /**
     * -1 until the first photo arrives, then 0 for a shot taken at 0 or 180 degrees and 1 for 90
     * or 270.
     */
    int orientation= -1;
    private boolean isFresh = true;
    private PhotoItem retakeItem = null;

    /**
     * Synchronized so two threads calling at the same time do not each build a builder.
     */
    public static synchronized PuzzleBuilder getInstance(){
        if(instance == null){
            instance = new PuzzleBuilder();
        }
        return instance;
    }

    /**
     * Removes the files directly inside the temp directory that PictureProcessor reports; it does
     * nothing when that path is not a directory.
     */
    public static void clearCacheDir(){
        File dir = new File(PictureProcessor.getTempDir());
        if(dir.isDirectory()){
            File[] files = dir.listFiles();
            for(File file : files){
                file.delete();
            }
        }
    }

    /**
     * Gives the number of cells the composer must draw before getPuzzleBitmap returns, equal to
     * rows*columns from configureGrid for types 0 to 8; for example type 4 is a 3x3 grid, so 9.
     * Unknown types give 0, so the wait loop exits at once.
     */
    public static int getSplitCount(int layoutType){
        int count = 2;
        switch (layoutType){
            case 0:
                count = 1;
                break;
            case 1:
            case 2:
            case 6:
            case 7:
                break;
            case 3:
                count = 4;
                break;
            case 4:
                count = 9;
                break;
            case 5:
                count = 4;
                break;
            case 8:
                count = 3;
                break;
            default:
                count = 0;
                break;
        }
        return count;
    }

    /**
     * Starts a new session: the grid must be configured before clearPhotos so the new layout is in
     * place, and orientation goes back to -1 so the next first photo decides it again.
     */
    public void startBuilder(int layoutStyle, int layoutType){
        this.layoutStyle = layoutStyle;
        this.photoCount = 0;
        this.layoutType = layoutType;
        configureGrid(layoutType , layoutStyle , 1);
        clearPhotos();
        if (DEBUG) {
            Logger.debug("n5117", "mRetakeId = -1 initBuilder");
        }
        retakeId = -1;
        orientation = -1;
        isFresh = true;
    }

    /**
     * Returns true when no more shots are needed. A pending retake takes priority and always
     * returns true. Otherwise the photo goes into cell photoCount; for a 2x2 grid the fourth call
     * stores index 3, photoCount becomes 4 and the call returns true. Calls after the grid is full
     * save nothing and return true.
     */
    public boolean addPhoto(CapturePhotoResult photoResult,CameraParams cameraParams,CaptureCallback cb) {
        isFresh = false;
        boolean isFinished = true;
        if(retakeId!=-1 ){
            retakePhoto(photoResult,cameraParams,cb);
        }else if(photoCount < columns*rows){
            // Only the first photo fixes orientation and photoRotation, so later shots are laid
            // out in the same direction even if the device is turned.
            if(photoCount == 0){
                if( photoResult.rotation == 90 || photoResult.rotation == 270){
                    orientation = 1;
                }else{
                    orientation = 0;
                }
                photoRotation = photoResult.rotation;
                composer.prepareBitmap();
            }
            // The save runs on another thread, so photoCount moves on before the photo is in the
            // map.
            savePhotoAsync(photoResult,cameraParams , photoCount,cb);
            photoCount++;
            if(photoCount < rows*columns){
                isFinished = false;
            }
        }
        return isFinished;
    }

    /**
     * Runs only when a removed item is held and the index is inside the grid. The old file is
     * deleted and retakeItem cleared, so getPuzzleBitmap will not put the old photo back and
     * instead waits for the new save into the same index.
     */
    public void retakePhoto(CapturePhotoResult photoResult,CameraParams cameraParams,CaptureCallback cb) {
        if (retakeId < columns * rows && retakeItem != null) {
            File file = new File(retakeItem.path);
            file.delete();
            retakeItem = null;
            savePhotoAsync(photoResult , cameraParams , retakeId,cb);
        }
    }

    /**
     * Starts one new thread per photo with no pooling, so several saves may run at once.
     */
    private void savePhotoAsync(CapturePhotoResult photoResult ,final CameraParams cameraParams , int pid, CaptureCallback cb){
        new Thread(new SavePhotoTask(this, pid, cameraParams, photoResult, cb)).start();
    }

    /**
     * If a retake was started but no new photo replaced it, the removed item goes back into its
     * cell and drawnCount is raised to undo the decrement made in setRetakeId. Then it waits on
     * the composer's monitor until every cell is drawn.
     */
    public Bitmap getPuzzleBitmap(){
        if(retakeId!=-1 && retakeItem != null){
            photos.put(retakeId,retakeItem);
            composer.drawnCount++;
        }
        if (DEBUG) {
            Logger.debug("n5117", "mRetakeId = -1 getPuzzleBitmap instance = " + toString());
        }
        retakeId = -1;
        synchronized (composer){
            // wait(100) limits each sleep so the count is rechecked on a timer, not only after a
            // notify; an interrupt is printed and the loop carries on.
            while(composer.drawnCount<getSplitCount(layoutType)){
                try {
                    if (DEBUG) {
                        Logger.debug("LOCK", photos.size() + "," + retakeId);
                    }

                    composer.wait(100L);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return composer.bitmap;
    }

    /**
     * Fills each photo's four-float slot at i*4 in orginVertexs and rawVertexs, a start/end pair
     * along one axis at +0/+1 and along the other at +2/+3, and writes the output pixel size into
     * outSize. Only layouts 5 to 8 and the default-style correction change the arrays here.
     */
    void computeTextureCoords(float[] orginVertexs, float[] rawVertexs, PuzzleSize outSize){
        // For the default style, a photo whose rotation does not match the session orientation is
        // cropped from both ends on one axis: the start becomes 0.21875 and that amount is taken
        // off the end, so an end of 1 becomes 0.78125.
        if(layoutStyle == 0){
            for(int i = 0 ;i<photos.size();i++){
                PhotoItem info = photos.get(i);
                if(orientation==0){
                    if(info.rotation % 180 != 0){
                        orginVertexs[i*4] = 0.21875f;
                        orginVertexs[i*4+1] -= orginVertexs[i*4];
                    }
                }else{
                    if(info.rotation % 180 == 0){
                        orginVertexs[i*4+2] = 0.21875f;
                        orginVertexs[i*4+3] -= orginVertexs[i*4+2];
                    }
                }
            }
        }

        PuzzleSize sizes[] = getSizes();

        // On long screens offsetX is the split border width as a fraction of screen width; a 6 px
        // border on a 1080 px screen gives about 0.0056. It shifts some crop windows in the square
        // style.
        int splitBorderWidth = BoxxCam.getInstance().getResources().getDimensionPixelSize(R.dimen.puzzle_split_width);
        float offsetX = 0f;
        if(ScreenUtils.isLongScreen()){
            offsetX = ((float)splitBorderWidth/1f)/ScreenUtils.getScreenWidth();
        }

        // In orientation 1 the table's width and height are swapped into outSize, and a 4x1 splice
        // gets four equal strips: photo i spans 0.25*i to 0.25*i+0.25 on the first axis and 0 to 1
        // on the other.
        if(orientation == 1){
            returnSpliceType();
            if(returnSpliceType() == SPLICE_TYPE.SPLICE_TYPE_4x1){
                for(int i = 0 ;i<4 ;i++){
                    rawVertexs[i*4] = 0.25f * i;
                    rawVertexs[i*4+1] = rawVertexs[i*4]+0.25f;
                    rawVertexs[i*4+2] = 0;
                    rawVertexs[i*4+3] = 1;
                }
            }
            outSize.width = sizes[layoutType].height;
            outSize.height = sizes[layoutType].width;

            // Types 6 to 8 crop each photo to a centered window: bx is cut from both ends, so a
            // default bx of 0.25 keeps 0.25 to 0.75. The bx value changes with the photo's
            // rotation and the style, and the square style shifts the window by offsetX.
            if(layoutType>=6){
                switch (layoutType){
                    case 6:
                        for(int i = 0 ;i<2 ;i++){
                            PhotoItem info = photos.get(i);
                            float bx = 0.125f * 2;
                            if(info.rotation %180 == 0 && layoutStyle== 0){
                                bx = 0.359375f;
                            }
                            orginVertexs[i*4+0] = 0;
                            orginVertexs[i*4+1] = 1;
                            orginVertexs[i*4+2] = bx;
                            orginVertexs[i*4+3] = 1-bx;
                            if(info.rotation %180 == 0 && 1 == layoutStyle){
                                orginVertexs[i*4+2] = bx + offsetX;
                                orginVertexs[i*4+3] = 1 - bx + offsetX;
                            }
                        }
                        break;
                    case 7:
                        for(int i = 0 ;i<2 ;i++){
                            PhotoItem info = photos.get(i);
                            float bx = 0.125f * 2;
                            if(info.rotation %180 == 0 && layoutStyle== 0){
                                bx = 1.0f/18.0f;
                            }
                            orginVertexs[i*4] = bx;
                            orginVertexs[i*4+1] = 1 - bx;
                            orginVertexs[i*4+2] = 0;
                            orginVertexs[i*4+3] = 1;
                            if(info.rotation %180!=0f && 1 == layoutStyle){
                                orginVertexs[i*4] = bx - offsetX;
                                orginVertexs[i*4+1] = 1 - bx - offsetX;
                            }
                        }
                        break;
                    case 8:
                        // Splits the first axis into thirds, so photo 1 spans 1/3 to about 2/3,
                        // and crops each photo by bx from both ends of its first-axis slot.
                        for(int i = 0 ;i<3 ;i++){
                            rawVertexs[i*4+2] = 0;
                            rawVertexs[i*4+3] = 1;

                            rawVertexs[i*4] = (float)i/3;
                            rawVertexs[i*4+1] = rawVertexs[i*4] + 0.33333333334f;

                            PhotoItem info = photos.get(i);
                            float bx = 0.33333333334f;
                            if(info.rotation %180 == 0 && layoutStyle== 0){
                                bx = 0.2037037f;
                            }
                            orginVertexs[i*4] = bx;
                            orginVertexs[i*4+1] = 1 - bx;
                            orginVertexs[i*4+2] = 0;
                            orginVertexs[i*4+3] = 1;
                            if(info.rotation %180!=0f && 1 == layoutStyle){
                                orginVertexs[i*4] = bx - offsetX;
                                orginVertexs[i*4+1] = 1 - bx - offsetX;
                            }
                        }
                        break;
                }
            }
        }else{
            outSize.height = sizes[layoutType].height;
            outSize.width = sizes[layoutType].width;
            if(layoutType>=6){
                switch (layoutType){
                    case 6:
                        for(int i = 0 ;i<2 ;i++){
                            PhotoItem info = photos.get(i);
                            float bx = 0.125f * 2;
                            if(info.rotation %180 != 0 && layoutStyle== 0){
                                bx = 0.359375f;
                            }
                            orginVertexs[i*4+0] = bx;
                            orginVertexs[i*4+1] = 1-bx;
                            orginVertexs[i*4+2] = 0;
                            orginVertexs[i*4+3] = 1;
                            if(info.rotation %180 != 0 && 1 == layoutStyle){
                                orginVertexs[i*4] = bx - offsetX;
                                orginVertexs[i*4+1] = 1 - bx - offsetX;
                            }
                        }
                        break;
                    case 7:
                        for(int i = 0 ;i<2 ;i++){
                            PhotoItem info = photos.get(i);
                            float bx = 0.125f * 2;
                            if(info.rotation %180 != 0f && layoutStyle== 0){
                                bx = 1f/18f;
                            }
                            orginVertexs[i*4] = 0;
                            orginVertexs[i*4+1] = 1;
                            orginVertexs[i*4+2] = bx;
                            orginVertexs[i*4+3] = 1 - bx;
                            if(info.rotation %180 == 0f && 1 == layoutStyle){
                                orginVertexs[i*4+2] = bx + offsetX;
                                orginVertexs[i*4+3] = 1 - bx + offsetX;
                            }
                        }
                        break;
                    case 8:
                        // Same thirds as in orientation 1, but laid along the second pair so the
                        // three photos stack on the other axis.
                        for(int i = 0 ;i<3 ;i++){
                            rawVertexs[i*4] = 0;
                            rawVertexs[i*4+1] = 1;

                            rawVertexs[i*4+2] = (float)i/3;
                            rawVertexs[i*4+3] = rawVertexs[i*4+2]+0.33333333334f;

                            PhotoItem info = photos.get(i);
                            float bx = 0.333333333334f;
                            if(info.rotation %180 != 0f && layoutStyle== 0){
                                bx = 0.2037037f;
                            }
                            orginVertexs[i*4] = 0;
                            orginVertexs[i*4+1] = 1;
                            orginVertexs[i*4+2] = bx;
                            orginVertexs[i*4+3] = 1 - bx;
                            if(info.rotation %180 == 0f && 1 == layoutStyle){
                                orginVertexs[i*4+2] = bx + offsetX;
                                orginVertexs[i*4+3] = 1 - bx + offsetX;
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * layoutType must be 0 to 8: any other value leaves rows and columns unchanged and makes
     * sizes[layoutType] go out of bounds. For example type 3 with the 1080 table entry 1200x1600
     * gives cellWidth 1600/2 = 800 and cellHeight 1200/2 = 600.
     */
    private void configureGrid(int layoutType , int layoutStyle , int texIndex){
        switch (layoutType){
            case 0:
                columns = 1;
                rows = 1;
                break;
            case 1:
                columns = 1;
                rows = 2;
                break;
            case 2:
                rows = 1;
                columns = 2;
                break;
            case 3:
                columns = 2;
                rows = 2;
                break;
            case 4:
                columns = 3;
                rows = 3;
                break;
            case 5:
                rows = 4;
                columns = 1;
                break;
            case 6:
                rows = 1;
                columns = 2;
                break;
            case 7:
                rows = 2;
                columns = 1;
                break;
            case 8:
                rows = 3;
                columns = 1;
                break;
        }
        PuzzleSize sizes[] = getSizes();
        cellWidth = sizes[layoutType].height / rows;
        cellHeight = sizes[layoutType].width / columns;
        if(DEBUG) {
            Logger.debug("SIZE", baseWidth+","+baseHeight);
        }
    }

    public int getPhotoCount() {
        return photoCount;
    }

    /**
     * Ends the session: state goes back to its starting values, photo files and the temp directory
     * are removed, and the composer releases its resources.
     */
    public void reset(){
        if(DEBUG) {
            Logger.debug("n5117", "instance 被销毁=" + toString());
        }
        retakeId = -1;
        photoCount = 0;
        orientation = -1;
        isFresh = true;
        clearPhotos();
        clearCacheDir();
        composer.release();
    }

    /**
     * Picks a table by screen width: below 720 the 720 tables, below 1080 the 1080 tables, and
     * otherwise the 1440 tables. For example a 1080 px screen with style 1 gets squareSizes1440.
     */
    public PuzzleSize[] getSizes(){
        PuzzleSize sizes[] = null;
        int w = ScreenUtils.getScreenWidth();
        if(w<720){
            if(layoutStyle == 1){
                sizes = squareSizes720;
            }else {
                sizes = sizes720;
            }
        }else if(w<1080){
            if(layoutStyle == 1){
                sizes = squareSizes1080;
            }else {
                sizes = sizes1080;
            }
        }else{
            if(layoutStyle == 1){
                sizes = squareSizes1440;
            }else {
                sizes = sizes1440;
            }
        }
        return sizes;
    }

    /**
     * Runs PuzzleSaveTask on a new thread; the result is delivered through cb.
     */
    public void savePuzzle(PuzzleCallback cb,String sourcePath,float[] orginVertexes,float[] rawVertexes){
        new Thread(new PuzzleSaveTask(this, cb, sourcePath, orginVertexes, rawVertexes)).start();
    }

    /**
     * BitmapSaveTask is started directly, so it runs on its own thread.
     */
    public void savePuzzleFromBitmap(Bitmap bitmap,PuzzleCallback cb,String sourcePath,float[] orginVertexes,float[] rawVertexes){
        new BitmapSaveTask(this, cb, bitmap, sourcePath, orginVertexes, rawVertexes).start();
    }

    /**
     * Deletes each photo's file before emptying the map and the temp dir. Any exception, including
     * one from a save thread changing the map during the loop, is printed and swallowed, which can
     * leave the map uncleared.
     */
    final void clearPhotos() {
        if (photos.size()>0){
            try {
                for (Integer i : photos.keySet()) {
                    PhotoItem info = photos.get(i);
                    File f = new  File(info.path);
                    if(f.exists()){
                        f.delete();
                    }
                }
                photos.clear();
                clearCacheDir();
            }
            catch (ConcurrentModificationException e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the layout type to a splice shape. Types 1 and 7 give 1x2 and types 2 and 6 give 2x1,
     * and each pair swaps when orientation is 1. Type 8 returns null, so callers must handle null,
     * and unknown types fall back to 1x1.
     */
    public SPLICE_TYPE returnSpliceType(){
        SPLICE_TYPE spliceType = SPLICE_TYPE.SPLICE_TYPE_1x1;
        switch (layoutType){
            case 0:
                spliceType = SPLICE_TYPE.SPLICE_TYPE_1x1;
                break;
            case 1:
            case 7:
                spliceType = SPLICE_TYPE.SPLICE_TYPE_1x2;
                if(orientation == 1){
                    spliceType = SPLICE_TYPE.SPLICE_TYPE_2x1;
                }
                break;
            case 2:
            case 6:
                spliceType = SPLICE_TYPE.SPLICE_TYPE_2x1;
                if(orientation == 1){
                    spliceType = SPLICE_TYPE.SPLICE_TYPE_1x2;
                }
                break;
            case 3:
                spliceType = SPLICE_TYPE.SPLICE_TYPE_2x2;
                break;
            case 4:
                spliceType = SPLICE_TYPE.SPLICE_TYPE_3x3;
                break;
            case 5:
                spliceType = SPLICE_TYPE.SPLICE_TYPE_4x1;
                break;
            case 8:
                spliceType = null;
                break;
        }
        return spliceType;
    }

    public int getMode(){
        return layoutType;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    /**
     * Returns a one-entry map whose key is the same for every layout, with a label picked by style
     * and type; for a type outside 0 to 8 the map is empty.
     */
    public Map<String,String> getStatMap(){
        Map<String,String> map1 = new HashMap<String, String>();
        if(layoutStyle == 1){
            switch (layoutType){
                case 0:
                    map1.put("拼图相机样式使用数","长1格");
                    break;
                case 1:
                    map1.put("拼图相机样式使用数","长2格竖");
                    break;
                case 2:
                    map1.put("拼图相机样式使用数","长2格横");
                    break;
                case 5:
                    map1.put("拼图相机样式使用数","长4格竖");
                    break;
                case 3:
                    map1.put("拼图相机样式使用数","长4格");
                    break;
                case 4:
                    map1.put("拼图相机样式使用数","长9格");
                    break;
                case 6:
                    map1.put("拼图相机样式使用数","长2格横高");
                    break;
                case 7:
                    map1.put("拼图相机样式使用数","长2格竖宽");
                    break;
                case 8:
                    map1.put("拼图相机样式使用数","长3格");
                    break;
            }
        }else{
            switch (layoutType){
                case 0:
                    map1.put("拼图相机样式使用数","方1格");
                    break;
                case 1:
                    map1.put("拼图相机样式使用数","方2格竖");
                    break;
                case 2:
                    map1.put("拼图相机样式使用数","方2格横");
                    break;
                case 5:
                    map1.put("拼图相机样式使用数","方4格竖");
                    break;
                case 3:
                    map1.put("拼图相机样式使用数","方4格");
                    break;
                case 4:
                    map1.put("拼图相机样式使用数","方9格");
                    break;
                case 6:
                    map1.put("拼图相机样式使用数","方2格竖宽");
                    break;
                case 7:
                    map1.put("拼图相机样式使用数","方2格横高");
                    break;
                case 8:
                    map1.put("拼图相机样式使用数","方3格");
                    break;
            }
        }
        return map1;
    }

    /**
     * Style 1 codes are in the 302xx range and others in the 301xx range. The last digits follow
     * layoutType plus one, except that types 1 and 2 swap and types 6 and 7 swap. An unknown type
     * keeps 30205 whatever the style.
     */
    public int getTemplateCode(){
        int templateCode = 30205;
        if(layoutStyle == 1){
            switch (layoutType){
                case 0:
                    templateCode = 30201;
                    break;
                case 1:
                    templateCode = 30203;
                    break;
                case 2:
                    templateCode = 30202;
                    break;
                case 3:
                    templateCode = 30204;
                    break;
                case 4:
                    templateCode = 30205;
                    break;
                case 5:
                    templateCode = 30206;
                    break;
                case 6:
                    templateCode = 30208;
                    break;
                case 7:
                    templateCode = 30207;
                    break;
                case 8:
                    templateCode = 30209;
                    break;
            }
        }else{
            switch (layoutType){
                case 0:
                    templateCode = 30101;
                    break;
                case 1:
                    templateCode = 30103;
                    break;
                case 2:
                    templateCode = 30102;
                    break;
                case 3:
                    templateCode = 30104;
                    break;
                case 4:
                    templateCode = 30105;
                    break;
                case 5:
                    templateCode = 30106;
                    break;
                case 6:
                    templateCode = 30108;
                    break;
                case 7:
                    templateCode = 30107;
                    break;
                case 8:
                    templateCode = 30109;
                    break;
            }
        }
        return templateCode;
    }
    public int getOrientation() {
        return orientation;
    }

    /**
     * Builds the on-screen guide for the next cell. Before the first photo, a rotation of 90 or
     * 270 swaps width with height and rows with columns; a rotation of 0 or 180 does not. Any
     * other rotation value, such as -90, returns null.
     */
    public SectionGuideRectDisplayInfo createPhotoLayout(int rotation){
        SectionGuideRectDisplayInfo layout = null;
        computeCellSize();
        boolean f = retakeId!=-1;
        if(orientation == -1){
            if(rotation%360  == 0){
                layout = new SectionGuideRectDisplayInfo(innerWidth,innerHeight,rows,columns,0,0,0,f);
            }
            if(rotation == 90) {
                layout = new SectionGuideRectDisplayInfo(innerHeight,innerWidth,columns,rows,0,0,0,f);
            }
            if(rotation == 270){
                layout = new SectionGuideRectDisplayInfo(innerHeight,innerWidth,columns,rows,0,0,0,f);
            }
            if(rotation == 180){
                layout = new SectionGuideRectDisplayInfo(innerWidth,innerHeight,rows,columns,0,0,0,f);
            }
        }else if(orientation == 0){
            // The highlighted cell is the next free one, or the cell being retaken. In a 2x2 grid,
            // index 3 gives row 3/2 = 1 and column 3%2 = 1.
            int targetIndex = photoCount;
            if(retakeId!=-1)
                targetIndex = retakeId;
            layout = new SectionGuideRectDisplayInfo(innerWidth,innerHeight,rows,columns,targetIndex/columns,targetIndex%columns,0,f);
        }else if(orientation == 1){
            int targetIndex = photoCount;
            if(retakeId!=-1)
                targetIndex = retakeId;
            // Orientation 1 lays out the grid transposed, so rows is the divisor: in a 2-row,
            // 1-column layout, index 1 gives row 0 and column 1.
            layout = new SectionGuideRectDisplayInfo(innerHeight,innerWidth,columns,rows,targetIndex/rows,targetIndex%rows,0,f);
        }
        if(layout != null){
            // 90 becomes -90 and 270 becomes 90; other values pass through unchanged.
            layout.rotation = rotation == 270 ? rotation - 180 : rotation == 90 ? rotation - 180 : rotation;
        }
        return layout;
    }

    /**
     * Sets the guide's inner size from a per-layout dp width. k is 4/3 for the default style and 1
     * for the square style, and the thin border deltas are subtracted at the end. With one pixel
     * per dp, type 6 in the default style gives a height of (int)(1.3333334*28) = 37 and a width
     * of 14; after subtracting delY 4 and delX 3 the result is 33 by 11.
     */
    private void computeCellSize(){
        int dels[] =null;
        float k = 1.3333334f;
        if(layoutStyle == 0){
            dels = new int[]{ScreenUtils.dpToPx(30),ScreenUtils.dpToPx(18),ScreenUtils.dpToPx(16),ScreenUtils.dpToPx(14),ScreenUtils.dpToPx(11),ScreenUtils.dpToPx(9),ScreenUtils.dpToPx(14),ScreenUtils.dpToPx(26),ScreenUtils.dpToPx(26)};
        }else{
            dels = new int[]{ScreenUtils.dpToPx(28),ScreenUtils.dpToPx(18),ScreenUtils.dpToPx(17),ScreenUtils.dpToPx(14),ScreenUtils.dpToPx(10),ScreenUtils.dpToPx(10),ScreenUtils.dpToPx(16),ScreenUtils.dpToPx(32),ScreenUtils.dpToPx(32)};
            k = 1.0f;
        }
        innerWidth = dels[layoutType];
        int unit = ScreenUtils.dpToPx(2);
        int delX = 0;
        int delY;
        if(layoutType == 6){
            innerHeight = (int)(k*(innerWidth*2));
            delX = unit*3/2;
            delY = unit*2;
        }else if(layoutType == 7){
            innerHeight = (int)(k*innerWidth/2f);
            delX = unit*2;
            delY = unit*3/2;
        }else if(layoutType == 8){
            innerHeight = (int)(k*innerWidth/3f);
            delX = unit*2;
            delY = unit*4/3;
        }else{
            if(layoutStyle == 0){
                // Integer division runs first, so a 30 px width gives 30/3*4 = 40, and widths that
                // are not multiples of 3 lose the remainder.
                innerHeight = innerWidth/3*4;
            }else{
                innerHeight = innerWidth;
            }
            delY = 0;
        }
        innerHeight-=delY;
        innerWidth-=delX;
    }

    public int getRetakeId() {
        return retakeId;
    }

    /**
     * Moves the photo at that index into retakeItem, if there is one, and always lowers drawnCount
     * by one, so getPuzzleBitmap waits for a new draw. A later getPuzzleBitmap without a retake
     * shot puts the item back and restores the count.
     */
    public void setRetakeId(int retakeId) {
        if (DEBUG) {
            Logger.debug("n5117", "mRetakeId = " + retakeId + " setRetakeId instance = " + toString());
        }
        this.retakeId = retakeId;
        if(photos.containsKey(retakeId)){
            retakeItem = photos.remove(retakeId);
        }
        composer.drawnCount--;
    }

    private int indices[];

    public int[] getIndices() {
        return indices;
    }

    public void setIndices(int[] indices) {
        this.indices = indices;
    }

    /**
     * Returns a frame in fractions of the preview: the bottom is 0.75 in the square style and 1
     * otherwise, and the right is always 1. Only types 6 to 8 are cropped. With horizontal set,
     * orientation 1 uses the landscape crop; without it, orientation 0 does. An unset orientation
     * of -1 always takes the portrait crop.
     */
    public FilterParam getFrameRect(boolean horizontal){
        FilterParam rect = new FilterParam();
        rect.bottom = layoutStyle==1 ?0.75f: 1f;
        rect.right = 1f;
        if(layoutType > 5){
            if(horizontal){
                if(orientation!=-1 && orientation!=0){
                    adjustFrameForLandscape(rect);
                }else {
                    adjustFrameForPortrait(rect);
                }
            }else{
                if(orientation!=-1 && orientation!=1){
                    adjustFrameForLandscape(rect);
                }else {
                    adjustFrameForPortrait(rect);
                }
            }
        }
        return rect;
    }

    /**
     * For type 7 in the square style, top becomes 0.1875+o and bottom becomes 0.75-top+2o, which
     * is 0.5625+o; the bottom is overwritten without reading its earlier value. Here o is the
     * long-screen border fraction scaled by 3/4, and it is forced to 0 in the default style.
     */
    public void adjustFrameForPortrait(FilterParam rect) {
        int splitBorderWidth = BoxxCam.getInstance().getResources().getDimensionPixelSize(R.dimen.puzzle_split_width);
        float offsetX = 0f;
        if(ScreenUtils.isLongScreen()){
            offsetX = ((float)splitBorderWidth/1f)/ScreenUtils.getScreenWidth() * 3.0f /4.0f;
        }
        if(layoutStyle == 0){
            offsetX = 0f;
        }
        switch (layoutType) {
            case 6: {
                rect.left= 0.125f * 2;
                rect.right= rect.right - 0.125f * 2;
                break;
            }
            case 7: {
                if(layoutStyle==0){
                    rect.top = 0.125f *2;
                    rect.bottom= rect.bottom- 0.125f * 2;
                }else {
                    rect.top = 0.1875f + offsetX;
                    rect.bottom = 0.125f * 6 - rect.top + offsetX * 2;
                }
                break;
            }
            case 8:{
                if(layoutStyle==0) {
                    rect.top = 0.33333333334f;
                    rect.bottom = rect.bottom - 0.33333333334f;
                }else{
                    rect.top = 0.125f * 2 + offsetX;
                    rect.bottom = 0.125f * 4 + offsetX;
                }
                break;
            }
        }
    }

    /**
     * Crops the same types on the other axis. For example type 8 in the default style keeps
     * 0.2037037 to about 0.7963 horizontally, and type 6 in the square style gets top 0.1875+o and
     * bottom 0.5625+o.
     */
    private void adjustFrameForLandscape(FilterParam rect) {
        int splitBorderWidth = BoxxCam.getInstance().getResources().getDimensionPixelSize(R.dimen.puzzle_split_width);
        float offsetX = 0f;
        if(ScreenUtils.isLongScreen()){
            offsetX = ((float)splitBorderWidth/1f)/ScreenUtils.getScreenWidth() * 3.0f /4.0f;
        }
        if(layoutStyle == 0){
            offsetX = 0f;
        }
        switch (layoutType) {
            case 6: {
                if(layoutStyle==0) {
                    rect.top = 0.359375f;
                    rect.bottom =  rect.bottom - rect.top;
                }else{
                    rect.top = 0.1875f + offsetX ;
                    rect.bottom = 0.125f*6 - rect.top + offsetX *2;
                }
                break;
            }
            case 7: {
                if(layoutStyle==0) {
                    rect.left = 0.055555556f;
                    rect.right = rect.right - rect.left;
                }else{
                    rect.left = 0.125f*2;
                    rect.right = rect.right - rect.left;
                }
                break;
            }
            case 8:{
                if(layoutStyle==0) {
                    rect.left = 0.2037037037f;
                    rect.right = rect.right - rect.left;
                }else{
                    rect.left = 0.33333333334f;
                    rect.right = rect.right - rect.left;
                }
                break;
            }
        }
    }
}
