package unnamed;

import java.io.File;

class SavePhotoTask implements Runnable {
	int slot;
	final int index;
	final PhotoListener item;
	final CameraFrame source;
	final SaveListener saveOptions;
    final PuzzleManager owner;

	SavePhotoTask(PuzzleManager puzzlemanager, int i, PhotoListener photolistener,
			CameraFrame cameraframe, SaveListener saveoptions) {
		owner = puzzlemanager;
		index = i;
		item = photolistener;
		source = cameraframe;
		saveOptions = saveoptions;

		slot = index;
	}

	@Override
	public void run()
	{
		item.targetHeight = owner.cellHeight;
		item.targetWidth = owner.cellWidth;
		item.previewEnabled = false;
		item.originalEnabled = false;
		String s = (new StringBuilder()).append(CacheDirs.getTempDir()).append(File.separator).append(CacheDirs.generatePictureName()).toString();
		PhotoItem photoitem = new PhotoItem();
		photoitem.path = s;
		photoitem.rotation = source.rotation;
		owner.photos.put(slot, photoitem);
		CacheDirs.processPicture(true, s, source, item, saveOptions, owner.composer);
		// wake the waiting composer once the last cell or the retaken cell is stored
		if (slot == PuzzleManager.getSplitCount(owner.layoutType) - 1 || slot == owner.retakeId)
		{
			synchronized (owner.photos) {
				try {
					owner.photos.notifyAll();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
	}

}
