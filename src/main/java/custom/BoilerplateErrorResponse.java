package custom;

/**
 * A failed answer's error object {"ec": code, "m": message}, as text.
 */
public class BoilerplateErrorResponse {
    public String s_error_code = "";
    public String s_message = "";

    public static BoilerplateErrorResponse init() {
        return new BoilerplateErrorResponse();
    }
}
