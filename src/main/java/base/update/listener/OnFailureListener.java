/*
 * Callback receiving the UpdateError of a failed update step.
 */
package base.update.listener;

import base.update.UpdateError;

public interface OnFailureListener {

    void onFailure(UpdateError error);
}
