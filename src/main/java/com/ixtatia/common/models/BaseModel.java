/*
 * Empty serializable type that declares no fields or methods of its own.
 */
package com.ixtatia.common.models;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
