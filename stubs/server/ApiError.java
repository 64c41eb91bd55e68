// Replacement for the app's backend (see BackendServer): an error answer, result_code from ToastUtil's table.
package server;

public class ApiError extends Exception {

    public final String code;

    /** code: a result_code from ToastUtil's table; desc: the result_desc, never empty (Chinese). */
    public ApiError(String code, String desc) {
        super(desc);
        this.code = code;
    }
}
