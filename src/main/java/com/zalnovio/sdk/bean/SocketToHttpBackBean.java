package com.zalnovio.sdk.bean;

import app.ui.dialog.BaseResponse;

/**
 * The answer to a game-data report.
 */
public class SocketToHttpBackBean extends BaseResponse {
    public Object data;
}
