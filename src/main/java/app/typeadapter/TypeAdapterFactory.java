/*
 * Factory contract that takes a class and an adapter context and produces another factory.
 */
package app.typeadapter;

import adapter.AdapterContext;

public interface TypeAdapterFactory {
    TypeAdapterFactory create(Class<?> aClass, AdapterContext gson);
}
