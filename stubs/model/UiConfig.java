// Stand-in for UpdateAppUtils' model.UiConfig (UpdateAppUtils is not served): how the update
// dialog looks. The stand-in always draws the custom layout, so the type is kept only as set.
package model;

public class UiConfig {

    private String uiType;
    private int customLayoutId;

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public void setCustomLayoutId(int customLayoutId) {
        this.customLayoutId = customLayoutId;
    }

    public int getCustomLayoutId() {
        return customLayoutId;
    }
}
