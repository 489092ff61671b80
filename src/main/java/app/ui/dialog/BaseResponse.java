package app.ui.dialog;

/**
 * The envelope of every server answer: {"code":..,"msg":..}; the beans that carry data extend it.
 */
public class BaseResponse {
    public int code;
    public String msg;
}
