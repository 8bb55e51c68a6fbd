package custom;

/**
 * Passed to LibOppo.InitOppoSdk; no code calls through it.
 */
public interface ListenerConfirmation {
}
