/*
 * A single callback, clearSelection, which TouchListener calls as each new gesture begins.
 */
package com.dalnetra.naturephotoframe;

public interface EditController {
    void clearSelection();
}
