/*
 * Results of JsonParser.loadData: a non-empty item list, or an empty one.
 */
package com.dalnetra.naturephotoframe.parser;

import java.util.ArrayList;

public interface ResponseListener {
    void onDataLoaded(ArrayList arrayList);

    void onEmptyResult(ArrayList arrayList);
}
