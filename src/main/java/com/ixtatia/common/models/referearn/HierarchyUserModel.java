/*
 * Empty serializable type that declares no fields or methods of its own.
 */
package com.ixtatia.common.models.referearn;

import java.io.Serializable;

public class HierarchyUserModel implements Serializable {
}
