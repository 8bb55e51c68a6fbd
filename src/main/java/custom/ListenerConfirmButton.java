package custom;

/**
 * Kept by Garvitia.setListenerConfirmPermission; no code calls through it.
 */
public interface ListenerConfirmButton {
}
