/*
 * Guava Supplier that reaches the enclosing service through the held object's this$0 field and
 * returns its serviceName(). The name is evaluated on each get call, not cached.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.AbstractExecutionThreadService$1;

public final class ServiceNameSupplier implements Supplier<String> {
    public final AbstractExecutionThreadService$1 service;

    public ServiceNameSupplier(AbstractExecutionThreadService$1 service) {
        this.service = service;
    }

    @Override
    public final String get() {
        return service.this$0.serviceName();
    }
}
