/*
 * Runnable that sets a transformable element to transforming and unlocks it when run.
 */
package app.tile;

public class StartTransformTask implements Runnable {

	public final TransformableElement element;
	
	public StartTransformTask(TransformableElement element) {
		this.element = element;
	}

	@Override
	public void run() {
		element.transforming = true;
		element.locked = false;
	}

}
