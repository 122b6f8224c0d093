package adapter;

/**
 * What a TypeAdapterFactory is handed when it creates an adapter.
 */
public interface AdapterContext {
}
