package com.example.registrytool.custom.selector.rewrite;

/**
 * Told the selected index of each wheel whenever one of them moves; the four-index form serves the
 * building, unit, floor and room picker.
 */
public interface OnOptionsSelectChangeListener {

    void onOptionsSelectChanged(int options1, int options2, int options3);

    void onOptionsSelectChanged(int options1, int options2, int options3, int options4);
}
