/*
 * Captures the calls made on any listener interface through a dynamic proxy and keeps each one as
 * an array. Slot 0 holds the method name and the arguments follow in order.
 */
package com.midevo.ccfmx;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Records the calls that a wrapper makes on a listener interface: method name, then arguments. */
class Calls extends ArrayList<Object[]> {

    <T> T of(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // args is null for a method without parameters, which gives a one-slot array holding
            // just the name.
            Object[] call = new Object[(args == null ? 0 : args.length) + 1];
            call[0] = method.getName();
            if (args != null) System.arraycopy(args, 0, call, 1, args.length);
            add(call);
            return null;
        }));
    }

    List<String> names() {
        List<String> names = new ArrayList<>();
        for (Object[] call : this) names.add((String) call[0]);
        return names;
    }
}
