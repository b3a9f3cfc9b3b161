// Stand-in for Android-PickerView's IPickerViewData (the library is not served): an item that
// names the text a WheelView shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
