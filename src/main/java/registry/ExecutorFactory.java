/*
 * Component factory whose kind, fixed by one of three shared instances, picks what create returns:
 * kind 0 delegates to AbtRegistrar.a with the container, and kind 1 returns the value of
 * ExecutorsRegistrar.a.
 */
package registry;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import components.ComponentContainer;
import components.ComponentFactory;

public final class ExecutorFactory implements ComponentFactory {
    public static final ExecutorFactory ABT_REGISTRAR = new ExecutorFactory(0);
    public static final ExecutorFactory LIGHTWEIGHT_EXECUTOR = new ExecutorFactory(1);
    public static final ExecutorFactory BACKGROUND_EXECUTOR = new ExecutorFactory(2);
    public final int kind;

    public ExecutorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create(ComponentContainer container) {
        switch (kind) {
            case 0:
                return AbtRegistrar.a(container);
            case 1:
                return ExecutorsRegistrar.a.get();
            // Kind 2 and any other value land here.
            default:
                return ExecutorsRegistrar.b.get();
        }
    }
}
