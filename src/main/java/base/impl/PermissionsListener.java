/*
 * Reports a permission request's result: granted, or the denied permissions and a never-ask-again
 * flag.
 */
package base.impl;

import java.util.List;

public interface PermissionsListener {

    void onGranted();

    void onDenied(List<String> deniedPermissions, boolean isNeverAskAgain);
}
