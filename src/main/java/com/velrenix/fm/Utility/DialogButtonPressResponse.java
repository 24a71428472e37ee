/*
 * Callbacks a dialog calls to tell its owner which button was pressed.
 */
package com.velrenix.fm.Utility;

public interface DialogButtonPressResponse {
    void dialogRightButtonPressed();
    void dialogLeftButtonPressed();
    void dialogOKButtonPressed();
    void alertDialogRightback();
    void dialogOKPressed();
}
