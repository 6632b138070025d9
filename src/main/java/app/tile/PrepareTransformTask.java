/*
 * Runnable that hides the transformable view by setting its alpha to 0, clears the transforming
 * flag, and sets the target type, which getType then returns.
 */
package app.tile;

import cn.lorrolix.match3.core.enums.ElementType;

public class PrepareTransformTask implements Runnable {

	public final TransformableElement element;
	public final ElementType type;
	
	public PrepareTransformTask(TransformableElement element,ElementType type) {
		this.element = element;
		this.type = type;
	}

	@Override
	public void run() {
		element.view2.alpha = 0;
		element.transforming = false;
		element.targetType = type;
	}
}
