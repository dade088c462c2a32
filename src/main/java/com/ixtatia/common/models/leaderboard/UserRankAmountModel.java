/*
 * Empty serializable type that declares no fields or methods of its own.
 */
package com.ixtatia.common.models.leaderboard;

import java.io.Serializable;

public class UserRankAmountModel implements Serializable {
}
