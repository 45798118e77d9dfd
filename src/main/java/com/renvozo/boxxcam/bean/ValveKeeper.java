/*
 * Decides from a statically held Valve whether the cloud album should be shown, comparing the
 * app's version code with the switch's version.
 */
package com.renvozo.boxxcam.bean;

import com.renvozo.boxxcam.app.BoxxCam;

public class ValveKeeper {
    private Valve gallery;
    public static ValveKeeper valveKeeper;

    public Valve getGallery() {
        return gallery;
    }

    public void setGallery(Valve gallery) {
        this.gallery = gallery;
    }

    public static boolean needCloudAlbum(){
        if(valveKeeper != null && valveKeeper.gallery != null){
            int versionCode;
            try{
                // A null or non-numeric version falls back to the open flag alone.
                versionCode = Integer.parseInt(valveKeeper.gallery.getVersion());
            } catch (Exception e){
                return valveKeeper.gallery.getOpen() == 1;
            }
            int currentVersionCode = BoxxCam.getInstance().getVersionCode();
            switch (valveKeeper.gallery.getVertype()){
                case 0:
                    return valveKeeper.gallery.getOpen() == 1;
                case 1:
                    // Example: version "20", open 1; current 25 gives true, current 20 or 18 gives
                    // false, since open != 1 is then tested.
                    if(currentVersionCode>versionCode){
                        return valveKeeper.gallery.getOpen() == 1;
                    } else {
                        return valveKeeper.gallery.getOpen() != 1;
                    }
                case 2:
                    if(currentVersionCode<versionCode){
                        return valveKeeper.gallery.getOpen() == 1;
                    } else {
                        return valveKeeper.gallery.getOpen() != 1;
                    }
            }
        }
        // Also reached when there is no keeper or switch, or when vertype is not 0, 1 or 2.
        return true;
    }
}
