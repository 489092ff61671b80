package com.zalnovio.sdk.util.fastjson;

import com.alibaba.fastjson.JSON;
import com.zalnovio.sdk.util.LogTool;

import java.util.List;

/** JSON through fastjson. */
public class FastJsonUtils {
    /** The object as JSON; its toString() when fastjson can't write it. */
    public static String toJson(Object o) {
        try {
            return JSON.toJSONString(o);
        } catch (Exception e) {
            LogTool.e(e);
            return String.valueOf(o);
        }
    }

    public static <T> T toObj(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /** The list in json; null for null or empty text. */
    public static <T> List<T> toList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}
