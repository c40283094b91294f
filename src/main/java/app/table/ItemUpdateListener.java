/*
 * Callback receiving an item realizer together with a canvas updater.
 */
package app.table;

public interface ItemUpdateListener {
	
	void update(ItemRealizer item, CanvasUpdater canvasUpdater);
	
}
