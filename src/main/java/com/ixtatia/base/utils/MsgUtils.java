/*
 * Shared map from server error field names to localized string resource ids.
 */
package com.ixtatia.base.utils;

import java.util.HashMap;
import java.util.Map;

public class MsgUtils {

  public static Map<String, Integer> msgMap = new HashMap<>();
}
