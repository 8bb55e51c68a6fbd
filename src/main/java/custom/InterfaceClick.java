package custom;

/**
 * A click on the item at a list position.
 */
public interface InterfaceClick {
    void onClick(int position);
}
