package custom;

/**
 * A step that ends with a text.
 */
public interface InterfaceString {
    void onSuccess(String string);
    void onFailed(String string);
}
