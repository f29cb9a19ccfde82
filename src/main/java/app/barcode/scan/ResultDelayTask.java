/*
 * Runs on the main thread and posts focusTask only when scheduled is unset, setting it first, so a
 * burst of results queues a single picture request.
 */
package app.barcode.scan;

public final class ResultDelayTask implements Runnable {
    public final BarcodeScanController.BarcodeResultHandler handler;

    public ResultDelayTask(BarcodeScanController.BarcodeResultHandler handler) {
        this.handler = handler;
    }


    @Override
    public final void run() {
        BarcodeScanController controller = handler.outer;
        if (!controller.scheduled.get()) {
            controller.scheduled.set(true);
            controller.mainHandler.post(controller.focusTask);
        }
    }
}
