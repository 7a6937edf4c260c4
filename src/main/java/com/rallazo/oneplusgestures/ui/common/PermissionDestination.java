/*
 * Holds the two arguments of the permission dialog route: an int that the dialog passes to its
 * permission loader, and a flag that picks how the dialog leaves once nothing is left to grant.
 * Equality, hashing and the text form all use both fields.
 */
package com.rallazo.oneplusgestures.ui.common;

import com.rallazo.compass.Destination;

@Destination
public final class PermissionDestination {
  private final int permissions;
  private final boolean finishActivity;

  public PermissionDestination(int permissions, boolean finishActivity) {
    this.permissions = permissions;
    this.finishActivity = finishActivity;
  }

  public final int getPermissions() {
    return permissions;
  }

  public final boolean getFinishActivity() {
    return finishActivity;
  }

  @Override
  public boolean equals(Object o) {
    // The same reference is equal at once; otherwise only another PermissionDestination with equal
    // permissions and finishActivity counts as equal.
    if (this != o) {
      if (o instanceof PermissionDestination) {
        PermissionDestination destination = (PermissionDestination) o;
        if (permissions == destination.permissions && finishActivity == destination.finishActivity) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Example: permissions 5 with finishActivity true hashes to 5 * 31 + 1 = 156.
    return permissions * 31 + (finishActivity ? 1 : 0);
  }

  @Override
  public String toString() {
    return "PermissionDestination(permissions=" + permissions + ", finishActivity=" + finishActivity + ")";
  }
}
