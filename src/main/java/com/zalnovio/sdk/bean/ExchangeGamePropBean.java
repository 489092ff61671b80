package com.zalnovio.sdk.bean;

import app.ui.dialog.BaseResponse;
import java.util.HashMap;

/**
 * The answer to a prop exchange (10090).
 */
public class ExchangeGamePropBean extends BaseResponse {
    public DataBean data;

    /** The exchanged props, kept as the server gives them. */
    public static class DataBean extends HashMap<String, Object> {
    }
}
