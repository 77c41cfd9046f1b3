/*
 * Runnable that hands one packet to a CameraInfo sink, as either a frame or the end-of-stream
 * signal; any exception from the sink is caught and logged, so the thread running it carries on.
 */
package app.util;

import app.frame.ApiRequestData;
import app.camera.CameraInfo;

public class DataPoolThread implements Runnable {

	public ApiRequestData packet;
	public CameraInfo sink;
	private static final String logTag = "Y1.n";

	public DataPoolThread(ApiRequestData packet, CameraInfo sink) {
		this.packet = packet;
		this.sink = sink;
	}

	@Override
	public void run() {
		try {
			// a value of 1 marks the end of the video stream
			if (packet.getLimit() != 1) {
				this.sink.onFrameReceived(packet);
			}else {
				this.sink.onStreamFinished();
				Logger.info(logTag, "get camera video finish ");
			}
		} catch (Exception e) {
			Logger.info(logTag, " HSLiveDataPoolThread error = " + e.getLocalizedMessage());
			Logger.printError(e);
		}
	}

}
