/*
 * Answers whether a set of action permission flags is fully granted. Each flag is mapped to its
 * Permission through a map built once, in the constructor, from the container's multibinding map.
 * getPermissions does the lookup, isGranted checks each result in turn, and isAllGranted applies
 * that check to the full set of flags.
 */
package com.rallazo.vivid.util.permission;

import com.rallazo.di.multibinding.MultiBindingMap;
import com.rallazo.di.multibinding.MultiBindingMapKt;
import com.rallazo.vivid.data.ActionPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PermissionHelper {
    
    private final java.util.Map<com.rallazo.vivid.data.ActionPermission, com.rallazo.vivid.util.permission.Permission> permissions;
    
    public final boolean isAllGranted() {
        return isGranted(ActionPermission.Companion.getAll());
    }
    
    /**
     * Stops at the first Permission that is not granted. Flags with no mapped Permission are
     * skipped, so an empty set, or one holding only unmapped flags, returns true.
     */
    public final boolean isGranted(java.util.Set<? extends com.rallazo.vivid.data.ActionPermission> flags) {
        for (Permission permission : getPermissions(flags)) {
            if (!permission.isGranted()) {
                return false;
            }
        }
        return true;
    }
    
    public final java.util.List<com.rallazo.vivid.util.permission.Permission> getPermissions(java.util.Set<? extends com.rallazo.vivid.data.ActionPermission> flags) {
        // The list follows the iteration order of the given set, and a flag with no entry adds
        // nothing to it.
        List<Permission> result = new ArrayList<>();
        for (ActionPermission flag : flags) {
            Permission permission = permissions.get(flag);
            if (permission != null) {
                result.add(permission);
            }
        }
        return result;
    }
    
    public PermissionHelper(MultiBindingMap<com.rallazo.vivid.data.ActionPermission, com.rallazo.vivid.util.permission.Permission> permissions) {
        super();
        this.permissions = MultiBindingMapKt.toMap(permissions, null, 1, null);
    }
}
