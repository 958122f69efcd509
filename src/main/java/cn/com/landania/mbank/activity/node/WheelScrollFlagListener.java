package cn.com.landania.mbank.activity.node;

/**
 * Only toggles pendingInit around a scroll and never triggers an update itself.
 */
final class WheelScrollFlagListener implements cn.com.landania.mbank.widget.c {
    
    final NodeCityChoiceActivity activity;

    WheelScrollFlagListener(NodeCityChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.pendingInit = true;
    }

    @Override
    public void b() {
        // Once cleared, change callbacks resume updating the wheels.
        activity.pendingInit = false;
    }
}
