package custom;

/**
 * Slot kept on BoilerplateMain; no code calls through it.
 */
public interface InterfaceCallbackSdkMicro {
}
