/*
 * Runnable that marks a transformable element as transforming and releases its lock when run.
 */
package app.tile;

public class ActivateTransformTask implements Runnable {

	public final TransformableElement element;
	
	public ActivateTransformTask(TransformableElement element) {
		this.element = element;
	}

	@Override
	public void run() {
		element.transforming = true;
		element.locked = false;
	}

}
