/*
 * Runnable that returns a transformable element to idle: not transforming, unlocked, and with no
 * target type, so getType reports its own type again.
 */
package app.tile;

public class ResetTransformTask implements Runnable {

	public final TransformableElement element;
	
	public ResetTransformTask(TransformableElement element) {
		this.element = element;
	}

	@Override
	public void run() {
		element.transforming = false;
		element.locked = false;
		element.targetType = null;
	}

}
