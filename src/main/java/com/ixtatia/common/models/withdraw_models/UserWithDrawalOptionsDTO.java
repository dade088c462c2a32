/*
 * Empty serializable type that declares no fields or methods of its own.
 */
package com.ixtatia.common.models.withdraw_models;

import java.io.Serializable;

public class UserWithDrawalOptionsDTO implements Serializable {
}
