package com.dalnetra.naturephotoframe;

/**
 * What a touch on the picture asks of the editor.
 */
public interface EditController {
    void clearSelection();
}
