/*
 * Stores one captured frame as a puzzle cell. It limits the frame to the owner's cell size,
 * records its temp path and rotation under its slot, and processes the picture. It then wakes
 * threads waiting on the owner's photo map when the final or retaken cell is done.
 */
package unnamed;

import java.io.File;

class SavePhotoTask implements Runnable {
	int slot;
	final int index;
	final CameraParams item;
	final CapturePhotoResult source;
	final CaptureCallback saveOptions;
    final PuzzleBuilder owner;

	SavePhotoTask(PuzzleBuilder puzzlemanager, int i, CameraParams photolistener,
			CapturePhotoResult cameraframe, CaptureCallback saveoptions) {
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
		item.maxHeight = owner.cellHeight;
		item.maxWidth = owner.cellWidth;
		item.previewEnabled = false;
		item.originalEnabled = false;
		String s = (new StringBuilder()).append(PictureProcessor.getTempDir()).append(File.separator).append(PictureProcessor.generatePictureName()).toString();
		PhotoItem photoitem = new PhotoItem();
		photoitem.path = s;
		photoitem.rotation = source.rotation;
		// The entry is added before processPicture runs, so waiters can see the path early.
		owner.photos.put(slot, photoitem);
		PictureProcessor.processPicture(true, s, source, item, saveOptions, owner.composer);
		// wake the waiting composer once the last cell or the retaken cell is stored
		if (slot == PuzzleBuilder.getSplitCount(owner.layoutType) - 1 || slot == owner.retakeId)
		{
			// notifyAll must hold the map's monitor, otherwise it throws
			// IllegalMonitorStateException.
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
