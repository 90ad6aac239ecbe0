package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for the permission library com.hjq.permissions, which no registry here serves: the
 * result of a request.
 */
public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
